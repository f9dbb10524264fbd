/*
 * The three token slots and appName are static fields of AppConfigManager, so every TokenListener
 * shares them. A reply handled by onResult changes the token that the next fillParams of the same
 * tokentype sends.
 */
package unnamed;

/**
 * Handles a token request: fillParams adds device and token fields before sending, and onResult
 * stores the returned token in the slot picked by the same "tokentype" parameter.
 */
class TokenListener implements HttpListener{

    /**
     * Supplies the system settings and the connection list.
     */
    final AppConfigManager manager;

    TokenListener(AppConfigManager appConfigManager) {
        this.manager = appConfigManager;
    }

    @Override
    public void onResult(Request data, ServerResponse response) {
        // A null response leaves all three tokens unchanged.
        if (response == null) {
            return;
        }

        // The slot choice must match fillParams: type 1 and 2 have their own slots, and any other
        // value shares the default slot.
        switch (data.getIntParam("tokentype")) {
            case 1:
                // If the reply has no "Token" field, the stored value is passed as the default, so
                // the old token stays.
                AppConfigManager.type1Token = response.getString("Token", AppConfigManager.type1Token);
                break;
            case 2:
                AppConfigManager.type2Token = response.getString("Token", AppConfigManager.type2Token);
                break;
            default:
                AppConfigManager.defaultToken = response.getString("Token", AppConfigManager.defaultToken);
        }

    }


    @Override
    public void fillParams(Request data) {

            // An empty or null appName falls back to the configured mobile code at index 0.
            if (AppConfigManager.appName==null||AppConfigManager.appName.length() <= 0) {
                   data.putParam("MobileCode", this.manager.getSystemSettings().getByIndex("mobilecode", 0));
            } else {
                data.putParam("MobileCode", AppConfigManager.appName);
            }

            // MobileType, cfrom and tfrom each take index 0 of their setting, like the MobileCode
            // fallback.
            data.putParam("MobileType", this.manager.systemSettings.getByIndex("mobiletype", 0));
            data.putParam("cfrom", this.manager.systemSettings.getByIndex("tztcfrom", 0));
            data.putParam("tfrom", this.manager.systemSettings.getByIndex("tzttfrom", 0));
            // Sends the hardware number held by AppConfigManager.hardNo.
            data.putParam("op_station",  AppConfigManager.hardNo.getHardNo());
            String token = "";

            // Reads the token from the same slot that onResult writes for this tokentype, so a
            // request sends back the token the last reply stored.
            switch (data.getIntParam("tokentype")) {
                case 1:
                    token = AppConfigManager.type1Token;
                    break;
                case 2:
                    token = AppConfigManager.type2Token;
                    break;
                default:
                    token = AppConfigManager.defaultToken;
                    break;
            }

            // Token is always added, even when the slot holds an empty string.
            data.putParam("Token", token);

            // A request without "reqlinktype" uses the login link state.
            int linktype = data.getIntParamOr("reqlinktype", AppConfigManager.stateLogin);
            data.link = this.manager.getConnectionAt(linktype);
    }
}

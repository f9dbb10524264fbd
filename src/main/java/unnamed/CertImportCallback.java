/*
 * Handles the server's answer to a certificate request. On an error or a negative errorNo it
 * points the activity at the failure page. Otherwise it pulls the certificate text out of the
 * answer and imports it with the key store password saved when the P10 was made. On success it
 * stores the serial, DN and card id under names built from the certificate type. Every path sets
 * the activity's pendingUrl before posting the init task to the UI thread, so the web view loads
 * the page chosen here.
 */
package unnamed;

import android.util.Log;

import com.zalravel.dfsckh.android.app.MainActivity;

import java.util.Map;
import java.util.Set;

class CertImportCallback implements ResponseCallback {
    private final String urlFalse;
    private final String certType;
    private final String cardId;
    private final String urlTrue;
    /**
     * Package-private link back to the listener; the callback reaches the activity's prefs,
     * pendingUrl and security object only through owner.activity.
     */
    final CertRequestListener owner;

    CertImportCallback(CertRequestListener listener, String urlFalse, String certType, String cardId, String urlTrue) {
        owner = listener;
        this.urlFalse = urlFalse;
        this.certType = certType;
        this.cardId = cardId;
        this.urlTrue = urlTrue;
    }

    @Override
    public void OnError(Object source, ServerResponse client, String message) {
        // A transport error always sends the user to the failure page.
        owner.activity.pendingUrl = urlFalse;
        owner.activity.runOnUiThread(MainActivity.getInitTask(owner.activity));
    }

    @Override
    public void OnAns(Object source, ServerResponse originSource, ServerResponse responseData) {
        // Every field of the answer is logged as name=value before any checks run.
        for (Map.Entry item : responseData.items.entrySet()) {
            NamedData entry = (NamedData) item.getValue();
            Log.e("DealData", entry.name + "=" + new String(entry.data));
        }
        if (responseData.getInt("errorNo") < 0) {
            MainActivity.forwardAction(owner.activity, 1, 0, "", responseData.getString("ErrorMessage"));
            owner.activity.pendingUrl = urlFalse;
            owner.activity.runOnUiThread(MainActivity.getInitTask(owner.activity));
        } else {
            String rel = responseData.getString("grid");
            // The certificate may arrive under grid or, if that is missing or empty, under grid0.
            if (rel == null || rel.length() <= 0) {
                rel = responseData.getString("grid0");
            }
            Log.i("1", " ----rel----" + rel);
            String certSn = responseData.getString("cert_sn");
            String certDn = responseData.getString("cert_dn");
            if (rel != null && rel.length() > 0) {
                // This password was saved by onCreateP10 under the same certificate type, so
                // certType must match the type used there.
                String certPwd = owner.activity.getPref(owner.activity.formatCERName("KeyStorePwd", certType));
                String usid = cardId;
                // 去除校验头和校验尾内容
                int startPos = rel.indexOf("Customers");
                // When Customers is present, everything before it is dropped and only the body
                // between the BEGIN and END CERTIFICATE markers is kept. For example,
                // "...Customers-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----"
                // becomes "\nMIIB\n", which the next step strips to "MIIB". Without Customers the
                // whole text is used.
                if (startPos >= 0) {
                    rel = rel.substring(startPos, rel.length());
                    startPos = rel.indexOf("-----BEGIN CERTIFICATE-----");
                    rel = rel.substring(startPos + "-----BEGIN CERTIFICATE-----".length(), rel.indexOf("-----END CERTIFICATE-----"));
                }
                rel = rel.replace("\r\n", "").replace("\n", "").replace(" ", "");
                // 导入证书
                MainActivity.getSecurity(owner.activity).ImportCert(rel, certPwd);
                // Only the value 00000000 counts as a successful import; any other value leads to
                // the failure page and a message.
                if (MainActivity.getSecurity(owner.activity).getLastErrnum.equals("00000000")) {
                    owner.activity.savePref(owner.activity.formatCERName("cert_sn", certType), certSn);
                    owner.activity.savePref(owner.activity.formatCERName("cert_dn", certType), certDn);
                    owner.activity.savePref(owner.activity.formatCERName("usid", certType), usid);
                    // Clears the page tag, which held the P10 text sent with the request.
                    MainActivity.setPageTag(owner.activity, "");// 重置为空
                    owner.activity.pendingUrl = urlTrue;
                } else {
                    owner.activity.pendingUrl = urlFalse;
                    MainActivity.forwardAction(owner.activity, 1, 0, "", "导入证书失败");
                }
            } else {
                MainActivity.forwardAction(owner.activity, 1, 0, "", responseData.getString("ErrorMessage"));
                owner.activity.pendingUrl = urlFalse;
            }
            // Both the import branch and the empty-certificate branch reach this post, so the page
            // chosen above is always loaded.
            owner.activity.runOnUiThread(MainActivity.getInitTask(owner.activity));
        }
        if (MainActivity.getWebView(owner.activity).getTztWebViewProgressListener() != null) {
            MainActivity.getWebView(owner.activity).getTztWebViewProgressListener().StopProgress();
        }
    }
}

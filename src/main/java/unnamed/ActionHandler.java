/*
 * Turns an HTTP request into an engine Request whose answer is written back later through
 * ResultCallback, so handle itself returns no Response.
 */
package unnamed;

import PrineVo.AjaxEngine;

import java.util.Set;

public class ActionHandler
        implements UrlHandler {

    final AjaxEngine engine;

    private ActionHandler(AjaxEngine engine) {
        this.engine = engine;
    }

    public ActionHandler(AjaxEngine engine,
                         ActionHandler ActionHandler) {
        this(engine);
    }

    @Override
    public Response handle(ConnectionInfo connectionInfo,
                           HttpRequest params,
                           HttpRequest postParams,
                           String url) {
        // The action code comes from the action parameter and is -1 when that parameter is absent.
        int action = params.getIntParamOr("action", -1);
        Request request = new Request(engine.linkThread,
                action, new ResultCallback(engine, connectionInfo));
        Set keys = params.getNames();
        for (Object obj : keys) {
            String key = (String) obj;
            String value = params.getParam(key);
            if (value.length() >= 0) {
                // Each parameter is forwarded under the name getOriginalName gives, rather than
                // the key used for lookup.
                request.putParam(params.getOriginalName(key), value);
            }
        }
        engine.addDefaultParams(request);
        request.send();
        // The reply goes out later, through the ResultCallback built above on this connectionInfo.
        return null;
    }

}

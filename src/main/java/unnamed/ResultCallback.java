/*
 * Sends an engine answer or error back to the HTTP connection that started the request, as JSON
 * with caching disabled, and then reports the outcome to the engine's onResult. The first callback
 * argument must be the Request being answered, since both methods cast it.
 */
package unnamed;

import PrineVo.AjaxEngine;

import org.json.JSONObject;

public class ResultCallback
        implements ResponseCallback {

    final AjaxEngine engine;
    ConnectionInfo request;

    public ResultCallback(AjaxEngine engine,
                          ConnectionInfo connInfo) {
        this.engine = engine;
        request = connInfo;
    }

    @Override
    public void OnAns(Object req, ServerResponse requestParams,
                      ServerResponse answer) {
        String responseJson = AjaxEngine.GetMapValue(answer).toString();
        Response response =
                new Response(HttpStatus.OK,
                        BaseHttpServer.MIME_JSON, responseJson);
        response.addHeader("Cache-Control", "no-cache");
        // With a null connection no HTTP reply is sent, but the engine is still given the result.
        if (request != null) {
            request.sendResponse(response);
        }
        engine.onResult((Request) req, answer);
    }

    @Override
    public void OnError(Object req, ServerResponse requestParams,
                        String error) {
        JSONObject json = new JSONObject();
        try {
            // Errors take the same JSON shape as answers, with ERRORNO fixed at -100 plus the
            // message text, and they are still sent with status OK.
            json.put("ERRORNO", -100);
            json.put("ERRORMESSAGE", error);
        } catch (Exception e) {
        }
        String responseJson = json.toString();
        Response response =
                new Response(HttpStatus.OK,
                        BaseHttpServer.MIME_JSON, responseJson);
        response.addHeader("Cache-Control", "no-cache");
        if (request != null) {
            request.sendResponse(response);
        }
        // On this path onResult receives null in place of an answer.
        engine.onResult((Request) req, null);
    }
}

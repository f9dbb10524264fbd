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
    public void OnAns(Object req, ServerResponse response0,
                      ServerResponse response1) {
        String responseJson = AjaxEngine.GetMapValue(response1).toString();
        Response response =
                new Response(HttpStatus.OK,
                        BaseHttpServer.MIME_JSON, responseJson);
        response.addHeader("Cache-Control", "no-cache");
        if (request != null) {
            request.sendResponse(response);
        }
        engine.onResult((Request) req, response1);
    }

    @Override
    public void OnError(Object req, ServerResponse response0,
                        String error) {
        JSONObject json = new JSONObject();
        try {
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
        engine.onResult((Request) req, null);
    }
}

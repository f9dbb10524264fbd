/*
 * Answers with the session JSON the engine builds from the request parameters, as a JSON response
 * with caching disabled; the second constructor argument is ignored.
 */
package unnamed;

import PrineVo.AjaxEngine;

public class JsonHandler
        implements UrlHandler {

    final AjaxEngine engine;

    private JsonHandler(AjaxEngine engine) {
        this.engine = engine;
    }

    public JsonHandler(AjaxEngine engine, JsonHandler JsonHandler) {
        this(engine);
    }

    @Override
    public Response handle(ConnectionInfo connectionInfo,
                           HttpRequest params,
                           HttpRequest postParams,
                           String url) {
        String mapJson = engine.getSessionJson(params);
        Response response = new Response(HttpStatus.OK,
                BaseHttpServer.MIME_JSON, mapJson);
        // no-cache makes clients fetch the session JSON again on each request.
        response.addHeader("Cache-Control", "no-cache");
        return response;
    }
}

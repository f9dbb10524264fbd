/*
 * Has the engine save session data from the request parameters and returns the engine's JSON
 * result with caching disabled; the second constructor argument is passed in but never used.
 */
package unnamed;

import PrineVo.AjaxEngine;

public class JsonQueryHandler
        implements UrlHandler {

    final AjaxEngine engine;

    private JsonQueryHandler(AjaxEngine engine) {
        this.engine = engine;
    }

    public JsonQueryHandler(AjaxEngine engine,
                            JsonQueryHandler JsonQueryHandler) {
        this(engine);
    }

    @Override
    public Response handle(ConnectionInfo connectionInfo,
                           HttpRequest params,
                           HttpRequest postParams,
                           String url) {
        String mapJson = engine.saveSession(params);
        Response response = new Response(HttpStatus.OK,
                BaseHttpServer.MIME_JSON, mapJson);
        response.addHeader("Cache-Control", "no-cache");
        return response;
    }
}

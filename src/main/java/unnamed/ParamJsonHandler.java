/*
 * Passes the request parameters and the raw connection body to the engine's saveFile and returns
 * the JSON it produces, with caching disabled.
 */
package unnamed;

import PrineVo.AjaxEngine;

public class ParamJsonHandler
        implements UrlHandler {

    final AjaxEngine engine;

    private ParamJsonHandler(AjaxEngine engine) {
        this.engine = engine;
    }

    public ParamJsonHandler(AjaxEngine engine,
                            ParamJsonHandler ParamJsonHandler) {
        this(engine);
    }

    @Override
    public Response handle(ConnectionInfo connectionInfo,
                           HttpRequest params,
                           HttpRequest postParams,
                           String url) {
        // The body is taken from the connection info, not from postParams.
        String mapJson = engine.saveFile(params,
                connectionInfo.getBody());
        Response response = new Response(HttpStatus.OK,
                BaseHttpServer.MIME_JSON, mapJson);
        response.addHeader("Cache-Control", "no-cache");
        return response;
    }

}

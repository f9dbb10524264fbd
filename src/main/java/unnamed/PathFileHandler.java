/*
 * Chooses how to answer a file request. A non-empty path parameter is served as a local file.
 * Otherwise a non-empty url parameter is fetched through the engine as a GET, and with neither one
 * a not-found response is built. Every result is marked no-cache.
 */
package unnamed;

import PrineVo.AjaxEngine;

public class PathFileHandler
        implements UrlHandler {

    final AjaxEngine engine;

    private PathFileHandler(AjaxEngine engine) {
        this.engine = engine;
    }

    public PathFileHandler(AjaxEngine engine,
                           PathFileHandler PathFileHandler) {
        this(engine);
    }

    @Override
    public Response handle(ConnectionInfo connectionInfo,
                           HttpRequest params,
                           HttpRequest postParams,
                           String url) {
        Response response;
        String path = params.getParam("path");
        // path wins over url: with path=a.html and url also set, only the local file is served.
        if (path.length() > 0)
            response = engine.serveFile(connectionInfo, params,
                    postParams, path);
        else {
            String networkPath = params.getParam("url");
            if (networkPath.length() > 0) {
                response = engine.proxyRequest(networkPath,
                        HttpMethod.GET, postParams, params, null, null);
            } else {
                // networkPath is always empty here, so the not-found response carries an empty
                // address.
                response = engine.buildNotFound(
                        "路径或互联网地址为空,不可访问!", networkPath);
            }
        }
        response.addHeader("Cache-Control", "no-cache");
        return response;
    }
}

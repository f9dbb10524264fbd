package unnamed;

import PrineVo.AjaxEngine;

public class PathFileHandler
        implements RequestHandler2 {

    final AjaxEngine engine;

    private PathFileHandler(AjaxEngine engine) {
        this.engine = engine;
    }

    public PathFileHandler(AjaxEngine engine0,
                           PathFileHandler PathFileHandler) {
        this(engine0);
    }

    @Override
    public Response handle(ConnectionInfo connectionInfo,
                           HttpRequest params,
                           HttpRequest postParams,
                           String url) {
        Response response0;
        String path = params.getString("path");
        if (path.length() > 0)
            response0 = AjaxEngine.serveLocalFile(engine, connectionInfo, params,
                    postParams, path);
        else {
            String networkPath = params.getString("url");
            if (networkPath.length() > 0) {
                response0 = AjaxEngine.serveRemoteUrl(engine, networkPath,
                        HttpMethod.GET, postParams, params, null, null);
            } else {
                response0 = AjaxEngine.errorResponse(engine,
                        "路径或互联网地址为空,不可访问!", networkPath);
            }
        }
        response0.addHeader("Cache-Control", "no-cache");
        return response0;
    }
}

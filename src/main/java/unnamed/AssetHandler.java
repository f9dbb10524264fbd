/*
 * Serves the text the engine reads for the request parameters, with caching disabled. The HTML
 * MIME type is used when that text is empty, and a type built from the XML one otherwise.
 */
package unnamed;

import PrineVo.AjaxEngine;

public class AssetHandler
        implements UrlHandler {

    final AjaxEngine engine;

    private AssetHandler(AjaxEngine engine) {
        this.engine = engine;
    }

    public AssetHandler(AjaxEngine engine,
                        AssetHandler AssetHandler) {
        this(engine);
    }

    @Override
    public Response handle(ConnectionInfo connectionInfo,
                           HttpRequest params,
                           HttpRequest postParams,
                           String url) {
        String assetPath = engine.readFileContent(params);
        // The non-empty case joins application/octet-stream with everything in MIME_XML after its
        // first eight characters.
        String mimeType = assetPath.length() == 0
                ? BaseHttpServer.MIME_HTML
                : "application/octet-stream"
                + BaseHttpServer.MIME_XML.substring(8);
        Response response = new Response(HttpStatus.OK, mimeType,
                assetPath);
        response.addHeader("Cache-Control", "no-cache");
        return response;
    }
}

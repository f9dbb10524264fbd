/*
 * Produces a Response for a URL from connection info and request parameters.
 */
package unnamed;

public interface UrlHandler {

    Response handle(ConnectionInfo connectionInfo,
                    HttpRequest params,
                    HttpRequest postParams,
                    String url);
}

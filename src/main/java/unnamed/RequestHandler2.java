package unnamed;

/**
 * One request route. ActionHandler returns null here and replies through ResultCallback instead.
 */
public interface RequestHandler2 {

    Response handle(ConnectionInfo connectionInfo,
                    HttpRequest params,
                    HttpRequest postParams,
                    String url);
}

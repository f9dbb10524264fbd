/*
 * Parses the request's cookie header into a name-to-value map whose names can be iterated. It also
 * keeps a list of cookies to write out as Set-Cookie headers on a response.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Cookies parsed from a request's cookie header.
 */
public class CookieJar
        implements Iterable {

    final BaseHttpServer server;
    private HashMap cookies;
    private ArrayList newCookies;

    public CookieJar(BaseHttpServer httpServer,
                     HttpRequest header) {
        server = httpServer;
        this.cookies = new HashMap();
        this.newCookies = new ArrayList();
        String raw = header.getParam("cookie");
        if (raw != null) {
            // Pairs are split on semicolons and trimmed, and a pair is kept only if splitting on
            // '=' gives exactly two parts. So "a=1; b; c=x=y" yields only a→1, and a later
            // duplicate name replaces the earlier one.
            String[] tokens = raw.split(";");
            for (String token : tokens) {
                String[] cookie = token.trim().split("=");
                if (cookie.length == 2) {
                    this.cookies.put(cookie[0], cookie[1]);
                }
            }
        }
    }

    @Override
    public Iterator iterator() {
        return this.cookies.keySet().iterator();
    }

    /**
     * Adds one Set-Cookie header for each queued Cookie, in the order they were added.
     */
    public void addSetCookieHeaders(Response response) {
        Iterator<Cookie> setCookieIter = newCookies.iterator();
        while (setCookieIter.hasNext()) {
            Cookie setCookie = setCookieIter.next();
            response.addHeader("Set-Cookie", setCookie.getHeader());
        }
    }
}

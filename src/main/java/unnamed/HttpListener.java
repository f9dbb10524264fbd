/*
 * Callbacks HttpServer makes: add parameters to an outgoing request, then receive its response.
 */
package unnamed;

public interface HttpListener {
	public void fillParams(Request data) ;
	public void onResult(Request data, ServerResponse response) ;
}

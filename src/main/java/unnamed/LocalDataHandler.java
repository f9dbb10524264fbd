/*
 * Serves the /reqlocal path: the request parameters go to HttpServer.buildLocalData, and its JSON
 * is returned with status OK and caching disabled.
 */
package unnamed;

class LocalDataHandler implements UrlHandler {
	final HttpServer engine;	

	LocalDataHandler(HttpServer h) {
		engine = h;
	}

	@Override
	public Response handle(ConnectionInfo session, HttpRequest params,
			HttpRequest files, String uri) {
		String text = engine.buildLocalData(params);
		Response response = new Response(HttpStatus.OK,
				"application/json; charset=utf-8", text);
		response.addHeader("Cache-Control", "no-cache");
		return response;
	}
}

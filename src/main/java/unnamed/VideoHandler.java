/*
 * Answers /tztvideo with a fixed, uncached {"ERRORNO":"0"} JSON reply; the request itself is not
 * read.
 */
package unnamed;

class VideoHandler implements UrlHandler {
	final HttpServer engine;

	VideoHandler(HttpServer h) {
		engine = h;
	}

	@Override
	public Response handle(ConnectionInfo session, HttpRequest params,
			HttpRequest files, String uri) {
		Response response = new Response(HttpStatus.OK,
				"application/json; charset=utf-8", "{\"ERRORNO\":\"0\"}");
		response.addHeader("Cache-Control", "no-cache");
		return response;
	}
}

package unnamed;

class LocalDataHandler implements RequestHandler {
	final HttpServer engine;	

	LocalDataHandler(HttpServer h) {
		engine = h;
	}

	@Override
	public HttpResponse2 handle(HttpSession session, RequestParams params,
			RequestParams files, String uri) {
		String text = engine.buildLocalData(params);
		HttpResponse2 response = new HttpResponse2(ResponseStatus.OK,
				"application/json; charset=utf-8", text);
		response.addHeader("Cache-Control", "no-cache");
		return response;
	}
}

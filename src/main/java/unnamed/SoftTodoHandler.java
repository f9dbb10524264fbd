package unnamed;

class SoftTodoHandler implements RequestHandler {
	final HttpServer engine;

	SoftTodoHandler(HttpServer h) {
		engine = h;
	}

	@Override
	public HttpResponse2 handle(HttpSession session, RequestParams params,
			RequestParams files, String uri) {
		engine.handleSoftTodo(params);
		HttpResponse2 response = new HttpResponse2(ResponseStatus.OK,
				"application/json; charset=utf-8", "{\"ERRORNO\":\"0\"}");
		response.addHeader("Cache-Control", "no-cache");
		return response;
	}

}

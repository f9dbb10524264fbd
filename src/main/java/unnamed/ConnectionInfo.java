package unnamed;

import java.io.IOException;
import java.util.Map;

/** One request on a connection to the local server, and the way to answer it later. */
public interface ConnectionInfo {

	/**
	 * Only GET, POST, PUT and HEAD reach a handler.
	 */
	HttpMethod getMethod();

	/** The path, decoded; absolute ("http://host/path") for proxy traffic. */
	String getUri();

	/** The query string as it was sent. */
	String getQueryString();

	/**
	 * Holds the decoded query parameters; parseBody adds a form body's fields here.
	 */
	HttpRequest getParams();

	/**
	 * Header names are matched without regard to case.
	 */
	HttpRequest getHeaders();

	/** Reads the body: a form's fields go into params, and the text is kept for getBody. */
	void parseBody(Map<String, String> files, HttpRequest params) throws IOException, ResponseException;

	/** The body's text, "" when there is none. */
	String getBody();

	/** Sends the answer of a request whose handler returned none. */
	void sendResponse(Response response);
}

/*
 * Each execute handles exactly one request and blocks until it is answered, either inside
 * handleRequest or later from another thread through sendResponse; the answered flag, guarded by
 * this object's monitor, links the two. Each execute replaces the per-request fields (method,
 * params, headers, body). parseBody has to run during handleRequest, after the headers are read,
 * because it takes the length from them and reads from the same buffered stream.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.Locale;
import java.util.Map;

/**
 * One connection to the local server: execute reads a request, has the server handle it and sends
 * the answer. A handler that returns no answer (a /reqxml that waits for the business server) is
 * answered later through sendResponse; execute waits for that before it reads the next request.
 * It throws at the end of the stream, so that ConnectionTask ends the connection.
 */
public class HttpSession implements ConnectionInfo {

	private final BaseHttpServer server;
	private final InputStream input;
	private final OutputStream output;
	private HttpMethod method;
	private String uri;
	private String queryString;
	private HttpRequest params;
	private HttpRequest headers;
	private String body;
	private boolean keepAlive;
	private boolean answered;

	public HttpSession(BaseHttpServer server, TempFileManager tempFileManager, InputStream input, OutputStream output) {
		this.server = server;
		// Buffered because readLine reads one byte at a time. parseBody reads through the same
		// wrapper, so bytes already buffered are not lost.
		this.input = new BufferedInputStream(input);
		this.output = output;
	}

	public void execute() throws IOException {
		String line = readLine();
		if (line == null)
			throw new EOFException();
		// "GET /a?b=1 HTTP/1.1" splits into method, target and version. The version is never read,
		// so two parts are enough.
		String[] parts = line.split(" ");
		if (parts.length < 2)
			throw new IOException("Bad request line: " + line);
		try {
			// Upper-cased with Locale.US, so "get" is accepted. A name that HttpMethod lacks
			// becomes an IOException, which ends the connection.
			method = HttpMethod.valueOf(parts[0].toUpperCase(Locale.US));
		} catch (IllegalArgumentException e) {
			throw new IOException("Unknown method: " + parts[0]);
		}
		params = new HttpRequest(server);
		headers = new HttpRequest(server);
		body = "";
		int query = parts[1].indexOf('?');
		// For "/reqxml?x=1%202", queryString is "x=1%202", uri is "/reqxml", and params gets x =
		// "1 2".
		queryString = query < 0 ? "" : parts[1].substring(query + 1);
		uri = server.decodeUrl(query < 0 ? parts[1] : parts[1].substring(0, query));
		params.parse(queryString);
		// Headers end at the first empty line or at the end of the stream. A line with no colon,
		// or one starting with a colon, is skipped.
		while ((line = readLine()) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0)
				headers.setParam(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
		}
		// Keep-alive is the default; only a Connection value of "close", in any case, turns it
		// off. A missing header reads as "".
		keepAlive = !headers.getParam("connection").equalsIgnoreCase("close");
		Response response;
		// Reset under the lock before handling, so an answer sent from another thread during
		// handleRequest is not lost.
		synchronized (this) {
			answered = false;
		}
		response = server.handleRequest(this);
		if (response != null)
			sendResponse(response);
		synchronized (this) {
			// The loop re-checks the flag after each wakeup; an interrupt becomes an IOException.
			while (!answered) {
				try {
					wait();
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
		}
		// Throwing after the answer is how a "close" request ends the connection.
		if (!keepAlive)
			throw new SocketException("Connection: close");
	}

	@Override
	public synchronized void sendResponse(Response response) {
		try {
			// A HEAD request gets the status and headers without the body.
			response.send(output, method != HttpMethod.HEAD, keepAlive);
		} catch (IOException e) {
			// A failed write turns off keep-alive, so execute throws afterwards and the connection
			// ends; answered is still set, so execute does not wait forever.
			keepAlive = false;
		}
		answered = true;
		notifyAll();
	}

	@Override
	public void parseBody(Map<String, String> files, HttpRequest params) throws IOException, ResponseException {
		String lengthText = headers.getParam("content-length");
		int length;
		try {
			// A missing header means a length of 0; a value such as "abc" becomes a 400.
			length = lengthText.length() == 0 ? 0 : Integer.parseInt(lengthText.trim());
		} catch (NumberFormatException e) {
			throw new ResponseException(HttpStatus.BAD_REQUEST, "Bad Content-Length: " + lengthText);
		}
		byte[] data = new byte[length];
		// read may return fewer bytes than asked, so the loop keeps going until length bytes
		// arrive. A stream that ends first throws EOFException.
		for (int read = 0, n; read < length; read += n)
			if ((n = input.read(data, read, length - read)) < 0)
				throw new EOFException();
		body = new String(data, "UTF-8");
		// Form fields are added to the given params, replacing any query value with the same name.
		if (headers.getParam("content-type").toLowerCase(Locale.US).startsWith("application/x-www-form-urlencoded"))
			params.parse(body);
	}

	/** A line without its CRLF, null at the end of the stream. */
	private String readLine() throws IOException {
		// Collects bytes and decodes them as UTF-8 only at the end, so multi-byte characters are
		// not split. Every '\r' is dropped, an empty line gives "", and a last line with no '\n'
		// is still returned.
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = input.read()) >= 0 && c != '\n')
			if (c != '\r')
				line.write(c);
		return c < 0 && line.size() == 0 ? null : line.toString("UTF-8");
	}

	@Override
	public HttpMethod getMethod() {
		return method;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public String getQueryString() {
		return queryString;
	}

	@Override
	public HttpRequest getParams() {
		return params;
	}

	@Override
	public HttpRequest getHeaders() {
		return headers;
	}

	@Override
	public String getBody() {
		return body;
	}
}

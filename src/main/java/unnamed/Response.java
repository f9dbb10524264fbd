/*
 * Holds the status, MIME type, body stream and extra headers of a local-server answer, and send
 * writes them as one HTTP/1.1 message. The whole head is built as a single string first. The body
 * then follows either as chunks or as a counted Content-Length. The stream is closed at the end of
 * send.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An answer of the local server. Unless it is streamed (chunked), exactly data.available() bytes
 * are sent, which is what a Range answer (AjaxInputStream) and the buffered bodies rely on.
 */
public class Response {

	private final HttpStatus status;
	private final String mimeType;
	private final InputStream data;
	private final List<String[]> headers = new ArrayList<String[]>();
	private boolean streamed;

	public Response(HttpStatus status, String mimeType, InputStream data) {
		this.status = status;
		this.mimeType = mimeType;
		this.data = data;
	}

	public Response(HttpStatus status, String mimeType, String text) {
		// A null text gives an empty body with Content-Length 0. The bytes use the platform
		// default charset.
		this(status, mimeType, new ByteArrayInputStream(text == null ? new byte[0] : text.getBytes()));
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void setStreamed(boolean streamed) {
		this.streamed = streamed;
	}

	void send(OutputStream out, boolean withBody, boolean keepAlive) throws IOException {
		StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status.getDescription()).append("\r\n");
		if (mimeType != null)
			head.append("Content-Type: ").append(mimeType).append("\r\n");
		for (String[] header : headers)
			head.append(header[0]).append(": ").append(header[1]).append("\r\n");
		// available() is read once, before any body byte is sent, and serves both as the header
		// value and as the count to copy.
		long length = streamed ? -1 : data.available();
		// The length header is written even when withBody is false, as in a HEAD answer.
		head.append(streamed ? "Transfer-Encoding: chunked" : "Content-Length: " + length).append("\r\n");
		head.append("Connection: ").append(keepAlive ? "keep-alive" : "close").append("\r\n\r\n");
		out.write(head.toString().getBytes("UTF-8"));
		byte[] buf = new byte[16384];
		if (withBody && streamed) {
			for (int read; (read = data.read(buf)) > 0;) {
				// Each chunk starts with a line giving its size in hex; a full 16384-byte buffer
				// gives "4000".
				out.write((Integer.toHexString(read) + "\r\n").getBytes());
				out.write(buf, 0, read);
				out.write("\r\n".getBytes());
			}
			// A zero-size chunk ends the body.
			out.write("0\r\n\r\n".getBytes());
		} else if (withBody) {
			// Reads no more than the bytes still owed, so 20000 goes out as 16384 and then 3616.
			// The loop stops early if the stream ends sooner.
			for (int read; length > 0 && (read = data.read(buf, 0, (int) Math.min(buf.length, length))) > 0; length -= read)
				out.write(buf, 0, read);
		}
		out.flush();
		data.close();
	}
}

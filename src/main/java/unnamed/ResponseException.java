/*
 * Thrown by parseBody, for example with a 400 for a Content-Length that is not a number.
 */
package unnamed;

/** A request that cannot be read; BaseHttpServer answers it with this status and message. */
public class ResponseException extends Exception {

	private final HttpStatus status;

	public ResponseException(HttpStatus status, String message) {
		super(message);
		this.status = status;
	}

	public HttpStatus getStatus() {
		return status;
	}
}

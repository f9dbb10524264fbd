package unnamed;

/**
 * HTTP status of a Response; getDescription is the text of the status line ("404 Not Found").
 */
public enum HttpStatus {
	OK(200, "OK"), CREATED(201, "Created"), NO_CONTENT(204, "No Content"), PARTIAL_CONTENT(206, "Partial Content"),
	REDIRECT(301, "Moved Permanently"), FOUND(302, "Found"), SEE_OTHER(303, "See Other"), NOT_MODIFIED(304, "Not Modified"),
	TEMPORARY_REDIRECT(307, "Temporary Redirect"), BAD_REQUEST(400, "Bad Request"), UNAUTHORIZED(401, "Unauthorized"),
	FORBIDDEN(403, "Forbidden"), NOT_FOUND(404, "Not Found"), METHOD_NOT_ALLOWED(405, "Method Not Allowed"),
	RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"), INTERNAL_ERROR(500, "Internal Server Error"),
	BAD_GATEWAY(502, "Bad Gateway"), SERVICE_UNAVAILABLE(503, "Service Unavailable");

	private final int code;
	private final String description;

	HttpStatus(int code, String text) {
		this.code = code;
		this.description = code + " " + text;
	}

	/** The status with this code, null for a code not listed here. */
	public static HttpStatus fromCode(int code) {
		for (HttpStatus status : values())
			if (status.code == code)
				return status;
		return null;
	}

	public String getDescription() {
		return description;
	}
}

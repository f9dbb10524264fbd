package unnamed;

/**
 * HTTP status of a Response; getDescription is the text of the status line ("404 Not Found").
 */
public enum HttpStatus {
	OK(200, "OK"), PARTIAL_CONTENT(206, "Partial Content"), REDIRECT(301, "Moved Permanently"), NOT_MODIFIED(304, "Not Modified"),
	BAD_REQUEST(400, "Bad Request"), FORBIDDEN(403, "Forbidden"), NOT_FOUND(404, "Not Found"),
	RANGE_NOT_SATISFIABLE(416, "Requested Range Not Satisfiable"), INTERNAL_ERROR(500, "Internal Server Error");

	private final int code;
	private final String description;

	HttpStatus(int code, String text) {
		this.code = code;
		// Built from the code and its text, e.g. 404 and "Not Found" give "404 Not Found", the
		// whole text after "HTTP/1.1 " in the status line.
		this.description = code + " " + text;
	}

	/** The status with this code, null for a code not listed here. */
	public static HttpStatus fromCode(int code) {
		// A linear scan of the nine values; an unlisted code such as 302 returns null.
		for (HttpStatus status : values())
			if (status.code == code)
				return status;
		return null;
	}

	public String getDescription() {
		return description;
	}
}

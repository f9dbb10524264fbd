package unnamed;

/** Method of an HTTP request. */
public enum HttpMethod {
	/**
	 * A request line with any other method makes HttpSession.execute throw, ending the connection.
	 */
	GET, POST, PUT, HEAD
}

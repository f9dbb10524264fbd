package unnamed;

/** A cookie that CookieJar sends back; getHeader is the value of its Set-Cookie header. */
public interface Cookie {

	/**
	 * Only the header's value, without the "Set-Cookie:" name.
	 */
	String getHeader();
}

package unnamed;

import java.util.HashMap;

/** MIME type by lower-case file extension, for the files the local server serves. */
public class MimeTypeMap extends HashMap<String, String> {

	public MimeTypeMap() {
		// Keys must stay lower case, so a lookup by "HTML" finds nothing unless the caller lowers
		// the extension first. Text types carry charset=utf-8; image types carry no charset.
		put("htm", "text/html; charset=utf-8");
		put("html", "text/html; charset=utf-8");
		put("js", "application/javascript; charset=utf-8");
		put("css", "text/css; charset=utf-8");
		put("json", "application/json; charset=utf-8");
		put("xml", "text/xml; charset=utf-8");
		put("txt", "text/plain; charset=utf-8");
		put("png", "image/png");
		put("jpg", "image/jpeg");
		put("jpeg", "image/jpeg");
		put("gif", "image/gif");
		put("ico", "image/x-icon");
		put("svg", "image/svg+xml");
	}
}

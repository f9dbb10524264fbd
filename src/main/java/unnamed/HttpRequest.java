/*
 * Holds name/value pairs in insertion order, keyed by the lower-cased name, plus a second map from
 * that key to the last spelling that was set. Both the query or form text (through parse) and the
 * headers that HttpSession reads enter through setParam. A repeated name therefore replaces the
 * earlier value and its spelling.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The parameters or the headers of a request to the local server. Names are matched without regard
 * to case: they are kept lower-cased, and getOriginalName gives the spelling the page sent.
 */
public class HttpRequest {

	private final BaseHttpServer server;
	/**
	 * LinkedHashMap keeps first-insertion order for getNames; replacing a value keeps its place in
	 * that order.
	 */
	private final Map<String, String> values = new LinkedHashMap<String, String>();
	private final Map<String, String> originalNames = new HashMap<String, String>();
	/**
	 * Once set to -1, it stays there for the life of the object.
	 */
	private int errorNo = 0;

	public HttpRequest(BaseHttpServer server) {
		this.server = server;
	}

	/** Reads "a=1&b=2", decoding each part as the server decodes URLs; a part that does not decode sets the error number. */
	void parse(String text) {
		for (String pair : text.split("&")) {
			// Skips the empty parts left by "a=1&&b=2" or by a leading or trailing '&'. An empty
			// query splits to one empty part, so nothing is stored.
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String name = server.decodeUrl(eq < 0 ? pair : pair.substring(0, eq));
			// A part without '=', such as "flag", is stored as "flag" with the value "".
			String value = eq < 0 ? "" : server.decodeUrl(pair.substring(eq + 1));
			// A bad part sets the error but does not stop the remaining parts from being read.
			if (name == null || value == null)
				errorNo = -1;
			else
				setParam(name, value);
		}
	}

	/** The lower-cased names. */
	public Set<String> getNames() {
		return values.keySet();
	}

	/** The value, "" when the name is absent. */
	public String getParam(String name) {
		// The fixed Locale.CHINA makes a name map to the same key whatever the device locale.
		String value = values.get(name.toLowerCase(Locale.CHINA));
		return value == null ? "" : value;
	}

	public void setParam(String name, String value) {
		String key = name.toLowerCase(Locale.CHINA);
		values.put(key, value);
		originalNames.put(key, name);
	}

	/**
	 * An absent name gives "", which fails to parse and so returns the default. " 42 " gives 42,
	 * and "4.2" gives the default.
	 */
	public int getIntParamOr(String name, int defaultValue) {
		try {
			return Integer.parseInt(getParam(name).trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public String getOriginalName(String name) {
		String original = originalNames.get(name.toLowerCase(Locale.CHINA));
		return original == null ? name : original;
	}

	/** 0, or -1 when a part of the request could not be decoded. */
	public int getErrorNo() {
		return errorNo;
	}
}

package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The named values of a link request or answer, in the order they were put. Names are matched
 * without regard to case (the map is keyed by the lower-cased name); each NamedData keeps the name
 * as it was given, which is the name that is sent. toBytes writes, and parse reads, the pair format
 * of PacketWriter.writeStringAndBlock and PairParser.
 */
public class ServerResponse {

	public final Map<String, NamedData> items = new LinkedHashMap<String, NamedData>();

	/**
	 * Does nothing; the flag is ignored.
	 */
	public static void setPackagedWithProguard(boolean packaged) {
	}

	public void putBytes(String name, byte[] data) {
		// A fixed locale keeps the keys the same on every device locale. Putting a name again in
		// another case replaces the value and the kept name, but the entry keeps its first place
		// in the order.
		items.put(name.toLowerCase(Locale.CHINA), new NamedData(name, data));
	}

	public void putString(String name, String value) {
		// A null value is stored as empty, so getString then returns "" rather than null.
		putBytes(name, value == null ? new byte[0] : value.getBytes());
	}

	public void putInt(String name, int value) {
		putString(name, Integer.toString(value));
	}

	/** The value's bytes, an empty array when the name is absent. */
	public byte[] getBytes(String name) {
		NamedData data = items.get(name.toLowerCase(Locale.CHINA));
		// An absent name and an empty value both give an empty array; getString tells them apart.
		return data == null ? new byte[0] : data.data;
	}

	/** The value as text, null when the name is absent. */
	public String getString(String name) {
		NamedData data = items.get(name.toLowerCase(Locale.CHINA));
		return data == null ? null : new String(data.data);
	}

	public String getString(String name, String defaultValue) {
		String value = getString(name);
		return value == null ? defaultValue : value;
	}

	public int getIntOrDefault(String name, int defaultValue) {
		try {
			// An absent name makes getString return null, and the exception is caught and gives
			// defaultValue. trim lets " 12 " read as 12.
			return Integer.parseInt(getString(name).trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/** The value as a number, 0 when it is absent or not a number. */
	public int getInt(String name) {
		return getIntOrDefault(name, 0);
	}

	public void parse(byte[] data) {
		new PairParser(this, data).parseTo(this);
	}

	public byte[] toBytes() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (NamedData data : items.values())
				PacketWriter.writeStringAndBlock(out, data.name, data.data);
		} catch (IOException e) {
		}
		return out.toByteArray();
	}
}

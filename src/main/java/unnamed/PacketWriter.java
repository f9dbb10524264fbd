/*
 * Writes values little-endian with length prefixes: writeString puts a 2-byte length before the
 * string bytes, writeBlock a 4-byte length before the bytes, and writeStringAndBlock chains them
 * into one name/data record. The static helpers take any OutputStream; instances are
 * ByteArrayOutputStreams starting with 512 bytes of capacity.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PacketWriter extends ByteArrayOutputStream {
	public PacketWriter() {
		super(512);
	}

	/**
	 * Stores the low length bytes of i least significant first, e.g. 0x1234 with length 2 gives
	 * 0x34 then 0x12; a length above 4 writes nothing.
	 */
	public static void putInt(int i, byte[] arr, int offset,
			int length) {
		if (length <= 4) {
			for (int index = 0; index < length; ++index) {
				arr[offset + index] = (byte) (i >>> index * 8);
			}
		}

	}

	public static void writeInt(OutputStream out, int i, int length)
			throws IOException {
		byte[] data = new byte[4];
		putInt(i, data, 0, length);
		out.write(data, 0, length);
	}

	private static void writeBlock(OutputStream out, byte[] data)
			throws IOException {
		int len;
		if (data == null) {
			len = 0;
		} else {
			len = data.length;
		}

		// Null and empty arrays both give a zero length and no payload.
		writeInt(out, len, 4);
		if (len > 0) {
			out.write(data);
		}

	}

	public static void writeString(OutputStream out, String data)
			throws IOException {
		if (data == null) {
			data = "";
		}

		byte[] utf8;
		utf8 = data.getBytes();

		if (data != null) {
			int len = utf8.length;
			writeInt(out, len, 2);
		}

		writeRaw(out, utf8);
	}

	public static void writeStringAndBlock(OutputStream out, String data,
			byte[] arr) throws IOException {
		writeString(out, data);
		writeBlock(out, arr);
	}

	// every item must be followed by the separator; trailing text is ignored
	public static String[] split(String str, char ch) {
		int count = countChar(str, ch);
		String[] items = new String[count];
		int start = 0;

		for (int i = 0; i < count; ++i) {
			int idx = str.indexOf(ch, start);
			items[i] = str.substring(start, idx);
			start = idx + 1;
		}

		return items;
	}

	public static int countChar(String str, int ch) {
		int count = 0;

		int idx;
		for (idx = str.indexOf(ch, 0); idx >= 0; idx = str
				.indexOf(ch, idx + 1)) {
			++count;
		}

		return count;
	}

	public static void writeRaw(OutputStream out, byte[] data)
			throws IOException {
		int len;
		if (data == null) {
			len = 0;
		} else {
			len = data.length;
		}

		if (len > 0) {
			out.write(data, 0, len);
		}

	}
}

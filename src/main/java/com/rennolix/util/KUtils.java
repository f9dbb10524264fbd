package com.rennolix.util;

import java.io.UnsupportedEncodingException;

/**
 * 字节与字符串转换工具类
 * 数字为小端序, 文字为GB2312
 */
public class KUtils {

	private static final String CHARSET = "GB2312";

	/**
	 * @return 无符号的两字节整数
	 */
	public static int bytes2Short(byte[] data, int offset) {
		// Example: bytes 0x34 0x12 give 0x1234 = 4660. The masks keep the result within 0..65535.
		return (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8);
	}

	public static void short2Bytes(byte[] data, int offset, short value) {
		data[offset] = (byte) value;
		// The low byte is written first. The cast keeps only 8 bits, so the sign of value does not
		// matter.
		data[offset + 1] = (byte) (value >> 8);
	}

	/**
	 * @return 以0结尾的字符串所占的字节数(含结尾的0); 没有0时为余下的字节数
	 */
	public static int bytes2StringZlen(byte[] data, int offset) {
		int pos = offset;
		while (pos < data.length && data[pos] != 0) {
			pos++;
		}
		// Example: "ab" followed by 0 at offset 0 gives 3; "ab" with no 0 before the end gives 2.
		return pos < data.length ? pos - offset + 1 : data.length - offset;
	}

	/**
	 * @param len bytes2StringZlen所得的长度
	 * @return 不含结尾0的字符串
	 */
	public static String bytes2StringZ(byte[] data, int offset, int len) {
		if (len > 0 && data[offset + len - 1] == 0) {
			len--;
		}
		return decode(data, offset, len);
	}

	/**
	 * @return 两字节长度加字符串所占的字节数
	 */
	public static int bytes2Stringlen(byte[] data, int offset) {
		// With fewer than two bytes left the length prefix is incomplete, so only the remainder is
		// counted.
		if (offset + 2 > data.length) {
			return data.length - offset;
		}
		// A prefix larger than the data left is clipped to what is there.
		return Math.min(2 + bytes2Short(data, offset), data.length - offset);
	}

	/**
	 * @param len bytes2Stringlen所得的长度
	 */
	public static String bytes2String(byte[] data, int offset, int len) {
		return len < 2 ? "" : decode(data, offset + 2, len - 2);
	}

	public static byte[] stringToBytes(String text) {
		try {
			return text == null ? null : text.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	private static String decode(byte[] data, int offset, int len) {
		try {
			return new String(data, offset, len, CHARSET);
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}

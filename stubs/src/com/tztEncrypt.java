package com;

/**
 * Stand-in for the vendor cipher tztEncrypt, which no registry serves: a keyed byte transform that
 * really scrambles and restores the data. enEncrypt/deEncrypt are the two directions of the link
 * payload (LinkThread; the stub business server stubs.link uses this same class), ajaxEncrypt is
 * the page-package and ".file" transform, which is its own inverse.
 */
public class tztEncrypt {

	private static final byte[] LINK_KEY = "tzt-link-2013".getBytes();
	private static final byte[] AJAX_KEY = "tzt-ajax-file".getBytes();

	public static byte[] enEncrypt(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			out[i] = (byte) ((data[i] ^ LINK_KEY[i % LINK_KEY.length]) + i);
		return out;
	}

	public static byte[] deEncrypt(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			out[i] = (byte) ((data[i] - i) ^ LINK_KEY[i % LINK_KEY.length]);
		return out;
	}

	public static byte[] ajaxEncrypt(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++)
			out[i] = (byte) (data[i] ^ AJAX_KEY[i % AJAX_KEY.length] ^ i);
		return out;
	}
}

/*
 * Packs and unpacks byte arrays in the gzip format, entirely in memory. inflate reads the whole
 * gzip stream into a growing buffer. deflate writes the input through a gzip stream into a byte
 * buffer. Both return null when the streams throw an IOException, so callers must check for null.
 */
package com.rennolix.protocols;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 数据压缩与解压类: gzip数据
 */
public class GZIP {

	/**
	 * @return 解压后的数据, 数据有误时为null
	 */
	public static byte[] inflate(byte[] data) {
		try {
			InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Copies the stream 1024 bytes at a time. read returns -1 at the end of the stream,
			// which ends the loop.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * @return 压缩后的数据
	 */
	public static byte[] deflate(byte[] data) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(data);
			// close must come before toByteArray, because closing the gzip stream finishes the
			// deflated data and writes the gzip trailer; without it the returned bytes would be
			// cut short.
			gzip.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}

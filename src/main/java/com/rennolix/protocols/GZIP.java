package com.rennolix.protocols;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 数据解压类: gzip数据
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
			// read returns -1 at the end of the stream. Truncated or non-gzip input throws
			// IOException and yields null.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}

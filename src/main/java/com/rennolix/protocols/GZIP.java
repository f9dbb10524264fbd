package com.rennolix.protocols;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * 数据解压类: gzip数据(以1f 8b开头), 否则按zlib数据解压
 */
public class GZIP {

	/**
	 * @return 解压后的数据, 数据有误时为null
	 */
	public static byte[] inflate(byte[] data) {
		try {
			InputStream in = new ByteArrayInputStream(data);
			if (data.length > 1 && data[0] == (byte) 0x1f && data[1] == (byte) 0x8b) {
				in = new GZIPInputStream(in);
			} else {
				in = new InflaterInputStream(in);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}
}

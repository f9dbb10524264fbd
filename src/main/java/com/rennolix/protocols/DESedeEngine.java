package com.rennolix.protocols;

/**
 * 3DES(DESede)块算法, 块大小8, 密钥16或24字节; 由Bouncy Castle完成运算
 */
public class DESedeEngine extends org.bouncycastle.crypto.engines.DESedeEngine implements BlockCipher {

	/**
	 * Bridges the local KeyParameter type to the Bouncy Castle init.
	 */
	public void init(boolean forEncryption, KeyParameter params) {
		super.init(forEncryption, params);
	}
}

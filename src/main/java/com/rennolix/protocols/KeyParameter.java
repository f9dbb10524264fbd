package com.rennolix.protocols;

/**
 * 加密密钥 (Bouncy Castle的KeyParameter)
 */
public class KeyParameter extends org.bouncycastle.crypto.params.KeyParameter {

	/**
	 * Lets local cipher classes pass a key that Bouncy Castle code accepts directly.
	 */
	public KeyParameter(byte[] key) {
		super(key);
	}
}

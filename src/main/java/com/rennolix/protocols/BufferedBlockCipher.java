package com.rennolix.protocols;

import org.bouncycastle.crypto.InvalidCipherTextException;

/**
 * 按块(ECB)加密解密的缓冲器; 由Bouncy Castle完成运算, 块算法须为其引擎(如DESedeEngine)
 */
public class BufferedBlockCipher extends org.bouncycastle.crypto.BufferedBlockCipher {

	public BufferedBlockCipher(BlockCipher cipher) {
		// The given cipher also has to be a Bouncy Castle BlockCipher, or this cast throws
		// ClassCastException.
		super((org.bouncycastle.crypto.BlockCipher) cipher);
	}

	/**
	 * 无填充, 不抛出受检异常
	 */
	public int doFinal(byte[] out, int outOff) {
		// The checked InvalidCipherTextException comes back as IllegalStateException.
		try {
			return super.doFinal(out, outOff);
		} catch (InvalidCipherTextException e) {
			throw new IllegalStateException(e);
		}
	}
}

package com.syvitix.Android;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES text cipher for user data kept by the app (the trading password held for the day, gesture
 * patterns in the preferences). The seed (an 8-character string such as "yyyyMMdd") is padded
 * with zeros to a 16-byte key; the cipher text is Base64, so it can be stored as text.
 */
public class AESncryptor
{
	private static final String CIPHER = "AES/ECB/PKCS5Padding";

	public static String encrypt(String seed, String cleartext) throws Exception
	{
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, GetKey(seed));
		byte[] result = cipher.doFinal(cleartext.getBytes("UTF-8"));
		// NO_WRAP keeps the Base64 text on one line. decrypt has to use the same flag.
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

	public static String decrypt(String seed, String encrypted) throws Exception
	{
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, GetKey(seed));
		byte[] result = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
		return new String(result, "UTF-8");
	}

	private static SecretKeySpec GetKey(String seed) throws Exception
	{
		// copyOf pads a short seed with zeros and cuts a long one at 16 bytes, giving an AES-128
		// key. An 8-character ASCII seed gives 8 seed bytes followed by 8 zero bytes.
		return new SecretKeySpec(Arrays.copyOf(seed.getBytes("UTF-8"), 16), "AES");
	}
}

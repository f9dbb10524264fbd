/*
 * Wraps one Protocol instance to turn function codes plus a payload into an encoded byte array and
 * back. Each encode call first sets the compression and encryption flags on that shared instance,
 * where they stay set afterwards; the error state and function codes are read back from the same
 * instance.
 */
package com.rennolix.protocols;

import java.io.ByteArrayOutputStream;

public class Serialization {

static ByteArrayOutputStream bos = new ByteArrayOutputStream();  
	
	private Protocol protocol = null;
	
	public Serialization()
	{
		protocol = new Protocol();
	}
	
	public byte[] SerializationData(byte nMFuncNo, byte nSFuncNo, byte[] bData,boolean bCompress,boolean bEncrypt)
	{
		protocol.setCompress(bCompress);
		protocol.setEncrypt(bEncrypt);
		
		byte[] bizData = protocol.Encode(nMFuncNo, nSFuncNo, bData);
		
		// An encoded result shorter than 6 bytes is returned as null, so callers must check for
		// null.
		if(bizData.length < 6)
		{
			bizData = null;
		}
		
		return bizData;
	}
	
	public byte[] SerializationData(byte nMFuncNo, byte nSFuncNo, byte[] bData,boolean bCompress,boolean bEncrypt,
									boolean bVersion1, boolean bVersion2, boolean bVersion3, boolean bVersion4)
	{
		protocol.setCompress(bCompress);
		protocol.setEncrypt(bEncrypt);
		protocol.setCommandVersion(bVersion1, bVersion2, bVersion3, bVersion4);
		
		byte[] bizData = protocol.Encode(nMFuncNo, nSFuncNo, bData);
		
		if(bizData.length < 6)
		{
			bizData = null;
		}
		
		return bizData;
	}
		
	public byte[] UnSerializationData(byte[] bData)
	{
		byte[] bizData = null;
		
		try
		{			
			// Any exception thrown while decoding is printed and swallowed, so the method returns
			// null.
			bizData = protocol.Decode(bData);
		}catch (Exception e) {			
			e.printStackTrace();
		}

		return bizData;
	}
		
	public boolean getErrorCode()
	{
		return protocol.getErrorState();
	}
	
	public byte getMainFunction()
	{
		return protocol.getMainFunction();
	}
	
	public byte getSubFunction()
	{
		return protocol.getSubFunction();
	}
}

/*
 * Builds and parses packets made of a 6-byte header followed by an optional body. Encode fills a
 * reused outgoing header with the function numbers and body. It then optionally encrypts and
 * compresses the body and writes header plus body into one array. Decode parses an incoming header
 * into recvHeader, then reverses those steps in the opposite order. The getters for function
 * numbers and the error flag read recvHeader, so they must be called after Decode.
 */
package com.rennolix.protocols;

import com.rennolix.util.KUtils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 协议数据包解析类
 *
 */
public class Protocol
{    
	/**
     *  ProHeader类定义
     *
     */
	private class ProHeader
	{
		/**
		 * Body length in bytes as written on the wire; it is recomputed after encryption and
		 * compression, so it describes the transformed body.
		 */
		short  wBodySize;
		byte   bReserved;
		/**
		 * Bit flags: 0x01 compress, 0x02 encrypt, 0x04 error (only read here), and 0x10 to 0x80
		 * the four command-version bits.
		 */
		byte   bFlags;
		byte   wMFuncNo;   //主功能号
		byte   wSFuncNo;   //子功能号
		byte[] pData;
		
		public byte getwMFuncNo()
		{
			return wMFuncNo;
		}
		public byte getwSFuncNo()
		{
			return wSFuncNo;
		}
		public ProHeader()
		{
			this.wBodySize = 0;
			this.bReserved = 0;
			this.bFlags    = 0;
			this.wMFuncNo  = 0;
			this.wSFuncNo  = 0;
			this.pData     = null;
		}
		/**
		 * Parses the six header bytes at offset and copies wBodySize body bytes after them; if
		 * data is shorter, System.arraycopy throws.
		 */
		public ProHeader(byte[] data, int offset) throws Exception
		{
			int pos = offset;
			// The 0xFFFF mask is cast back to short, so a value above 32767 stays negative and the
			// remaining fields are left at their defaults.
			this.wBodySize = (short)(KUtils.bytes2Short(data, pos) & 0xFFFF);
			
			// 数据体大小为负时不解析其余字段
			if(this.wBodySize >= 0)
			{
				pos += 2;
				this.bReserved = data[pos++];
				this.bFlags    = data[pos++];
				this.wMFuncNo  = data[pos++];
				this.wSFuncNo  = data[pos++];
				this.pData     = new byte[this.wBodySize];
				
				System.arraycopy(data, pos, this.pData, 0, this.wBodySize);
			}
		}

		/*****************************************************
		设置压缩
		*****************************************************/
		public void setCompressMode(boolean bCompress)
		{
			if(bCompress) this.bFlags |= 0x01; else this.bFlags &= ~0x01;
		}
		
		public boolean getCompressMode()
		{
			return (this.bFlags & 0x01) > 0;
		}
		
		/*****************************************************
		设置加密
		*****************************************************/
		public void setEncryptMode(boolean bEncrypt)
		{
			if(bEncrypt) this.bFlags |= 0x02; else this.bFlags &= ~0x02;
		}

		public boolean getEncryptMode()
		{
			return (this.bFlags & 0x02) > 0;
		}

		public boolean getErrorData()
		{
			// The error bit is never set by this class; it only reflects what a received header
			// carried.
			return (this.bFlags & 0x04) > 0;
		}
		
		/*****************************************************
		//设置指令版本号 4bit
		*****************************************************/
		public void setCommandVersion(boolean version1, boolean version2,
										boolean version3, boolean version4)
		{
			// Bits are only ORed in, never cleared, so a later call with false cannot remove a
			// version bit set earlier on the same sendHeader.
			this.bFlags |= version1 ? 0x80 : 0x00;
			this.bFlags |= version2 ? 0x40 : 0x00;
			this.bFlags |= version3 ? 0x20 : 0x00;
			this.bFlags |= version4 ? 0x10 : 0x00;
		}
		/*****************************************************
		//获取指令的版本信息
		*****************************************************/
		public byte getCommand_Version()
		{
			// Masks only bit 0x10, so the result is either 0x10 or 0 and the upper three version
			// bits are ignored.
			byte vB4 = (byte)(this.bFlags & 0x10);
			return vB4;

		}
		public byte[] geHeaderData()
		{
			// Layout: size (2 bytes via KUtils), reserved, flags, main function, sub function.
			byte[] data = new byte[6];
			int pos = 0;

			KUtils.short2Bytes(data, pos, this.wBodySize);
			pos += 2;

			data[pos++] = this.bReserved;
			data[pos++] = this.bFlags;
			data[pos++] = this.wMFuncNo;
			data[pos++] = this.wSFuncNo;

			return data;
		}
	}
	
	/**
	 * Reused for every Encode call, so compress, encrypt and version flags persist between packets
	 * until changed.
	 */
	private ProHeader sendHeader = null;
	/**
	 * Stays null until the first Decode; the getters below depend on it.
	 */
	private ProHeader recvHeader = null;
	private BufferedBlockCipher m_cipher = null;
    private GZIP   m_gzip   = null;
	/**
     *  构造函数
     */
	public Protocol()
	{
		this.sendHeader = new ProHeader();
        this.m_gzip = new GZIP();
		this.m_cipher = new BufferedBlockCipher(new DESedeEngine());
	}
	
	/**
	 * 编码数据包
	 */
	public byte[] Encode(byte nMFuncNo, byte nSFuncNo, byte[] data)
	{
		
		sendHeader.wMFuncNo = nMFuncNo;
		sendHeader.wSFuncNo = nSFuncNo;
		sendHeader.pData    = data;
		if(sendHeader.pData != null)
			sendHeader.wBodySize = (short)sendHeader.pData.length;
		else
			sendHeader.wBodySize = 0;

		//解决加密的问题

		if(sendHeader.getEncryptMode())
		{
			sendHeader.pData = encryptData(sendHeader.pData,
			                               sendHeader.getEncryptMode(), true);
		}

		//解决压缩的问题

		if(sendHeader.getCompressMode() && sendHeader.pData != null)
		{
			sendHeader.pData = compressData(sendHeader.pData,
			                                sendHeader.getCompressMode(), true);
		}
				
		// Size must follow the transformed body: a 13-byte body encrypted becomes 16 bytes, so the
		// header says 16.
		if(sendHeader.pData != null)
			sendHeader.wBodySize = (short)sendHeader.pData.length;
		else
			sendHeader.wBodySize = 0;

		int  length;

		if(sendHeader.pData != null)
			length  = sendHeader.pData.length;
		else
			length = 0;
		
		// Adds room for the 6-byte header written in front of the body.
		length += 6;

		byte[] aout = new byte[length];
		System.arraycopy(sendHeader.geHeaderData(), 0, aout, 0, 6);
		if(sendHeader.pData != null)
			System.arraycopy(sendHeader.pData, 0, aout, 6, sendHeader.pData.length);
		
		return aout;
	}
	
	/**
	 * 解码数据包
	 */
	public byte[] Decode(byte[] data) throws Exception
	{
		byte[] bodydata = null;

		recvHeader = new ProHeader(data, 0);
		
		// Returns null when the size is negative or the buffer holds fewer than size + 6 bytes.
		if(recvHeader.wBodySize >= 0 && 
		   data.length >= recvHeader.wBodySize + 6)
		{
			bodydata = new byte[recvHeader.wBodySize];
			System.arraycopy(data, 6, bodydata, 0, bodydata.length);
			
			//解决压缩的问题
			
			if(recvHeader.getCompressMode())
			{
				// Decompression runs before decryption, the reverse of Encode, which encrypts
				// first and compresses second.
				bodydata = compressData(bodydata, recvHeader.getCompressMode(), false);
			}
			
			//解决加密的问题
			
			if(recvHeader.getEncryptMode())
			{
				bodydata = encryptData(bodydata, recvHeader.getEncryptMode(), false);
			}
		}
		return bodydata;
	}

	public boolean getErrorState()
	{
		// Reads the flags of the last decoded header; it needs Decode to have run.
		return recvHeader.getErrorData();
	}
	public void setCompress(boolean isCompress)
	{
		sendHeader.setCompressMode(isCompress);
	}

	public byte getMainFunction()
	{
		return recvHeader.getwMFuncNo();
	}
	
	public byte getSubFunction()
	{
		return recvHeader.getwSFuncNo();
	}

	public void setEncrypt(boolean isEncrypt)
	{
		sendHeader.setEncryptMode(isEncrypt);
	}	

	/*****************************************************
	//设置指令的版本号
	*****************************************************/
	public void setCommandVersion(boolean version1, boolean version2,
								  boolean version3, boolean version4)
	{
		sendHeader.setCommandVersion(version1, version2, version3, version4);
	}
	
	/**
	 * compress or uncompress data
	 * @param source     source data
	 * @param encodeType when false or source is empty, source is returned unchanged.
	 * @param isEncode   true means compress data, false means inflate data.
	 * @return byte[] processed data. 
	 */
	public byte[] compressData(byte[] source, boolean encodeType, boolean isEncode)
    {
	      // Empty or disabled input is passed through, so a zero-length body is never deflated or
	      // inflated.
	      if (encodeType && source.length != 0)
	        return isEncode ? GZIP.deflate(source) : GZIP.inflate(source);
	      return source;

    }
	
    	/**
	 * encrypt or decrypt data
	 * @param source     source data
	 * @param encodeType when false or source is empty, source is returned unchanged.
	 * @param isEncode   true means encrypt data, false means decrypt data.
	 * @return byte[] processed data. 
	 */
  public byte[] encryptData(byte[] source, boolean encodeType, boolean isEncode)
    {
    	int len = source.length;
	    byte[] m_crypt = null;
	    if(encodeType && len != 0)
	    {
	    	// Pads up to a multiple of the 8-byte block size with zero bytes; for example, 13
	    	// becomes (13 / 8 + 1) * 8 = 16, while 16 stays 16.
	    	if (len % 8 != 0)
	    		len = (len / 8 + 1) * 8;
	    	byte[] m_data = new byte[len];
	    	m_crypt = new byte[len];
	    	System.arraycopy(source, 0, m_data, 0, source.length);
	    	// A fresh key from getEncryptKey is used on every call.
	    	KeyParameter param = new KeyParameter(getEncryptKey());
	    	m_cipher.init(isEncode,param);
	    	// processBytes writes the whole blocks and doFinal flushes whatever remains after
	    	// len1; the output keeps the padded length.
	    	int len1 = m_cipher.processBytes(m_data,0,len,m_crypt,0);
	    	m_cipher.doFinal(m_crypt,len1);
	    }
	    else
	    	m_crypt = source;
	    
	    return m_crypt;

    }
	
	/**
	   获取加密KEY
	 */
	public static byte[] getEncryptKey()
	{
	  	
    	final boolean SPECIFIED = false;			// 是否使用指定的KEY
    	byte[] clsEncryptKey = null;

		if(SPECIFIED == false)
		{
			clsEncryptKey = new byte[16];

			final int    KEYLENGTH  = 16;
			int i;
			Random random;

			//////////////////////////////////////////////////////////////////////////
			// 生成密钥

			random = new SecureRandom();     // 随机数生成器

			for(i = 0; i < KEYLENGTH; i++)
			{
				// nextInt() % 26 lies in -25..25, and abs makes it 0..25, so each of the 16 key
				// bytes is an uppercase letter A to Z.
				clsEncryptKey[i] = (byte)('A' + Math.abs(random.nextInt() % 26));
			}
		}

		return clsEncryptKey;
	}

}

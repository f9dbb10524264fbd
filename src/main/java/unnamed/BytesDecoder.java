/*
 * Turns a range of bytes into a String, in GBK by default or in a named charset, and returns an
 * empty string instead of throwing.
 */
package unnamed;

public class BytesDecoder {
	/***
	 * 专用于字节数组转换成字符串
	 */
	 public static String decode(byte[] b,int offset,int length) {
		  String str = "";
			// A null array, a range past the end, a negative offset or length, or an unknown
			// charset name all end with "".
			try {
			  if (b != null && offset+length<=b.length) {
					str = new String(b, offset, length,"GBK");
			  }
			} catch (Exception e) {
		  }
		   return str;
	 }
	 
	/***
	 * 专用于字节数组转换成字符串
	 */
	 public static String decode(byte[] b,int offset,int length,String strCharsetName) {
		     String str = "";
		     try {
			    if (b != null && offset+length<=b.length) {
					  str = new String(b, offset, length, strCharsetName);
				 }
		     } catch (Exception e) {
			}
		return str;
	}
	 
}

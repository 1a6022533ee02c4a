/*
 * Converts between streams, strings and hex text. readStream drains an InputStream into one
 * string, toInputStream turns a string back into a byte stream, and three helpers translate
 * strings or bytes to and from hex digit pairs.
 */
package lib.ys.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CodecUtils {
	private static final String TAG=CodecUtils.class.getSimpleName();

	private static final int BUFFER_SIZE=1024;

	private static final String HEX_CHARS="0123456789ABCDEF";

	public static String readStream(InputStream inputStream)
			throws IOException{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// The stream is read to its end in chunks; when available() reports bytes, the chunk is
		// sized to hold at least that many.
		if(inputStream.available()==0){
			byte[] bytes=new byte[BUFFER_SIZE];
			int length;
			while((length=inputStream.read(bytes)) != -1){
					outputStream.write(bytes, 0, length);
			}
		}else{
			byte[] bytes = new byte[Math.max(inputStream.available(), BUFFER_SIZE)];
			int length;
			while((length=inputStream.read(bytes)) != -1){
					outputStream.write(bytes, 0, length);
			}
		}
		// Decodes with the platform default charset and strips every '\n', leaving any '\r'.
		return new String(outputStream.toByteArray()).replaceAll("\n","");
	}

	public static InputStream toInputStream(String str) throws Exception{
		// ISO-8859-1 encodes each character up to U+00FF as exactly one byte.
		InputStream is=new ByteArrayInputStream(str.getBytes("ISO-8859-1"));  
		return is;
	}

	public static String hexToString(String str){
		String strTemp="";
		if(str==null||str.equals("")){
			return null;
		}
		char[] hexs=str.toCharArray();
		// Each pair of digits becomes one byte, so with an odd length the last digit is ignored;
		// "4142" decodes to "AB".
		byte[] bytes=new byte[str.length() / 2];
		int n;
		for(int i=0;i<bytes.length;i++){
			n=HEX_CHARS.indexOf(hexs[2 * i]) * 16;
			n+=HEX_CHARS.indexOf(hexs[2 * i + 1]);
			bytes[i]=(byte)(n&0xff);
		}
		strTemp=new String(bytes);
		return strTemp;
	}

	public static String stringToHex(String str){
		char[] chars="0123456789ABCDEF".toCharArray();
		StringBuilder sb=new StringBuilder("");
		byte[] bs=str.getBytes();
		int bit;
		for(int i=0;i<bs.length;i++){
			// Writes the high nibble first, then the low one, in uppercase: "AB" gives "4142".
			bit=(bs[i]&0x0f0)>>4;
			sb.append(chars[bit]);
			bit=bs[i]&0x0f;
			sb.append(chars[bit]);
		}
		return sb.toString();
	}

	public static String bytesToHex(byte[] bytes){
		String hexStr="";
		for(int i=0;i < bytes.length;i++){
			// Lowercase digits, padded to two per byte.
			String hex=Integer.toHexString(bytes[i] & 0xFF);
			if(hex.length()==1){
				hex="0" + hex;
			}
			hexStr+=hex;
		}
		return hexStr;
	}
}

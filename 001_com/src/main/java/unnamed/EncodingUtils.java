/*
 * Converts between strings and bytes by charset name. A null input returns null, and an
 * unsupported charset becomes an unchecked IllegalStateException whose message is the charset
 * name, a colon and the original exception. The named helpers only fix the charset passed to the
 * two general methods.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class EncodingUtils {

	public static byte[] getBytes(String str, String encoding) {
		if (str == null) {
			return null;
		}
		try {
			// String.getBytes throws UnsupportedEncodingException for unknown names, and that
			// exception is rethrown unchecked below.
			return str.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw unsupportedEncoding(encoding, e);
		}
	}

	public static String newString(byte[] src, String encoding) {
		if (src == null) {
			return null;
		}
		try {
			return new String(src, encoding);
		} catch (UnsupportedEncodingException e) {
			throw unsupportedEncoding(encoding, e);
		}
	}

	public static byte[] getIso88591Bytes(String str) {
		return getBytes(str, "ISO-8859-1");
	}

	public static byte[] getAsciiBytes(String str) {
		return getBytes(str, "US-ASCII");
	}

	/**
	 * Java's UTF-16 encoder writes a big-endian byte order mark first. For example, "AB" becomes 6
	 * bytes, whereas UTF-16BE gives 4.
	 */
	public static byte[] getUtf16Bytes(String str) {
		return getBytes(str, "UTF-16");
	}

	public static byte[] getUtf16BeBytes(String str) {
		return getBytes(str, "UTF-16BE");
	}

	public static byte[] getUtf16LeBytes(String str) {
		return getBytes(str, "UTF-16LE");
	}

	public static byte[] getUtf8Bytes(String str) {
		return getBytes(str, "UTF-8");
	}

	public static IllegalStateException unsupportedEncoding(String encoding, UnsupportedEncodingException e) {
		return new IllegalStateException(encoding + ": " + e);
	}

	public static String toIso88591String(byte[] src) {
		return newString(src, "ISO-8859-1");
	}

	public static String toAsciiString(byte[] src) {
		return newString(src, "US-ASCII");
	}

	public static String toUtf16String(byte[] src) {
		return newString(src, "UTF-16");
	}

	public static String toUtf16BeString(byte[] src) {
		return newString(src, "UTF-16BE");
	}

	public static String toUtf16LeString(byte[] src) {
		return newString(src, "UTF-16LE");
	}

	public static String toUtf8String(byte[] src) {
		return newString(src, "UTF-8");
	}
}

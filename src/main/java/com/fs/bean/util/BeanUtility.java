package com.fs.bean.util;

/**
 * Text conversions for labels written into a page.
 */
public class BeanUtility {

	/**
	 * Turns Thai held as single-byte TIS-620 characters (0xA1 to 0xFB) into Unicode Thai
	 * (U+0E01 to U+0E5B); every other character stays.
	 */
	public static String nativeToUnicode(String text) {
		StringBuffer res = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= 0xA1 && c <= 0xFB) c += 0x0E01 - 0xA1;
			res.append(c);
		}
		return res.toString();
	}

	/**
	 * Escapes the characters that XML reserves, so that the text reads as text.
	 */
	public static String preserveXML(String text) {
		StringBuffer res = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': res.append("&amp;"); break;
				case '<': res.append("&lt;"); break;
				case '>': res.append("&gt;"); break;
				case '"': res.append("&quot;"); break;
				case '\'': res.append("&#39;"); break;
				default: res.append(c);
			}
		}
		return res.toString();
	}
}

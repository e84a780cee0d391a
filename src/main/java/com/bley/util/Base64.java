package com.bley.util;

import java.nio.charset.StandardCharsets;

/**
 * Base64 encoding, handed on to java.util.Base64.
 */
public class Base64 {

	public static String encodeBytes(byte[] bytes) {
		return java.util.Base64.getEncoder().encodeToString(bytes);
	}

	/**
	 * Encodes the text's UTF-8 bytes.
	 */
	public static String encodeBytes(String text) {
		return encodeBytes(text.getBytes(StandardCharsets.UTF_8));
	}
}

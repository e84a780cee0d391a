package com.solvato.util;

/**
 * Tells which operating system the program runs on, from the os.name system property.
 */
public class HC_OS {

	private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

	public static boolean isMacOSX() {
		return OS_NAME.startsWith("mac");
	}

	public static boolean isWindows() {
		return OS_NAME.startsWith("windows");
	}
}

package com.bley.java.io;

import java.io.File;

/**
 * Helpers for file names and local paths.
 */
public class HC_Persistence {

	/**
	 * The extension of a file name or path without the dot, or null when it has none.
	 */
	public static String getExtension(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		if (dot <= sep + 1 || dot == fileName.length() - 1) {
			return null;
		}
		return fileName.substring(dot + 1);
	}

	/**
	 * The local file path of a path relative to the program's working folder.
	 */
	public static String getLocalFileString(String relativePath) {
		return new File(System.getProperty("user.dir"), relativePath).getAbsolutePath();
	}
}

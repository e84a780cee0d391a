package com.bley.java.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads whole text files and streams as UTF-8. A file or stream that cannot be read gives an
 * empty text, and the fault is logged.
 */
public class FileOperations_HC {

	private static final Logger logger = Logger.getLogger(FileOperations_HC.class.getName());

	public static String readTextFromFile(File file) {
		try {
			return readTextFromInputStream(new FileInputStream(file));
		} catch (IOException e) {
			logger.log(Level.WARNING, "cannot read " + file, e);
			return "";
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	public static String readTextFromInputStream(InputStream in) {
		if (in == null) {
			return "";
		}
		try (InputStream is = in) {
			return new String(is.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			logger.log(Level.WARNING, "", e);
			return "";
		}
	}
}

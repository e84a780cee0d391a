package com.bley.profiling;

import java.util.logging.Logger;

/**
 * A stopwatch: start takes the time, stop logs the label with the time elapsed since start.
 * A disabled profiler does nothing.
 */
public class ProfilerX {

	private static final Logger logger = Logger.getLogger(ProfilerX.class.getName());

	private final boolean enabled;
	private long startNanos;

	public ProfilerX(boolean enabled) {
		this.enabled = enabled;
	}

	public void start() {
		startNanos = System.nanoTime();
	}

	/**
	 * Logs the label, then takes the time.
	 */
	public void start(String label) {
		if (enabled) {
			logger.info(label);
		}
		start();
	}

	/**
	 * Logs the label with the elapsed milliseconds and returns them.
	 */
	public long stop(String label) {
		long millis = (System.nanoTime() - startNanos) / 1000000L;
		if (enabled) {
			logger.info(label + ": " + millis + " ms");
		}
		return millis;
	}
}

package com.solvato.main.controls;

/**
 * Contains download progress values like current downloaded bytes, total bytes
 * to be downloaded and remaining time (in ms).
 */
public class DownloadProgress {

	/**
	 * Remaining time is in milliseconds; the byte counts are held as doubles.
	 */
	private long remainingTime;
	private double bytes;
	private double totalBytes;

	public DownloadProgress(double bytes, double totalBytes, long remainingTime) {
		this.bytes = bytes;
		this.totalBytes = totalBytes;
		this.remainingTime = remainingTime;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public double getBytes() {
		return bytes;
	}

	public void setBytes(double bytes) {
		this.bytes = bytes;
	}

	public double getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(double totalBytes) {
		this.totalBytes = totalBytes;
	}
}

/*
 * Thread that copies each non-null file into a destination directory under its own name, in 1 MB
 * chunks through FileChannel.transferTo. run first sums every file's size, so progress and the
 * time estimate cover the whole batch; then each chunk fires EVENT_PROGRESS with bytes copied,
 * total and estimated remaining time. cancelOperation sets a volatile flag checked between files
 * and between chunks. A failed file is logged and the next one is copied, and EVENT_TASK_DONE
 * fires at the end even after cancelling.
 */
package com.solvato.main.controls;

import com.bley.profiling.ProfilerX;
import com.solvato.util.MathAverage_HC;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.ByteChannel;
import java.nio.channels.FileChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Copies a list of files from and to a given destination. Progress information
 * will be fired using a PropertyChangeListener (see <code>EVENT_PROGRESS</code>
 * ,<code>EVENT_TASK_DONE</code>).
 * 
 */
public class CopyTask extends Thread {

	private File[] files;
	private File dest;

	// events
	public static final String EVENT_PROGRESS = "evt.progress";
	public static final String EVENT_TASK_DONE = "evt.task_done";

	private PropertyChangeSupport pcs;
	private Logger logger = Logger.getLogger(getClass().getName());
	private long totalBytes = 0;
	/**
	 * Volatile because another thread writes it while the copy thread reads it.
	 */
	private volatile boolean canceled;
	private long startTime;
	private MathAverage_HC avg;
	/**
	 * Running count across all files, the divisor of the time estimate.
	 */
	private long allFilesBytesCopied = 0;

	
	/**
	 * Creates a new CopyTask.
	 * 
	 * @param files the files to copy
	 * @param dest  the destination path for the copied files
	 */
	public CopyTask(File[] files, File dest) {
		this.files = files;
		this.dest = dest;
		this.avg = new MathAverage_HC(2);
		this.pcs = new PropertyChangeSupport(this);
		// if dest dir does not exist... create it.
		if (!this.dest.exists()) {
			this.dest.mkdirs();
		}
	}

	/**
	 * Adds a PropertyChangeListener for progress event 
	 * (see <code>EVENT_PROGRESS</code> ,<code>EVENT_TASK_DONE</code>).
	 * @param propertyChangeListener
	 */
	public void addPropertyChangeListener(
		PropertyChangeListener propertyChangeListener) {
		this.pcs.addPropertyChangeListener(propertyChangeListener);
	}

	@Override
	public void run() {
		for (File file : files) {
			if (file != null) {
				// A missing file adds 0, and the total stays fixed even if files change size
				// during the copy.
				totalBytes += file.length();			
			}
		}
		startTime = System.currentTimeMillis();
		ProfilerX prof = new ProfilerX(false);
		prof.start();
		for (File file : files) {
			if (canceled) {
				break;
			}
			if (file != null) {
				// FileOutputStream truncates an existing target, so two sources with the same name
				// leave only the later one.
				File destFile = new File(dest, file.getName());
				copy(file, destFile);			
			}
		}
		prof.stop(">");

		// false to true always fires, so listeners cannot tell a cancelled run from a finished one
		// here.
		this.pcs.firePropertyChange(EVENT_TASK_DONE, false, true);
	}

	public void transfer(FileChannel from, ByteChannel to, long size,
		long partSize) throws IOException {
		long done = 0;
		// transferTo may move fewer bytes than asked, so done advances by the actual count; a 2.5
		// MB file goes 1 MB, 1 MB, 0.5 MB, giving three progress events.
		while (done < size) {
			if (canceled) {
				return;
			}
			long bytesTransferred = from.transferTo(done, Math.min(partSize, size
				- done), to);

			allFilesBytesCopied += bytesTransferred;
			done += bytesTransferred;

			long diff = System.currentTimeMillis() - startTime;
			// Extrapolates the total time from the share done: 2000 ms elapsed with 10 of 40 MB
			// copied gives 8000 ms.
			long totalTime = ((diff * totalBytes) / allFilesBytesCopied);

			avg.addNumber(totalTime);
			// Remaining is the averaged total minus elapsed time; it can go negative when the
			// average trails the elapsed time.
			long timeRemaining = (long) (avg.getQuadradicMedian() - diff);

			DownloadProgress p = new DownloadProgress(allFilesBytesCopied,
				totalBytes, timeRemaining);

			// A null old value always fires; listeners run on this copy thread, not the event
			// dispatch thread.
			this.pcs.firePropertyChange(EVENT_PROGRESS, null, p);
		}
	}

	public void copy(File source, File target) {
		FileInputStream inFile = null;
		FileOutputStream outFile = null;
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		try {
			inFile = new FileInputStream(source);
			inChannel = inFile.getChannel();
			outFile = new FileOutputStream(target);
			outChannel = outFile.getChannel();
			// Size is read once here, in 1 MB parts.
			transfer(inChannel, outChannel, source.length(), 1024 * 1024);
		} catch (Exception ex) {
			// Logged and not rethrown, so run carries on with the next file, possibly leaving a
			// partly written target.
			logger.log(Level.WARNING, "", ex);
		} finally {
			// Closing a stream's channel also closes that stream.
			if (inChannel != null) {
				try {
					inChannel.close();
				} catch (IOException ex) {
					logger.log(Level.WARNING, "", ex);
				}
			}
			if (outChannel != null) {
				try {
					outChannel.close();
				} catch (IOException ex) {
					logger.log(Level.WARNING, "", ex);
				}
			}
		}
	}

	/**
	 * Cancels the operation. Files not yet copied are skipped.
	 */
	public void cancelOperation() {
		// A file being copied stops at its next chunk boundary and stays partly written.
		this.canceled = true;
	}
}

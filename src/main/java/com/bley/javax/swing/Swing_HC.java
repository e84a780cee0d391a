package com.bley.javax.swing;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;

import javax.swing.SwingWorker;

/**
 * Swing helpers for dialogs and tasks.
 */
public class Swing_HC {

	/**
	 * The frame that is showing and focused, else the first showing frame, else null.
	 */
	public static Frame getTopFrame() {
		Frame top = null;
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing()) {
				if (f.isFocused()) {
					return f;
				}
				if (top == null) {
					top = f;
				}
			}
		}
		return top;
	}

	/**
	 * True for a SwingWorker's "state" event with the value DONE.
	 */
	public static boolean isTaskDone(PropertyChangeEvent evt) {
		return "state".equals(evt.getPropertyName()) && evt.getNewValue() == SwingWorker.StateValue.DONE;
	}
}

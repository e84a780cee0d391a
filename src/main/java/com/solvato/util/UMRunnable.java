package com.solvato.util;

/**
 * A task that is handed an object, such as a dialog's result, before it runs.
 */
public abstract class UMRunnable implements Runnable {

	private Object userObject;

	public Object getUserObject() {
		return userObject;
	}

	public void setUserObject(Object userObject) {
		this.userObject = userObject;
	}
}

/*
 * Contract for dialogs that run a SwingWorker: set and start or execute the task with follow-up
 * Runnables, switch to showing a result message, and choose whether to close on completion.
 */
package com.solvato.main.controls;

import javax.swing.SwingWorker;

/**
 * Interface for general dialogs that runs and displays a task as {@link SwingWorker}
 *
 */
public interface GeneralTaskDialog_IF {

	public void showMessage(final String message);


	public void ok();

	public void cancel();

	public boolean isCloseWhenTaskHasFinished();


	public void setCloseWhenTaskHasFinished(boolean closeWhenTaskHasFinished);


	public void setTask(SwingWorker task);

	public void startTask();

	public SwingWorker execute(final Runnable... runnables);



}

/*
 * Panel form of the waiting view: a message, an indeterminate progress bar and a cancel button
 * that only records a flag. The task's events, which the panel listens to, set the bar's maximum and
 * value, switch it to determinate, and on completion run the Runnables given to execute. The
 * panel's own code never stops the worker; callers read isCanceled.
 */
package com.solvato.main.controls;

import com.bley.javax.swing.SwingFactory_HC;
import com.bley.javax.swing.Swing_HC;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJLabel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

/**
 * Panel to indicate to the user that he should wait for a task to finish.
 * <p/>
 * The panel looks like this:
 * <p/>
 * [..............................]<br/>
 * [                         CANCEL]
 *
 */
public class GeneralWaitingForTaskPanel extends JPanel implements PropertyChangeListener {
	private SwingWorker task;
	private final String title;
	private final String msg;
	private JProgressBar pb;
	/**
	 * Set by the cancel button and read through isCanceled; nothing here resets it.
	 */
	private boolean taskCanceled;
	/**
	 * Follow-up actions from execute, run in order by taskDone; null until execute is called.
	 */
	private Runnable[] runnables;
	private boolean taskDone;
	
	
	/**
	 * Creates a new instance of the panel. After creation, call {@link #startTask()} to start the task and let
	 * the panel wait for the result.
	 * 
	 * @param task			the task to run and then wait for
	 */
	public GeneralWaitingForTaskPanel(SwingWorker task, String title, String msg) {
		super();

		this.task = task;
		this.title = title;
		this.msg = msg;
		task.addPropertyChangeListener(this);
		
		// Builds the components in the constructor, so pb exists before any propertyChange or
		// setProgress call.
		createGUI();
		
	}


	protected void createGUI() {
		UMJLabel label = new UMJLabel(msg);
		
		pb = new JProgressBar(JProgressBar.HORIZONTAL);
		pb.setIndeterminate(true);
		UMJButton b_cancel = new UMJButton("Cancel");
		SwingFactory_HC.getInstance().updateJButtonNew(b_cancel, "general/jbutton[@id='cancel']");
		
		b_cancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelTask();
			}
		});
		
		// The label and bar sit in the growing first column; the cancel button goes right of the
		// bar on the second row.
		setLayout(new MigLayout("", "[fill,grow][]", "[][]"));	
		add(label, "");
		add(pb, "newline");
		add(b_cancel, "");

		
		
	}
	
	/**
	 * Sets the task for the panel to wait for and executes it. Optionally, you can add some 
	 * {@link Runnable}s, that are called once the task has finished.
	 * 
	 * @param runnables		optional list of {@link Runnable} instances, that will be executed 
	 * 	once the task has finished
	 * @return		the task to wait for
	 */
	public SwingWorker execute(Runnable... runnables) {
		// Stored before the worker starts so taskDone finds them; a call with no arguments stores
		// an empty array and runs nothing.
		this.runnables = runnables;
		task.execute();
		return task;
	}

	

	
	public void propertyChange(PropertyChangeEvent evt) {
		// The value casts expect Integer payloads; any other type throws ClassCastException and a
		// null one a NullPointerException.
		if ("progress_value".equals(evt.getPropertyName())) {
			int progress = (Integer) evt.getNewValue();
			setProgress(progress);
			
		} else if ("precalc_done".equals(evt.getPropertyName())) {		
			// Until this event the bar animates without a value; afterwards values from
			// setProgress become visible.
			pb.setIndeterminate(false);
			
		} else if ("progress_max".equals(evt.getPropertyName())) {
			int max = (Integer)evt.getNewValue();
			setMaximumValue(max);
			
		} else if ("task_done".equals(evt.getPropertyName()) || Swing_HC.isTaskDone(evt)) {
			taskDone();
			
		} 
		
		
	}

	protected void taskDone() {
		// Runs each Runnable on the calling thread; an exception from one skips the rest. A task
		// that fires both "task_done" and the DONE state runs them only once.
		if (taskDone)
			return;
		taskDone = true;
		if (runnables != null) {
			for (Runnable r : runnables)
				r.run();
		}

	}

	protected void cancelTask() {
		taskCanceled = true;
	}

	public boolean isCanceled() {
		return taskCanceled;
	}	
	
	public void setMaximumValue(int maximumValue) {
		pb.setMaximum(maximumValue);
	}

	protected void setProgress(int progress) {
		pb.setValue(progress);	
		// For example progress 3 with maximum 10 gives "3 / 10 items"; JProgressBar paints this
		// text only when string painting is on.
		pb.setString(progress + " / " + pb.getMaximum() + " items");		
	}
	
	public void startTask() {
		// Shows the panel before starting the worker so it is visible while the task runs.
		setVisible(true);
		task.execute();
	}

}

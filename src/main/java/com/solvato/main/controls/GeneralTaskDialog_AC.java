package com.solvato.main.controls;

import com.bley.javax.swing.Swing_HC;
import com.solvato.main.view.swingcomponents.UMJDialog;

import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JProgressBar;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * Displays a general task with a progress bar. Add a task using
 * setter or constructor. On task change, the progress dialog will be notified
 * using progress bar events.
 */
public abstract class GeneralTaskDialog_AC extends UMJDialog implements
	GeneralTaskDialog_IF, PropertyChangeListener {

	// the task
	protected SwingWorker task;

    private boolean closeWhenTaskHasFinished = true;
    

    @Override
    public boolean isCloseWhenTaskHasFinished() {
        return closeWhenTaskHasFinished;
    }

    @Override
    public void setCloseWhenTaskHasFinished(boolean closeWhenTaskHasFinished) {
        this.closeWhenTaskHasFinished = closeWhenTaskHasFinished;
    }

    private Frame frame;
	protected boolean taskCanceled = false;
	protected JProgressBar pb;
	public static int POPUP_DELAY_IN_MS = 0;
	private Timer popupTimer;
	private boolean taskDone = false;
	private Runnable[] runnables;

	/**
	 * Creates a new GeneralTaskDialog_AC.
	 * 
	 * @throws HeadlessException
	 */
	public GeneralTaskDialog_AC(SwingWorker task) throws HeadlessException {
		this(task, Swing_HC.getTopFrame());
	}

	/**
	 * Creates a new GeneralTaskDialog_AC with given owner (used
	 * for centering this dialog).
	 * 
	 * @param task
	 * @param frame
	 *            the owner
	 */
	public GeneralTaskDialog_AC(SwingWorker task, Frame frame) {
		super(frame);
		this.task = task;
		this.frame = frame;
		
	}

	/**
	 * Returns the task.
	 * 
	 * @return
	 */
	public SwingWorker getTask() {
		return task;
	}

	/**
	 * Set the new task.
	 */
	@Override
	public void setTask(SwingWorker task) {
		// Detaches from the task that init (or an earlier setTask) registered on, so the dialog
		// listens only once and only to the new task. This throws if the new task is null.
		if (this.task != null) {
			this.task.removePropertyChangeListener(this);
		}
		this.task = task;
		this.task.addPropertyChangeListener(this);
	}

	/**
	 * Creates the user interface.
	 */
	protected abstract void createGUI();

	/**
	 * Initializes the dialog.
	 */
	protected void init() {
		if (task != null) {
			task.addPropertyChangeListener(this);
		}
		createGUI();
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				cancelTask();
			}

		});
		setLocationRelativeTo(frame);
		// Stays indeterminate until a "precalc_done" event arrives; pb must have been created by
		// createGUI.
		pb.setIndeterminate(true);
	}

	@Override
	public SwingWorker execute(Runnable... runnables) {
		this.runnables = runnables;
		// Shows the dialog only if the task has not already finished when the delay ends, so short
		// tasks never flash a dialog.
		popupTimer = new Timer(POPUP_DELAY_IN_MS, new ActionListener() {
		               
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!taskDone) {
					setVisible(true);
				}
			}
		});

		popupTimer.setInitialDelay(POPUP_DELAY_IN_MS);
		popupTimer.setRepeats(false);
		// The timer starts after the task, so a task that finishes very quickly sets taskDone
		// before the popup can appear.
		task.execute();
		popupTimer.start();
		return this.task;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("progress_value".equals(evt.getPropertyName())) {
			int progress = (Integer) evt.getNewValue();
			setProgress(progress);
		} else if ("precalc_done".equals(evt.getPropertyName())) {
			pb.setIndeterminate(false);
		} else if ("progress_max".equals(evt.getPropertyName())) {
			final int max = (Integer) evt.getNewValue();
			setMaximumValue(max);
		} else if ("task_done".equals(evt.getPropertyName())
			|| Swing_HC.isTaskDone(evt)) {
			taskDone();
		}
	}

	protected void taskDone() {
		// A task may fire both "task_done" and the DONE state: the post tasks run only once.
		if (this.taskDone) {
			return;
		}
		this.taskDone = true;
		// Post tasks run even when the dialog stays open; they run on whatever thread delivered
		// the event.
		if (closeWhenTaskHasFinished) {
			dispose();
		}
		if (runnables != null) {
		    for (Runnable r: runnables) {
		        r.run();        
		    }
		}
	}

	protected void cancelTask() {
		this.taskCanceled = true;
		// Only flags and closes the dialog; the SwingWorker itself is not cancelled here.
		dispose();
	}

	public boolean isCanceled() {
		return this.taskCanceled;
	}

	/**
	 * Sets the maximum progress.
	 * 
	 * @param maximumValue
	 */
	public void setMaximumValue(int maximumValue) {
		pb.setMaximum(maximumValue);
	}

	/**
	 * Sets the progress.
	 * 
	 * @param progress
	 */
	protected void setProgress(int progress) {
		pb.setValue(progress);
		// For example, 3 with a maximum of 10 shows "3 / 10 items".
		pb.setString(progress + " / " + pb.getMaximum() + " items");
	}

	@Override
	public void startTask() {
		this.setVisible(true);
		// Shows the dialog immediately with no popup delay; post tasks from execute are not set
		// here.
		this.task.execute();

	}
}

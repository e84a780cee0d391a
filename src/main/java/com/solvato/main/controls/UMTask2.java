/*
 * Adds progress property names and a manual cancel flag to SwingWorker for background tasks that
 * report a maximum progress. The flag is read and written under the object's lock, so the worker
 * thread and the event thread see the same value.
 */
package com.solvato.main.controls;

import javax.swing.SwingWorker;

/**
 * A class to be subclassed for a task.
 */
public abstract class UMTask2<T,V> extends SwingWorker<T,V> {
    public static final String TASK_STATE_UPDATE = "state_update";
    public static final String PROGRESS = "progress";
    public static final String PROGRESS_VALUE = "progress_value";
    public static final String PROGRESS_MAX = "progress_max";
    public static final String PROGRESS_TASK_DONE = "task_done";
    public static final String PROGRESS_PRECALC_DONE = "precalc_done";

    /**
     * Kept separate from SwingWorker's own cancel state and guarded by this object's lock.
     */
    private boolean taskCanceled = false;

    protected UMTask2() {
    }

    public boolean isTaskCanceled() {
        synchronized (this) {
            return taskCanceled || isCancelled();
        }
    }

    /**
     * Only sets the flag: the worker is not interrupted, and a running task notices the change
     * only when it calls isTaskCanceled.
     */
    public void setTaskCanceled(boolean taskCanceled) {
        synchronized (this) {
            this.taskCanceled = taskCanceled;
        }
    }

    /**
     * Subclasses report the upper bound that their progress values count up to.
     */
    public abstract int getMaxProgress();
}

/*
 * Adds progress property names and a combined cancel check to SwingWorker for background tasks
 * that may report to a ProgressMonitor. The task counts as canceled when either the worker or the
 * optional monitor has been canceled.
 */
package com.solvato.main.controls;

import javax.swing.ProgressMonitor;
import javax.swing.SwingWorker;

public abstract class UMTask<T,V> extends SwingWorker<T,V> {
    public static final String PROGRESS = "progress";
    public static final String PROGRESS_VALUE = "progress_value";
    public static final String PROGRESS_MAX = "progress_max";
    public static final String PROGRESS_TASK_DONE = "task_done";
    public static final String PROGRESS_PRECALC_DONE = "precalc_done";

    protected ProgressMonitor progressMonitor;

    protected UMTask(ProgressMonitor progressMonitor) {
        this.progressMonitor = progressMonitor;
    }

    /**
     * Without a monitor only the worker's own cancel state counts; with one, pressing its Cancel
     * button is enough too.
     */
    public boolean isTaskCanceled() {
        if (progressMonitor != null){
            return isCancelled() || progressMonitor.isCanceled();
        } else{
            return isCancelled();
        }
    }
}

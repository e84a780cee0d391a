package com.solvato.main.view.swingcomponents;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A panel that builds its user interface on demand: initGUI runs setupUI on the event thread and
 * then the post tasks. The returned worker is done when both have run.
 */
public class UMLoadingPanel2 extends JPanel {

	public SwingWorker initGUI(final Runnable... postTasks) {
		SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				SwingUtilities.invokeAndWait(new Runnable() {
					@Override
					public void run() {
						setupUI();
						revalidate();
						repaint();
						for (Runnable r : postTasks) {
							r.run();
						}
					}
				});
				return null;
			}
		};
		sw.execute();
		return sw;
	}

	/**
	 * Creates the components of the panel; called on the event thread.
	 */
	protected void setupUI() {
	}
}

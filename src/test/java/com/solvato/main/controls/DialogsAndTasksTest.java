/*
 * Tests the waiting dialog and panel, the progress dialog and the copy task, with static helpers
 * that other test classes also import. onEdt runs a Callable on the event thread and returns its
 * result, waitFor polls a condition there for up to five seconds, and find searches a component
 * tree. sleeper and reportingTask build background workers. A typical test creates a dialog or
 * panel on the event thread, starts its worker, waits until the UI reflects the worker's state,
 * then counts how often the follow-up Runnables ran.
 */
package com.solvato.main.controls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvato.gui.components.UMCloseButton;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Waiting dialog and panel, progress dialog, copy task.
 */
public class DialogsAndTasksTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	/**
	 * invokeAndWait takes a Runnable, so the result travels through a one-element list. Checked
	 * exceptions are wrapped in RuntimeException, which invokeAndWait rethrows inside an
	 * InvocationTargetException.
	 */
	static <T> T onEdt(Callable<T> c) throws Exception {
		List<T> r = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.add(c.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return r.get(0);
	}

	/**
	 * The condition is evaluated on the event thread each round, 20 ms apart, and the test fails
	 * with "timed out" once 5000 ms have passed.
	 */
	static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		while (!onEdt(cond)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return (T) child;
			}
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/**
	 * The worker only sleeps, so a test decides how long the task stays running.
	 */
	static SwingWorker<Void, Void> sleeper(long ms) {
		return new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				Thread.sleep(ms);
				return null;
			}
		};
	}

	/** A UMTask that reports progress 7 of 10 and also fires task_done before its DONE state. */
	static UMTask<Void, Void> reportingTask() {
		return new UMTask<Void, Void>(null) {
			@Override
			protected Void doInBackground() throws Exception {
				// Maximum 10 and value 7 become "7 / 10 items" on the waiting panel. task_done is
				// fired before doInBackground returns, so listeners see it ahead of the DONE
				// state; tests use both signals to check that follow-ups still run only once.
				firePropertyChange(PROGRESS_MAX, 0, 10);
				firePropertyChange(PROGRESS_PRECALC_DONE, false, true);
				firePropertyChange(PROGRESS_VALUE, 0, 7);
				Thread.sleep(100);
				firePropertyChange(PROGRESS_TASK_DONE, false, true);
				return null;
			}
		};
	}

	@Test
	public void waitingDialogShowsWhileTheWorkerRunsThenClosesAndRunsEachFollowUpOnce() throws Exception {
		// 400 ms keeps the worker running long enough for the dialog to appear before it finishes.
		SwingWorker<Void, Void> worker = sleeper(400);
		AtomicInteger a = new AtomicInteger(), b = new AtomicInteger();
		GeneralWaitingForTaskDialog d = (GeneralWaitingForTaskDialog) onEdt(() -> {
			GeneralTaskDialog_IF dlg = GeneralWaitingForTaskDialog.create(worker, "Import", "Importing songs", false);
			// Each of the two follow-ups must run exactly once after the worker ends.
			dlg.execute(a::incrementAndGet, b::incrementAndGet);
			return dlg;
		});
		waitFor(d::isShowing);
		assertEquals("Import", d.getTitle());
		assertEquals("Importing songs", find(d.getContentPane(), UMJLabel.class).getText());
		assertTrue(onEdt(() -> find(d.getContentPane(), JProgressBar.class).isShowing()));
		worker.get();
		waitFor(() -> !d.isDisplayable() && a.get() == 1);
		// The extra pause gives a second run of a follow-up time to happen, so the counts of 1
		// below really show single runs.
		Thread.sleep(100);
		assertEquals(1, a.get());
		assertEquals(1, b.get());
	}

	@Test
	public void showMessageTurnsTheWaitingDialogIntoTheOkView() throws Exception {
		SwingWorker<Void, Void> worker = sleeper(50);
		GeneralWaitingForTaskDialog d = (GeneralWaitingForTaskDialog) onEdt(() -> {
			GeneralTaskDialog_IF dlg = GeneralWaitingForTaskDialog.create(worker, "T", "Working", false);
			// With closing on finish turned off, the dialog stays open after the worker ends, so
			// showMessage can reuse it.
			dlg.setCloseWhenTaskHasFinished(false);
			dlg.startTask();
			return dlg;
		});
		worker.get();
		onEdt(() -> {
			d.showMessage("3 songs imported");
			return null;
		});
		assertTrue(d.isShowing());
		assertEquals("3 songs imported", find(d.getContentPane(), UMJLabel.class).getText());
		assertFalse(find(d.getContentPane(), JProgressBar.class).isVisible());
		UMJButton ok = null;
		// Exactly one visible UMJButton other than the close button must remain, and it is taken
		// as the OK button.
		for (Component c : d.getContentPane().getComponents()) {
			if (c instanceof UMJButton && c.isVisible()) {
				assertTrue(ok == null && !(c instanceof UMCloseButton));
				ok = (UMJButton) c;
			}
		}
		UMJButton okButton = ok;
		onEdt(() -> {
			okButton.doClick();
			return null;
		});
		assertFalse(d.isDisplayable());
	}

	// setTask twice leaves one listener; follow-ups run once for both task_done and DONE.
	@Test
	public void followUpTasksRunExactlyOnceForTaskDoneAndDoneState() throws Exception {
		UMTask<Void, Void> t1 = reportingTask();
		AtomicInteger dialogRuns = new AtomicInteger();
		onEdt(() -> {
			GeneralTaskDialog_IF dlg = GeneralWaitingForTaskDialog.create(sleeper(0), "T", "M", false);
			// Setting the same task twice must not register a second listener, as the listener
			// count below checks.
			dlg.setTask(t1);
			dlg.setTask(t1);
			return dlg.execute(dialogRuns::incrementAndGet);
		});
		assertEquals(1, t1.getPropertyChangeSupport().getPropertyChangeListeners().length);

		UMTask<Void, Void> t2 = reportingTask();
		AtomicInteger panelRuns = new AtomicInteger();
		onEdt(() -> new GeneralWaitingForTaskPanel(t2, "T", "M").execute(panelRuns::incrementAndGet));
		t1.get();
		t2.get();
		// Both workers must reach DONE after task_done, so each follow-up has had both chances to
		// run.
		waitFor(() -> t1.getState() == SwingWorker.StateValue.DONE && t2.getState() == SwingWorker.StateValue.DONE);
		Thread.sleep(100);
		// An empty round trip to the event thread lets events already queued there run first, so
		// the follow-ups have had their turn before counting.
		onEdt(() -> null);
		assertEquals(1, dialogRuns.get());
		assertEquals(1, panelRuns.get());
	}

	@Test
	public void waitingPanelMovesItsBarAndRunsItsFollowUp() throws Exception {
		UMTask<Void, Void> task = reportingTask();
		AtomicInteger runs = new AtomicInteger();
		GeneralWaitingForTaskPanel p = onEdt(() -> new GeneralWaitingForTaskPanel(task, "T", "Copying"));
		onEdt(() -> p.execute(runs::incrementAndGet));
		// The follow-up runs after the progress events, so the bar's values are final when they
		// are read.
		waitFor(() -> runs.get() == 1);
		JProgressBar pb = find(p, JProgressBar.class);
		assertFalse(pb.isIndeterminate());
		assertEquals(10, pb.getMaximum());
		assertEquals(7, pb.getValue());
		assertEquals("7 / 10 items", pb.getString());
	}

	@Test
	public void progressDialogShowsHeadlineAndPercentAndRunsCancelTaskFromCloseButton() throws Exception {
		AtomicInteger cancels = new AtomicInteger();
		ProgressDialog d = onEdt(() -> {
			ProgressDialog pd = new ProgressDialog();
			pd.setI18n_headline("Downloading <b>Update</b>");
			pd.setI18n_cancelMessage("Cancel download", "Canceling...");
			// 512 of 2048 is a quarter, matching the bar value of 25 checked below.
			pd.setProgress(new DownloadProgress(512, 2048, 1000));
			pd.setCancelTask(cancels::incrementAndGet);
			pd.setVisible(true);
			return pd;
		});
		assertTrue(d.getL_headline().getText().contains("Downloading <b>Update</b>"));
		assertEquals(25, find(d.getContentPane(), JProgressBar.class).getValue());
		UMCloseButton close = find(d.getContentPane(), UMCloseButton.class);
		onEdt(() -> {
			// Clicked twice: the cancel task must still run once, and the close button ends up
			// disabled.
			close.doClick();
			close.doClick();
			return null;
		});
		assertEquals(1, cancels.get());
		assertFalse(close.isEnabled());
	}

	@Test
	public void copyTaskCopiesThreeFilesAndFiresProgressAndDone() throws Exception {
		File[] files = new File[3];
		for (int i = 0; i < files.length; i++) {
			files[i] = tmp.newFile("f" + i + ".bin");
			// Sizes of 700000, 1400000 and 2100000 bytes make 4200000 in total, the figure the
			// last progress event must report; seeding Random with i makes the contents
			// repeatable.
			byte[] data = new byte[700000 * (i + 1)];
			new java.util.Random(i).nextBytes(data);
			Files.write(files[i].toPath(), data);
		}
		// The destination is two levels deep and does not exist yet, so the task has to create it.
		File dest = new File(tmp.getRoot(), "out/sub");
		List<String> events = new ArrayList<>();
		List<DownloadProgress> progress = new ArrayList<>();
		CopyTask task = new CopyTask(files, dest);
		task.addPropertyChangeListener(e -> {
			events.add(e.getPropertyName());
			if (e.getNewValue() instanceof DownloadProgress) {
				progress.add((DownloadProgress) e.getNewValue());
			}
		});
		task.start();
		// join waits at most 10 seconds; after it returns, what the task thread wrote to the lists
		// can be read here.
		task.join(10000);
		for (File f : files) {
			assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(new File(dest, f.getName()).toPath()));
		}
		assertEquals(CopyTask.EVENT_TASK_DONE, events.get(events.size() - 1));
		// Every event before the last one must be a progress event.
		assertTrue(events.subList(0, events.size() - 1).stream().allMatch(CopyTask.EVENT_PROGRESS::equals));
		DownloadProgress last = progress.get(progress.size() - 1);
		assertEquals(4200000, last.getBytes(), 0);
		assertEquals(4200000, last.getTotalBytes(), 0);
	}
}

/*
 * Tests sending a support request from SupportPanel to a local HTTP server. Before the class runs,
 * a server source file is compiled into a temporary folder, loaded and started on a free port, and
 * each received request is written into an inbox folder. useServer sets the support URL system
 * property to a port, and fill types the mail, code and problem. pressSendAndCloseDialog clicks
 * Send and returns the message of the modal dialog that follows. Tests cover a send with two log
 * files, a mail without '@', and a port with nothing listening.
 */
package com.solvato.main.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bley.javax.swing.SwingFactory_HC;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sending against the stand-in support server (stubs/SupportServer.java, compiled and
 * started here on a free port), the mail check and the server error.
 */
public class SupportPanelTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static HttpServer server;
	private static Path inbox;

	@BeforeClass
	public static void startServer() throws Exception {
		File classes = tmp.newFolder("stub");
		// The system compiler reads the source relative to the working directory and writes the
		// class into the temporary folder, which a URLClassLoader then loads from.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "stubs/SupportServer.java");
		Class<?> c = new URLClassLoader(new java.net.URL[] { classes.toURI().toURL() }).loadClass("SupportServer");
		inbox = tmp.newFolder("inbox").toPath();
		// The static start(Path, int) is called by reflection with port 0, so the system picks a
		// free port; the tests read it back from the server's address.
		server = (HttpServer) c.getMethod("start", Path.class, int.class).invoke(null, inbox, 0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void sendsLogFilesFromLogReporterAndShowsTheReply() throws Exception {
		File a = tmp.newFile("app.log"), b = tmp.newFile("error.log");
		Files.writeString(a.toPath(), "started app\n");
		Files.writeString(b.toPath(), "java.lang.IllegalStateException: boom\n");
		useServer(server.getAddress().getPort());
		// The one-element array lets the lambda on the event thread hand the reporter back to the
		// test thread.
		LogReporter[] reporter = new LogReporter[1];
		SwingUtilities.invokeAndWait(() -> reporter[0] = new LogReporter("Test", a, b));
		SupportPanel panel = fill((SupportPanel) reporter[0].getComponent(0), "user@example.org");
		// The label's messages and the after-sending event come from the send's worker thread.
		List<String> offEdt = new CopyOnWriteArrayList<>(), texts = new CopyOnWriteArrayList<>();
		CountDownLatch after = new CountDownLatch(1);
		// Any notification arriving off the event thread is recorded, so the empty list asserted
		// later shows that the after-sending event and the label updates were all delivered on the
		// event thread.
		panel.addPropertyChangeListener(SupportPanel.PROPERTY_AFTER_SENDING, e -> {
			if (!SwingUtilities.isEventDispatchThread()) {
				offEdt.add(e.getPropertyName());
			}
			after.countDown();
		});
		// l_progress is private, so reflection reaches the label to watch its text property.
		java.lang.reflect.Field label = SupportPanel.class.getDeclaredField("l_progress");
		label.setAccessible(true);
		((Component) label.get(panel)).addPropertyChangeListener("text", e -> {
			texts.add(String.valueOf(e.getNewValue()));
			if (!SwingUtilities.isEventDispatchThread()) {
				offEdt.add("text " + e.getNewValue());
			}
		});
		String reply = pressSendAndCloseDialog(panel);
		assertTrue(after.await(10, TimeUnit.SECONDS));
		assertEquals(List.of(), offEdt);
		assertTrue(texts.toString(), texts.contains("Processing..."));
		SwingUtilities.invokeAndWait(SwingUtilities.getWindowAncestor(reporter[0])::dispose);

		String saved = readInbox();
		assertTrue(saved, saved.contains("started app") && saved.contains("IllegalStateException: boom"));
		assertTrue(saved, saved.contains("<mail>user@example.org</mail>") && saved.contains("<problem>It fails</problem>"));
		// The server's reply must echo the mail and name both log files with a count of 2.
		assertTrue(reply, reply.contains("user@example.org") && reply.contains("2 log file(s) received [app.log, error.log]"));
	}

	@Test
	public void mailWithoutAtShowsValidEmailAndSendsNothing() throws Exception {
		useServer(server.getAddress().getPort());
		SupportPanel panel = fill(new SupportPanel("Test"), "user.example.org");
		panel.setLogfiles(new File[0]);
		// The inbox is counted before sending, so an unchanged count after a half-second wait
		// shows no request reached the server.
		int before = inbox.toFile().list().length;
		String msg = pressSendAndCloseDialog(panel);
		assertEquals(SwingFactory_HC.getInstance().createMessageNew("setup/extras/jdialog[@id='valid_email']/message"), msg);
		Thread.sleep(500);
		assertEquals(before, inbox.toFile().list().length);
	}

	@Test
	public void stoppedServerShowsServerError() throws Exception {
		int port;
		// Binding to port 0 and closing the socket again yields a port with nothing listening, so
		// the send fails with the server error message.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		useServer(port);
		SupportPanel panel = fill(new SupportPanel("Test"), "user@example.org");
		panel.setLogfiles(new File[0]);
		String msg = pressSendAndCloseDialog(panel);
		assertEquals(SwingFactory_HC.getInstance().createMessageNew("setup/extras/message[@id='server_error']"), msg);
	}

	private static void useServer(int port) {
		// Set before each send, so every test points the panel at its own port.
		System.setProperty("solvato.support.url", "http://localhost:" + port + "/contact/logfiles.php");
	}

	/** Types the mail, a support code and a problem on the event thread. */
	private static SupportPanel fill(SupportPanel panel, String mail) throws Exception {
		JTextComponent code = field(panel, "tf_code"), problem = field(panel, "ta_problemMessage");
		SwingUtilities.invokeAndWait(() -> {
			panel.setEMail(mail);
			code.setText("S-42");
			problem.setText("It fails");
		});
		return panel;
	}

	/**
	 * The text fields are private, so reflection reads them from the panel.
	 */
	private static JTextComponent field(SupportPanel panel, String name) throws Exception {
		java.lang.reflect.Field f = SupportPanel.class.getDeclaredField(name);
		f.setAccessible(true);
		return (JTextComponent) f.get(panel);
	}

	private static String readInbox() throws Exception {
		StringBuilder text = new StringBuilder();
		// Every saved request is appended with a newline, so the assertions can search all of them
		// as one text.
		for (File f : inbox.toFile().listFiles()) {
			text.append(Files.readString(f.toPath())).append('\n');
		}
		return text.toString();
	}

	/** Presses Send, waits for the modal message dialog, returns its message and closes it. */
	private static String pressSendAndCloseDialog(SupportPanel panel) throws Exception {
		// invokeLater rather than invokeAndWait: the click opens a modal dialog that keeps the
		// event handler from returning until it closes, so the test thread must stay free to find
		// and close that dialog.
		SwingUtilities.invokeLater(() -> panel.getB_send().doClick());
		// Polls every 100 ms, up to about 20 seconds, for a showing JDialog that contains a
		// JOptionPane.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((Container) w) : null;
				if (pane != null) {
					String msg = String.valueOf(pane.getMessage());
					SwingUtilities.invokeAndWait(w::dispose);
					return msg;
				}
			}
		}
		throw new AssertionError("no dialog showed");
	}

	/**
	 * Depth-first search for the first JOptionPane in the window; null if there is none.
	 */
	private static JOptionPane find(Container c) {
		for (Component child : c.getComponents()) {
			JOptionPane pane = child instanceof JOptionPane ? (JOptionPane) child : child instanceof Container ? find((Container) child) : null;
			if (pane != null) {
				return pane;
			}
		}
		return null;
	}
}

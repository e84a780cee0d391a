/*
 * A waiting dialog that shows a message above an indeterminate progress bar, with a close button
 * that calls the inherited cancelTask. Calling showMessage turns it into a result view: the bar
 * and close button are hidden, the message replaces the label text, and an OK button that disposes
 * the dialog appears. The static create methods return it through the interface type.
 */
package com.solvato.main.controls;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.gui.components.UMCloseButton;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJLabel;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

public class GeneralWaitingForTaskDialog extends GeneralTaskDialog_AC {
	
	private String title;
	private String message;
	private UMJButton b_cancel;
	private UMJButton b_ok;
	private UMJLabel msgLabel;

	
	public GeneralWaitingForTaskDialog(SwingWorker task, String title, String message) throws HeadlessException {
		super(task);
		this.title = title;
		this.message = message;
		init();
	}

	public GeneralWaitingForTaskDialog(SwingWorker task, JFrame frame, String title, String message) {
		super(task, frame);
		this.title = title;
		this.message = message;
		init();
	}
	
	
	@Override
	protected void createGUI() {
		setTitle(title);
		
		msgLabel = new UMJLabel(message);
		
		pb = new JProgressBar(JProgressBar.HORIZONTAL);
		// Asks the look and feel for the small size variant of the bar.
		pb.putClientProperty("JComponent.sizeVariant","mini");
		pb.setIndeterminate(true);
		b_cancel = new UMCloseButton();
		
		b_cancel.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				cancelTask();
			}
		});

		b_ok = new UMJButton("OK");
		// Hidden until showMessage switches the dialog to its result view.
		b_ok.setVisible(false);		
		SwingFactory_HC.getInstance().updateJButtonNew(b_ok, "general/jbutton[@id='ok']");
		b_ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ok();
			}
		});

		// hidemode 2 gives invisible components zero size and zero gaps, so the hidden OK button,
		// and later the hidden bar and close button, leave no empty space. The label fills the
		// first row; the bar, close and OK buttons share the second row, with the bar in the
		// growing column.
		setLayout(new MigLayout("hidemode 2", "[fill,grow][]", "[][]"));
		
		add(msgLabel, "");
		add(pb, "newline");
		add(b_cancel, "");
		add(b_ok, "");
		
		
		pack();
	}

	@Override
	public void cancel() {
		
	}

	@Override
	public void ok() {
		dispose();
	}

	@Override
	public void showMessage(final String message) {
		// Hides the dialog, swaps the bar and close button for the OK button, sets the text,
		// repacks to the new content size and shows it again.
		setVisible(false);
		pb.setVisible(false);
		b_cancel.setVisible(false);
		b_ok.setVisible(true);
		msgLabel.setText(message);
		pack();
		setVisible(true);
	}
	
	
	
	public static GeneralTaskDialog_IF create(SwingWorker task, String title, String message, boolean asSheet) {
		return new GeneralWaitingForTaskDialog(task, title, message);
		
	}
	
	/**
	 * Same as the ownerless factory, but passes the frame to the owner-taking super constructor.
	 */
	public static GeneralTaskDialog_IF create(SwingWorker task, JFrame owner, String title, String message, boolean asSheet) {
		return new GeneralWaitingForTaskDialog(task, owner, title, message);
	}
	

}

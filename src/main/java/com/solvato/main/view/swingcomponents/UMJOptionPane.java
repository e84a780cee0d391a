/*
 * Wraps JOptionPane's static dialog helpers so most of them show the application icon loaded from
 * the class path. HTML variants put the message in a div of fixed pixel width, so Swing's HTML
 * renderer wraps it at that width. Many helpers forward to the inherited
 * JOptionPane.showOptionDialog, showMessageDialog or showConfirmDialog. Three methods instead
 * build a UMJOptionPane themselves, show its modal dialog, dispose it once it returns, and turn
 * the chosen value into an int. The static dialogWidth gives the HTML width wherever no width is
 * passed.
 */
package com.solvato.main.view.swingcomponents;

import com.solvato.util.UMRunnable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class UMJOptionPane extends JOptionPane {

	/**
	 * Pixel width the HTML helpers use when the caller passes none; being static, it is shared by
	 * every dialog of the class.
	 */
	private static int dialogWidth = 500;

	@Override
	public int getMaxCharactersPerLineCount(){
		// JOptionPane's look and feel breaks string messages longer than this many characters into
		// lines, where the inherited value sets no limit; it only affects panes built as
		// UMJOptionPane, not the inherited static helpers.
		return 100;
	}
	private static Logger logger = Logger.getLogger(UMJOptionPane.class.getName());
	/**
	 * Read again for each pane from the same resource getSolvatoIcon loads.
	 */
	private Icon icon = new ImageIcon(getClass().getResource("/res/pics/icon/app_icon_32x32.png"), "Solvato");

	
	public UMJOptionPane() {
		super();
	}
	
	public UMJOptionPane(Object message) {
		super(message);
	}

	public UMJOptionPane(Object message, int messageType) {
		super(message, messageType);
	}
	public UMJOptionPane(Object message, int messageType, int optionType) {
		super(message, messageType, optionType);
	}

	public UMJOptionPane(Object message, int messageType, int optionType, Icon icon) {
		super(message, messageType, optionType, icon);
	}

	public UMJOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options) {
		super(message, messageType, optionType, icon, options);
	}

	public UMJOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue) {
		super(message, messageType, optionType, icon, options, initialValue);
	}

	public static int showConfirmDialog(Container root, String msg, String title, int optionType){
		// Goes to the inherited eight-argument showOptionDialog as a question with the application
		// icon; with null options the result is the pressed option constant or CLOSED_OPTION.
		return showOptionDialog(root, msg, title, optionType, JOptionPane.QUESTION_MESSAGE, getSolvatoIcon(), null, null);
	}

	public static int showConfirmDialogAlwaysOnTop(Container root, String msg, String title, int optionType){
		// Passes no icon, so the look and feel's question icon shows instead of the application
		// icon, and the dialog stays above other windows.
		return showOptionDialogAlwaysOnTop(root, msg, title, optionType, JOptionPane.QUESTION_MESSAGE, null, null, null);
	}
	
	public static int showConfirmDialog(Container root, String msg, String title, int optionType, int messageType){
		return showOptionDialog(root, msg, title, optionType, messageType, getSolvatoIcon(), null, null);
	}
	
	public static int showConfirmDialog(Container root, JDialog[] dlg, String msg, String title, int optionType, int messageType){
		// dlg needs at least one slot, as it receives the dialog before it is shown.
		return showOptionDialog(root, dlg, msg, title, optionType, messageType, getSolvatoIcon(), null, null);		
	}
	
	public static int showMessageDialog(Container parentComponent, String message){
		// The look and feel's default title, the same one JOptionPane uses for its own message
		// dialogs.
		String title	= UIManager.getString("OptionPane.messageDialogTitle");
		return showOptionDialog(parentComponent, message, title, DEFAULT_OPTION, INFORMATION_MESSAGE, getSolvatoIcon(),	null, null);	
	}
	
	/**
	 * as option dialog. used for htmlFormat
	 */
	public static int showHTMLMessageDialog(Container parentComponent, String message, String title){
		return showHTMLOptionDialog(dialogWidth, parentComponent, message, title, DEFAULT_OPTION, INFORMATION_MESSAGE, getSolvatoIcon(),	null, null);		
	}
	
	/**
	 * The dialogWidth parameter hides the static field, so this width holds for this call only.
	 */
	public static int showHTMLMessageDialog(Container parentComponent, int dialogWidth, String message, String title){
		return showHTMLOptionDialog(dialogWidth, parentComponent, message, title, DEFAULT_OPTION, INFORMATION_MESSAGE, getSolvatoIcon(), null, null);	
	}

	public static int showHTMLMessageDialog(Container parentComponent, int dialogWidth, String message, String title, int messageType){
		return showHTMLOptionDialog(dialogWidth, parentComponent, message, title, DEFAULT_OPTION, messageType, getSolvatoIcon(), null, null);		
	}
	
	public static int showMessageDialog(Container parentComponent, String message, String title){
		return showOptionDialog(parentComponent, message, title, DEFAULT_OPTION, INFORMATION_MESSAGE, getSolvatoIcon(),	null, null);		
	}
	
	public static int showMessageDialog(Container root, String msg, String title, int optionType, int messageType){
		return showOptionDialog(root, msg, title, optionType, messageType, getSolvatoIcon(), null, null);		
	}
	
	public static int showHTMLOptionDialog(
	    int width, Component parentComponent, String message, String title,
	    int optionType, int messageType, Icon icon,		    
	    Object[] options, Object initialValue){
		
		// With width 500 and message "Hi" the text becomes <html><div
		// style="width:500px;">Hi</div></html>; concat throws NullPointerException on a null
		// message, where the Object overloads below print "null".
		String msg = "<html><div style=\"width:" + width + "px;\">".concat(message).concat("</div></html>");
		
	    return JOptionPane.showOptionDialog(parentComponent, msg, title, optionType, messageType, icon,		    
	    		options, initialValue );
	}
	
	/**
	 * use html format
	 */
	public static int showHTMLOptionDialog(
            Component parentComponent, Object message, String title,
            int optionType, int messageType, Icon icon,		    
            Object[] options, Object initialValue){
				
		// Same wrapping but with the static dialogWidth; an Object message goes in through its
		// string form, so a component passed here shows as text, not as the component.
		String msg = "<html><div style=\"width:" + dialogWidth + "px;\">" + message + "</div></html>";

	    return JOptionPane.showOptionDialog(parentComponent, msg, title, optionType, messageType, icon,		    
	    		options, initialValue );
	}
	
	public static void showHTMLMessageDialog(Component parentComponent, Object message, String title, int messageType){
		String msg = "<html><div style=\"width:" + dialogWidth + "px;\">" + message + "</div></html>";
		// Resolves to JOptionPane.showMessageDialog, so this dialog shows the look and feel icon
		// for messageType, not the application icon.
		showMessageDialog(parentComponent, msg, title, messageType);
	}
	
	public static int showHTMLConfirmDialog(Component parentComponent, Object message, String title, int optionType) {
        String msg = "<html><div style=\"width:" + dialogWidth + "px;\">" + message + "</div></html>";
		// Resolves to the inherited showConfirmDialog, which uses the look and feel's question
		// icon.
		return showConfirmDialog(parentComponent, msg, title, optionType);
    }
	
	public static void showConfirmDialog(
			final Runnable task,
            Component parentComponent, Object message, String title,
            int optionType) {
		// OK_OPTION has the same value as YES_OPTION, so OK and Yes both run the task, while No,
		// Cancel and closing the window skip it.
		int ret = showConfirmDialog(parentComponent, message, title, optionType);			
		if (ret != OK_OPTION)
			return;

		if (task != null)
			task.run();
	}
	
	private static int _showOptionDialog(Component parentComponent,
			Object message, String title, int optionType, int messageType,
			Icon icon, Object[] options, final Object initialValue)
			throws HeadlessException {
		// Built as UMJOptionPane so the line length limit above applies.
		final UMJOptionPane pane = new UMJOptionPane(message, messageType,
				optionType, icon, options, initialValue);

		pane.setInitialValue(initialValue);
		pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());

		final JDialog dialog = pane.createDialog(parentComponent, title);

		pane.selectInitialValue();

		// createDialog gives a modal dialog, so show blocks until the user answers; the pane still
		// holds the answer after dispose.
		dialog.show();
		
		dialog.dispose();

		Object selectedValue = pane.getValue();

		// With options {"Save", "Discard"}, pressing Discard returns 1, the index of the equal
		// entry; without options the pressed constant is returned, e.g. 0 for Yes; a null or
		// unmatched value gives CLOSED_OPTION.
		if (selectedValue == null)
			return CLOSED_OPTION;
		if (options == null) {
			if (selectedValue instanceof Integer)
				return ((Integer) selectedValue).intValue();
			return CLOSED_OPTION;
		}
		int counter = 0;
		int maxCounter = options.length;
		for (; counter < maxCounter; counter++) {
			if (options[counter].equals(selectedValue))
				return counter;
		}
		return CLOSED_OPTION;
	}
	
	

	
    public static int showOptionDialog(Component parentComponent,
			JDialog[] dlg, Object message, String title, int optionType,
			int messageType, Icon icon, Object[] options, Object initialValue)
			throws HeadlessException {
    	UMJOptionPane pane = new UMJOptionPane(message, messageType,optionType, icon, options, initialValue);
    	
    	pane.setInitialValue(initialValue);
    	pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());
    	JDialog dialog = pane.createDialog(parentComponent, title);    	
    	pane.selectInitialValue();
    	// The dialog is handed out through the array before show blocks, so code holding the array
    	// can reach the open dialog.
    	dlg[0] = dialog;
		dialog.show();
		dialog.dispose();
		
		Object selectedValue = pane.getValue();
		
		if (selectedValue == null)
		    return CLOSED_OPTION;
		if (options == null) {
		    if (selectedValue instanceof Integer)
			return ((Integer)selectedValue).intValue();
		    return CLOSED_OPTION;
		}
		int counter = 0;
		for (int maxCounter = options.length;
		     counter < maxCounter; counter++) {
		    if (options[counter].equals(selectedValue))
			return counter;
		}
		return CLOSED_OPTION;				
	}
    
	public static int showOptionDialogAlwaysOnTop(Component parentComponent,
			Object message, String title, int optionType, int messageType,
			Icon icon, Object[] options, Object initialValue)
			throws HeadlessException {
		UMJOptionPane pane = new UMJOptionPane(message, messageType,
				optionType, icon, options, initialValue);
		
		pane.setInitialValue(initialValue);
		
		pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());
		
		JDialog dialog = pane.createDialog(parentComponent, title);
		pane.selectInitialValue();
		// Set before show, since show only returns once the dialog closes.
		dialog.setAlwaysOnTop(true);
		dialog.show();
		dialog.dispose();
		
		Object selectedValue = pane.getValue();
		
		if (selectedValue == null)
			return CLOSED_OPTION;
		if (options == null) {
			if (selectedValue instanceof Integer)
				return ((Integer)selectedValue).intValue();
			return CLOSED_OPTION;
		}
		int counter = 0;
		for (int maxCounter = options.length;
				counter < maxCounter; counter++) {
			if (options[counter].equals(selectedValue))
				return counter;
		}
		return CLOSED_OPTION;			   
	}
	
	/**
	 * Method for showing simple Y/N dialog
	 */
	public static int showConfirmDialog(String msg, String title, int yesNoOption) {
		// Resolves to the Container overload above, so the application icon shows; with no frame
		// yet the parent is null and JOptionPane uses its shared root frame.
		return showConfirmDialog(getTopFrame(), msg, title, yesNoOption);
	}
		
	/**
	 * Simple message method
	 */
	public static void showMessageDialog(String message, String title, int messageType) {		
		// Resolves to JOptionPane.showMessageDialog, so the look and feel icon for messageType
		// shows here.
		showMessageDialog(getTopFrame(), message, title, messageType);		
	}
	
	//returns the first frame as the dialogs parent frame, or null (the shared root frame) before any frame exists
	public static Frame getTopFrame() {
		Frame[] frames = JFrame.getFrames();
		return frames.length > 0 ? frames[0] : null;
	}
	
	/**
	 * Hands the input result to task as its user object and then runs it; value is null when the
	 * dialog is cancelled. A null icon shows the application icon, as the other helpers do.
	 */
	public static void showInputDialog(UMRunnable task, Component parent, String message, String title, int messageType, 
			Icon icon, Object[] selectionValues, String initialValue) {
		// With null selectionValues JOptionPane shows a text field, otherwise a choice among those
		// values; the dialog shows even when task is null.
		Object value = showInputDialog(parent, message, title, messageType, icon != null ? icon : getSolvatoIcon(), selectionValues, initialValue);
		if (task == null) return;
		task.setUserObject(value);
		task.run();				
	}
	
	private static Icon getSolvatoIcon() {		
		// A new ImageIcon on each call, read from the class path root.
		return new ImageIcon(UMJOptionPane.class.getResource("/res/pics/icon/app_icon_32x32.png"), "Solvato");
	}
}

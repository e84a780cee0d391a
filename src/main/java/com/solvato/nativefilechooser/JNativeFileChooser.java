package com.solvato.nativefilechooser;

import com.solvato.util.HC_OS;

import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Modal open-file dialog: the platform's own dialog on Mac OS X and Windows, Swing's JFileChooser
 * elsewhere.
 */
public class JNativeFileChooser {

	private final Window owner;
	private final FileNameExtensionFilter filter;
	private final boolean multiSelection;
	private final boolean directoriesOnly;
	private String dialogTitle;
	private File[] selectedFiles;

	/**
	 * A null filter shows every file.
	 */
	public JNativeFileChooser(Window owner, FileNameExtensionFilter filter, boolean multiSelection, boolean directoriesOnly) {
		this.owner = owner;
		this.filter = filter;
		this.multiSelection = multiSelection;
		this.directoriesOnly = directoriesOnly;
	}

	public void setDialogTitle(String dialogTitle) {
		this.dialogTitle = dialogTitle;
	}

	/**
	 * Blocks until the dialog closes; returns the chosen files, or null on cancel.
	 */
	public File[] showOpenDialog() {
		// Windows' own dialog cannot pick folders, so Swing's is used for them there.
		if (HC_OS.isMacOSX() || (HC_OS.isWindows() && !directoriesOnly)) {
			selectedFiles = showFileDialog();
		} else {
			selectedFiles = showJFileChooser();
		}
		return selectedFiles;
	}

	private File[] showFileDialog() {
		FileDialog fd = owner instanceof Dialog ? new FileDialog((Dialog) owner, dialogTitle, FileDialog.LOAD)
				: new FileDialog(owner instanceof Frame ? (Frame) owner : null, dialogTitle, FileDialog.LOAD);
		fd.setMultipleMode(multiSelection);
		if (filter != null) {
			fd.setFilenameFilter((dir, name) -> filter.accept(new File(dir, name)));
		}
		System.setProperty("apple.awt.fileDialogForDirectories", String.valueOf(directoriesOnly));
		fd.setVisible(true);
		System.setProperty("apple.awt.fileDialogForDirectories", "false");
		File[] files = fd.getFiles();
		return files.length == 0 ? null : files;
	}

	private File[] showJFileChooser() {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle(dialogTitle);
		fc.setMultiSelectionEnabled(multiSelection);
		fc.setFileSelectionMode(directoriesOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		if (filter != null) {
			fc.setFileFilter(filter);
		}
		if (fc.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		return multiSelection ? fc.getSelectedFiles() : new File[] { fc.getSelectedFile() };
	}

	/**
	 * The first chosen file of the last dialog, null if it was cancelled.
	 */
	public File getSelectedFile() {
		return selectedFiles == null || selectedFiles.length == 0 ? null : selectedFiles[0];
	}

	/**
	 * The selected file, given the filter's first extension when it has none of the filter's.
	 */
	public File getSelectedFileWithExtension() {
		File file = getSelectedFile();
		if (file == null || filter == null || filter.accept(file)) {
			return file;
		}
		return new File(file.getPath() + "." + filter.getExtensions()[0]);
	}
}

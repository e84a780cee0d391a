/*
 * Frameless, transparent dialog showing a bold white title above one replaceable content
 * component, framed by a UMPaletteBorder on the root panel. Each resize of the title row passes
 * that row's height to the border. setContent swaps the component in the layout and also hands it
 * to the border. ok and cancel do nothing here, and main shows a sample holding a text area.
 */
package com.solvato.gui.components;

import com.solvato.gui.border.UMPaletteBorder;
import com.solvato.main.view.swingcomponents.UMJDialog;
import com.solvato.main.view.swingcomponents.UMJLabel;

import java.awt.Color;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Paint;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

/**
 * 
 * Undecorated dialog with a small title header and a palette border.
 * 
 */
public class UMPaletteDialog extends UMJDialog {
    private JXPanel root;
    private UMJLabel l_title;
    private Paint dialogBorderPaint = null;

    private Color titleForeground = new Color(0xffffff);
    private UMPaletteBorder paletteBorder;
    private JComponent content;

    public void setTitle(String title) {
	l_title.setText(title);
    }

    /**
     * Any earlier content is removed first, so the root holds at most one content component below
     * the title row, and it fills the remaining cell.
     */
    public void setContent(JComponent content) {
	if (this.content != null) {
	    root.remove(this.content);
	}
	root.add(content, "grow");
	root.revalidate();
	paletteBorder.setContent(content);
	this.content = content;
    }

    public UMPaletteDialog(Window owner) throws HeadlessException {
	super(owner);

	setUndecorated(true);
	// Fully transparent, so only what the root panel and its border paint is visible.
	setBackground(new Color(0, 0, 0, 0));

	l_title = new UMJLabel();
	l_title.setForeground(titleForeground);
	l_title.setFont(l_title.getFont().deriveFont(Font.BOLD, 14f));

	final JXPanel titlePanel = new JXPanel(new MigLayout("ins 5 10 5 10", "[grow,fill]", "[]"));
	titlePanel.setOpaque(false);
	// Keeps the border's header band equal to the title row's real height after each layout.
	titlePanel.addComponentListener(new ComponentAdapter() {
	    @Override
	    public void componentResized(ComponentEvent e) {
		paletteBorder.setHeaderSize(titlePanel.getHeight());
		root.repaint();
	    }
	});
	titlePanel.add(l_title, "center, w pref!");

	root = new JXPanel(new MigLayout("ins 0, flowy", "[fill,grow]", "[][fill,grow]"));
	root.setOpaque(false);

	root.add(titlePanel, "growx");

	// content is still null at this point; setContent later passes the border the real component.
	paletteBorder = new UMPaletteBorder(root, content);

	root.setBorder(paletteBorder);

	getContentPane().add(root);
    }

    @Override
    public void cancel() {
    }

    @Override
    public void ok() {
    }

    /**
     * main for testing.
     */
    public static void main(String[] args) {
	JPanel p = new JPanel(new MigLayout("ins 0", "[fill,grow]", "[fill,grow]"));
	p.setBackground(Color.white);

	JTextArea ta = new JTextArea();
	ta.setOpaque(false);
	p.add(ta, "wmin 10");

	UMPaletteDialog dialog = new UMPaletteDialog(null);
	dialog.setTitle("Chooser");
	dialog.setContent(p);
	dialog.setSize(300, 400);
	dialog.setLocationRelativeTo(null);
	dialog.setVisible(true);
    }
}

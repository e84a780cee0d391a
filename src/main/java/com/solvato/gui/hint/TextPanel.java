/*
 * Read-only, transparent, word-wrapping text area with light 14-point text, used as a hint's
 * message body.
 */
package com.solvato.gui.hint;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class TextPanel extends JTextArea
{
	public TextPanel(String txt)
	{
		setOpaque( false);
		setFont( UIManager.getFont("Label.font").deriveFont( 14f));
		
		setWrapStyleWord( true);
		setLineWrap( true);
		setText( txt);
		setForeground( new Color( 0xEEEEEE));
		setEditable( false);
		// The column count sets the preferred width, so long messages wrap instead of widening the
		// card.
		setColumns( 15);
	}
}

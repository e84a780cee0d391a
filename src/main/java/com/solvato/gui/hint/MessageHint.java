/*
 * Message hint card: a wrapping text area above a button row, inside a Hint card that is centered
 * on the CardPanel backdrop. The OK button hides the hint with a fade. Each time the card is
 * shown, OK becomes the root pane's default button, so Enter dismisses it.
 */
package com.solvato.gui.hint;

import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.util.HC_OS;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

public class MessageHint extends CardPanel {

	private TextPanel textPanel = new TextPanel("");
	private UMJButton b_ok = new UMJButton("OK");
	private JXPanel pText;
	private JButton[] currentButtons;
	private JPanel currentFooter;
	
	public MessageHint( HintPanel hintPanel)
	{
		super( hintPanel);
		
		b_ok.setOpaque( false);
		
		b_ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				hideHint();
			}
		});
		
		pText = new JXPanel();
		pText.setOpaque( false);
		// On macOS the text panel gets no extra 25-pixel inset.
		if ( HC_OS.isMacOSX() ) 
			pText.setLayout( new MigLayout( "hidemode 2, flowy", "[center]", "[]10:[]"));
		else
			pText.setLayout( new MigLayout( "hidemode 2, flowy, ins 25", "[center]", "[]10:[]"));
		
		pText.add( textPanel);
		// "cell 0 1" is the button row. Buttons and footers added later go into the same cell.
		pText.add( b_ok, "cell 0 1");
		
		currentButtons = new JButton[]{b_ok};
		
		Hint hint = new Hint( hintPanel, pText);
		
		setLayout( new MigLayout("fill", "push[]push", "push[]push"));
		
		add( hint);
		
		addComponentListener(new ComponentAdapter() {
	        public void componentShown(ComponentEvent e)
	        {
	        	if (getRootPane() != null) getRootPane().setDefaultButton(b_ok);
	        }
	    });
	}
	
	public void setMessage( String msg )
	{
		textPanel.setText( msg);
	}
	
	public void showOKButton( boolean show )
	{
		b_ok.setVisible( show);
	}
	
	public void setButtons(JButton... newButtons)
	{
		// A null argument keeps the current buttons. Old buttons are removed before the new ones
		// are added to cell 0 1. OK is removed only while it is still in currentButtons.
		if (newButtons == null) return;
		if ( currentButtons != null)
		{
			for( JButton b : currentButtons ) pText.remove( b);
			pText.doLayout();
		}
		for( JButton b : newButtons ) pText.add( b, "cell 0 1");
		
		currentButtons = newButtons;
	}
	
	public void setFootter(JPanel footer)
	{
		if ( footer == null ) return;
		
		// A footer always takes OK's place, along with any earlier footer, in the button cell. A
		// null footer changes nothing.
		pText.remove( b_ok);
		
		if ( currentFooter != null )
		{
			pText.remove( currentFooter );
			pText.doLayout();
		}
		
		pText.add( footer, "cell 0 1");
		currentFooter = footer;
	}
}

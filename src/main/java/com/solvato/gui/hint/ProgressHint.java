/*
 * Busy-indicator hint card: a JXBusyLabel and a Cancel button inside a Hint card that is centered
 * on the CardPanel backdrop. The spinner starts idle, and setMessage sets its text and starts it.
 * Cancel asks the owning HintPanel to hide this card, which fades it and unlocks the content.
 * Cancel becomes the default button whenever the card is shown.
 */
package com.solvato.gui.hint;

import com.bley.java.awt.HC_AWT;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.util.HC_OS;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXBusyLabel;
import org.jdesktop.swingx.JXPanel;

public class ProgressHint extends CardPanel
{
	private JXBusyLabel loader;
	private UMJButton b_cancel;
	private JXPanel pText;
	
	private Color messageForeground = UIManager.getColor("Hint.foreground");
	
	public ProgressHint(HintPanel hintPanel)
	{
		super(hintPanel);
		
		// Fallback text color used when the look-and-feel has no Hint.foreground.
		if (messageForeground == null) messageForeground = new Color( 0xECC148);
		
		b_cancel = new UMJButton("Cancel");
		b_cancel.setOpaque(false);
		
		b_cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Uses the captured constructor parameter, which is the same object as the
				// inherited hintPanel field.
				hintPanel.showHint(false, ProgressHint.this);
			}
		});
		
		pText = new JXPanel();
		pText.setOpaque(false);
		
		if ( HC_OS.isMacOSX() ) 
			pText.setLayout(new MigLayout("hidemode 2,  flowy", "[center]", "[]0:10:[]"));
		else
			pText.setLayout(new MigLayout("hidemode 2,  flowy, ins 25", "[center]", "[]0:10:[]"));
		
		loader = new JXBusyLabel();
		loader.setText("Connecting...");
		loader.setForeground( messageForeground );
		loader.setFont( loader.getFont().deriveFont( 18f));
		
		loader.setIconTextGap( 10);
		// Stays idle until setMessage is called, so the card can be built ahead of use.
		loader.setBusy(false);
		// Spinner colors follow the text color. The highlight is derived from that base via
		// HC_AWT.darker with 0.5.
		loader.getBusyPainter().setBaseColor(loader.getForeground());
		loader.getBusyPainter()
                 .setHighlightColor(HC_AWT.darker(loader.getBusyPainter()
                                                        .getBaseColor(),
                                                  0.5));
		
		pText.add(loader);
		pText.add(b_cancel, "");
		
		Hint hint = new Hint(hintPanel, pText);
		
		setLayout(new MigLayout("fill", "push[]push", "push[]push"));
		
		add(hint);
		
		addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				if (getRootPane() != null) getRootPane().setDefaultButton(b_cancel);
			}
		});
	}
	
	public void setMessage(String msg)
	{
		loader.setText(msg);
		
		// Any message turns the spinner on. This class never turns it off; callers can do so
		// through getLoader().
		loader.setBusy(true);
		
		hintPanel.repaint();
	}
	
	public JXBusyLabel getLoader() { return loader; }
	
	public void setShowCancelButton(boolean showCancelButton)
	{
		b_cancel.setVisible(showCancelButton);
	}
}

/*
 * Base panel for hint overlays that keeps a reference to its owning HintPanel and can appear or
 * disappear with a fade, or switch instantly when animation is off.
 */
package com.solvato.gui.hint;

import com.solvato.gui.fx.FadingAnimation;

import org.jdesktop.swingx.JXPanel;

public class AlphaPanel extends JXPanel
{
	protected HintPanel hintPanel;
	
	public AlphaPanel(HintPanel hintPanel)
	{
		this.hintPanel = hintPanel;
	}
	
	public void setVisibleAnimated( boolean visible, Runnable... postTask)
	{
		if( visible )
		{
			// Alpha starts at zero before the panel becomes visible, so the 200 ms fade-in climbs
			// to 0.85. Any postTask is only handed to the fade-out.
			setAlpha( 0);
			
			super.setVisible( visible);
			
			FadingAnimation.fadeIn( this, 200, 0.85f);
		}
		else
		{
			FadingAnimation.fadeOut( this, 400, true, postTask);
		}
	}
	
	
	public void hideHint() {
		hideHint(true);
	}
	
	public void hideHint(boolean animated) {
		hintPanel.showHint(false, animated, null);
		if (animated) 
			setVisibleAnimated(false);
		else 
			setVisible(false);
	}
	
	
}

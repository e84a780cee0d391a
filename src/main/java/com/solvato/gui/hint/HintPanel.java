/*
 * Content panel that hosts modal hint cards. It is wrapped in a JXLayer whose LockableUI blocks
 * the content while a hint is shown, and the hint is installed as the layer's glass pane. All
 * showHint overloads funnel into one method that builds a show-or-hide task and runs it either at
 * once or once via a Swing Timer. currentHint tracks the card shown last, so a new hint hides it
 * and hideHints can fade it.
 */
package com.solvato.gui.hint;

import com.solvato.gui.fx.FadingAnimation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.effect.LayerEffect;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;
import org.jdesktop.swingx.JXPanel;

public class HintPanel extends JXPanel
{
	protected LockableUI layerUI;
	protected AlphaPanel currentHint;
	protected JXLayer layer;
	private float overlayAlpha = 0.8f;
	private Color overlayBackground = new Color( 0xFFFFFF);
	private boolean showHintBackgroundOverlay = false;
	private LayerEffect[] layerEffects;
	
	public boolean isShowHintBackgroundOverlay() {
		return showHintBackgroundOverlay;
	}
	
	public void setShowHintBackgroundOverlay(boolean showHintBackgroundOverlay) {
		this.showHintBackgroundOverlay = showHintBackgroundOverlay;
	}
	
	public HintPanel()
	{
		layerUI = new LockableUI();
		// The layer returned by getLayer() is the component to place in a window; this panel is
		// its view.
		layer = new JXLayer(this, layerUI);
	}
	
	public void setLayerEffect(LayerEffect... layerEffect){
		this.layerEffects = layerEffect;
		// LockableUI applies these effects only while the layer is locked, that is, while a hint
		// is shown.
		layerUI.setLockedEffects(layerEffect);
	}
	
	public JXLayer getLayer() { return layer; }
	
	public float getOverlayAlpha()
	{
		return overlayAlpha;
	}
	
	public Color getOverlayBackground()
	{
		return overlayBackground;
	}
	
	
	public void hideHints() {
		hideHints(true);
	}
	
	public void hideHints(boolean animated) {

		if (currentHint != null) {
			if (animated) {
				FadingAnimation.fadeOut( currentHint, 400, true);
			} else {
				currentHint.setVisible(false);
			}
		}
		// Unlocking happens right away rather than after the fade, and it happens even when there
		// is no current hint.
		layerUI.setLocked( false);
		
	}

	public void setOverlayAlpha( float overlayAlpha )
	{
		this.overlayAlpha = overlayAlpha;
	}
	
	public void setOverlayBackground(Color overlayBackground)
	{
		this.overlayBackground = overlayBackground;
	}
	
	public void showHint(boolean show, AlphaPanel cardPanel, int delay) {
		showHint(show, true, cardPanel, delay);
	}
	
	public void showHint(boolean show, AlphaPanel cardPanel) {
		showHint(show, true, cardPanel);
	}
	
	public void showHint(boolean show, boolean animated, AlphaPanel cardPanel) {
		showHint(show, animated, cardPanel, 0);
	}
	
	/**
	 * delay is in milliseconds. Zero or less runs the task at once on the calling thread.
	 */
	public void showHint( final boolean show, final boolean animated, final AlphaPanel cardPanel, int delay)
	{
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (show) {
					// Only one hint shows at a time: the previous one is hidden instantly, without
					// a fade.
					if( currentHint != null )
						currentHint.setVisible(false);
					
					// Sperre den gesamten Inhalt
					layerUI.setLocked( true);
					
					// Recorded before showing, so that hideHints acts on this card.
					currentHint = cardPanel;
					
					// The card becomes the layer's glass pane and covers the locked content.
					layer.setGlassPane( cardPanel);
					if (animated) cardPanel.setVisibleAnimated( true);
					else cardPanel.setVisible(true);
				}
				else
				{
					// Hiding unlocks first. cardPanel may be null to only unlock, and currentHint
					// is left unchanged.
					layerUI.setLocked( false);
					if (cardPanel != null)
						if (animated) cardPanel.setVisibleAnimated( false);
						else cardPanel.setVisible(false);
				}
			}
		};

		if (delay<=0) {
			task.run();
		} else {
			// One-shot timer: with repeats off, the task runs once on the Swing event thread after
			// delay ms. A show with delay 500 followed by a hide with delay 0 hides first, and the
			// show still fires later.
			Timer t = new Timer( 0, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					task.run();
				}
			});
			t.setRepeats(false);
			t.setInitialDelay(delay);
			t.start();
		}
	}
}

/*
 * Full-size backdrop for a hint card. It sets the panel's own alpha from the look-and-feel, with
 * 0.65 as the fallback. Only when the owning HintPanel asks for an overlay does it also paint a
 * half-transparent filled rectangle behind the card.
 */
package com.solvato.gui.hint;

import java.awt.Color;

import javax.swing.UIManager;

import org.jdesktop.swingx.painter.AlphaPainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;

public class CardPanel extends AlphaPanel {
	
	private Color backgroundColor = UIManager.getColor("CardPanel.background");
	private float alpha = 0.5f;
	private Float cardAlpha = null;
	
	public CardPanel(HintPanel hintPanel)
	{
		super( hintPanel);
		
		// cardAlpha is always null at this point, so the UIManager lookup always runs. A missing
		// or non-Float value falls back to 0.65.
		if (cardAlpha == null) {
			Object o = UIManager.get("CardPanel.alpha");
			if (o != null && o instanceof Float) cardAlpha = (Float)o;
			else cardAlpha = 0.65f;
		}
		
		setAlpha( cardAlpha);
		
		System.out.println("backgroundColor = "+backgroundColor);
		// Gray fallback used when the look-and-feel defines no CardPanel.background.
		if (backgroundColor == null) backgroundColor = new Color(0xCCCCCC);
		
		if (hintPanel.isShowHintBackgroundOverlay()) {
			AlphaPainter ap = new AlphaPainter();
			ap.setAlpha( alpha);
		
			RectanglePainter bgPainter = new RectanglePainter();
			bgPainter.setFillPaint( backgroundColor);
		
			ap.setPainters(new Painter[] { bgPainter });
			
			setBackgroundPainter( ap);
		}
		
	}
}

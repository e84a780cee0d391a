/*
 * Rounded, bordered card that wraps one component. Every instance shares one static painter, built
 * once when the class loads, with Hint.background (dark fallback) as the fill, a white 2-pixel
 * border and a dark 6-pixel glow drawn outside the shape.
 */
package com.solvato.gui.hint;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.painter.RectanglePainter;
import org.jdesktop.swingx.painter.effects.AreaEffect;
import org.jdesktop.swingx.painter.effects.GlowPathEffect;

public class Hint extends AlphaPanel
{
	/**
	 * Built once from the static colors below, so changing those public fields after class loading
	 * does not change the painter.
	 */
	private static RectanglePainter hintPainter;
	public static Color backgroundColor = null;
	public static Color borderColor = new Color( 0xFFFFFF);
	public static int borderWidth = 2;
	public static Color outerBorderColor = new Color( 0x111111);
	
	static
	{
		backgroundColor = UIManager.getColor("Hint.background");
		
		if (backgroundColor == null) backgroundColor = new Color( 0x222222);
		
		hintPainter = new RectanglePainter(backgroundColor, borderColor);
		hintPainter.setBorderWidth( borderWidth);
		
		hintPainter.setRounded( true);
		hintPainter.setRoundWidth( 14);
		hintPainter.setRoundHeight( 14);
		
		// Insets leave a 14-pixel margin around the rectangle, where the glow, which draws only
		// outside the shape, can render.
		hintPainter.setInsets( new Insets(14, 14, 14, 14));
		
		GlowPathEffect eff = new GlowPathEffect();
		eff.setBrushColor( outerBorderColor);
		eff.setEffectWidth( 6);
		eff.setShouldFillShape( false);
		eff.setRenderInsideShape( false);
		eff.setBrushSteps( 4);
		eff.setShapeMasked( true);
		
		hintPainter.setAreaEffects( new AreaEffect[] { eff });
	}
	
	public Hint( HintPanel hintPanel, JComponent component )
	{
		super( hintPanel );
		
		// Non-opaque so the rounded corners show what lies behind them instead of a filled square.
		setOpaque(false);
		setBackgroundPainter( hintPainter);
		
		// A single centered column that holds the wrapped component.
		setLayout( new MigLayout( "flowy", "[center]", "[]"));
		
		add( component);
	}
}

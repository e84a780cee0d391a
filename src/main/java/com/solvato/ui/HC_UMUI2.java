package com.solvato.ui;

import java.awt.Color;

public class HC_UMUI2
{
	public static Color getStripColor( Color base, Color sel )
	{
		// RGBtoHSB returns hue, saturation and brightness, each in the range 0..1.
		float[] bgHSB = Color.RGBtoHSB( base.getRed(), base.getGreen(),
				base.getBlue(), null );
		float[] selHSB = Color.RGBtoHSB( sel.getRed(), sel.getGreen(), sel
				.getBlue(), null );

		//for the Hue we take(!!) the winning color - but only, when this color
		//is a somewhat colorful one - otherwise, use the base-guy's(!) color
		float hue = 0;
		// A grey or black selection has no meaningful hue, so the base hue is kept.
		if ( selHSB[1] == 0 || selHSB[2] == 0 )
			hue = bgHSB[0];
		else
			hue = selHSB[0];

		float saturation = 0.1f * selHSB[1] + 0.9f * bgHSB[1];

		float brightness = bgHSB[2];
		// Brightness is moved 0.05 toward the middle, so the strip always differs slightly from
		// the base and stays in range.
		if ( bgHSB[2] < 0.5f )
			brightness = brightness + 0.05f;
		else
			brightness = brightness - 0.05f;

		return Color.getHSBColor( hue, saturation, brightness );
	}

	public static Color getRandomColor()
	{
		// The values lie in 0..254; 255 is never produced.
		int r = (int) (Math.random() * 1000 % 255);
		int g = (int) (Math.random() * 1000 % 255);
		int b = (int) (Math.random() * 1000 % 255);

		return new Color( r, g, b );
	}
}

package com.solvato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JProgressBar;
import javax.swing.JSlider;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.solvato.main.view.swingcomponents.UMJProgressBar;

public class SliderProgressUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@AfterClass
	public static void clean() {
		Pics.cleanCache();
	}

	/** Both image progress bars fill by the value's share of a range that starts above zero. */
	@Test
	public void progressBarsFillFromTheirMinimum() throws Exception {
		File d = tmp.getRoot();
		JProgressBar bar = new JProgressBar(100, 200);
		bar.setValue(150);
		UMProgressBarUI ui = new UMProgressBarUI();
		ui.setBarImageInactiveURL(Pics.png(d, "in.png", 100, 16, Color.GRAY));
		ui.setBarImageActiveURL(Pics.png(d, "act.png", 100, 16, Color.GREEN));
		bar.setUI(ui);
		BufferedImage img = Pics.paint(bar);
		assertEquals(0x00FF00, Pics.rgb(img, 25, 12));
		assertEquals(0x808080, Pics.rgb(img, 75, 12));

		JProgressBar svgBar = new JProgressBar(100, 200);
		svgBar.setValue(150);
		UMProgressBarUISVG svgUI = new UMProgressBarUISVG();
		svgUI.setBarImageInactiveURL(Pics.png(d, "in.png", 100, 16, Color.GRAY));
		svgUI.setBarImageActiveURL(Pics.png(d, "act.png", 100, 16, Color.GREEN));
		svgBar.setUI(svgUI);
		img = Pics.paint(svgBar);
		assertEquals(0x808080, Pics.rgb(img, 25, 12));
		assertEquals(0x00FF00, Pics.rgb(img, 75, 12));
	}

	/** A UI replaced on the bar no longer follows its "left_to_right". */
	@Test
	public void replacedProgressBarUIDropsItsListener() throws Exception {
		File d = tmp.getRoot();
		UMJProgressBar bar = new UMJProgressBar(0, 100);
		for (int i = 0; i < 2; i++) {
			UMProgressBarUI ui = new UMProgressBarUI();
			ui.setBarImageInactiveURL(Pics.png(d, "in.png", 100, 16, Color.GRAY));
			ui.setBarImageActiveURL(Pics.png(d, "act.png", 100, 16, Color.GREEN));
			bar.setUI(ui);
		}
		assertEquals(1, bar.getPropertyChangeListeners("left_to_right").length);
	}

	/** Rows (vertical) or columns (horizontal) of a 100 x 100 on image that paintTrackOn shows. */
	private static int shown(JSlider slider, int style) {
		UMSliderUIPaint ui = new UMSliderUIPaint(slider);
		ui.setStyle(style);
		BufferedImage on = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = on.createGraphics();
		g.setColor(Color.GREEN);
		g.fillRect(0, 0, 100, 100);
		g.dispose();
		ui.trackOnImg = on;
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		g = img.createGraphics();
		ui.paintTrackOn(g);
		g.dispose();
		int n = 0;
		for (int i = 0; i < 100; i++)
			if (slider.getOrientation() == JSlider.VERTICAL ? img.getRGB(50, i) != 0 : img.getRGB(i, 50) != 0)
				n++;
		return n;
	}

	/** The on track shows the value's share of the range, from the edge or from the centre. */
	@Test
	public void trackOnShowsTheValuesShareOfTheRange() {
		assertEquals(50, shown(new JSlider(JSlider.VERTICAL, 100, 200, 150), UMSliderUI.STYLE_NORMAL));
		assertEquals(25, shown(new JSlider(JSlider.HORIZONTAL, 100, 200, 175), UMSliderUI.STYLE_NORMAL));
		assertEquals(50, shown(new JSlider(JSlider.VERTICAL, 0, 100, 100), UMSliderUI.STYLE_CENTRIC));
		assertEquals(25, shown(new JSlider(JSlider.HORIZONTAL, -100, 100, 50), UMSliderUI.STYLE_NORMAL));
	}

	/** A horizontal thumb is found where it is drawn, and dragging it ends the adjusting. */
	@Test
	public void horizontalThumbIsFoundAndDraggedToAnEnd() {
		JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 100, 10);
		slider.setSize(200, 30);
		UMSliderUIPaint ui = new UMSliderUIPaint(slider);
		slider.setUI(ui);
		Image thumb = ui.getThumb();
		Point p = ui.getThumbLocation();
		p.translate(thumb.getWidth(null) / 2, thumb.getHeight(null) / 2);
		assertEquals(0xC0C0C0, Pics.rgb(Pics.paint(slider), p.x, p.y));

		long t = System.currentTimeMillis();
		int b = InputEvent.BUTTON1_DOWN_MASK;
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED, t, b, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, t, b, p.x + 40, p.y, 1, false, MouseEvent.BUTTON1));
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, t, 0, p.x + 40, p.y, 1, false, MouseEvent.BUTTON1));
		assertFalse(slider.getValueIsAdjusting());
	}
}

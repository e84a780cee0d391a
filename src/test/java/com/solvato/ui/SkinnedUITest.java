/*
 * Paints components through the project's skinned UI delegates and checks pixels against the test
 * images they were given. Each delegate gets its image URLs from Pics before setUI, and Pics.paint
 * draws the component at its set size, or its preferred size when it has none. The checks cover
 * preferred sizes taken from images, stretching, pressed, selected and disabled images, progress
 * fill by the value's share of a range above zero, slider track and thumb painting and dragging,
 * SVG icon refresh, and rescaling with preview images. The class cleanup deletes this run's disc
 * cache files.
 */
package com.solvato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JToggleButton;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SkinnedUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@AfterClass
	public static void clean() {
		Pics.cleanCache();
	}

	/** Each skinned UI installs on its component and paints its image. */
	@Test
	public void skinnedUIsPaintTheirImages() throws Exception {
		File d = tmp.getRoot();
		JPanel panel = new JPanel();
		UMPanelUI panelUI = new UMPanelUI();
		panelUI.setBgPath(Pics.png(d, "bg.png", 40, 20, Color.BLUE));
		panel.setUI(panelUI);
		// The panel's preferred size follows its 40x20 background image, and (30,15) lies outside
		// the black corner.
		assertEquals(new Dimension(40, 20), panel.getPreferredSize());
		assertEquals(0x0000FF, Pics.rgb(Pics.paint(panel), 30, 15));

		JPanel stretched = new JPanel();
		UMStretchablePanelUI stretchedUI = new UMStretchablePanelUI();
		stretchedUI.setBgPath(Pics.png(d, "sp.png", 30, 30, Color.ORANGE));
		stretched.setUI(stretchedUI);
		stretched.setSize(90, 60);
		BufferedImage img = Pics.paint(stretched);
		// The PNG's black corner shows at (5,5) of the 90x60 panel, while (70,45) reads
		// Color.ORANGE, 0xFFC800.
		assertEquals(0, Pics.rgb(img, 5, 5));
		assertEquals(0xFFC800, Pics.rgb(img, 70, 45));

		URL off = Pics.png(d, "off.png", 50, 20, Color.GRAY);
		JButton button = new JButton();
		UMButtonUI buttonUI = new UMButtonUI();
		buttonUI.setButtonImageNonPressedPath(off);
		button.setUI(buttonUI);
		// With only a non-pressed image set, the button paints that image's grey.
		assertEquals(0x808080, Pics.rgb(Pics.paint(button), 40, 15));

		JToggleButton toggle = new JToggleButton();
		UMToggleButtonUI toggleUI = new UMToggleButtonUI();
		toggleUI.setButtonImageNonPressedPath(off);
		toggleUI.setButtonImageSelectedPath(Pics.png(d, "sel.png", 50, 20, Color.YELLOW));
		toggle.setUI(toggleUI);
		// Once selected, the toggle paints its yellow selected image instead of the grey one.
		toggle.setSelected(true);
		assertEquals(0xFFFF00, Pics.rgb(Pics.paint(toggle), 40, 15));

		JButton stretchButton = new JButton();
		UMStretchableButtonUI stretchButtonUI = new UMStretchableButtonUI();
		stretchButtonUI.setButtonImageNonPressedPath(Pics.png(d, "sb.png", 30, 30, Color.PINK));
		stretchButton.setUI(stretchButtonUI);
		stretchButton.setSize(100, 40);
		// Color.PINK is 0xFFAFAF; (80,30) of the 100x40 button lies outside the black corner.
		assertEquals(0xFFAFAF, Pics.rgb(Pics.paint(stretchButton), 80, 30));

		JButton svgButton = new JButton();
		UMButtonUISVG svgUI = new UMButtonUISVG();
		svgUI.setButtonImageNonPressedPath(Pics.svg(d, "b.svg", 60, 24, "#00ff00"));
		svgButton.setUI(svgUI);
		// The preferred size comes from the SVG's width and height of 60 and 24.
		assertEquals(new Dimension(60, 24), svgButton.getPreferredSize());
		assertEquals(0x00FF00, Pics.rgb(Pics.paint(svgButton), 30, 12));

		// a range that starts above zero: 125 is a quarter of 100 to 200
		JProgressBar bar = new JProgressBar(100, 200);
		// The pixel at x 70 reads the inactive grey and the one at x 80 the active green for this
		// value.
		bar.setValue(125);
		UMProgressBarUISVG barUI = new UMProgressBarUISVG();
		barUI.setBarImageInactiveURL(Pics.png(d, "in.png", 100, 16, Color.GRAY));
		barUI.setBarImageActiveURL(Pics.png(d, "act.png", 100, 16, Color.GREEN));
		bar.setUI(barUI);
		img = Pics.paint(bar);
		assertEquals(0x808080, Pics.rgb(img, 70, 8));
		assertEquals(0x00FF00, Pics.rgb(img, 80, 8));

		JSlider slider = new JSlider(JSlider.VERTICAL, 0, 100, 50);
		slider.setSize(40, 120);
		UMSliderUIPaint sliderUI = new UMSliderUIPaint(slider);
		slider.setUI(sliderUI);
		// The check sits 10 right and 5 down from the thumb's top-left, where the painted thumb
		// reads 0xC0C0C0.
		Point p = sliderUI.getThumbLocation();
		assertEquals(0xC0C0C0, Pics.rgb(Pics.paint(slider), p.x + 10, p.y + 5));
	}

	@Test
	public void svgRefreshSetsTheNewIcons() throws Exception {
		URL svg = Pics.svg(tmp.getRoot(), "r.svg", 30, 10, "#0000ff");
		JButton button = new JButton();
		UMButtonUISVG buttonUI = new UMButtonUISVG();
		buttonUI.setButtonImageNonPressedPath(svg);
		button.setUI(buttonUI);
		JToggleButton toggle = new JToggleButton();
		UMToggleButtonUISVG toggleUI = new UMToggleButtonUISVG();
		toggleUI.setButtonImageNonPressedPath(svg);
		toggle.setUI(toggleUI);
		// Icons are cleared first, so the non-null icons afterwards can only come from refresh.
		button.setIcon(null);
		toggle.setIcon(null);
		buttonUI.refresh();
		toggleUI.refresh();
		assertNotNull(button.getIcon());
		assertNotNull(toggle.getIcon());
	}

	/** The image progress bar fills by the value's share of a range that starts above zero (the SVG one: skinnedUIsPaintTheirImages). */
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
		// The on image is set directly to an all-green 100x100 picture, so every pixel
		// paintTrackOn draws is non-zero.
		ui.trackOnImg = on;
		BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		g = img.createGraphics();
		ui.paintTrackOn(g);
		g.dispose();
		// Counts non-zero pixels along the middle line; an untouched pixel of the ARGB image reads
		// 0.
		int n = 0;
		for (int i = 0; i < 100; i++)
			if (slider.getOrientation() == JSlider.VERTICAL ? img.getRGB(50, i) != 0 : img.getRGB(i, 50) != 0)
				n++;
		return n;
	}

	/** The on track shows the value's share of the range, from the edge or from the centre. */
	@Test
	public void trackOnShowsTheValuesShareOfTheRange() {
		// 150 is half of 100 to 200, so 50 of the 100 rows show.
		assertEquals(50, shown(new JSlider(JSlider.VERTICAL, 100, 200, 150), UMSliderUI.STYLE_NORMAL));
		assertEquals(25, shown(new JSlider(JSlider.HORIZONTAL, 100, 200, 175), UMSliderUI.STYLE_NORMAL));
		// In the centric style the maximum value shows 50 rows, half the image.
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
		// Moves p from the thumb's top-left to its centre, so the press lands on the thumb.
		p.translate(thumb.getWidth(null) / 2, thumb.getHeight(null) / 2);
		assertEquals(0xC0C0C0, Pics.rgb(Pics.paint(slider), p.x, p.y));

		long t = System.currentTimeMillis();
		int b = InputEvent.BUTTON1_DOWN_MASK;
		// Press on the thumb, drag 40 pixels right and release; after the release the slider must
		// no longer report adjusting.
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_PRESSED, t, b, p.x, p.y, 1, false, MouseEvent.BUTTON1));
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_DRAGGED, t, b, p.x + 40, p.y, 1, false, MouseEvent.BUTTON1));
		slider.dispatchEvent(new MouseEvent(slider, MouseEvent.MOUSE_RELEASED, t, 0, p.x + 40, p.y, 1, false, MouseEvent.BUTTON1));
		assertFalse(slider.getValueIsAdjusting());
	}

	/**
	 * With preview scaling and no rollover or selected image, a resize still ends in full-quality
	 * images, the disabled one included, and a selected button resizes without failing.
	 */
	@Test
	public void previewScalingRescalesTheStatesThatHaveImages() throws Exception {
		File d = tmp.getRoot();
		JButton button = new JButton();
		UMStretchableButtonUI ui = new UMStretchableButtonUI();
		ui.setShowPreviewWhenScaling(true);
		ui.setButtonImageNonPressedPath(Pics.png(d, "pv.png", 30, 30, Color.PINK));
		ui.setButtonImageDisabledPath(Pics.png(d, "pvd.png", 30, 30, Color.CYAN));
		button.setUI(ui);
		button.setSize(90, 90);
		// the preview stretches the black 10x10 corner to 30x30; the full rescale, which sets the
		// disabled image last, keeps it 10x10
		for (int i = 0; i < 100 && Pics.rgb(Pics.paint(button), 20, 20) == 0; i++)
			Thread.sleep(50);
		// The loop waits up to 100 times 50 ms for the preview's black corner to leave (20,20);
		// pink there means the full rescale has replaced the preview.
		assertEquals(0xFFAFAF, Pics.rgb(Pics.paint(button), 20, 20));
		button.setEnabled(false);
		for (int i = 0; i < 100 && Pics.rgb(Pics.paint(button), 20, 20) == 0; i++)
			Thread.sleep(50);
		// The disabled image, Color.CYAN, is rescaled as well and shows once the button is
		// disabled.
		assertEquals(0x00FFFF, Pics.rgb(Pics.paint(button), 20, 20));

		button.setEnabled(true);
		button.setSelected(true);
		button.setSize(60, 60);
		// Resizing a selected button that has no selected image completes and paints; (20,20)
		// reads black here.
		assertEquals(0, Pics.rgb(Pics.paint(button), 20, 20));
	}
}

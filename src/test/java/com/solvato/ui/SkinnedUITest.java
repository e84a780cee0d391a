package com.solvato.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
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

	/** Job 27: each skinned UI installs on its component and paints its image. */
	@Test
	public void skinnedUIsPaintTheirImages() throws Exception {
		File d = tmp.getRoot();
		JPanel panel = new JPanel();
		UMPanelUI panelUI = new UMPanelUI();
		panelUI.setBgPath(Pics.png(d, "bg.png", 40, 20, Color.BLUE));
		panel.setUI(panelUI);
		assertEquals(new Dimension(40, 20), panel.getPreferredSize());
		assertEquals(0x0000FF, Pics.rgb(Pics.paint(panel), 30, 15));

		JPanel stretched = new JPanel();
		UMStretchablePanelUI stretchedUI = new UMStretchablePanelUI();
		stretchedUI.setBgPath(Pics.png(d, "sp.png", 30, 30, Color.ORANGE));
		stretched.setUI(stretchedUI);
		stretched.setSize(90, 60);
		BufferedImage img = Pics.paint(stretched);
		assertEquals(0, Pics.rgb(img, 5, 5));
		assertEquals(0xFFC800, Pics.rgb(img, 70, 45));

		URL off = Pics.png(d, "off.png", 50, 20, Color.GRAY);
		JButton button = new JButton();
		UMButtonUI buttonUI = new UMButtonUI();
		buttonUI.setButtonImageNonPressedPath(off);
		button.setUI(buttonUI);
		assertEquals(0x808080, Pics.rgb(Pics.paint(button), 40, 15));

		JToggleButton toggle = new JToggleButton();
		UMToggleButtonUI toggleUI = new UMToggleButtonUI();
		toggleUI.setButtonImageNonPressedPath(off);
		toggleUI.setButtonImageSelectedPath(Pics.png(d, "sel.png", 50, 20, Color.YELLOW));
		toggle.setUI(toggleUI);
		toggle.setSelected(true);
		assertEquals(0xFFFF00, Pics.rgb(Pics.paint(toggle), 40, 15));

		JButton stretchButton = new JButton();
		UMStretchableButtonUI stretchButtonUI = new UMStretchableButtonUI();
		stretchButtonUI.setButtonImageNonPressedPath(Pics.png(d, "sb.png", 30, 30, Color.PINK));
		stretchButton.setUI(stretchButtonUI);
		stretchButton.setSize(100, 40);
		assertEquals(0xFFAFAF, Pics.rgb(Pics.paint(stretchButton), 80, 30));

		JButton svgButton = new JButton();
		UMButtonUISVG svgUI = new UMButtonUISVG();
		svgUI.setButtonImageNonPressedPath(Pics.svg(d, "b.svg", 60, 24, "#00ff00"));
		svgButton.setUI(svgUI);
		assertEquals(new Dimension(60, 24), svgButton.getPreferredSize());
		assertEquals(0x00FF00, Pics.rgb(Pics.paint(svgButton), 30, 12));

		JProgressBar bar = new JProgressBar(0, 100);
		bar.setValue(25);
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
		button.setIcon(null);
		toggle.setIcon(null);
		buttonUI.refresh();
		toggleUI.refresh();
		assertNotNull(button.getIcon());
		assertNotNull(toggle.getIcon());
	}
}

package com.solvato.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.io.File;

import javax.swing.JButton;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SkinnedButtonUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@AfterClass
	public static void clean() {
		Pics.cleanCache();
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
		// the preview stretches the black 10x10 corner to 30x30; the full rescale keeps it 10x10
		assertEquals(0, Pics.rgb(Pics.paint(button), 20, 20));
		for (int i = 0; i < 100 && Pics.rgb(Pics.paint(button), 20, 20) == 0; i++)
			Thread.sleep(50);
		assertEquals(0xFFAFAF, Pics.rgb(Pics.paint(button), 20, 20));
		button.setEnabled(false);
		assertEquals(0x00FFFF, Pics.rgb(Pics.paint(button), 20, 20));

		button.setEnabled(true);
		button.setSelected(true);
		button.setSize(60, 60);
		assertEquals(0, Pics.rgb(Pics.paint(button), 20, 20));
	}
}

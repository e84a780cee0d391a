/*
 * Builds a skin jar in a temporary folder holding three solid-colour PNGs, points HC_Skinning at
 * it, and applies sections of an inline skin XML, parsed with JDOM, to a panel, a bordered panel,
 * a button, a toggle, a check box, a label, a text field and a plain panel through SkinSettings.
 * Each check compares a delegate type, preferred size, location, font size, colour or painted
 * pixel with what the XML and images give. Image paths in the XML begin with a slash and are found
 * in the jar set by setSkinURL, which is set before any skin method runs.
 */
package com.solvato.ui.skinning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJCheckBox;
import com.solvato.main.view.swingcomponents.UMJTextField;
import com.solvato.main.view.swingcomponents.UMJToggleButton;
import com.solvato.ui.Pics;
import com.solvato.ui.UMButtonUI;
import com.solvato.ui.UMPanelUI;
import com.solvato.ui.UMToggleButtonUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HC_SkinningTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A skin XML with images in a skin jar, applied to six kinds of component. */
	@Test
	public void applySkinFromJar() throws Exception {
		File jar = tmp.newFile("skin.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
			String[] names = { "img/bg.png", "img/off.png", "img/on.png" };
			int[] colours = { 0x3366CC, 0x999999, 0xFFCC00 };
			for (int i = 0; i < 3; i++) {
				// The background is 80x40 and the two button images 50x20; filling 80x40 covers
				// each whatever its size.
				BufferedImage b = new BufferedImage(i == 0 ? 80 : 50, i == 0 ? 40 : 20, BufferedImage.TYPE_INT_RGB);
				Graphics g = b.getGraphics();
				g.setColor(new Color(colours[i]));
				g.fillRect(0, 0, 80, 40);
				out.putNextEntry(new JarEntry(names[i]));
				ImageIO.write(b, "png", out);
			}
		}
		HC_Skinning.setSkinURL(jar.toURI().toURL());
		Element skin = new SAXBuilder().build(new StringReader("<skin>"
				+ "<panel><settings x='5' y='6' opaque='false'/><images background='/img/bg.png'/></panel>"
				+ "<framed><settings resizable='true'/><images background='/img/bg.png'/>"
				+ "<border img='/img/on.png' insets='2 2 2 2'/></framed>"
				+ "<button><images off='/img/off.png' on='/img/on.png'/><font size='15'/></button>"
				+ "<toggle><images off='/img/off.png' on='/img/on.png'/></toggle>"
				+ "<check><colors fgcolor='#ff0000' bgcolor='#00ff00'/></check>"
				+ "<label><settings foreground='#123456' font-size='18'/></label>"
				+ "<text fgcolor='#0000ff' bgcolor='#ffff00' caretcolor='#ff00ff'/>"
				+ "<box><settings x='7' y='8' width='30' height='20'/><background color='#00ff00'/></box>"
				+ "</skin>")).getRootElement();

		JPanel panel = new JPanel();
		HC_Skinning.skinJPanel(skin.getChild("panel"), panel);
		assertTrue(panel.getUI() instanceof UMPanelUI);
		// The preferred size follows the 80x40 background, and the location comes from the x and y
		// settings.
		assertEquals(new Dimension(80, 40), panel.getPreferredSize());
		assertEquals(new Point(5, 6), panel.getLocation());
		assertEquals(0x3366CC, Pics.rgb(Pics.paint(panel), 40, 20));

		JPanel framed = new JPanel();
		HC_Skinning.skinJPanel(skin.getChild("framed"), framed);
		framed.setSize(100, 60);
		// (1,1) lies under the 2-pixel border drawn from on.png, so it reads on.png's colour
		// rather than the background.
		assertEquals(0xFFCC00, Pics.rgb(Pics.paint(framed), 1, 1));

		UMJButton button = new UMJButton();
		HC_Skinning.skinJButton(skin.getChild("button"), button);
		assertTrue(button.getUI() instanceof UMButtonUI);
		// The preferred size follows the 50x20 off image, and the pressed icon is built from
		// on.png.
		assertEquals(new Dimension(50, 20), button.getPreferredSize());
		assertEquals(15, button.getFont().getSize());
		assertEquals(0xFFCC00, Pics.rgb((BufferedImage) ((ImageIcon) button.getPressedIcon()).getImage(), 5, 5));

		UMJToggleButton toggle = new UMJToggleButton();
		HC_Skinning.skinJToggleButton(skin.getChild("toggle"), toggle);
		toggle.setSelected(true);
		assertTrue(toggle.getUI() instanceof UMToggleButtonUI);
		// Selected, the toggle paints its on image.
		assertEquals(0xFFCC00, Pics.rgb(Pics.paint(toggle), 25, 10));

		UMJCheckBox check = new UMJCheckBox();
		HC_Skinning.skinJCheckBox(skin.getChild("check"), check);
		assertEquals(Color.RED, check.getForeground());
		// The bgcolor attribute sets the toggle button background colour, not the component
		// background.
		assertEquals(Color.GREEN, check.getToggleButtonBGC());

		JLabel label = new JLabel("x");
		HC_Skinning.skinJLabel(skin.getChild("label"), label);
		assertEquals(new Color(0x123456), label.getForeground());
		assertEquals(18, label.getFont().getSize());

		UMJTextField text = new UMJTextField();
		HC_Skinning.skinJTextField(skin.getChild("text"), text);
		// bgcolor #ffff00 becomes the background and caretcolor #ff00ff the caret colour; fgcolor
		// is not checked.
		assertEquals(Color.YELLOW, text.getBackground());
		assertEquals(Color.MAGENTA, text.getCaretColor());

		JPanel box = new JPanel();
		SkinSettings settings = new SkinSettings();
		// getSettings fills SkinSettings from the box section; applySkinSettings then sets
		// preferred size from width and height, location from x and y, and background from the
		// background element.
		HC_Skinning.getSettings(skin.getChild("box"), settings);
		HC_Skinning.applySkinSettings(box, settings);
		assertEquals(new Dimension(30, 20), box.getPreferredSize());
		assertEquals(new Point(7, 8), box.getLocation());
		assertEquals(Color.GREEN, box.getBackground());
	}
}

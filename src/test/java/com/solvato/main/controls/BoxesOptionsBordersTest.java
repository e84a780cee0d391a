/*
 * Tests collapsible boxes, the sub-navigation of options pages and custom borders, running every
 * Swing call through onEdt from DialogsAndTasksTest and disposing all windows after each test. The
 * Options subclass gives AbstractOptions two CardPanel pages and one SubnaviButton per page, each
 * button showing its page through setCardPanel. initGUI is given addItems, and its returned future
 * is awaited before the sub-navigation is used. Borders are checked by painting a panel with
 * Pics.paint and reading pixel colors.
 */
package com.solvato.main.controls;

import static com.solvato.main.controls.DialogsAndTasksTest.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solvato.main.view.swingcomponents.SubnaviButton;
import com.solvato.main.view.swingcomponents.UMBorderFactory;
import com.solvato.main.view.swingcomponents.UMBoxBorderColored;
import com.solvato.ui.Pics;

import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import org.junit.After;
import org.junit.Test;

/**
 * Collapsible boxes, options pages with a sub-navigation, borders.
 */
public class BoxesOptionsBordersTest {

	/**
	 * Every open window is disposed, not only the ones a test made, so frames from one test cannot
	 * show up in the next.
	 */
	@After
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
			return null;
		});
	}

	@Test
	public void boxContainerOpensOneBoxAndClosesTheOther() throws Exception {
		// Filled on the event thread and read afterwards; invokeAndWait returning makes those
		// additions visible to the test thread.
		List<Object> opened = new ArrayList<>();
		onEdt(() -> {
			UMBoxContainer c = new UMBoxContainer();
			UMBox2 a = new UMBox2(c), b = new UMBox2(c);
			c.addBox(a);
			c.addBox(b);
			a.setCollapsed(false);
			assertFalse(a.isCollapsed());
			// Opening b in the same container collapses a, so at most one box of that container
			// stays open.
			b.setCollapsed(false);
			assertTrue(a.isCollapsed());
			assertFalse(b.isCollapsed());

			UMBox box = new UMBox("Library");
			box.addPropertyChangeListener(UMBox.PROPERTY_BOX_STATE_OPENED, e -> opened.add(e.getNewValue()));
			// The opened-state listener must see false and then true across this call and the
			// click below, giving [false, true].
			box.open(false);
			assertFalse(box.isOpen());
			box.dispatchEvent(new java.awt.event.MouseEvent(box, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			assertTrue(box.isOpen());
			return null;
		});
		assertEquals(List.of(false, true), opened);
	}

	static class Options extends AbstractOptions {
		final CardPanel[] pages = { new CardPanel(), new CardPanel() };

		@Override
		public boolean applyChanges() {
			return true;
		}

		@Override
		public void cancelChanges() {
		}

		@Override
		public void readState() {
		}

		@Override
		public void showIt() {
		}

		/**
		 * Each lambda captures its own page variable, so button i always shows pages[i].
		 */
		void addItems() {
			for (int i = 0; i < pages.length; i++) {
				CardPanel page = pages[i];
				SubnaviButton b = new SubnaviButton("page" + i, "Page " + i);
				b.addActionListener(e -> setCardPanel(page));
				getSubNavi().addItem(b);
			}
		}
	}

	@Test
	public void optionsShowThePageOfTheClickedSubnaviButtonAndTheFirstForAnUnknownId() throws Exception {
		Options o = onEdt(() -> {
			Options opt = new Options();
			JFrame f = new JFrame();
			f.add(opt);
			f.setVisible(true);
			return opt;
		});
		// initGUI returns a future; get blocks the test thread until the GUI, including the
		// buttons from addItems, has been built.
		o.initGUI(o::addItems).get();
		assertTrue(o.isGuiCreated());
		onEdt(() -> {
			o.getSubNavi().getSubnaviButtonByID("page1").doClick();
			assertSame(o, o.pages[1].getParent());
			assertFalse(o.pages[0].isShowing());
			// An id with no button falls back to the first button, so page 0 is shown again and
			// that button is selected.
			o.showSubNaviItem("unknown");
			assertSame(o, o.pages[0].getParent());
			assertTrue(o.pages[0].isShowing());
			assertTrue(o.getSubNavi().getFirstSubnaviButton().isSelected());
			assertFalse(o.pages[1].isShowing());
			return null;
		});
	}

	@Test
	public void showSubNaviItemWithoutButtonsClicksNothing() throws Exception {
		// No item builder is passed here, so the sub-navigation holds no buttons and
		// showSubNaviItem(null) must return without clicking or failing.
		Options o = new Options();
		o.initGUI().get();
		onEdt(() -> {
			o.showSubNaviItem(null);
			return null;
		});
	}

	@Test
	public void bordersPaintTheirColourAtTheEdges() throws Exception {
		onEdt(() -> {
			JPanel p = new JPanel(null);
			p.setBackground(Color.WHITE);
			p.setSize(60, 30);
			// Red is expected at the corner and at rows 1 and 28 in the middle column, with the
			// white background at row 15.
			p.setBorder(new UMBorder(Color.RED, 2, 0, 0, 0, 10));
			BufferedImage img = Pics.paint(p);
			assertEquals(Color.RED.getRGB(), img.getRGB(0, 0));
			assertEquals(Color.RED.getRGB(), img.getRGB(30, 1));
			assertEquals(Color.RED.getRGB(), img.getRGB(30, 28));
			assertEquals(Color.WHITE.getRGB(), img.getRGB(30, 15));

			Border box = UMBorderFactory.createBoxBorder(p);
			// createBoxBorder yields insets of 3 on each side. Its line border is the inner part
			// of the outer compound border, and recoloring it must turn row 0 blue while row 1
			// stays white.
			assertEquals(new java.awt.Insets(3, 3, 3, 3), box.getBorderInsets(p));
			UMBoxBorderColored line = (UMBoxBorderColored) ((CompoundBorder) ((CompoundBorder) box).getOutsideBorder()).getInsideBorder();
			line.setBorderColor(Color.BLUE);
			p.setBorder(box);
			img = Pics.paint(p);
			assertEquals(Color.BLUE.getRGB(), img.getRGB(30, 0));
			assertEquals(Color.WHITE.getRGB(), img.getRGB(30, 1));

			UMImageProgressBar bar = new UMImageProgressBar("left");
			// getPercentComplete is (value - minimum) / (maximum - minimum), so 2500 giving 0.25
			// pins the bar's range, for example 0 to 10000.
			bar.setValue(2500);
			assertEquals(0.25, bar.getPercentComplete(), 0);
			return null;
		});
	}
}

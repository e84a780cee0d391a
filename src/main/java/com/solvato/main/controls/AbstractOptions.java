package com.solvato.main.controls;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.swingcomponents.SubnaviButton;
import com.solvato.main.view.swingcomponents.UMLoadingPanel2;

import java.awt.Component;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.miginfocom.swing.MigLayout;

import sun.java2d.SunGraphicsEnvironment;

/**
 * Abstract class for user settings options.
 */
public abstract class AbstractOptions extends UMLoadingPanel2 {

	protected SwingFactory_HC sf;
	protected boolean guiCreated;
	protected Logger logger = Logger.getAnonymousLogger();

	protected AbstractOptions() {
		super();
		sf = SwingFactory_HC.getInstance();
	}

	public boolean isGuiCreated() {
		return guiCreated;
	}

	public void setGuiCreated(boolean guiCreated) {
		this.guiCreated = guiCreated;
	}

	/**
	 * Applies any changes.
	 * 
	 * @return true if the changes were valid
	 */
	public abstract boolean applyChanges();

	/**
	 * Cancels any changes.
	 */
	public abstract void cancelChanges();

	@Override
	public SwingWorker initGUI(Runnable... postTasks) {
		SwingWorker sw = super.initGUI(postTasks);
		guiCreated = true;
		return sw;
	}

	/**
	 * Reads current state into user interface.
	 */
	public abstract void readState();

	private CardPanel currentCard;
	protected UMSubNavi subNavi;

	/**
	 * Sets the active card.
	 * 
	 * @param card
	 */
	public void setCardPanel(final CardPanel card) {
		// Looked up before the card swap so the window can be packed and then moved back onto the
		// screen.
		Window w = SwingUtilities.getWindowAncestor(this);
		// A null card or the card already shown causes no swap, but the window is still
		// repositioned.
		if ((card != null) && (card != currentCard)) {
			if (currentCard != null) {
				remove(currentCard);
			}
			currentCard = card;
			// The cell constraint matches the single growing cell in the layout set by setupUI.
			add(currentCard, "cell 0 0,grow");
			revalidate();
			repaint();

			if (w != null) {
				w.pack();
			}
		}
		// Keeps the window on the screen that holds its center: the bottom edge is pulled up to
		// the usable area, then the top is clamped. A window taller than the screen stays aligned
		// to the top.
		if (w != null) {
			GraphicsDevice[] devices = GraphicsEnvironment
					.getLocalGraphicsEnvironment().getScreenDevices();
			if (devices != null) {
				for (GraphicsDevice device : devices) {
					if (device.getDefaultConfiguration().getBounds()
							.contains(w.getBounds().getCenterX(),
									w.getBounds().getCenterY())) {
						// Usable bounds leave out the parts of the screen the system reserves for
						// itself.
						Rectangle bounds = SunGraphicsEnvironment
								.getUsableBounds(device);
						Point p = w.getLocation();
						if (p.y + w.getHeight() > bounds.getMaxY()) {
							p.y = (int) bounds.getMaxY() - w.getHeight();
						}
						if (p.y < bounds.y) {
							p.y = bounds.y;
						}
						w.setLocation(p);
					}
				}
			}
		}

	}

	/**
	 * Get subnavi
	 * 
	 * @return
	 */
	public UMSubNavi getSubNavi() {
		return subNavi;
	}

	/**
	 * Opens the desired item in subnavi.
	 * 
	 * @param subNavItemID
	 */
	public void showSubNaviItem(String subNavItemID) {
		SubnaviButton b = null;
		if (subNavItemID != null) {
			// An unknown ID or a null ID falls back to the first subnavi button; if that is
			// missing too, nothing is clicked. This throws if createSubnavi returned null.
			b = getSubNavi().getSubnaviButtonByID(subNavItemID);
		}
		if (b == null) {
			b = getSubNavi().getFirstSubnaviButton();
		}
		if (b != null) {
			b.doClick();
		}
	}

	@Override
	protected void setupUI() {
		setLayout(new MigLayout("insets 20, fill", "[grow]", "[grow, top]"));
		setOpaque(true);

		Component c = createSubnavi();

		if (c != null) {
			// A null subnavi component is allowed and simply skipped.
			add(c, "growx, dock north");
		}

	}

	/**
	 * Override this method and return your own subnavi component. Return null if
	 * you do not want a subnavi.
	 * 
	 * @return
	 */
	protected UMSubNavi createSubnavi() {
		subNavi = new UMSubNavi();
		return subNavi;
	}

	/**
	 * Displays this options view.
	 */
	public abstract void showIt();

}

/*
 * Combo box delegate that swaps the standard combo layout for a MigLayout holding one toggle
 * "main" button, and opens the popup list from the arrow button or a right-click. installUI runs a
 * fixed order: layout, defaults, components, listeners, keyboard actions. The listeners attach to
 * the buttons made in installComponents. The combo's "comboboxActivated" property drives the main
 * button's selected state and text colour, and a left click selects it and marks a header combo as
 * selected. The delegate paints no current value, and the combo ends up non-opaque.
 */
package com.solvato.gui.ui;

import com.solvato.gui.components.UMWidgetChooserHeaderComboBox;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJLabel;
import com.solvato.widgets.ui.ITunesHeaderButtonUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.painter.TextPainter;

public class UMWidgetChooserComboBoxUI extends BasicComboBoxUI {

	private TextPainter textPainter;
	private Color bg = new Color(0x545454);

	private JButton configButton;
	/**
	 * Read by the arrow button's updateUI each time it builds its UI, so setArrowColor affects
	 * only arrow UIs created after the call.
	 */
	private Color arrowColor = new Color(0x666666);
	private ITunesHeaderButtonUI itUI;
	private JToggleButton mainButton;

	public Color getArrowColor() {
		return arrowColor;
	}

	public void setArrowColor(Color arrowColor) {
		this.arrowColor = arrowColor;
	}

	public UMWidgetChooserComboBoxUI() {
		this.textPainter = new TextPainter();
		this.textPainter.setFillPaint(Color.white);
	}

	@Override
	public void installUI(final JComponent c) {
		// Replaces BasicComboBoxUI.installUI without calling it. The layout must exist before
		// components so "grow" is a MigLayout constraint, and components before listeners because
		// listeners are added to those buttons. Other component types are left untouched.
		if (c instanceof JComboBox<?>) {
			comboBox = (JComboBox) c;

			comboBox.setOpaque(true);
			comboBox.setLayout(createLayoutManager());
			installDefaults();
			installComponents();
			installListeners();
			installKeyboardActions();
		}
	}

	@Override
	protected void installDefaults() {
		comboBox.setForeground(Color.white);
		comboBox.setBackground(bg);
		// Only the header subclass gets a selected background.
		if (comboBox instanceof UMWidgetChooserHeaderComboBox) {
			((UMWidgetChooserHeaderComboBox) comboBox)
					.setSelectedBackground(new Color(0xEBBC00));
		}
		
		// always false
		comboBox.setOpaque(false);
	}

	@Override
	protected ComboPopup createPopup() {
		return super.createPopup();
	}

	/**
	 * Left empty, so no background is drawn behind the current value.
	 */
	@Override
	public void paintCurrentValueBackground(Graphics g, Rectangle bounds,
			boolean hasFocus) {
	}

	public void paintCurrentValue(Graphics2D g, JComponent c, boolean hasFocus) {
	}

	/**
	 * Returning null makes JComponent fall back to its layout manager, here the MigLayout, for the
	 * size.
	 */
	@Override
	public Dimension getMinimumSize(final JComponent c) {
		return null;
	}

	@Override
	public Dimension getMaximumSize(final JComponent c) {
		return null;
	}

	/**
	 * Draws nothing itself; the main button added as a child paints the visible content.
	 */
	@Override
	public void paint(final Graphics g, final JComponent c) {
		final Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		boolean selected = false;
		if (c instanceof UMWidgetChooserHeaderComboBox) {
			selected = ((UMWidgetChooserHeaderComboBox) c).isSelected();
		}
	}

	@Override
	protected void installComponents() {
		// Created first because the list box below copies its colours from the arrow button.
		arrowButton = createArrowButton();
		mainButton = createMainButton();
		configButton = createConfigButton();
		comboBox.add(mainButton, "grow");

		// The popup must exist before its list can be read into listBox.
		popup = createPopup();
		this.listBox = popup.getList();

		// initialize list box settings
		Color background = arrowButton.getBackground();
		listBox.setBackground(background);
		// Selection keeps the same text colour over a darker shade of the arrow button's
		// background.
		listBox.setSelectionBackground(background.darker());

		Color foreground = arrowButton.getForeground();
		listBox.setForeground(foreground);
		listBox.setSelectionForeground(foreground);

		comboBox.setRenderer(createRenderer());

		comboBox.setEditor(createEditor());

		// Stored for the base class; it is not added to this layout.
		editor = comboBox.getEditor().getEditorComponent();

		comboBox.revalidate();

	}

	private JToggleButton createMainButton() {
		// Overriding updateUI keeps ITunesHeaderButtonUI across look-and-feel changes.
		return new JToggleButton() {

			@Override
			public void updateUI() {
				setUI(new ITunesHeaderButtonUI());

			}
		};
	}

	private JLabel createTextLabel() {
		final UMJLabel l = new UMJLabel();
		l.setHorizontalAlignment(SwingConstants.CENTER);
		l.setForeground(comboBox.getForeground());
		return l;
	}

	/**
	 * Old value is the current popup visibility, so with the popup already visible and b true,
	 * PropertyChangeSupport sees equal values and fires nothing.
	 */
	private void fireConfigDialogChanged(final boolean b) {
		comboBox.firePropertyChange("configDialogChanged",
				isPopupVisible(comboBox), b);
	}

	@Override
	protected JButton createArrowButton() {
		final JButton button = new JButton() {

			@Override
			public void updateUI() {
				// A fresh UI per updateUI: a downward 12x8 arrow in arrowColor, turning 0xBBBBBB
				// on rollover over an opaque (alpha 1) fill.
				ArrowButtonUI ui = new ArrowButtonUI(true,
						new Dimension(12, 8), arrowColor, new Color(
								0xBBBBBB), 1f);
				setUI(ui);
			}

		};
		// Needed because ArrowButtonUI checks the model's rollover flag to draw its highlight.
		button.setRolloverEnabled(true);
		return button;
	}

	@Override
	public Dimension getPreferredSize(final JComponent c) {
		return null;
	}

	@Override
	protected LayoutManager createLayoutManager() {
		// No insets or gaps, a single growing fill column and one row; invisible components
		// collapse to zero size with no gaps.
		return new MigLayout(
				"hidemode 2, insets 0 0 0 0,fill, gap 0 0 0",
				"[fill,grow]", "[]");
	}

	@Override
	protected void installListeners() {

		// The base class's own listeners keep the default selection and popup behaviour.
		this.propertyChangeListener = createPropertyChangeListener();
		comboBox.addPropertyChangeListener(propertyChangeListener);

		comboBox
				.addPropertyChangeListener(
						"comboboxActivated",
						new PropertyChangeListener() {

							@Override
							public void propertyChange(PropertyChangeEvent evt) {
								// The property must carry a Boolean; a null new value throws
								// NullPointerException on unboxing. true gives a selected button
								// with yellow text, false a deselected one with white text.
								boolean b = (Boolean) evt.getNewValue();
								mainButton.setSelected(b);
								if (b) {
									mainButton.setForeground(Color.yellow);
								} else {
									mainButton.setForeground(Color.white);
								}
							}
						});

		this.focusListener = createFocusListener();
		comboBox.addFocusListener(focusListener);

		this.itemListener = createItemListener();
		comboBox.addItemListener(itemListener);

		comboBox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
				}
			}
		});

		// The base key listener goes on the main button, so keys reach it while that button has
		// focus.
		this.keyListener = createKeyListener();
		configButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				fireConfigDialogChanged(true);
			}

		});
		arrowButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				openList();
			}

		});
		mainButton.addKeyListener(this.keyListener);
		// mouseClicked runs after the toggle has flipped, so setSelected(true) keeps the button
		// selected even when the click toggled it off. Right-clicks only open the list.
		mainButton.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					openList();
					e.consume();
					return;
				}
				mainButton.setSelected(true);
				comboBox.requestFocus();
				if (comboBox instanceof UMWidgetChooserHeaderComboBox) {
					((UMWidgetChooserHeaderComboBox) comboBox)
							.setSelected(true);
				}
			}

		});

		this.listDataListener = createListDataListener();
		comboBox.getModel().addListDataListener(listDataListener);

		// Adds BasicComboBoxUI's arrow button setup, including the popup mouse listeners,
		// alongside the action listener above.
		configureArrowButton();
	}

	public JButton getConfigButton() {
		return this.configButton;
	}

	private void openList() {
		// Only shows the popup; hiding is left to the popup's own handling.
		setPopupVisible(comboBox, true);
	}

	private JButton createConfigButton() {
		return new UMJButton();
	}

}

/*
 * Turns the UM text field into a search field. While it is empty and unfocused it shows a grey
 * hint. It has a context icon on the left that can open a popup menu and, off Mac, a reset area on
 * the right. The constructor runs init after the superclass is built. init wires the focus,
 * text-change and mouse listeners, then calls updateUI, which sizes the field and places both
 * icons through calcIconBounds. setSearchPopup swaps in the arrow icon and hooks each top-level
 * menu item, so choosing one makes its text the hint. On Mac the look and feel draws the field and
 * only the hint string is painted here.
 */
package com.solvato.main.view.swingcomponents;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.plaf.TextUI;

/**
 * This is the base class for Search Text Field of their framework. It has nothing to do with the design of the component. It contains all the features with corresponding
 * methods to be implemented by the custom design OS components.
 */
public class SearchTextFieldBase extends UMJTextField
{
    /** Property for search icon pressed */
    public static final String PROPERTY_SEARCH_ICON_PRESSED = "search.icon_pressed";

    /** Property for text changed */
    public static final String PROPERTY_TEXT_CHANGED = "text_changed";

    /**
     * Shared by all instances, so setSEARCH_HINT changes it for every field. showSearchHint copies
     * it into searchContextStr only when that is null, and the text listener compares the text
     * against it.
     */
    private static String SEARCH_HINT = "Search...";

    /**
     * The string drawn as the hint. showSearchHint overwrites it with the selected menu item's
     * text and falls back to SEARCH_HINT on null.
     */
    protected String searchContextStr = null;

    /**
     * Both the hit area and the paint position of the left icon. setSearchPopup replaces it with
     * bounds sized to the arrow icon, and calcIconBounds moves it but keeps its size. It is null
     * until init runs, which calcIconBounds checks for.
     */
    protected Rectangle searchContextIconBounds;

    /**
     * The plain icon, null if the resource is missing. calcIconBounds always takes its vertical
     * centering height from this icon, even after the arrow icon is in use, and uses 16 when it is
     * null.
     */
    protected ImageIcon searchContextIconBlank;

    protected Logger logger = Logger.getLogger(this.getClass().getName());

    /** Arrow icon. Only used if not on MacOSX */
    private ImageIcon searchContextIconArrow;

    /** Current icon which shall be used. Only used if not on MacOSX */
    private ImageIcon searchContextIcon = null;

    /**
     * Null until setSearchPopup is called. Until then, a press on the icon only fires the property
     * change.
     */
    protected JPopupMenu searchContextPopupMenu;

    private Color fgColor;

    private Color foregroundColorSearchHint = new Color(0x999999);

    /**
     * Reads false while the superclass constructor runs, so the updateUI call a Swing text
     * component makes from its constructor returns early.
     */
    private boolean initialized = false;

    /**
     * The last popup item reported as selected. Its text becomes the hint on each showSearchHint
     * call.
     */
    private JMenuItem currentSearchContext;

    /**
     * Read by both paint paths. Only showSearchHint changes it.
     */
    private boolean showSearchHint = false;

    public static String getSEARCH_HINT()
    {
        return SEARCH_HINT;
    }

    public static void setSEARCH_HINT(String searchHint)
    {
        SEARCH_HINT = searchHint;
    }

    /**
     * Constructs a new SearchFieldBase.
     */
    public SearchTextFieldBase()
    {
        super();
        // Set after super() returns. Field initializers and this line both run after the
        // superclass constructor, so any updateUI during it saw false.
        initialized = true;
        init();
    }

    private void init()
    {
        // Turns on the superclass reset button, but only off Mac.
        if (!isMac)
        {
            setShowResetButton(true);
        }

        fgColor = getForeground();

        // If a resource is missing, its icon stays null and painting shows a magenta rectangle
        // instead.
        URL resource = this.getClass().getResource("/com/solvato/gui/res/pics/search_icon2.png");
        if (resource != null)
        {
            searchContextIconBlank = searchContextIcon = new ImageIcon(resource);
        }

        resource = this.getClass().getResource("/com/solvato/gui/res/pics/search_icon2_arrow.png");
        if (resource != null)
        {
            searchContextIconArrow = new ImageIcon(resource);
        }

        // Default bounds at (1,1) with the icon's size, or 16 by 16 when the icon failed to load.
        // updateUI later repositions them via calcIconBounds.
        searchContextIconBounds = new Rectangle(1, 1, searchContextIconBlank != null ? searchContextIconBlank.getIconWidth() : 16, searchContextIconBlank != null ? searchContextIconBlank
                .getIconHeight() : 16);

        this.addFocusListener(new FocusListener()
        {
            @Override
            public void focusGained(FocusEvent e)
            {
                // Hides the hint as soon as the field gains focus, so typing starts on a blank
                // field.
                if (showSearchHint)
                {
                    showSearchHint(false);
                }
                // Restarts inactivityTimer on every focus gain, as the text listener does on every
                // edit.
                inactivityTimer.restart();
            }

            @Override
            public void focusLost(FocusEvent e)
            {
                // Only an empty field gets the hint back; typed text stays visible.
                if (getText().length() <= 0)
                {
                    showSearchHint(true);
                }
            }
        });

        addTextFieldChangeListener(new TextFieldChangeListener()
        {
            @Override
            public void textChanged()
            {
                // With old value null, the property change is always delivered, even when the text
                // is the same as before.
                firePropertyChange(PROPERTY_TEXT_CHANGED, null, getText());
                inactivityTimer.restart();

                // Off Mac the reset button flag follows whether there is text. Text equal to
                // SEARCH_HINT leaves the flag as it was.
                if ((!isMac) && !getText().equals(SEARCH_HINT))
                {
                    resetButtonVisible = getText().length() > 0;
                }
            }
        });

        new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                String search = getText();
                System.out.println("search = " + search);
                UMJOptionPane.showMessageDialog(JFrame.getFrames()[0], "Search for " + search);
                if (!getText().equals(""))
                {
                }
            }
        };

        // Starts with the hint visible, as for an unfocused, empty field.
        showSearchHint(true);

        // necessary to initialize GUI (reset button, search icon,..)
        updateUI();
    }

    private void showSearchHint(boolean show)
    {
        // Re-reads the context item's text on every call, so the latest selection shows the next
        // time the hint is shown or hidden.
        if (this.currentSearchContext != null)
        {
            this.searchContextStr = this.currentSearchContext.getText();
        }

        if (this.searchContextStr == null)
        {
            this.searchContextStr = SEARCH_HINT;
        }

        // Both branches repaint because both paintComponent paths read the flag.
        if (show)
        {
            this.showSearchHint = true;
            this.repaint();
        }
        else
        {
            this.showSearchHint = false;
            this.repaint();
        }
    }

    public Color getForegroundColorSearchHint()
    {
        return foregroundColorSearchHint;
    }

    public void setForegroundColorSearchHint(Color foregroundColorSearchHint)
    {
        this.foregroundColorSearchHint = foregroundColorSearchHint;
    }

    public boolean isShowSearchHint()
    {
        return showSearchHint;
    }

    /**
     * This method creates a MouseListener which is attached to the Dropdown Search icon.
     * 
     * @return
     */
    @Override
    protected MouseListener createIconMouseListener()
    {
        // The hit tests run in order, so the context icon wins over the reset area if both contain
        // the point.
        return new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                if (searchContextIconPressed(e))
                {
                    // Icon has been pressed

                    firePropertyChange(PROPERTY_SEARCH_ICON_PRESSED, null, e);

                    // The popup opens at the press position. Listeners of
                    // PROPERTY_SEARCH_ICON_PRESSED receive the MouseEvent as the new value.
                    if (searchContextPopupMenu != null)
                    {
                        searchContextPopupMenu.show(SearchTextFieldBase.this, e.getX(), e.getY());
                    }

                    // Consumed, so later listeners that check isConsumed skip this press.
                    e.consume();
                }
                else if (resetSearchIconPressed(e))
                {
                    // Reset icon has been pressed
                    setText("");
                    e.consume();
                }
            }
        };
    }

    /**
     * This method creates a MouseMotionAdapter which is used to change the cursor if the mouse cursor is above the icon
     * 
     * @return
     */
    @Override
    protected MouseMotionAdapter createIconMouseMotionListener()
    {
        return new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent e)
            {
                // Shows the default arrow cursor over either icon and the text cursor elsewhere.
                if (searchContextIconPressed(e) || resetSearchIconPressed(e))
                {
                    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
                else
                {
                    setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                }

            }
        };
    }

    /**
     * This method is used to determine if the Dropdown Search Icon has been pressed
     * 
     * @param e
     * @return
     */
    private boolean searchContextIconPressed(MouseEvent e)
    {
        // A plain containment test against the current bounds, used both for presses and for
        // cursor updates.
        return (searchContextIconBounds.contains(e.getPoint()));
    }

    /**
     * Overridden method. Returns insets that leave room for the Dropdown icon on the left and the reset icon on the right.
     */
    @Override
    public Insets getInsets()
    {
        if (isMac)
        {
            return super.getInsets();
        }
        // Example: a 16-pixel context icon and a 16-pixel reset area give a left inset of 26 and a
        // right inset of 24. The text therefore starts right of the icon and stops before the
        // reset area.
        return new Insets(0, (int) (searchContextIconBounds.getWidth() + 10), 0, (int) resetSearchIconBounds.getWidth() + 8);
    }

    /**
     * Returns the reference to the popup menu.
     * 
     * @return
     */
    public JPopupMenu getSearchPopup()
    {
        return searchContextPopupMenu;
    }

    /**
     * This method handles the print for the search field. The algorithm is described in the comments in the code
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // On Mac only the hint is added, at a fixed offset, over what the look and feel paints.
        if (isMac)
        {
            if (showSearchHint)
            {
                g2d.setColor(foregroundColorSearchHint);
                g2d.drawString(searchContextStr, 31, 19);
            }
            return;
        }

        // First we fill the component with a dark gray round rectangle,
        // then a lighter gray one slightly lower to create a round border,
        // and on top one more in white color which fills up the field.
        g2d.setColor(new Color(0x848484));
        // For a 25-pixel height, all three layers end at y=22 but start at 0, 1 and 2, and the
        // white one is one pixel narrower. Dark and light grey therefore show as the top and right
        // edges.
        g2d.fillRoundRect(0, 0, getWidth() - 3, getHeight() - 3, 23, 23);
        g2d.setColor(new Color(0xd8d8d8));
        g2d.fillRoundRect(0, 1, getWidth() - 3, getHeight() - 4, 22, 22);
        g2d.setColor(Color.white);
        g2d.fillRoundRect(0, 2, getWidth() - 4, getHeight() - 5, 21, 21);

        // Now we paint the search context Icon
        if (searchContextIcon != null)
        {
            searchContextIcon.paintIcon(this, g, searchContextIconBounds.x, searchContextIconBounds.y);
        }
        else
        {
            // Only happens if the icon resource could not be found.
            g.setColor(Color.MAGENTA);
            g.fillRect(searchContextIconBounds.x, searchContextIconBounds.y, searchContextIconBounds.width, searchContextIconBounds.height);
        }

        if (showSearchHint)
        {
            g2d.setColor(foregroundColorSearchHint);
            // Drawn after the icon, at x=28 right of the icon area, with baseline 17 matching the
            // fixed 25-pixel height.
            g2d.drawString(searchContextStr, 28, 17);
        }

        super.paintComponent(g2d);// We have to paint text
    }

    /**
     * This method is used to attach the popup menu
     * 
     * @param popupMenu
     */
    public void setSearchPopup(final JPopupMenu popupMenu)
    {
        // The popup must be non-null, because its sub-elements are read below.
        this.searchContextPopupMenu = popupMenu;
        // If the arrow resource was missing, the icon becomes null here and paintComponent shows
        // the magenta fallback.
        searchContextIcon = searchContextIconArrow;
        // Fresh bounds at (1,1). calcIconBounds repositions them only on the next updateUI.
        searchContextIconBounds = new Rectangle(1, 1, searchContextIcon != null ? searchContextIcon.getIconWidth() : 16, searchContextIcon != null ? searchContextIcon.getIconHeight() : 16);

        if (isMac)
        {
            // On Mac the popup goes to the look and feel through this client property, since the
            // icon mouse listener is not installed there.
            putClientProperty("JTextField.Search.FindPopup", popupMenu);
        }

        // Only direct children are hooked. Items nested inside submenus get no listener.
        final MenuElement[] elements = this.searchContextPopupMenu.getSubElements();
        for (final MenuElement element : elements)
        {
            if (element instanceof JMenuItem)
            {
                final JMenuItem menuItem = (JMenuItem) element;

                menuItem.addItemListener(new ItemListener()
                {
                    @Override
                    public void itemStateChanged(ItemEvent e)
                    {
                        // Only selection counts, so a deselection event does not clear the current
                        // context.
                        if (e.getStateChange() == ItemEvent.SELECTED)
                        {
                            currentSearchContext = menuItem;
                            // With focus or typed text the hint stays hidden, but currentSearchContext
                            // is already updated for when the field is next left empty.
                            if (!hasFocus() && getText().length() <= 0)
                            { // when searchfield (the text input in center) has the focus, we do not show context.
                                showSearchHint(true);
                            }
                            else
                            {
                                showSearchHint(false);
                            }

                        }
                    }
                });
            }
        }

        // Repaints so the new icon appears at once.
        repaint();
    }

    /**
     * Overridden method. On MacOSX the UI is only set once, further calls are ignored.
     */
    @Override
    public void setUI(TextUI ui)
    {
        // getUI() is null only before the first installation, so on Mac exactly one UI is ever set
        // and later look-and-feel switches leave it in place.
        if (isMac && (getUI() != null))
        {
            // For correct initialisation of the UI do nothing on MacOSX
            return;
        }

        super.setUI(ui);
    }

    /**
     * Overridden method. Superclass is called first. If on MacOSX is running, the client properties 'JTextField.variant' property is set to 'search'. This only on MacOSX systems. If on
     * other system, this method sets the size, calculates the icon bounds and makes the field non-opaque without border.
     */
    @Override
    public void updateUI()
    {
        super.updateUI();

        // Skips the rest during the superclass constructor, before init has created icons and
        // bounds.
        if (!initialized)
        {
            return;
        }

        if (isMac)
        {
            // Client property asking the Mac look and feel for its search-field style.
            putClientProperty("JTextField.variant", "search");
        }
        else
        {
            // Width -1 leaves the width to the layout. The height is fixed at 25, which the hint
            // and round-rectangle offsets in paintComponent assume.
            setMinimumSize(new Dimension(-1, 25));
            setPreferredSize(new Dimension(-1, 25));
            // Places the icons for the current size, which may still be zero at this point.
            calcIconBounds();
            // Not opaque and no border, because paintComponent draws its own rounded background
            // and edge.
            setOpaque(false);
            setBorder(null);
        }
    }

    /**
     * Calculates the bounds for icons.
     */
    @Override
    protected void calcIconBounds()
    {

        if (isMac)
        {
            // On Mac the reset area sits one pixel further left than off Mac.
            resetSearchIconBounds.x = getWidth() - getMargin().right - resetSearchIconBounds.width - 6;
            resetSearchIconBounds.y = (getHeight() - resetSearchIconBounds.height) / 2;
        }
        else
        {
            // Example: width 200, right margin 2 and a 16-pixel reset icon give x = 200-2-16-5 =
            // 177. Height 25 gives y = (25-16)/2 = 4.
            resetSearchIconBounds.x = getWidth() - getMargin().right - resetSearchIconBounds.width - 5;
            resetSearchIconBounds.y = (getHeight() - resetSearchIconBounds.height) / 2;
        }

        if (searchContextIconBounds != null)
        {
            searchContextIconBounds.x = 5;
            // With height 25 and a 16-pixel icon, y = (25-16)/2 + 1 = 5. x is fixed at 5 whatever
            // setSearchPopup set, leaving the text (left inset 26) clear of the icon.
            searchContextIconBounds.y = (getHeight() - (searchContextIconBlank != null ? searchContextIconBlank.getIconHeight() : 16)) / 2 + 1;
        }
    }
}

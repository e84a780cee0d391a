/*
 * Draws a clickable header row with an open/close toggle icon and a label, used to show or hide
 * related content. Clicking the panel flips a hidden-style checkbox, and each selection change is
 * announced as a PROPERTY_BOX_STATE_OPENED property change carrying the new open state. Subclasses
 * can restyle the header by overriding init.
 */
package com.solvato.main.controls;

import com.solvato.main.view.swingcomponents.UMJCheckBox;
import com.solvato.main.view.swingcomponents.UMJLabel;

import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

public class UMBox extends JPanel {
    protected UMJLabel jlabel;
    private UMJCheckBox cb;
    /**
     * The property's new value is true when the box opens and false when it closes.
     */
    public static final String PROPERTY_BOX_STATE_OPENED = "box_state_opened";

    public UMBox(String label) {
        setOpaque(true);

        jlabel = new UMJLabel(label);
        jlabel.setOpaque(false);
        cb = new UMJCheckBox();
        cb.setOpaque(false);

        // The first column is 13 pixels wide for the toggle icon and the second grows to fill the
        // rest for the label, in a single 19-pixel row.
        setLayout(new MigLayout("ins 0", "[13][grow,fill]", "[19]"));


        add(cb, "cell 0 0");
        add(jlabel, "cell 1 0");

        // The selected state shows umbox_close, so an open box shows the icon used for closing it.
        cb.setSelectedIcon(new ImageIcon(getClass().getResource("/com/solvato/gui/res/pics/main/umbox_close.png")));
        cb.setIcon(new ImageIcon(getClass().getResource("/com/solvato/gui/res/pics/main/umbox_open.png")));
        cb.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                openBox(cb.isSelected());
            }
        });
        // Clicks on the panel area toggle the checkbox, whose item listener then fires the
        // property change.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                cb.setSelected(!cb.isSelected());
            }

        });
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // init is overridable and runs inside this constructor, so an override runs before the
        // subclass's own field initializers.
        init();

        // Selecting the initially unselected checkbox fires the item event, but no outside
        // listener can be registered yet, so it only sets the opened start state.
        open(true);
    }

    /**
     * Setting the same value as the current one produces no item event, so no property change is
     * fired.
     */
    public void open(boolean open) {
        cb.setSelected(open);
    }

    private void openBox(boolean open) {
        firePropertyChange(PROPERTY_BOX_STATE_OPENED, !open, open);
    }

    public boolean isOpen() {
        return cb.isSelected();
    }

    protected void init() {

        setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        jlabel.setHorizontalAlignment(SwingConstants.LEFT);
        jlabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
    }
}

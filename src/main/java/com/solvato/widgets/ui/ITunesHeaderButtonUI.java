/*
 * Paints a header button as centred text without a button face. Inside a combo box the text is
 * the combo box's selected item, and the size fits the widest item.
 */
package com.solvato.widgets.ui;

import com.solvato.gui.components.UMWidgetChooserHeaderComboBox;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class ITunesHeaderButtonUI extends BasicToggleButtonUI
{
    @Override
    public void installUI(JComponent c)
    {
        super.installUI(c);
        c.setOpaque(false);
        c.setBorder(BorderFactory.createEmptyBorder(3, 8, 3, 8));
    }

    private JComboBox<?> getComboBox(JComponent c)
    {
        return (JComboBox<?>) SwingUtilities.getAncestorOfClass(JComboBox.class, c);
    }

    private String getText(JComponent c)
    {
        JComboBox<?> combo = getComboBox(c);
        // Outside a combo box the button shows its own text.
        if (combo == null)
            return ((AbstractButton) c).getText();
        Object item = combo.getSelectedItem();
        // An empty selection gives empty text rather than the string "null".
        return item == null ? "" : item.toString();
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        FontMetrics fm = c.getFontMetrics(c.getFont());
        int width = fm.stringWidth(getText(c));
        JComboBox<?> combo = getComboBox(c);
        if (combo != null)
        {
            // Widening to the widest item keeps the header the same size whichever item is
            // selected. For example, with items 40 and 50 px wide and the 8 px side padding, the
            // width is 50 + 8 + 8 = 66 whatever is chosen.
            for (int i = 0; i < combo.getItemCount(); i++)
                width = Math.max(width, fm.stringWidth(String.valueOf(combo.getItemAt(i))));
        }
        Insets insets = c.getInsets();
        // The height is one line of text plus the 3 px top and bottom padding from the empty
        // border.
        return new Dimension(width + insets.left + insets.right, fm.getHeight() + insets.top + insets.bottom);
    }

    @Override
    public void paint(Graphics g, JComponent c)
    {
        AbstractButton b = (AbstractButton) c;
        // Works on a copy, so the hint and colour changes do not leak into the caller's Graphics;
        // the copy is released by dispose at the end.
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

        // An activated header gets a bar in the combo box's selected background along its bottom.
        JComboBox<?> combo = getComboBox(c);
        if (b.isSelected() && combo instanceof UMWidgetChooserHeaderComboBox
                && ((UMWidgetChooserHeaderComboBox<?>) combo).getSelectedBackground() != null)
        {
            g2d.setColor(((UMWidgetChooserHeaderComboBox<?>) combo).getSelectedBackground());
            // The bar is 2 px high, spans the full width and sits flush with the bottom edge.
            g2d.fillRect(0, c.getHeight() - 2, c.getWidth(), 2);
        }

        String text = getText(c);
        g2d.setFont(c.getFont());
        FontMetrics fm = g2d.getFontMetrics();
        g2d.setColor(b.getForeground());
        // Centres the text: x = (width - text width) / 2, and the baseline is (height - font
        // height) / 2 + ascent. For example, a height of 22, a font height of 16 and an ascent of
        // 12 put the baseline at 3 + 12 = 15.
        g2d.drawString(text, (c.getWidth() - fm.stringWidth(text)) / 2, (c.getHeight() - fm.getHeight()) / 2 + fm.getAscent());
        g2d.dispose();
    }
}

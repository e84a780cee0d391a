/*
 * Adjusts the basic combo box look for a compact, borderless field.
 */
package com.solvato.widgets.ui;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 *
 * Combo box UI without border, with adjusted insets and a preferred height 2px larger.
 * 
 */
public class UMWindowsComboBoxUI extends BasicComboBoxUI
{
    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        Dimension dim = super.getPreferredSize(c);
        // For example, a superclass height of 20 becomes 22.
        dim.height += 2;
        return dim;
    }
    
    @Override
    protected void installDefaults()
    {
        super.installDefaults();
        comboBox.setBorder(null);
    }
    
    @Override
    protected Insets getInsets()
    {
        Insets ins = super.getInsets();
        // Only top, bottom and left are overridden; the right inset keeps the superclass value.
        ins.top = 1;
        ins.bottom = 0;
        ins.left = 2;
        return ins;
    }
}

/*
 * A layer UI that paints its own base layer and then each added child layer UI on top, in the
 * order they were added. The children are installed on the same layer, so their state changes
 * (a lock, a new alpha) repaint it.
 */
package com.solvato.widgets.ui;

import java.awt.Graphics2D;
import java.util.ArrayList;

import javax.swing.JComponent;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

public class CompoundLayerUI extends AbstractLayerUI
{
    private ArrayList<AbstractLayerUI> layers;
    private JXLayer layer;
    
    
    
    public CompoundLayerUI()
    {
    }
    
    public void addLayerUI(AbstractLayerUI ui)
    {
        // The list is created on the first add, so a UI that never receives children keeps layers
        // null.
        if (layers == null)
            layers = new ArrayList<AbstractLayerUI>(3);
        layers.add(ui);
        if (layer != null)
            ui.installUI(layer);
    }

    public void removeLayerUI(AbstractLayerUI ui)
    {
        // Removing before any add does nothing.
        if (layers == null)
            return;
        if (layers.remove(ui) && layer != null)
            ui.uninstallUI(layer);
    }

    @Override
    public void installUI(JComponent c)
    {
        layer = (JXLayer) c;
        if (layers != null)
            for (AbstractLayerUI ui : layers)
                ui.installUI(c);
        // Last, so the layer keeps this UI's event mask rather than a child's.
        super.installUI(c);
    }

    @Override
    public void uninstallUI(JComponent c)
    {
        super.uninstallUI(c);
        if (layers != null)
            for (AbstractLayerUI ui : layers)
                ui.uninstallUI(c);
        layer = null;
    }
    
    @Override
    protected void paintLayer(Graphics2D graphics2D, JXLayer jxLayer)
    {
        // The base painting comes first, so children draw over it.
        super.paintLayer(graphics2D, jxLayer);
        
        if (layers == null)
            return;
        
        for (AbstractLayerUI ui : layers)
        {
            ui.paint(graphics2D, jxLayer);
        }
    }
}

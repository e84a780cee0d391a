/*
 * A layer UI that paints its own base layer and then each added child layer UI on top, in the
 * order they were added.
 */
package com.solvato.widgets.ui;

import java.awt.Graphics2D;
import java.util.ArrayList;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;

public class CompoundLayerUI extends AbstractLayerUI
{
    private ArrayList<AbstractLayerUI> layers;
    
    
    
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
    }

    public void removeLayerUI(AbstractLayerUI ui)
    {
        // Removing before any add does nothing.
        if (layers == null)
            return;
        layers.remove(ui);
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

/*
 * The overlay is a black rectangle at half opacity by default. It is drawn through an AlphaPainter
 * that wraps a RectanglePainter, so its colour and transparency can be changed separately.
 * Painting order is base layer, then the optional custom UI, then the overlay while locked.
 */
package com.solvato.widgets.ui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;

import org.jdesktop.jxlayer.JXLayer;
import org.jdesktop.jxlayer.plaf.AbstractLayerUI;
import org.jdesktop.jxlayer.plaf.ext.LockableUI;
import org.jdesktop.swingx.painter.AlphaPainter;
import org.jdesktop.swingx.painter.Painter;
import org.jdesktop.swingx.painter.RectanglePainter;

/**
 * Lockable layer UI that paints an optional custom layer UI and, while locked,
 * covers the layer with a semi-transparent filled rectangle.
 */
public class OverlayPainter extends LockableUI
{
    protected RectanglePainter rectanglePainter;
    protected AlphaPainter alphaPainter;
    protected AbstractLayerUI customLayerUI = null;
 
    public AbstractLayerUI getCustomLayerUI()
    {
        return customLayerUI;
    }

    public void setCustomLayerUI(AbstractLayerUI customLayerUI)
    {
        this.customLayerUI = customLayerUI;
    }

    public OverlayPainter()
    {
        // A zero border width with matching border and fill paints leaves a plain filled
        // rectangle.
        rectanglePainter = new RectanglePainter();
        rectanglePainter.setFillPaint(Color.black);
        rectanglePainter.setBorderPaint(Color.black);
        rectanglePainter.setBorderWidth(0);
        alphaPainter = new AlphaPainter();
        alphaPainter.setPainters(new Painter[]{rectanglePainter});
        alphaPainter.setAlpha(0.5f);
        // Caching is turned off so that alpha and colour changes show on the next paint.
        alphaPainter.setCacheable(false);
    }

    public void setFillColor(Color color)
    {
        rectanglePainter.setFillPaint(color);
    }

    public Paint getFillColor()
    {
        return rectanglePainter.getFillPaint();
    }

    @Override
    protected void paintLayer(Graphics2D g2, JXLayer l)
    {
        super.paintLayer(g2, l);

        if (customLayerUI != null)
            customLayerUI.paint(g2, l);
        if (isLocked())
        {
            // The overlay covers the whole layer, from (0,0) to the layer's width and height.
            alphaPainter.paint(g2, l, l.getWidth(), l.getHeight());
        }
    }

    public void setAlpha(float alpha)
    {
        alphaPainter.setAlpha(alpha);
        // Marking the UI dirty makes the layer repaint with the new alpha.
        setDirty(true);
    }

    public float getAlpha()
    {
        return alphaPainter.getAlpha();
    }

    public RectanglePainter getRectanglePainter()
    {
        return rectanglePainter;
    }

    public AlphaPainter getAlphaPainter()
    {
        return alphaPainter;
    }
}

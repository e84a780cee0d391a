/*
 * Paints a dark rounded frame with a gradient header and a small upward arrow centered on its top
 * edge. The constructor fixes default sizes and colors, then builds the stroke, both arrow
 * triangles and the header gradient from them once, so paintBorder only translates and fills. A
 * nested border, installed on a content component through setContent, fills that area with the
 * component's background inside rounded corners. A resize listener on the component rebuilds a
 * shadow image at the component's new size.
 */
package com.solvato.gui.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.border.Border;

import org.jdesktop.swingx.graphics.ShadowRenderer;
import org.jdesktop.swingx.util.GraphicsUtilities;

public class UMPaletteBorder implements Border 
{
    /**
     * Arc width and height in pixels for every rounded rectangle, and also how far the body
     * overlaps the header.
     */
    private int edge;

    /**
     * Padding on every side reported by getBorderInsets.
     */
    private int borderSize;
    
    private BasicStroke stroke;
    
    /**
     * Width of the outline stroke; it also shrinks the inner arrow and shifts the arrow down from
     * the top.
     */
    private int outerBorderSize;
   
    private int arrowWidth;

    private int arrowHeight;

    /**
     * Filled in the header paint and drawn one pixel inside arrowOutline, so a thin band of
     * outline color shows around it.
     */
    private Polygon arrow;

    /**
     * Larger triangle, filled in outlineColor behind arrow.
     */
    private Polygon arrowOutline;

    private Color outlineColor;
    
    private Paint borderPaint;
    
    private Color borderColor1;

    private Color borderColor2;
    
    private Component component;
    
    private BufferedImage shadow;
    
    private int shadowSize;
    
    /**
     * Height of the header rectangle and the distance over which the gradient runs.
     */
    private int headerSize;
    
    public UMPaletteBorder( Component component, JComponent content)
    {
        edge = 10;
        borderSize = 4;
        outerBorderSize = 1;
        arrowWidth = 24;
        arrowHeight = 12;
        arrow = null;
        arrowOutline = null;
        outlineColor = null;
        borderPaint = null;
        borderColor1 = new Color( 0x555555 );
        borderColor2 = new Color( 0 );
        shadowSize = 20;
        headerSize = 50;
                
        this.component = component;
                
        stroke = new BasicStroke( outerBorderSize, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER );
        
        // With the defaults the inner arrow is 22 by 11 against the outline's 24 by 12.
        int innerArrowWidth = arrowWidth - (outerBorderSize * 2);
        int innerArrowHeight = arrowHeight - outerBorderSize ;
        
        arrow = new Polygon();
        // Points go base-left, tip, base-right with the tip at y 0, so the arrow points up.
        arrow.addPoint( 0, innerArrowHeight); 
        arrow.addPoint( innerArrowWidth / 2, 0);
        arrow.addPoint( innerArrowWidth, innerArrowHeight);
        
        arrowOutline = new Polygon();
        arrowOutline.addPoint( 0, arrowHeight );
        arrowOutline.addPoint( arrowWidth / 2, 0 );
        arrowOutline.addPoint( arrowWidth, arrowHeight );


                
        // Vertical and not cyclic: borderColor1 at y 0 fades to borderColor2 at headerSize, and
        // everything below is solid borderColor2. Paints follow the current transform, so the
        // arrow, which is filled after more translation, picks up the light top end of the
        // gradient.
        borderPaint = new GradientPaint( 0, 0, borderColor1, 0, headerSize, borderColor2, false);
        
        
        // White at alpha 50 of 255 gives a faint translucent outline.
        outlineColor = new Color( 255, 255, 255, 50 );
        
        
        // Each resize replaces shadow with a new image sized to the component.
        component.addComponentListener(new ComponentAdapter() 
        {

            @Override
            public void componentResized(ComponentEvent e) 
            {
                createBorder();
            }
        });
    }

    /**
     * Installs only the inner border; that border reads edge and borderColor2 from this object
     * each time it paints.
     */
    public void setContent( JComponent content )
    {
        content.setBorder( new UMPaletteInnerBorder() );
    }

    public int getEdge() 
    {
        return edge;
    }

    public void setEdge(int edge)
    {
        this.edge = edge;
    }

    public int getBorderSize() 
    {
        return borderSize;
    }

    public void setBorderSize(int borderSize)
    {
        this.borderSize = borderSize;
    }

    public BasicStroke getStroke() 
    {
        return stroke;
    }

    public void setStroke(BasicStroke stroke)
    {
        this.stroke = stroke;
    }

    public int getOuterBorderSize() 
    {
        return outerBorderSize;
    }

    /**
     * stroke and the inner arrow were built from the constructor value, so this changes only the
     * offsets and outline size used in paintBorder.
     */
    public void setOuterBorderSize(int outerBorderSize) 
    {
        this.outerBorderSize = outerBorderSize;
    }

    public int getArrowWidth() 
    {
        return arrowWidth;
    }

    public int getHeaderSize()
    {
        return headerSize;
    }

    public void setHeaderSize( int headerSize )
    {
        this.headerSize = headerSize;
    }
    
    /**
     * arrow and arrowOutline are built in the constructor, so a new width moves the centering
     * offset but does not resize the polygons; setArrowHeight likewise shifts rectangles and
     * insets only.
     */
    public void setArrowWidth( int arrowWidth ) 
    {
        this.arrowWidth = arrowWidth;
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    public void setArrowHeight( int arrowHeight ) 
    {
        this.arrowHeight = arrowHeight;
    }

    public Polygon getArrow() 
    {
        return arrow;
    }

    public void setArrow(Polygon arrow)
    {
        this.arrow = arrow;
    }

    public Polygon getArrowOutline() 
    {
        return arrowOutline;
    }

    public void setArrowOutline(Polygon arrowOutline)
    {
        this.arrowOutline = arrowOutline;
    }

    public Color getOutlineColor()
    {
        return outlineColor;
    }

    public void setOutlineColor( Color outlineColor )
    {
        this.outlineColor = outlineColor;
    }

    public Color getBorderColor1()
    {
        return borderColor1;
    }

    /**
     * borderPaint was built from the constructor colors and is not rebuilt here; borderColor2 is
     * still read directly for the body fill.
     */
    public void setBorderColor1( Color borderColor1 )
    {
        this.borderColor1 = borderColor1;
    }

    public Color getBorderColor2()
    {
        return borderColor2;
    }

    public void setBorderColor2( Color borderColor2 )
    {
        this.borderColor2 = borderColor2;
    }

    public Component getComponent() 
    {
        return component;
    }

    public void setComponent( Component component ) 
    {
        this.component = component;
    }

    public BufferedImage getShadow() {
        return shadow;
    }

    public void setShadow( BufferedImage shadow )
    {
        this.shadow = shadow;
    }

    public int getShadowSize() 
    {
        return shadowSize;
    }

    public void setShadowSize(int shadowSize)
    {
        this.shadowSize = shadowSize;
    }



    /**
     * Creates a translucent image at the component's current size, runs it through a
     * ShadowRenderer with shadowSize, full opacity and red, and stores the result in shadow,
     * replacing the previous one.
     */
    private void createBorder()
    {
        int w = component.getWidth();
        int h = component.getHeight();
        
        shadow = GraphicsUtilities.createCompatibleTranslucentImage( w, h );
        
        Graphics2D g2 = shadow.createGraphics();
        g2.setColor(Color.WHITE);
        g2.dispose();
        
        ShadowRenderer renderer = new ShadowRenderer( shadowSize, 1.0f, Color.red);
        shadow = renderer.createShadow( shadow );
    }

    @Override
    public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
    {
        int xOffset = 0;
        int yOffset = 0;


        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
        
        // xOffset and yOffset add up every translate below, so one final translate restores the
        // caller's origin.
        xOffset += x;
        yOffset += y;
        g2d.translate( x, y );
        
        // paint header background
        g2d.setPaint(borderPaint);
        // The header starts arrowHeight down so the arrow has room above it.
        g2d.fillRoundRect( 0, arrowHeight, width, headerSize, edge, edge );
        
        g2d.setColor( borderColor2 );
        // The body begins edge pixels above the header's bottom, hiding the header's lower rounded
        // corners so the two join; with the defaults and height 300 it spans y 52 to 290.
        g2d.fillRoundRect( 0, arrowHeight + headerSize - edge, width, ( height - arrowHeight - headerSize ), edge, edge );
        
        // paint header outline
        g2d.setColor(outlineColor);
        g2d.setStroke(stroke);
        // The outline height is height - arrowHeight - edge, so at height 300 it also ends at y
        // 290; width - outerBorderSize keeps the right edge of the stroke inside the area.
        g2d.drawRoundRect( 0, arrowHeight, width - outerBorderSize, height - arrowHeight - edge, edge, edge );
        
        
        xOffset += width / 2 - arrowWidth / 2;
        yOffset += outerBorderSize;
        // Centers the outline triangle: for width 200 it starts at x 88 with its tip at 100, one
        // stroke width down.
        g2d.translate( ( width / 2 ) - (arrowWidth / 2), outerBorderSize );
        
        g2d.setColor( outlineColor );
        g2d.fillPolygon( arrowOutline );

        xOffset += 1;
        yOffset += 1;
        // One more pixel right and down puts the 22-by-11 inner arrow inside the outline: tip at
        // (100, 2) for width 200, base at y 13, just over the header top at 12.
        g2d.translate( 1, 1 );
        
        g2d.setPaint( borderPaint );
        g2d.fillPolygon( arrow );
        
        // translate back to the original origin
        g2d.translate( -xOffset, -yOffset);
    }


    @Override
    public Insets getBorderInsets( Component c )
    {
        // With the defaults this gives 16 on top, 4 on the left and right, and 14 at the bottom
        // from the fixed extra 10.
        return new Insets( borderSize + arrowHeight, borderSize, borderSize + 10 , borderSize );
    }

    /**
     * Tells Swing this border does not fill its own area: the corners, the area beside the arrow
     * and the bottom strip are left unpainted.
     */
    @Override
    public boolean isBorderOpaque()
    {
        return false;
    }

    /**
     * Non-static, so it reads edge and borderColor2 from the enclosing border each time it paints.
     */
    class UMPaletteInnerBorder implements Border
    {

        public UMPaletteInnerBorder()
        {
        }

        @Override
        public void paintBorder( Component c, Graphics g, int x, int y, int width, int height )
        {
            int xOffset = 0;
            int yOffset = 0;


            Graphics2D g2d = (Graphics2D) g;
            g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
            
            xOffset += x;
            yOffset += y;
            g2d.translate( x, y );
            
            g2d.setColor( UMPaletteBorder.this.borderColor2 );
            // Filling the whole rectangle with borderColor2 first makes the corners outside the
            // rounded fill match the outer body.
            g2d.fillRect( 0, 0, width, height );
            
            g2d.setPaint( c.getBackground() );
            g2d.fillRoundRect( 0, 0, width, height, edge, edge );
            
            // translate back to the original origin
            g2d.translate( -x, -y);
            
            
        }

        /**
         * The insets are always zero, so the content covers the whole bordered area.
         */
        @Override
        public Insets getBorderInsets( Component c )
        {
            int space = edge / 2;
            space = 0;
            return new Insets( space, space, space, space );
        }

        @Override
        public boolean isBorderOpaque()
        {
            return false;
        }
        
    }
    
}

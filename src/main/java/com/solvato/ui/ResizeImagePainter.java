/*
 * Paints a background image nine-sliced to whatever size SwingX requests. The constructor loads
 * the image through HC_UMUI.loadImage, and doPaint rebuilds a scaled copy only when the painted
 * size differs from the last one. createImg keeps corners at natural size, stretches edge strips
 * along one axis and the center along both. createImg reads insets, so setInsets must be called
 * before the first paint.
 */
package com.solvato.ui;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.logging.Logger;

import javax.swing.JComponent;

import org.jdesktop.swingx.painter.AbstractPainter;

public class ResizeImagePainter extends AbstractPainter{

	private Logger logger;
	private Image bg, bgS;
	
	private Image bgOnS;
	protected Insets insets;
	private boolean showBgOn=false;
	
	public ResizeImagePainter(JComponent p, URL bgPath) {
		super();
		logger = Logger.getAnonymousLogger();
		logger.fine ("Loading Panel Background from " +bgPath);
		bg = HC_UMUI.loadImage(bgPath);
	}
	/**
	 * Scales the background to the painted size when that size changes, then draws it; the on
	 * image shows only once bgOnS is set.
	 */
	@Override
	protected void doPaint(Graphics2D g2d, Object object, int width,
			int height) {
		System.out.println ("isDirty() = "+isDirty());
		// Repeated paints at one size reuse bgS without rebuilding it.
		if (bgS == null || bgS.getWidth(null) != width || bgS.getHeight(null) != height)
			createImgOff(new Dimension(width, height));
		if (showBgOn) {
			if (bgOnS!=null){
				g2d.drawImage(bgOnS, 0, 0, null);
			}
		} else {
			if (bgS!=null){
				g2d.drawImage(bgS, 0, 0, null);
			}
		}
	}
	
	public Insets getInsets() {
		return insets;
	}

	public void setInsets(Insets insets) {
		this.insets = insets;
	}
	

	private void createImgOff(Dimension dim) {
		// If loading failed, bgS stays null and doPaint draws nothing.
		if (bg!=null)
			bgS = createImg(bg, dim);
	}




	/**
	 * Copies the source into a premultiplied ARGB image so it can be cut with getSubimage.
	 */
	protected BufferedImage makeBI(Image img) {
		BufferedImage buff = HC_UMUI.createCompatibleImage(
				img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = (Graphics2D) buff.getGraphics();
		g2d.drawImage(img, 0, 0, img.getWidth(null), img.getHeight(null), null);
		g2d.dispose();
		return buff;
	}

	/**
	 * Example: a 60x40 source with insets of 10 painted at 200x100 gives a 180x80 center, the
	 * right column at x 190 and the bottom row at y 90.
	 */
	private BufferedImage createImg(Image img,Dimension dim) {
		BufferedImage buff = HC_UMUI.createCompatibleImage(
				dim.width, dim.height, BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = buff.createGraphics();
		BufferedImage buffNP = makeBI(img);
		int w = buffNP.getWidth(),
			h = buffNP.getHeight();
		//OffSets
		int	c1x=insets.left,
			c2x=w-insets.right,
			r1y=insets.top,
			r2y=h-insets.bottom;

		//Mask Outer-Left
		int	c1w=insets.left,
			c2w=w-insets.right-insets.left,
			//Mask Outer-Right
			c3w=insets.right,
			//Mask Outer-Top/Mid/Bottom-0
			r1h=insets.top,
			r2h=h-insets.bottom-insets.top,
			r3h=insets.bottom,
			//DynPos
			c2ws=dim.width-insets.right-insets.left,
			r2hs=dim.height-insets.bottom-insets.top,
			//DynPos-OffSets
			c2xs=dim.width-insets.right,
			r2ys=dim.height-insets.bottom;

		BufferedImage 
			//TopRow
			img1 = buffNP.getSubimage(0, 0, c1w, r1h),
			img2 = buffNP.getSubimage(c1x, 0, c2w, r1h),
			img3 = buffNP.getSubimage(c2x, 0, c3w, r1h),
			//MiddleRow
			img4 = buffNP.getSubimage(0, r1y, c1w, r2h),
			img5 = buffNP.getSubimage(c1x, r1y, c2w, r2h),
			img6 = buffNP.getSubimage(c2x, r1y, c3w, r2h),
			//BottomRow
			img7 = buffNP.getSubimage(0, r2y, c1w, r3h),
			img8 = buffNP.getSubimage(c1x, r2y, c2w, r3h),
			img9 = buffNP.getSubimage(c2x, r2y, c3w, r3h);

		// Parts are placed by target size; corners and edges keep their inset widths or heights.
		g2d.drawImage(img1, 0, 0, img1.getWidth(), img1.getHeight(), null);
		g2d.drawImage(img2, c1x, 0, c2ws, img2.getHeight(), null);
		g2d.drawImage(img3, c2xs, 0, img3.getWidth(), img3.getHeight(), null);
		g2d.drawImage(img4, 0, r1y, img4.getWidth(), r2hs, null);
		g2d.drawImage(img5, c1x, r1y, c2ws, r2hs, null);
		g2d.drawImage(img6, c2xs, r1y, img6.getWidth(), r2hs, null);
		g2d.drawImage(img7, 0, r2ys, img7.getWidth(), img7.getHeight(), null);
		g2d.drawImage(img8, c1x, r2ys, c2ws, img8.getHeight(), null);
		g2d.drawImage(img9, c2xs, r2ys, img6.getWidth(), img9.getHeight(), null);
		g2d.dispose();
		return buff;
	}
}

/*
 * Cuts a background image into a three-by-three grid of parts along insets and rebuilds images of
 * any size from them, keeping corners at natural size while edges and center stretch or tile per
 * scale mode. setImage loads the source through SkinningCacheManager, optionally shifts its hue,
 * and slices it. setInsets and setColorizeImage slice again, while scale and static mode apply
 * only on the next createScaledImg call. Those settings, the insets and the hue form part of the
 * disk cache name, so each combination is cached separately when memory caching is on. Until an
 * image is loaded every part is null, and createScaledImg draws nothing but DEBUG outlines.
 */
package com.solvato.ui;

import com.jhlabs.image.HSBAdjustFilter;
import com.solvato.ui.skinning.SkinningCacheManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.logging.Logger;

import org.jdesktop.swingx.painter.RectanglePainter;

public class ImageSlicer {
	/**
	 * Image parts sliced from the background image; img5 is the center part
	 */
	public BufferedImage img1 = null, img2 = null, img3 = null,
			img4 = null, img5 = null, img6 = null, img7 = null,
			img8 = null, img9 = null;
	/* OffSets */
	public int c1x, c2x, r1y, r2y;
	/* Rect Dimension */
	public int c1w, c2w, c3w;
	public int r1h, r2h, r3h;
	private URL imageURL;
	private Component component;
	private Logger logger = Logger.getLogger(this.getClass().getName());
	/**
	 * bgImg is the loaded source after any colorization; all nine parts and the static part are
	 * subimages of it.
	 */
	private BufferedImage bgScaled, bgImg;
	private Insets insets;
	/**
	 * Region of the source drawn unscaled on top of the result; when set, the top, middle and
	 * bottom center strips end at its left edge.
	 */
	private Rectangle staticArea;
	private BufferedImage imgStatic;
	public static final int SCALE_MODE_REPEAT_VERTICAL = 4;
	public static final int SCALE_MODE_REPEAT_HORIZONTAL = 3;
	public static final int SCALE_MODE_REPEAT_BOTH = 2;
	public static final int SCALE_MODE_STRETCH_HORIZONTAL = 1;
	public static final int SCALE_MODE_STRETCH_VERTICAL = 5;
	public static final int SCALE_MODE_STRETCH_BOTH = 0;
	public static final int STATIC_MODE_CENTER = 0;
	public static final int STATIC_MODE_ORIGINAL = 1;
	private int scaleMode = SCALE_MODE_STRETCH_BOTH;
	public static boolean DEBUG = false;
	private float colorizationHue = 0.0f;
	private boolean useColorization = false;

	public int getScaleMode() {
		return scaleMode;
	}

	/**
	 * Takes effect on the next createScaledImg; the parts are not sliced again.
	 */
	public void setScaleMode(int scaleMode) {
		this.scaleMode = scaleMode;
	}

	public ImageSlicer(Component component) {
		this(component, new Insets(10, 10, 10, 10));
	}

	public ImageSlicer(Component component, Insets insets) {
		this.component = component;
		if (insets != null)
			this.insets = insets;
		else
			this.insets = new Insets(10, 10, 10, 10);
	}

	/**
	 * Unlike the two-argument constructor, the insets are kept as given, including null.
	 */
	public ImageSlicer(Component component, Insets insets, Rectangle staticArea) {
		this.component = component;
		this.insets = insets;
		this.staticArea = staticArea;
	}

	public URL getImageURL() {
		return imageURL;
	}

	public Insets getInsets() {
		return insets;
	}

	/**
	 * Slices again at once, so the public parts and offsets match the new insets before the next
	 * createScaledImg.
	 */
	public void setInsets(Insets insets) {
		this.insets = insets;
		createSubImages();
	}

	/**
	 * Builds an image of the given size from the nine parts. With memory caching on, a result
	 * cached under the URL, size and drawing settings is returned and a new one is stored.
	 */
	public BufferedImage createScaledImg(Dimension dim) {
		BufferedImage buff = null;
		String imageID = SkinningCacheManager.getImageID(imageURL, dim);
		// The settings lead the cached file's name, e.g. "0_0_10_10_10_10_-_40_20_knob.png": scale
		// and static mode, insets (top, left, bottom, right) and the hue, or "-" without colorization.
		if (imageID != null) {
			File cached = new File(imageID);
			imageID = new File(cached.getParent(), scaleMode + "_" + staticMode + "_" + insets.top + "_"
					+ insets.left + "_" + insets.bottom + "_" + insets.right + "_"
					+ (useColorization ? String.valueOf(colorizationHue) : "-") + "_" + cached.getName())
					.getAbsolutePath();
		}
		if (HC_UMUI.isUseMemoryCaching())
			buff = SkinningCacheManager.checkDiscImageCache(imageID);
		if (buff != null)
			return buff;
		buff = HC_UMUI.createCompatibleImage(dim.width, dim.height,
				BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D g2d = buff.createGraphics();
		// Example: when stretching or repeating horizontally, a 100-pixel target with insets 10
		// and 10 and sizeOffset -1 gives 100-10-10-1 = 79; other modes take the source width minus
		// the insets instead.
		int c2ws = 0;
		if (scaleMode == SCALE_MODE_STRETCH_HORIZONTAL
				|| scaleMode == SCALE_MODE_STRETCH_BOTH
				|| scaleMode == SCALE_MODE_REPEAT_HORIZONTAL
				|| scaleMode == SCALE_MODE_REPEAT_BOTH) {
			c2ws = dim.width - insets.right - insets.left + sizeOffset;
		} else if (bgImg != null) {
			c2ws = bgImg.getWidth(null) - insets.right - insets.left
					+ sizeOffset;
		}
		
		
		// Vertical stretch or repeat fills the height between the insets, e.g. 60-10-10 = 40 rows
		// with the bottom row at 50; otherwise the center keeps its source height and the bottom
		// row follows it, shifted by sizeOffset.
		int r2hs = 0, r2ys = 0;
		if (scaleMode == SCALE_MODE_STRETCH_VERTICAL
				|| scaleMode == SCALE_MODE_STRETCH_BOTH
				|| scaleMode == SCALE_MODE_REPEAT_VERTICAL
				|| scaleMode == SCALE_MODE_REPEAT_BOTH) {
			r2hs = dim.height - insets.top - insets.bottom;
			r2ys = dim.height - insets.bottom;
		} else if (img5 != null) {
			r2hs = img5.getHeight();
			r2ys = r1y + img5.getHeight() + sizeOffset;
		}
		// Right column start: 100-10-1 = 89, the same x where a 79-wide center starting at 10
		// ends.
		int c2xs = dim.width - insets.right + sizeOffset;
		if (img1!=null)
			g2d.drawImage(img1, 0, 0, img1.getWidth(),
					img1.getHeight(), null);
		if (img2!=null)
			g2d.drawImage(img2, c1x, 0, c2ws, img2.getHeight(), null);
		if (img3!=null)
			g2d.drawImage(img3, c2xs, 0, img3.getWidth(),
					img3.getHeight(), null);
		if (img4!=null)
			g2d.drawImage(img4, 0, r1y, img4.getWidth(), r2hs, null);
		// The center is drawn before the right column and bottom row, so tiles running past the
		// center area are covered by those later parts.
		if (img5 != null) {
			if (scaleMode == SCALE_MODE_REPEAT_HORIZONTAL) {
				// With sizeOffset -1 this is one tile more than fits: a 79-wide area and a 20-wide
				// tile give 79/20+1 = 4 tiles at x 10, 30, 50 and 70, each stretched to the center
				// height.
				int repeatX = (c2ws/img5.getWidth())-sizeOffset;
				int nr=0;
				while (repeatX>0) {
					g2d.drawImage(img5,c1x+(nr*img5.getWidth()), r1y, img5.getWidth(), r2hs, null);
					repeatX--;
					nr++;
				}
			} else if (scaleMode == SCALE_MODE_REPEAT_VERTICAL) {
				// The same count vertically, each tile stretched to the center width.
				int repeatY = (r2hs/img5.getHeight())-sizeOffset;
				int nr=0;
				while (repeatY>0) {
					g2d.drawImage(img5,c1x, r1y+(nr*img5.getHeight()), c2ws, img5.getHeight(), null);
					repeatY--;
					nr++;
				}
			} else if (scaleMode == SCALE_MODE_REPEAT_BOTH) {
				// Tiles keep their natural size and start while still inside the area, so the last
				// tile in a row or column may overrun it.
				for (int y = 0; y < r2hs; y += img5.getHeight())
					for (int x = 0; x < c2ws; x += img5.getWidth())
						g2d.drawImage(img5, c1x + x, r1y + y, null);
			} else {
				g2d.drawImage(img5, c1x, r1y, c2ws, r2hs, null);
			}
		}
		if (img6!=null)
			g2d.drawImage(img6, c2xs, r1y, img6.getWidth(), r2hs, null);
		if (img7!=null)
			g2d.drawImage(img7, 0, r2ys, img7.getWidth(),
					img7.getHeight(), null);
		if (img8!=null)
			g2d.drawImage(img8, c1x, r2ys, c2ws, img8.getHeight(), null);
		if (img9!=null)
			g2d.drawImage(img9, c2xs, r2ys, img9.getWidth(),
					img9.getHeight(), null);
		if (imgStatic != null) {
			// Centers the static part horizontally: width 100 and static width 30 give 50-15 = 35;
			// dim.width/2 is integer division.
			int staticImageX = (int) ((dim.width / 2) - ((double) staticArea
					.getWidth() / 2d));
			int staticImageY = staticArea.y;
			// CENTER centers it vertically the same way; ORIGINAL and any other value keep the
			// static area's source y.
			if (staticMode == STATIC_MODE_CENTER)
				staticImageY = (int) ((dim.height / 2) - ((double) staticArea
						.getHeight() / 2d));
			else
				if (staticMode == STATIC_MODE_ORIGINAL)
					staticImageY = staticArea.y;
			g2d.drawImage(imgStatic, staticImageX, staticImageY, null);
		}

		// Outlines each part's area in one random color; every translate is undone and the clip
		// cleared before the next part, and the center outline is drawn even without a center
		// part.
		if (DEBUG) {
			Color fillColor = new Color(0, true);
			g2d.setColor(HC_UMUI2.getRandomColor());
			RectanglePainter rp;
			//DebugMode 
			if (img1 != null) {
				rp = new RectanglePainter(fillColor, g2d.getColor());
				rp.paint(g2d, null, img1.getWidth(), img1.getHeight());
				g2d.setClip(null);
			}
			if (img2 != null) {
				rp = new RectanglePainter(fillColor, g2d.getColor());
				g2d.translate(c1x, 0);
				rp.paint(g2d, null, c2ws, img2.getHeight());
				g2d.translate(-c1x, 0);
				g2d.setClip(null);
			}
			if (img3 != null) {
				rp = new RectanglePainter(fillColor, g2d.getColor());
				g2d.translate(c2xs, 0);
				rp.paint(g2d, null, img3.getWidth(), img3.getHeight());
				g2d.translate(-c2xs, 0);
				g2d.setClip(null);
			}
			if (img4 != null) {
				rp = new RectanglePainter(fillColor, g2d.getColor());
				g2d.translate(0, r1y);
				rp.paint(g2d, null, img4.getWidth(), r2hs);
				g2d.translate(0, -r1y);
				g2d.setClip(null);
			}
			RectanglePainter rp5 = new RectanglePainter(fillColor, g2d
					.getColor());
			g2d.translate(c1x, r1y);
			rp5.paint(g2d, null, c2ws, r2hs);
			g2d.translate(-c1x, -r1y);
			g2d.setClip(null);
			if (img6 != null) {
				rp = new RectanglePainter(fillColor, g2d.getColor());
				g2d.translate(c2xs, r1y);
				rp.paint(g2d, null, img6.getWidth(), r2hs);
				g2d.translate(-c2xs, -r1y);
				g2d.setClip(null);
			}
			if (img7 != null) {
				rp = new RectanglePainter(fillColor, g2d.getColor());
				g2d.translate(0, r2ys);
				rp.paint(g2d, null, img7.getWidth(), img7.getHeight());
				g2d.translate(0, -r2ys);
				g2d.setClip(null);
			}
			if (img8 != null) {
				RectanglePainter rp2 = new RectanglePainter(fillColor, g2d
						.getColor());
				g2d.translate(c1x, r2ys);
				rp2.paint(g2d, null, c2ws, img8.getHeight());
				g2d.translate(-c1x, -r2ys);
				g2d.setClip(null);
			}
			if (img9 != null) {
				rp = new RectanglePainter(fillColor, g2d.getColor());
				g2d.translate(c2xs, r2ys);
				rp.paint(g2d, null, img9.getWidth(), img9.getHeight());
				g2d.translate(-c2xs, -r2ys);
				g2d.setClip(null);
			}

		}
		g2d.dispose();
		// The new image is stored under the same extended ID checked above.
		if (HC_UMUI.isUseMemoryCaching()) {
			SkinningCacheManager.addToDiscImageCache(imageID, buff);
		}
		return buff;
	}

	/**
	 * Scales the whole source without slicing, so the insets stretch too; an image must be loaded,
	 * as bgImg is read directly.
	 */
	public BufferedImage createScaledImgPreview(Dimension dim) {
		Image img = bgImg.getScaledInstance(dim.width, dim.height,
				Image.SCALE_FAST);
		return makeBI(img);
	}

	public Dimension getImageDimension() {
		if (bgImg == null) {
			return null;
		}
		return new Dimension(bgImg.getWidth(null), bgImg
				.getHeight(null));
	}

	/**
	 * A null URL is stored but keeps the current image and parts.
	 */
	public void setImage(URL url) {
		this.imageURL = url;
		if (url == null)
			return;
		bgImg = SkinningCacheManager.getBufferedImage(url);
		// No image or negative sizes mean the image did not load; the parts are kept unchanged then.
		if (bgImg != null && bgImg.getWidth(null) >= 0 && bgImg.getHeight(null) >= 0) {
			if (useColorization) {
				colorizeImage();
			}
			createSubImages();
		} else {
			logger.warning("Failed loading image =" + url);
		}

	}

	private void colorizeImage() {
		// Hue factor for the filter; the destination matches the source size and pixel type.
		HSBAdjustFilter filter = new HSBAdjustFilter();
		filter.setHFactor(colorizationHue);
		BufferedImage dest = new BufferedImage(bgImg.getWidth(null), bgImg
				.getHeight(null), bgImg.getType());
		bgImg = filter.filter(bgImg, dest);
	}

	public BufferedImage getBgImg() {
		return bgImg;
	}

	/**
	 * Copies any Image into a translucent compatible BufferedImage of the same size; null gives
	 * null.
	 */
	public static BufferedImage makeBI(Image img) {
		if (img == null) {
			return null;
		}
		BufferedImage buff = HC_UMUI.createCompatibleImage(img.getWidth(null),
				img.getHeight(null), Transparency.TRANSLUCENT);
		Graphics2D g2d = (Graphics2D) buff.getGraphics();
		g2d
				.drawImage(img, 0, 0, img.getWidth(null), img.getHeight(null),
						null);
		g2d.dispose();
		return buff;
	}

	/**
	 * Size offset used when drawing the scaled parts
	 */
	public static int sizeOffset = -1;
	//"Masks"
	private void createSubImages() {
		// Without a loaded image the earlier parts and offsets stay as they were.
		if (bgImg==null)
			return;
		// Example: a 60x40 source with insets of 10 gives c2x 50, r2y 30, and a center 40 wide and
		// 20 high.
		int w = bgImg.getWidth(),
				h = bgImg.getHeight();
		//OffSets
		c1x=insets.left;
		c2x=w-insets.right;
		r1y=insets.top;
		r2y=h-insets.bottom;
		
		//Mask Outer-Left-0
		c1w=insets.left;
		//Mask Outer-Middle-1
		c2w=0;
		if(staticArea!=null) {
			// A static area narrows the center column to end where the area begins, e.g. left
			// inset 10 and area x 40 give 30.
			c2w=staticArea.x-c1x;
			imgStatic = bgImg.getSubimage(staticArea.x, staticArea.y,
					staticArea.width, staticArea.height);
		} else
			c2w=w-insets.right-insets.left;
		//Mask Outer-Right-2
		c3w=insets.right;
		//Mask Outer-Top/Mid/Bottom-0
		r1h=insets.top;
		r2h=h-insets.bottom-insets.top;
		r3h=insets.bottom;
		//"TopRow"
		if (r1h>0) {
			// A row is sliced only when its height is positive; otherwise its three fields keep
			// their previous parts.
			img1 = bgImg.getSubimage(0, 0, c1w, r1h);
			img2 = bgImg.getSubimage(c1x, 0, c2w, r1h);
			img3 = bgImg.getSubimage(c2x, 0, c3w, r1h);
		}
		//"MiddleRow"
		if (r2h>0) {
			// The middle row's side parts also need a positive column width.
			if(c1w>0&&r2h>0)
				img4 = bgImg.getSubimage(0, r1y, c1w, r2h);
			img5 = bgImg.getSubimage(c1x, r1y, c2w, r2h);
			if(c3w>0&&r2h>0)
				img6 = bgImg.getSubimage(c2x, r1y, c3w, r2h);
		}
		//"BottomRow"
		if (r3h>0) {
			img7 = bgImg.getSubimage(0, r2y, c1w, r3h);
			img8 = bgImg.getSubimage(c1x, r2y, c2w, r3h);
			img9 = bgImg.getSubimage(c2x, r2y, c3w, r3h);
		}
	}

	public void setColorizeImage(boolean colorize, float hue) {
		colorizationHue = hue;
		useColorization = colorize;
		if (bgImg!=null) {
			// The source is fetched again before filtering, so a new hue replaces the old one
			// instead of stacking on it; with no image loaded only the settings are stored for the
			// next setImage.
			bgImg = SkinningCacheManager.getBufferedImage(getImageURL());
			if (useColorization) {
				colorizeImage();
			}
			createSubImages();
			component.repaint();
		}
		
	}
	/**
	 * Read by createScaledImg and part of the cache name; changing it slices nothing again.
	 */
	private int staticMode = STATIC_MODE_CENTER;

	public void setStaticMode(int staticMode) {
		this.staticMode = staticMode;
	}		
	
}

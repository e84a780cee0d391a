package com.solvato.ui;

import com.bley.java.io.HC_Persistence;
import com.solvato.jnative.JNative;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.ui.skinning.SkinningCacheManager;
import com.solvato.util.HC_OS;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ButtonUI;

import org.apache.batik.transcoder.TranscoderException;
import org.jdesktop.swingx.util.GraphicsUtilities;

/**
 * Static image helpers for skins: loading through several strategies, copying into images
 * compatible with the default screen, rasterizing SVG with a memory and disc cache, and scaling by
 * the skin ratio.
 */
public class HC_UMUI
{	
	public final static int LOAD_IMAGE_METHOD_IMAGE_IO = 0;
	public final static int LOAD_IMAGE_METHOD_TOOLKIT = 1;
	public final static int LOAD_IMAGE_METHOD_AUTO = 2;
	public final static int LOAD_IMAGE_METHOD_IMAGEICON = 3;
	
	/**
	 * Read by loadImage only when memory caching is off; any value other than the four constants
	 * falls back to the Toolkit loader.
	 */
	public static int LOAD_IMAGE_METHOD = LOAD_IMAGE_METHOD_IMAGEICON;
	
	private static Logger logger = Logger
			.getLogger(HC_UMUI.class.getName());
	
	private static boolean useMemoryCaching = false;
	
	public static int getLOAD_IMAGE_METHOD()
	{
		return LOAD_IMAGE_METHOD;
	}
	
	public static void setLOAD_IMAGE_METHOD(int loadImageMethod)
	{
		LOAD_IMAGE_METHOD = loadImageMethod;
	}
	
	public static boolean isUseMemoryCaching()
	{
		return useMemoryCaching;
	}

	public static void setUseMemoryCaching(boolean useMemoryCaching)
	{
		HC_UMUI.useMemoryCaching = useMemoryCaching;
	}
	
	public static void makeMovable(JComponent component)
	{
		SkinningElementsMotionListener l = new SkinningElementsMotionListener(
				component);
		component.addMouseMotionListener(l);
		component.addMouseListener(l);
	}
	
	public static BufferedImage createCompatibleImage(int width, int height,
			int transparency)
	{
		return createCompatibleImage(null, width, height, transparency);
	}
	
	public static BufferedImage loadBufferedImage(URL url)
	{
		return _loadImageByToolkit(url);
	}
	
	public static Image loadImage2(URL url)
	{
		return _loadImageByImageIcon2(url);
	}
	
	/**
	 * Attention, it is not assured that the returned image
	 * is the same as an image loaded by makeManagedBufferedImage(ImageIO.read(url))!
	 * 
	 * It depends on the set LOAD_IMAGE_METHOD
	 * @param url
	 * @return
	 */
	public static BufferedImage loadImage(URL url)
	{
		BufferedImage cachedImage = null;
	
		// With memory caching on, LOAD_IMAGE_METHOD is ignored and loading always goes through
		// GraphicsUtilities.loadCompatibleImage.
		if (useMemoryCaching)
		{
			cachedImage = SkinningCacheManager.checkMemoryImageCache(url);

			if (cachedImage == null)
			{
				try
				{
					cachedImage = GraphicsUtilities.loadCompatibleImage(url);
					// On an IOException nothing is cached, so the next call for the same URL tries
					// the load again.
					SkinningCacheManager.addToMemoryImageCache(url,
							cachedImage);
				} catch (IOException e)
				{
					logger.log(Level.WARNING, "", e);
				}
			}
		}
		else
		{
			if (LOAD_IMAGE_METHOD == LOAD_IMAGE_METHOD_AUTO)
			{
				try
				{
					cachedImage = GraphicsUtilities.loadCompatibleImage(url);
				} catch (IOException e)
				{
					logger.log(Level.WARNING, "", e);
					// Only the AUTO branch returns early on failure; the other loaders handle
					// their own errors and may return null.
					return null;
				}
			}
			else if (LOAD_IMAGE_METHOD == LOAD_IMAGE_METHOD_IMAGE_IO)
			{
				cachedImage = _loadImageByImageIO(url);
			}
			else if (LOAD_IMAGE_METHOD == LOAD_IMAGE_METHOD_TOOLKIT)
			{
				cachedImage = _loadImageByToolkit(url);
			}
			else if (LOAD_IMAGE_METHOD == LOAD_IMAGE_METHOD_IMAGEICON)
			{
				cachedImage = _loadImageByImageIcon(url);
			}
			else
				cachedImage = _loadImageByToolkit(url);
		}
	
		return cachedImage;
	}
	
	public static BufferedImage _loadImageByImageIO(URL url)
	{
		try
		{
			Image img = ImageIO.read(url);
			
			return makeManagedBufferedImage(img);
		} catch (IOException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return null;
	}
	
	public static BufferedImage _loadImageByImageIcon(URL url)
	{
		Image img = new ImageIcon(url).getImage();
		// A missing or broken image has no size: null is returned then.
		if (img.getWidth(null) <= 0 || img.getHeight(null) <= 0)
			return null;
		
		return makeManagedBufferedImage(img);
	}
	
	public static Image _loadImageByImageIcon2(URL url)
	{
		return new ImageIcon(url).getImage();
	}
	
	public static BufferedImage _loadImageByToolkit(URL url)
	{
		Image img = Toolkit.getDefaultToolkit().getImage(url);
		// MediaTracker needs some Component to attach to; an unshown empty label serves, because
		// Toolkit images load asynchronously and the size is unknown until loading ends.
		MediaTracker mt = new MediaTracker(new JLabel(""));
		
		mt.addImage(img, 0);
		try
		{
			// If the wait is interrupted the image may still be incomplete, so getWidth/getHeight
			// below can return -1, as for a missing or broken image; null is returned then.
			mt.waitForAll();
		} catch (InterruptedException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		
		int w = img.getWidth(null);
		int h = img.getHeight(null);
		if (w <= 0 || h <= 0)
			return null;
		
		BufferedImage buffer = createCompatibleImage(w, h,
				Transparency.TRANSLUCENT);
		Graphics g = buffer.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		// Flushing the source is safe here because the pixels were already copied into buffer.
		img.flush();
		
		return buffer;
	}
	
	public static BufferedImage makeManagedBufferedImage(Image img)
	{
		return makeManagedBufferedImage(img, false);
	}

	public static BufferedImage makeManagedBufferedImage(Image img,
			boolean flushImage)
	{
		BufferedImage buffer = null;

		// A BufferedImage keeps its own transparency, so an opaque source gets an opaque, cheaper
		// copy; every other image kind is assumed to need alpha.
		if (img instanceof BufferedImage)
		{
			buffer = createCompatibleImage(img.getWidth(null),
					img.getHeight(null), ((BufferedImage) img)
							.getTransparency());
		}
		else
		{
			buffer = createCompatibleImage(img.getWidth(null),
					img.getHeight(null), Transparency.TRANSLUCENT);
		}
		Graphics g = buffer.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		// Off by default, because the caller may still use the source image.
		if (flushImage)
			img.flush();

		return buffer;
	}
	
	public static BufferedImage makeBufferedImage(Image img)
	{
		BufferedImage buffer = createCompatibleImage(img.getWidth(null), img
				.getHeight(null), Transparency.TRANSLUCENT);
		Graphics g = buffer.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		
		return buffer;
	}

	public static BufferedImage _loadImageInBuffer(URL url)
	{
		BufferedImage img = null;
		try
		{
			img = ImageIO.read(url);
			// ImageIO.read returns null for an unsupported format, which throws a
			// NullPointerException here; only the IOException is caught.
			BufferedImage buffer = createCompatibleImage(img.getWidth(null),
					img.getHeight(null), img.getTransparency());
			Graphics g = buffer.createGraphics();
			g.drawImage(img, 0, 0, null);
			g.dispose();
			img.flush();
			
			return buffer;
		} catch (IOException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return null;
	}
	
	public static ImageIcon loadImageIcon(URL url)
	{
		if (url == null)
			return null;

		ImageIcon imageIcon = null;
		try
		{
			// The broad catch also covers a null or broken image that makes the ImageIcon
			// constructor throw.
			imageIcon = new ImageIcon(loadBufferedImage(url));
		} catch (Exception e)
		{
			imageIcon = null;
			logger.log(Level.WARNING, "Image " + url + "not found!", e);
		}
		return imageIcon;
	}
	
	public static BufferedImage createCompatibleImage(JComponent comp,
			int width, int height, int transparency)
	{
		GraphicsConfiguration config = null;
		// A component that is not yet shown has no GraphicsConfiguration, so the default screen
		// device's configuration is used instead.
		if (comp != null)
		{
			config = comp.getGraphicsConfiguration();
			if (config == null)
			{
				GraphicsEnvironment env = GraphicsEnvironment
						.getLocalGraphicsEnvironment();
				GraphicsDevice device = env.getDefaultScreenDevice();
				config = device.getDefaultConfiguration();
			}
		}
		else
		{
			GraphicsEnvironment env = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			GraphicsDevice device = env.getDefaultScreenDevice();
			config = device.getDefaultConfiguration();

		}
		return config.createCompatibleImage(width, height, transparency);
	}
	
	public static UMButtonStretchableUIPaths getUMButtonStretchableUIPaths(
			String baseImagePath)
	{
		UMButtonStretchableUIPaths paths = new UMButtonStretchableUIPaths();

		// The path must contain a dot. For "/pics/b_general.png" the left path becomes
		// "/pics/b_general_off_left.png".
		int extensionIndex = baseImagePath.lastIndexOf(".");
		String extension = baseImagePath.substring(extensionIndex);
		baseImagePath = baseImagePath.substring(0, extensionIndex);

		paths.buttonNonPressedLeftPath = baseImagePath.concat("_off_left")
				.concat(extension);
		paths.buttonNonPressedCenterPath = baseImagePath
				.concat("_off_center").concat(extension);
		paths.buttonNonPressedRightPath = baseImagePath.concat("_off_right")
		.concat(extension);

		return paths;
	}
	
	/**
	 * Draws component to BufferdImage
	 * 
	 * @param c
	 * @return the BufferdImage the component was painted into
	 */
	public static BufferedImage getScreenshot(Component c, boolean useTransparency)
	{
		BufferedImage img = null;

		Dimension size = c.getSize();

		// A component that has not been laid out yet has size 0, so its preferred size is used
		// instead.
		if (size.width == 0 || size.height == 0)
			size = c.getPreferredSize();

		// Only a JComponent can give a GraphicsConfiguration; for other components a plain RGB or
		// ARGB image is made.
		if (c instanceof JComponent)
		{
			int trans = Transparency.OPAQUE;
			if (useTransparency)
				trans = Transparency.TRANSLUCENT;

			img = HC_UMUI.createCompatibleImage((JComponent) c, size.width,
					size.height, trans);
		}
		else
		{
			int type = BufferedImage.TYPE_INT_RGB;
			if (useTransparency)
				type = BufferedImage.TYPE_INT_ARGB;
			img = new BufferedImage(size.width, size.height, type);
		}
		Graphics2D g2d = img.createGraphics();
		c.paint(g2d);
		g2d.dispose();
		return img;
	}
	
	
	public static void main(String[] args)
	{
		getUMButtonStretchableUIPaths("/pics/b_general.png");
	}
	
	public static ImageIcon loadResource(Component component, URL path,
			int maxHeight, Dimension refDimension)
	{
		// SVG is picked by file extension only; everything else is loaded as a bitmap.
		if (isResourceSVG(path))
		{
			return loadResourceAsSVG(component, path, maxHeight, refDimension);
		}
		else
		{
			return loadResourceAsImage(component, path);
		}
	}
	
	public static ImageIcon loadResource(Component component, URL path,
			int width, int height)
	{
		if (isResourceSVG(path))
		{
			return loadResourceAsSVG(path, width, height);
		}
		else
		{
			return loadResourceAsImage(component, path);
		}
	}
	
	public static ImageIcon loadResource(Component component, URL path,
			float ratio, int maxHeight)
	{
		if (isResourceSVG(path))
		{
			return loadResourceAsSVG(component, path, ratio, maxHeight);
		}
		else
		{
			return loadResourceAsImage(component, path);
		}
	}
		
	/**
	 * @param path
	 * @return boolean if the passed file is in SVG notation
	 */
	public static boolean isResourceSVG(URL path)
	{
		if (path == null)
			return false;

		String ext = HC_Persistence.getExtension(path.toExternalForm());

		if (ext != null && ext.toLowerCase().equals("svg"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * @param path
	 * @return a BufferedImage, if String points to a valid SVG document
	 */
	public static BufferedImage loadSVGImage(URL path)
	{
		SVGRasterizer rasterizer = new SVGRasterizer(path);

		try
		{
			return rasterizer.createBufferedImage();
		} catch (Exception e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return null;
	}
	
	/**
	 * Converts given dimension by ratio and maxHeight
	 * 
	 * @param dim
	 * @param ratio
	 * @param maxHeight
	 * @return
	 */
	public static Dimension convertDimension(Dimension dim, double ratio,
			int maxHeight)
	{
		Dimension d = new Dimension();
		// A clamped height takes the width along in proportion. For example, 100x100 with ratio 2
		// and maxHeight 150 gives 150x150.
		d.width = (int) (dim.width * ratio);
		d.height = (int) (dim.height * ratio);

		if (d.height > maxHeight)
		{
			d.height = maxHeight;
			d.width = (int) (dim.width * (double) maxHeight / dim.height);
		}
		return d;
	}
	
	/**
	 * @param component
	 * @param path
	 * @param ratio
	 * @param maxHeight
	 * @return null, if case of failure, otherwise the loaded ImageIcon
	 */
	public static ImageIcon loadResourceAsSVG(Component component, URL path,
			double ratio, int maxHeight)
	{
		ImageIcon renderedImage = null;
		
		// The cache key holds the ratio, maxHeight and the file name.
		String imageID = getImageID(path, ratio, maxHeight);
		
		//first - check the fast memory cache
		if(SVGImageCache.getInstance().isInImageCache(imageID))
			renderedImage = new ImageIcon(SVGImageCache.getInstance().getFromImageCache(imageID));
		else
		{
			//second - check the disc cache
			renderedImage = checkImageCache(imageID);

			if (renderedImage != null)
				SVGImageCache.getInstance().addToImageCache(imageID,
						renderedImage.getImage());
		}
		
		//third - render the origSVG and add to cache
		if (renderedImage == null)
		{
			// A full render is done first only to read the natural SVG size; if that render fails,
			// null is returned.
			BufferedImage origImg = loadSVGImage(path);
			if (origImg == null)
				return null;
			SVGRasterizer rasterizer = new SVGRasterizer(path);

			Dimension oldDim = new Dimension(origImg.getWidth(), origImg
					.getHeight());
			Dimension newDim = convertDimension(oldDim, ratio, maxHeight);
			
			rasterizer.setImageSize(newDim);

			try
			{
				BufferedImage buff = rasterizer.createBufferedImage();
				// The disc file is written under the image ID, the path checkImageCache looks for.
				addToDiscImageCache(imageID, buff);
				SVGImageCache.getInstance().addToImageCache(imageID, buff);
				renderedImage = new ImageIcon(buff);
			} catch (TranscoderException e)
			{
				logger.log(Level.WARNING, "", e);
			}
		}

		return renderedImage;
	}
	
	/**
	 * Renders a SVG image given by its URL
	 * to the current size of the component
	 * and not(!!!) keeping the orig size ratio !!!
	 * 
	 * It first checks the fast SVGImageCache, then the disc cache,
	 * and renders the SVG file only if it is in neither
	 * 
	 * @param component
	 * @param path
	 * @return
	 */
	public static ImageIcon loadResourceAsSVGDynamicLayout(Component component, URL path)
	{
		ImageIcon renderedImage = null;
		
		Dimension dim = component.getSize();
		
		String imageID = getImageID(path, dim);
		
		//first - check the fast memory cache
		if(SVGImageCache.getInstance().isInImageCache(imageID))
			renderedImage = new ImageIcon(SVGImageCache.getInstance().
					getFromImageCache(imageID));
		else
		{
			//second - check the disc cache
			renderedImage = checkImageCache(imageID);

			if (renderedImage != null)
				SVGImageCache.getInstance().addToImageCache(imageID,
						renderedImage.getImage());
		}
		
		//third - render the origSVG and add to cache
		if (renderedImage == null)
		{	
			SVGRasterizer rasterizer = new SVGRasterizer(path);
			// The SVG is stretched to exactly the component's size, so the aspect ratio can
			// change.
			rasterizer.setPreserveAspectRatio(false);
			rasterizer.setImageSize(dim);

			try
			{
				BufferedImage buff = rasterizer.createBufferedImage();
				addToDiscImageCache(imageID, buff);
				SVGImageCache.getInstance().addToImageCache(imageID, buff);
				renderedImage = new ImageIcon(buff);
			} catch (TranscoderException e)
			{
				logger.log(Level.WARNING, "", e);
			}
		}
		
		return renderedImage;
	}
	
	/**
	 * Creates a new ImageID name based on: 
	 * Width_Height_OrigImagePath AND
	 * the set DirImageCache !!
	 * 
	 * @param path
	 * @param dim
	 * @return
	 */
	private static String getImageID(URL path, Dimension dim)
	{	
		File cacheDir = SVGController.getInstance().getImageCacheDir();
		
		File origImgPath = new File(path.getFile());
		String name = origImgPath.getName();
		
		// For example, a 120x40 component and "knob.svg" give "120_40_knob.png" in the cache
		// directory.
		name = dim.width + "_" + dim.height + "_" + name;
		String ext = HC_Persistence.getExtension(name);
		//we save all in png, thus, replace the extension by png
		name = name.replace(ext, "png");
		
		File imgPathNew = new File(
				cacheDir.getAbsolutePath() + File.separator + name);
		
		return imgPathNew.getAbsolutePath();
	}
	
	/**
	 * Creates a new ImageID name based on: 
	 * Ratio_MaxHeight_OrigImagePath AND
	 * the set DirImageCache !!
	 * 
	 * @param path
	 * @param ratio
	 * @param maxHeight
	 * @return
	 */
	private static String getImageID(URL path, double ratio, int maxHeight)
	{	
		File cacheDir = SVGController.getInstance().getImageCacheDir();
		
		File origImgPath = new File(path.getFile());
		String name = origImgPath.getName();
		
		// The ratio is written with Double.toString, for example 0.75 and maxHeight 40 give
		// "0.75_40_knob.png".
		name = ratio + "_" + maxHeight + "_" + name;
		String ext = HC_Persistence.getExtension(name);
		//we save all in png, thus, replace the extension by png
		name = name.replace(ext, "png");
		
		File imgPathNew = new File(
				cacheDir.getAbsolutePath() + File.separator + name);
		
		return imgPathNew.getAbsolutePath();
	}
	
	private static ImageIcon checkImageCache(String imageID)
	{	
		File cacheDir = SVGController.getInstance().getImageCacheDir();
		
		ImageIcon icon = null;

		// listFiles returns null if the directory is missing or unreadable, and the loop then
		// throws.
		File[] images = cacheDir.listFiles();
		
		for(File img : images)
		{
			String imgPathStr = img.getAbsolutePath();
			
			// The match is an exact string compare of absolute paths, so the ID must be built from
			// the same directory path.
			if(imgPathStr.equals(imageID))
			{
				icon = new ImageIcon(imgPathStr);
				break;
			}
		}

		return icon;
	}
	
	/**
	 * Adds a rendered SVG image to the DiscImageCache
	 * 
	 * @param path
	 * @param img
	 * @param ratio
	 * @return
	 */
	private static boolean addToDiscImageCache(URL path, BufferedImage img,
			double ratio)
	{	
		boolean succ = false;
		File origImgPath = new File(path.getFile());
		String name = origImgPath.getName();
		
		name = ratio + "_" + name;
		String ext = HC_Persistence.getExtension(name);
		//we save all in png, thus, replace the extension by png
		name = name.replace(ext, "png");
		
		File imgPathNew = new File("data/cache/" + name);
		try
		{
			ImageIO.write(img, "png", imgPathNew);
			succ = true;
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return succ;
	}
	
	/**
	 * Adds a rendered SVG image to the DiscImageCache
	 * 
	 * @param imageID
	 * @param img
	 * @return
	 */
	private static boolean addToDiscImageCache(String imageID, BufferedImage img)
	{
		boolean succ = false;
		try
		{
			ImageIO.write(img, "png", new File(imageID));
			succ = true;
		} catch (IOException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return succ;
	}

	public static ImageIcon loadResourceAsSVG(URL path, int width, int height)
	{
		SVGRasterizer rasterizer = new SVGRasterizer(path);

		rasterizer.setImageWidth(width);
		rasterizer.setImageHeight(height);

		try
		{
			BufferedImage buff = rasterizer.createBufferedImage();

			return new ImageIcon(buff);
		} catch (TranscoderException e)
		{
			logger.log(Level.WARNING, "", e);
		}
		return null;
	}
	
	/**
	 * @param component
	 * @param path
	 * @param maxHeight
	 * @param refDimension
	 * @return null, if case of failure, otherwise the loaded ImageIcon
	 */
	public static ImageIcon loadResourceAsSVG(Component component, URL path,
			int maxHeight, Dimension refDimension)
	{
		if(refDimension == null) return null;
		
		// The ratio is measured against a reference width of 1024; a width of 1280 gives 1.25.
		float ratio = (refDimension.width / (float) SVGController.SKIN_REFERENCE_WIDTH);
		
		return loadResourceAsSVG(component, path, ratio, maxHeight);
	}
	
	/**
	 * @param component
	 * @param path
	 * @return null, if case of failure, otherwise the loaded ImageIcon
	 */
	public static ImageIcon loadResourceAsSVGDynamic(Component component,
			URL path)
	{
		Dimension dim = component.getPreferredSize();
		float ratio = 1.0f;

		int maxHeight = dim.height;

		return loadResourceAsSVG(component, path, ratio, maxHeight);
	}
	
	public static ImageIcon loadResourceAsImage(Component component, URL path)
	{
		// With no component given, the first open Frame is used; this throws if no frame exists
		// yet.
		if (component == null) component = Frame.getFrames()[0];
		
	    MediaTracker mt = new MediaTracker(component);
	    
	    //Now find the image and load it
	    ImageIcon ii = new ImageIcon(path);
	    
	    mt.addImage(ii.getImage(),0);

		try
		{
			mt.waitForAll();
		} catch (InterruptedException e)
		{
			logger.log(Level.WARNING, "", e);
		} 
		return ii;
	}
	
	public static ImageIcon loadResource(Component component, URL path)
	{
		return loadResource(component, path, SVGController.getInstance()
				.getHeight(), SVGController.getInstance().getDimension());
	}
	
	public static ImageIcon loadResourceAsSVG(Component component,
			URL path)
	{
		return loadResourceAsSVG(component, path, SVGController.getInstance()
				.getHeight(), SVGController.getInstance().getDimension());
	}
	
	public static void setLocationByRatio( JComponent component,
			Point referenceLocation )
	{
		// Skin coordinates are designed for a width of 1024 and are scaled to the current
		// SVGController width.
		float ratio = getSkinRatio();
		Point p = new Point();
		p.x = (int) (referenceLocation.getX() * ratio);
		p.y = (int) (referenceLocation.getY() * ratio);
		component.setLocation(p);
	}
	
	public static Point getLocationByRatio( Point referenceLocation )
	{
		float ratio = getSkinRatio();
		Point p = new Point();
		p.x = (int) (referenceLocation.getX() * ratio);
		p.y = (int) (referenceLocation.getY() * ratio);
		return p;
	}
	
	public static float getSkinRatio()
	{
		return (SVGController.getInstance().getDimension().width / (float) SVGController.SKIN_REFERENCE_WIDTH);
	}
	
	
	/**
	 * On macOS the native Aqua button UI is set explicitly,
	 * otherwise the default UI of the button is used
	 */
	public static void setAquaButtonUI(UMJButton b)
	{
		if(HC_OS.isMacOSX())
		{
			try
			{
				// Loaded by reflection so the code still compiles and runs where the Apple
				// look-and-feel classes are absent.
				Class aquaButtonUIClass = Class.forName("com.apple.laf.AquaButtonUI");
				ButtonUI ui = (ButtonUI) aquaButtonUIClass.newInstance();
				b.setUI(ui);
			} catch (Exception e)
			{
				logger.log(Level.WARNING, "", e);
				//fallback: let the L&F do the job
				b.superUpdateUI();
			}
		}
		else
		//not on macos - let the L&F do the job
		{
			b.superUpdateUI();
		}
	}
	
	public static BufferedImage getScaledInstanceByGraphics( BufferedImage image,
			int newWidth, int newHeight )
	{
		// image.getType() can be TYPE_CUSTOM (0), which the BufferedImage constructor rejects.
		BufferedImage buff = new BufferedImage( newWidth, newHeight,
				image.getType() );
		Graphics2D g2d = buff.createGraphics();
		g2d.setRenderingHint( RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BICUBIC );
		g2d.drawImage( image, 0, 0, newWidth, newHeight, null );
		g2d.dispose();
		buff.flush();
		return buff;
	}
	
	public static BufferedImage getCroppedInstanceByGraphics( BufferedImage image,
			int x, int y, int newWidth, int newHeight )
	{
		BufferedImage buff = new BufferedImage( newWidth, newHeight,
				image.getType() );
		Graphics2D g2d = buff.createGraphics();
		g2d.setRenderingHint( RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BICUBIC );
		// The source is drawn shifted by (-x, -y) without scaling, so the region starting at (x, y)
		// lands at the origin.
		g2d.drawImage( image, -x, -y, null );
		g2d.dispose();
		buff.flush();
		return buff;
	}
	
	public static BufferedImage getCroppedInstanceByGraphics( BufferedImage image,
			int newWidth, int newHeight )
	{
		return getCroppedInstanceByGraphics(image, 0, 0, newWidth, newHeight);
	}
	
	public static ImageIcon loadHiDPIImageIcon( String imagePath, boolean imageInClassPath )
	{
		float scaleFactor = JNative.getDisplayScaleFactor();
		String hiDPIImagePath = JNative.getImagePathForHiDPI(imagePath);

		ImageIcon img = null;

		if (imageInClassPath)
		{
			img = new ImageIcon( HC_UMUI.class.getResource(hiDPIImagePath) );
		}
		else
		{
			img = new ImageIcon(hiDPIImagePath);
		}

		// The HiDPI file holds scaleFactor times more pixels; it is shrunk back to logical size.
		// For example, 64px at factor 2 gives 32px.
		img.setImage( img.getImage()
				.getScaledInstance((int) (img.getIconWidth() / scaleFactor),
						(int) (img.getIconHeight() / scaleFactor),
						Image.SCALE_SMOOTH));
		return img;
	}
	
	public static BufferedImage loadHiDPIBufferedImage( String imagePath, boolean imageInClassPath )
	{
		float scaleFactor = JNative.getDisplayScaleFactor();
		String hiDPIImagePath = JNative.getImagePathForHiDPI(imagePath);

		BufferedImage img = null;

		if (imageInClassPath)
		{
			img = loadBufferedImage(HC_UMUI.class.getResource(hiDPIImagePath));
		}
		else
		{
			try
			{
				img = loadBufferedImage(new File(hiDPIImagePath).toURI().toURL());
			} catch (MalformedURLException e)
			{
				logger.log(Level.WARNING, "", e);
			}
		}

		// img is null if the resource or file was not found, and this call then throws.
		img = getScaledInstanceByGraphics(img,
						(int) (img.getWidth() / scaleFactor),
						(int) (img.getHeight() / scaleFactor));
		return img;
	}
	
	public static GraphicsConfiguration graphicsConfiguration;
	private static Boolean isVolatileImageSupported = null;
	
    public static VolatileImage createCombatibleVolatileImage(int width, int height,
    		int transparency)
    throws AWTException
    {
    	return getDefaultGraphicsConfiguration().createCompatibleVolatileImage(width, height,
        		new ImageCapabilities(true), transparency);
    }
    
    public static GraphicsConfiguration getDefaultGraphicsConfiguration()
    {
    	// The configuration is created on first use and kept; later screen changes are not picked
    	// up.
    	if (graphicsConfiguration == null)
    	{
    		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    		graphicsConfiguration = ge.getDefaultScreenDevice().getDefaultConfiguration();
    	}
    	return graphicsConfiguration;
    }
    
    public static boolean isVolatileImageSupported()
    {
    	if(isVolatileImageSupported == null)
    	{
    		try
			{
        		// A 1x1 test image is enough to find out whether accelerated volatile images can
        		// be created; the result is cached after the first call.
        		VolatileImage img = HC_UMUI.createCombatibleVolatileImage(1, 1,
				BufferedImage.TRANSLUCENT);
        		isVolatileImageSupported = img != null;
        		img = null;
			}
			catch (AWTException e)
			{
				isVolatileImageSupported = false;
			}
    	}
    	
    	return isVolatileImageSupported;
    }
}

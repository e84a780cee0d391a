package com.solvato.ui;

import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import org.apache.batik.bridge.ViewBox;
import org.apache.batik.gvt.CanvasGraphicsNode;
import org.apache.batik.gvt.renderer.ImageRenderer;
import org.apache.batik.svggen.SVGConverter;
import org.apache.batik.transcoder.TranscoderException;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.TranscodingHints;
import org.apache.batik.transcoder.image.ImageTranscoder;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

/**
 * Renders an SVG to a BufferedImage through Batik, collecting transcoding hints before the render.
 */
public class SVGRasterizer {
	/**
	 * The input parameters.
	 */

	protected TranscoderInput input;
	/**
	 * The transcoding hints.
	 */
	protected TranscodingHints hints = new TranscodingHints();
	/**
	 * The rendered image.
	 */
	protected BufferedImage img;
	private SVGConverter svgConverter;
	private boolean preserveAspectRatio = true;

	/**
	 * Creates a new SVGRasterizer.
	 * 
	 * @param uri
	 *            the input URI
	 */
	public SVGRasterizer(String uri) {
		input = new TranscoderInput(uri);
	}

	/**
	 * Creates a new SVGRasterizer.
	 * 
	 * @param url
	 *            the input URL
	 */
	public SVGRasterizer(URL url) {
		input = new TranscoderInput(url.toString());
	}

	/**
	 * Creates a new SVGRasterizer.
	 * 
	 * @param istream
	 *            the input stream
	 */
	public SVGRasterizer(InputStream istream) {
		input = new TranscoderInput(istream);
	}

	/**
	 * Creates a new SVGRasterizer.
	 * 
	 * @param reader
	 *            the reader stream
	 */
	public SVGRasterizer(Reader reader) {
		input = new TranscoderInput(reader);
	}

	/**
	 * Creates a new SVGRasterizer.
	 * 
	 * @param document
	 *            the input DOM
	 */
	public SVGRasterizer(SVGDocument document) {
		input = new TranscoderInput(document);
	}

	/**
	 * Each call builds a new transcoder with Batik's default hints plus the current hints; the
	 * result comes back through Rasterizer.writeImage, so img holds the last render.
	 */
	public BufferedImage createBufferedImage() throws TranscoderException {

		Rasterizer r = new Rasterizer();
		TranscodingHints all = r.getTranscodingHints();
		all.putAll(hints);
		r.setTranscodingHints(all);
		r.transcode(input, null);
		return img;

	}

	/**
	 * Set the width of the image; ignored unless positive.
	 * 
	 * @param w
	 *            the image width
	 */
	public void setImageWidth(float w) {
		if (w>0)
			hints.put(ImageTranscoder.KEY_WIDTH, w);
	}

	
	/**
	 * False stretches the drawing over the whole image size instead of fitting it in.
	 */
	public void setPreserveAspectRatio(boolean preserve) {
		this.preserveAspectRatio = preserve;
	}
	
	/**
	 * Set the height of the image; ignored unless positive.
	 * 
	 * @param h
	 *            the image height
	 */
	public void setImageHeight(float h) {
		if (h > 0) {
			hints.put(ImageTranscoder.KEY_HEIGHT, h);
		}
	}

	
	/**
	 * Sets the languages to use. The languages are comma separated.
	 * 
	 * @param language
	 */
	public void setLanguages(String language) {
		hints.put(ImageTranscoder.KEY_LANGUAGE, language);
	}
	
	
	/**
	 * Set the pixel to millimeter factor.
	 * 
	 * @param px2mm
	 *            the pixel to millimeter factor
	 */
	public void setPixelToMMFactor(float px2mm) {
		hints.put(ImageTranscoder.KEY_PIXEL_UNIT_TO_MILLIMETER,
				px2mm);
	}

	/**
	 * Set the pixel to millimeter factor from a resolution.
	 * 
	 * @param dpi
	 *            the resolution in dots per inch
	 */
	public void setDPI(int dpi) {
		// 25.4 mm per inch, so 96 dpi gives about 0.2646 mm per pixel; dpi 0 gives infinity.
		setPixelToMMFactor(25.4f / dpi);
	}

	/**
	 * Set the user stylesheet uri.
	 * 
	 * @param uri
	 *            the user stylesheet uri
	 */
	public void setUserStyleSheetURI(String uri) {
		hints.put(ImageTranscoder.KEY_USER_STYLESHEET_URI, uri);
	}

	/**
	 * Set xml parser validation flag.
	 * 
	 * @param b
	 *            the xml parser validation flag.
	 */
	public void setXMLParserValidating(boolean b) {
		hints.put(ImageTranscoder.KEY_XML_PARSER_VALIDATING,
				b ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * Set the CSS media that will be used for the transcoding.
	 * 
	 * @param media
	 *            the CSS media
	 */
	public void setMedia(String media) {
		hints.put(ImageTranscoder.KEY_MEDIA, media);
	}

	/**
	 * Set the CSS alternate stylesheet that will be used for the transcoding.
	 * 
	 * @param alternateStylesheet
	 *            the CSS alternate stylesheet
	 */
	public void setAlternateStylesheet(String alternateStylesheet) {
		hints.put(ImageTranscoder.KEY_ALTERNATE_STYLESHEET, alternateStylesheet);
	}

	public void setBackgroundColor(Paint p) {
		hints.put(ImageTranscoder.KEY_BACKGROUND_COLOR, p);
	}

	/**
	 * Keeps the rendered image in the outer instance instead of writing it to the output, which is
	 * why transcode is given a null output.
	 */
	protected class Rasterizer extends ImageTranscoder {
		public BufferedImage createImage(int w, int h) {
			return new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		}

		/** Called once the drawing is fitted in; without preserveAspectRatio it is stretched instead. */
		protected ImageRenderer createRenderer() {
			if (!preserveAspectRatio) {
				Element svg = ctx.getDocument().getDocumentElement();
				String viewBox = svg.getAttributeNS(null, "viewBox");
				Dimension2D doc = ctx.getDocumentSize();
				curTxf = viewBox.isEmpty()
						? AffineTransform.getScaleInstance(width / doc.getWidth(), height / doc.getHeight())
						: ViewBox.getPreserveAspectRatioTransform(svg, viewBox, "none", width, height, ctx);
				CanvasGraphicsNode canvas = getCanvasGraphicsNode(root);
				if (canvas != null)
					canvas.setViewingTransform(new AffineTransform());
			}
			return super.createRenderer();
		}

		public void writeImage(BufferedImage img, TranscoderOutput output)
				throws TranscoderException {
			SVGRasterizer.this.img = img;
		}
	}

	/**
	 * Zero or negative sides leave the earlier hint in place.
	 */
	public void setImageSize(Dimension newDim) {
		if (newDim.width>0)
			setImageWidth(newDim.width);
		if (newDim.height>0)
			setImageHeight(newDim.height);
	}
}

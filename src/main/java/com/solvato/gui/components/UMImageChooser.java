/*
 * Shows a picked image scaled to fit the panel and lets the user replace it by clicking. Either
 * constructor adds mouse handling: hovering draws a dark overlay with an arrow and a browse label,
 * and a click opens a native file chooser or, with the sized constructor, the modal UMImageEditor.
 * Both click paths store the result through setImageChoice, which works out the painted image.
 * They then fire IMAGE_CHANGED and notify each UMImageChooserListener in the order it was added.
 */
package com.solvato.gui.components;

import com.bley.javax.swing.Component_HC;
import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.swingcomponents.UMBorderFactory;
import com.solvato.main.view.swingcomponents.UMBoxBorderColored;
import com.solvato.nativefilechooser.JNativeFileChooser;
import com.solvato.util.HC_OS;
import com.solvato.widgets.ui.ArrowIcon;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.AbstractLayoutPainter;
import org.jdesktop.swingx.painter.RectanglePainter;

public class UMImageChooser extends JXPanel {
    
    /**
     * Supplies the chooser for the no-argument constructor's click path; without one, a default
     * chooser is built on every click.
     */
    public interface FileChooserGenerator {
    	public JNativeFileChooser createFileChooser() ; 
    }

    public static final String IMAGE_CHANGED = "imageChanged";
    /**
     * Set on mouse enter and exit and cleared by setImageChoice; while true, paintChildren draws
     * the overlay, arrow and label.
     */
    protected boolean showImageChooserIcon = false;
    /**
     * Recomputed on each overlay paint from the border's bottom inset plus 3, so the starting 19
     * is overwritten before first use.
     */
    protected int arrowIconOffset = 19;
    protected ArrowIcon arrow;
    protected Image img = null;
    protected int padding = 0;
    protected UMImageChooserChoice imageChoice;
    /**
     * Called in the order added; a listener added twice is called twice.
     */
    protected ArrayList<UMImageChooserListener> listeners = new ArrayList<UMImageChooserListener>();
    protected Logger logger = Logger.getLogger(getClass().getName());
    protected JNativeFileChooser imageFileChooser;

    private RectanglePainter rectPainter;
    /**
     * Never added as a child; paintChildren paints it by hand at the panel centre.
     */
    protected JXLabel textPainterLabel;
	protected FileChooserGenerator fileChooserGenerator;

    public UMImageChooser() {
	initUMImageChooser();
	this.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		showImageFileChooser();
	    };

	    public void mouseEntered(MouseEvent e) {
		showImageChooserIcon(true);
	    };

	    public void mouseExited(MouseEvent e) {
		showImageChooserIcon(false);
	    };
	});
    }

    /**
     * The click opens UMImageEditor with a view of this many pixels; the chooser generator is not
     * used on this path.
     */
    public UMImageChooser(final int imageEditorWidth, final int imageEditorHeight) {
	initUMImageChooser();
	this.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		showImageFileChooser(imageEditorWidth, imageEditorHeight);
	    };

	    public void mouseEntered(MouseEvent e) {
		showImageChooserIcon(true);
	    };

	    public void mouseExited(MouseEvent e) {
		showImageChooserIcon(false);
	    };
	});
    }
    
    

    /**
     * @return the imageFileChooser
     */
    public JNativeFileChooser getImageFileChooser() {
        return imageFileChooser;
    }
    
    public void setFileChooserGenerator ( FileChooserGenerator fileChooserGenerator ) {
    	this.fileChooserGenerator = fileChooserGenerator;
    }

    private void initUMImageChooser() {
	setOpaque(false);
	UMBoxBorderColored outsideBorder = new UMBoxBorderColored(this);
	outsideBorder.setBorderColor(Color.white);
	textPainterLabel = new JXLabel(SwingFactory_HC.getInstance().createMessageNew("solvato_gui/general/jbutton[@id='browse']/text")) {
	    @Override
	    public Insets getInsets(Insets insets) {
		// Ignores the argument and always reports 2 px at top and bottom and 10 px at the sides.
		return new Insets(2, 10, 2, 10);
	    }
	};
	textPainterLabel.setForeground(Color.WHITE);
	textPainterLabel.setTextAlignment(JXLabel.TextAlignment.CENTER);
	// The label is never added as a child, so it gets no layout; it must be sized by hand here or
	// it would paint with zero size, and before line wrap, which leaves no text height.
	textPainterLabel.setSize(textPainterLabel.getMinimumSize());
	textPainterLabel.setLineWrap(true);
	rectPainter = new RectanglePainter(Color.WHITE, Color.WHITE);
	rectPainter.setRounded(true);
	rectPainter.setRoundWidth(2);
	rectPainter.setRoundHeight(2);
	rectPainter.setVerticalAlignment(AbstractLayoutPainter.VerticalAlignment.CENTER);
	Border border = null;
	// On macOS a white outer box wraps the standard box border; elsewhere only the box border with
	// 5 px and 6 px inner insets is used. The bottom inset chosen here also places the arrow.
	if ( HC_OS.isMacOSX() ) {
	    border = BorderFactory.createCompoundBorder(outsideBorder, UMBorderFactory.createBoxBorder(this));
	} else {
	    border = UMBorderFactory.createBoxBorder(this, new Insets(0,0,0,0), new Insets(5,6,5,6));
	}
	setBorder(border);
	arrow = new ArrowIcon(ArrowIcon.DIRECTION_SOUTH, new Dimension(7, 5), Color.white);
    }

    public void addListener(UMImageChooserListener listener) {
	listeners.add(listener);
    }

    public boolean removeListener(UMImageChooserListener listener) {
	return listeners.remove(listener);
    }

    /**
     * Hands the same choice, possibly null, to each listener; a listener that adds or removes
     * listeners during the call breaks the iteration.
     */
    private void fireImageChoosen(UMImageChooserChoice imageChoice) {
	Iterator<UMImageChooserListener> li = listeners.iterator();
	while (li.hasNext()) {
	    UMImageChooserListener listener = li.next();
	    listener.imageChoosen(imageChoice);
	}
    }

    /**
     * A blank choice (scale 1, no image) is made on first use so the editor never gets null. The
     * old value is copied first because showImageChooser writes edits back into the object it
     * receives and returns it; without the copy, old and new would be the same object. The events
     * fire even after Cancel, carrying the unchanged choice.
     */
    private void showImageFileChooser(int imageEditorWidth, int imageEditorHeight) {

	if (imageChoice == null) {
	    imageChoice = new UMImageChooserChoice(null, null, 1d, null);
	}
	UMImageChooserChoice oldChoice = imageChoice.clone();
	UMImageChooserChoice choice = UMImageEditor.showImageChooser(imageChoice, imageEditorWidth, imageEditorHeight);
	setImageChoice(choice);
	firePropertyChange(IMAGE_CHANGED, oldChoice, choice);
	fireImageChoosen(choice);

    }

    public FileChooserGenerator getFileChooserGenerator() {
        return fileChooserGenerator;
    }

    /**
     * The new choice holds only the file URL and scale 1, so setImageChoice loads the image from
     * that URL and any earlier offset or edit is dropped.
     */
    private void showImageFileChooser() {
        if (imageChoice == null) {
            imageChoice = new UMImageChooserChoice(null, null, 1d, null);
        }
        UMImageChooserChoice oldChoice = imageChoice.clone();

        System.out.println("this.getFileChooserGenerator()  = " + (getFileChooserGenerator() ));
        
        JNativeFileChooser fc = null;

        if (getFileChooserGenerator() == null) {
            imageFileChooser = new JNativeFileChooser(SwingUtilities.getWindowAncestor(this), null, false, false);
            imageFileChooser.setDialogTitle("Select Image");
        } else {
            imageFileChooser = fileChooserGenerator.createFileChooser();
        }

        fc = imageFileChooser;

        File[] files = fc.showOpenDialog();

        System.out.println("files = " + (files));
        
        
        // The selected file decides the outcome: when it is null, nothing changes and no event
        // fires.
        File file = fc.getSelectedFile();
        System.out.println("file = " + (file));

        if (file != null) {
            				    
            UMImageChooserChoice choice = null;
            // If no URL can be formed, the choice stays null, which clears the image and fires
            // both events with null.
            try {
                choice = new UMImageChooserChoice(null, null, 1d, file.toURL());
            } catch (MalformedURLException e) {
                logger.log(Level.WARNING, "", e);
            }

            setImageChoice(choice);
            firePropertyChange(IMAGE_CHANGED, oldChoice, choice);
            fireImageChoosen(choice);
        }
    }

    public Image getImage() {
	return img;
    }

    /**
     * Paints after the children, so the image and the hover overlay lie on top of them.
     */
    @Override
    protected void paintChildren(Graphics g) {
	Graphics2D g2d = (Graphics2D) g;
	super.paintChildren(g);
	g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

	int x = getInsets().left;
	int y = getInsets().top;
	// Left and top insets are taken twice, so the right and bottom insets are assumed to match
	// them.
	int w = getWidth() - getInsets().left * 2;
	int h = getHeight() - getInsets().top * 2;
	if (img != null) {

	    // Portrait images fill the height; others fill the width. E.g. a 200x100 image in w=100
	    // gets height 100/2 = 50. If the image is not loaded yet its size is -1, giving a ratio
	    // of 1.
	    double ratio = (double) img.getWidth(null) / img.getHeight(null);

	    int imgH;
	    int imgW;
	    if (ratio < 1d) {
		imgH = h;
		imgW = (int) (h * ratio);
	    } else {
		imgW = w;
		imgH = (int) (w / ratio);
	    }

	    // Centres the image in the content area. For example, w=100 and imgW=60 give imgX = 50 -
	    // 30 + left = 20 + left.
	    int imgX = w / 2 - imgW / 2 + getInsets().left;
	    int imgY = h / 2 - imgH / 2 + getInsets().top;

	    g2d.drawImage(img, imgX, imgY, imgW, imgH, null);

	}

	if (showImageChooserIcon) {
	    // Black at alpha 50 of 255 darkens the area by about a fifth, so the white arrow and label
	    // stand out.
	    g2d.setColor(new Color(0, 0, 0, 50));
	    g2d.fillRect(x, y, w, h);

	    arrowIconOffset = getBorder().getBorderInsets(this).bottom + 3;
	    arrow.paintIcon(this, g2d, getWidth() - arrow.getIconWidth() - arrowIconOffset, getHeight() - arrow.getIconHeight() - arrowIconOffset);

	    // The label has no parent, so the graphics are shifted to the centre point, the label is
	    // painted at its own origin, and the shift is undone for later painting.
	    Point relativeCenterPoint = Component_HC.getRelativeCenterPoint(getWidth(), getHeight(), textPainterLabel.getWidth(), textPainterLabel.getHeight());
	    g2d.translate(relativeCenterPoint.x, relativeCenterPoint.y);
	    textPainterLabel.paint(g2d);
	    g2d.translate(-relativeCenterPoint.x, -relativeCenterPoint.y);
	    
	}
    }

    private void showImageChooserIcon(boolean b) {
	showImageChooserIcon = b;
	repaint();
    }

    public UMImageChooserChoice getImageChoice() {
	return imageChoice;
    }

    /**
     * Precedence for the painted image: the editor's rendered image first, then the stored image,
     * and when there is no image but there is a URL, an image loaded from that URL. It also hides
     * the overlay but fires no events; the callers do that.
     */
    public void setImageChoice(UMImageChooserChoice imageChoice) {
	this.imageChoice = imageChoice;
	if (imageChoice != null) {
	    if (imageChoice.editedImage != null) {
		img = imageChoice.editedImage;
	    } else {
		if (imageChoice.image == null && imageChoice.originalImagePath != null) {
		    img = new ImageIcon(imageChoice.originalImagePath).getImage();
		} else {
		    img = imageChoice.image;
		}
	    }
	} else {
	    img = null;
	}
	this.imageChoice = imageChoice;
	this.showImageChooserIcon = false;
	repaint();
    }


}

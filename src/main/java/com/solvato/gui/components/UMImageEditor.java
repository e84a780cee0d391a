/*
 * Modal dialog, shared as one instance, where the user browses for an image, zooms it with a
 * slider and drags it inside a fixed-size view. showImageChooser loads the caller's choice into
 * the view, applies its scale or fits the image, then blocks until OK, Cancel or close. Only after
 * OK does it write the view's offset, scale, rendered image and any newly browsed path back into
 * the caller's choice. A browse changes only a private copy, so a cancelled session leaves the
 * caller's object untouched.
 */
package com.solvato.gui.components;

import com.bley.javax.swing.SwingFactory_HC;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJLabel;
import com.solvato.nativefilechooser.JNativeFileChooser;
import com.solvato.ui.HC_UMUI;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXImageView;
import org.jdesktop.swingx.JXPanel;

/**
 * this image editor handles scaling and drag of an image inside a rectangle (250px x 250px by default).
 * @see UMImageChooserChoice
 *
 */
public class UMImageEditor extends JDialog {

    /**
     * Built on the first showImageChooser call and reused; each call resets its state, so calls
     * must not overlap.
     */
    private static UMImageEditor instance;
    private JXImageView imageView;
    private UMJButton b_ok;
    private UMJButton b_cancel;
    private UMJButton b_browse;
    private Logger logger = Logger.getLogger(getClass().getName());
    private JSlider zoomSlider;
    private JXPanel panel;
    /**
     * Every session starts at CANCEL, so closing the window counts as a cancel.
     */
    private int returnValue;
    private UMImageChooserChoice choice;

    private UMImageEditor() {
	getRootPane().putClientProperty("Window.style", "small");
	// Modal, so setVisible(true) in showImageChooser blocks until the dialog is disposed.
	setModal(true);
	setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

	UMJLabel l_headline = new UMJLabel("Edit Image");
	SwingFactory_HC.getInstance().updateJLabelNew(l_headline, "solvato_gui/imageeditor/jlabel[@id='edit']");
	
	b_browse  = new UMJButton("...");
	SwingFactory_HC.getInstance().updateJButtonNew(b_browse, "solvato_gui/general/jbutton[@id='browse']");
	b_browse.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		handleBrowse();
	    }
	});

	b_cancel = new UMJButton("Chancel");
	SwingFactory_HC.getInstance().updateJButtonNew(b_cancel, "solvato_gui/general/jbutton[@id='cancel']");
	b_cancel.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		cancel();

	    }
	});

	b_ok = new UMJButton("Ok");
	SwingFactory_HC.getInstance().updateJButtonNew(b_ok, "solvato_gui/general/jbutton[@id='add']");
	b_ok.addActionListener(new ActionListener() {

	    @Override
	    public void actionPerformed(ActionEvent e) {
		ok();

	    }
	});

	imageView = new JXImageView();
	imageView.setExportFormat("png");
	imageView.setEditable(true);
	imageView.setDragEnabled(false);

	// Values are percent, where 100 is scale 1.0. Every value change, including one made in code,
	// goes through zoom.
	zoomSlider = new JSlider(0, 200, 100);
	zoomSlider.addChangeListener(new ChangeListener() {

	    @Override
	    public void stateChanged(ChangeEvent e) {
		zoom(zoomSlider.getValue());

	    }
	});

	panel = new JXPanel();
	panel.setLayout(new MigLayout("flowx, gap 0", "push[]push[][]push", "[]10![fill,grow][]10![]"));

	panel.add(l_headline, "spanx 3, center");
	panel.add(imageView, "newline,grow, spanx 3, center");
	panel.add(zoomSlider, "newline, growx, spanx 3");

	panel.add(b_browse, "newline, w pref!");
	panel.add(b_cancel,"w pref!");
	panel.add(b_ok,"w pref!");

	add(panel);

	pack();

	setLocationRelativeTo(null);

    }

    public static UMImageChooserChoice showImageChooser(UMImageChooserChoice choice) {
	return showImageChooser(choice, 250, 250);
    }

    public static UMImageChooserChoice showImageChooser(UMImageChooserChoice choice, int width, int height) {

	if (instance == null) {
	    instance = new UMImageEditor();
	}

	instance.setImageViewSize(width, height);

	instance.choice = choice.clone();
	instance.returnValue = JOptionPane.CANCEL_OPTION;

	Image image = null;

	// A stored URL takes precedence over the in-memory image.
	if (choice.originalImagePath != null) {
	    image = new ImageIcon(choice.originalImagePath).getImage();
	} else {
	    image = choice.image;
	}

	instance.imageView.setImage(image);
	instance.imageView.setImageLocation(choice.imageOffset);

	// Fitting runs only when the choice has no scale; UMImageChooser's blank choice carries scale
	// 1.
	if (choice.imageScale != null) {
	    instance.setScale(choice.imageScale);
	} else {
	    instance.doAutoScale(image);
	}

	// Blocks here; with no image yet, setVisible opens the file browser first.
	instance.setVisible(true);

	if (instance.returnValue == JOptionPane.OK_OPTION) {
	    // These writes go into the caller's own object, which is also returned.
	    choice.originalImagePath = instance.choice.originalImagePath;
	    choice.imageOffset = instance.getEditedImageOffset();
	    choice.editedImage = instance.getEditedImage();
	    choice.imageScale = instance.getEditedImageScale();
	}

	return choice;
    }

    /**
     * Min, max and preferred size are fixed to one value so the layout cannot resize the view;
     * getEditedImage renders at this size.
     */
    private void setImageViewSize(int width, int height) {
	imageView.setMinimumSize(new Dimension(width, height));
	imageView.setMaximumSize(imageView.getMinimumSize());
	imageView.setPreferredSize(imageView.getMinimumSize());
	panel.revalidate();
	pack();
	setLocationRelativeTo(null);
    }

    private double getEditedImageScale() {
	return imageView.getScale();
    }

    /**
     * Even if the browser returns nothing, the editor still opens, empty.
     */
    public void setVisible(boolean b) {
	if (b && imageView.getImage() == null) {
	    handleBrowse();
	}
	super.setVisible(b);
    };

    private void ok() {
	dispose();
	returnValue = JOptionPane.OK_OPTION;
    }

    private void cancel() {
	dispose();
	returnValue = JOptionPane.CANCEL_OPTION;
    }

    /**
     * Renders what the view shows into an ARGB image the size of the view. Image location is the
     * image's centre, so the top-left is centre minus half the scaled size; with no location the
     * image is centred. With no image in the view it returns null.
     */
    private BufferedImage getEditedImage() {
	if (imageView.getImage() == null) {
	    return null;
	}
	BufferedImage buff = HC_UMUI.makeBufferedImage(imageView.getImage());

	// calculate the scale the user sets
	double w = buff.getWidth() * imageView.getScale();
	double h = buff.getHeight() * imageView.getScale();
	int wI = (int) Math.round(w);
	int hI = (int) Math.round(h);

	// create the scaled (by user) image
	BufferedImage newImage = new BufferedImage(imageView.getWidth(), imageView.getHeight(), BufferedImage.TYPE_INT_ARGB);
	Graphics2D g2d = newImage.createGraphics();
	g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

	int x = 0;
	int y = 0;
	if (imageView.getImageLocation() != null) {
	    // For example, a centre at (125,125) with a scaled size of 300x200 gives a top-left of
	    // (-25,25).
	    x = (int) (imageView.getImageLocation().getX() - w / 2d);
	    y = (int) (imageView.getImageLocation().getY() - h / 2d);
	} else {
	    // For example, a 250x250 view with a 300x200 scaled image gives x = round(-50/2) = -25 and
	    // y = round(50/2) = 25.
	    x = (int) Math.round((imageView.getWidth() - w) / 2d);
	    y = (int) Math.round((imageView.getHeight() - h) / 2d);
	}
	g2d.drawImage(buff, x, y, wI, hI, null);
	g2d.dispose();

	return newImage;

    }

    /**
     * A read error is logged and leaves the stored URL as it was, because setImage throws before
     * the URL is assigned.
     */
    private void handleBrowse() {

        JNativeFileChooser fc = new JNativeFileChooser(SwingUtilities.getWindowAncestor(this), null, false, false);
        fc.setDialogTitle("Select Image");

        
        File[] files  = fc.showOpenDialog();
        File file = null ;
        
        // Only the chosen file changes choice.originalImagePath; choice is the copy set in
        // showImageChooser, so this must run after it, and only an OK hands the path on.
        if (files!= null) {
            file = fc.getSelectedFileWithExtension();
            
            try {
        	imageView.setImage(file);
        	choice.originalImagePath = file.toURL();
        	doAutoScale(imageView.getImage());
            } catch (IOException e) {
        	logger.log(Level.WARNING, "", e);
            }
            
        }
    }

    /**
     * Fits one side of the image to the view: the height when the view is wider than tall,
     * otherwise the width. For example, a 500x400 image in a 250x250 view takes the width branch:
     * 250/500 = 0.5, slider 50.
     */
    private void doAutoScale(Image image) {

	if (image == null) {
	    return;
	}

	int w = image.getWidth(null);
	int h = image.getHeight(null);

	double ivWidth = imageView.getWidth();
	double ivHeight = imageView.getHeight();

	boolean portraitFormat = ivWidth > ivHeight;

	double scale = 1d;
	if (portraitFormat) {
	    scale = ivHeight / h;
	} else {
	    scale = ivWidth / w;
	}

	imageView.setScale(scale);
	zoomSlider.setValue((int) (scale * 100d));

    }

    /**
     * Percent to scale: 150 gives 1.5 and 0 gives 0.
     */
    private void zoom(int value) {
	double v = ((double) value) / 100d;
	imageView.setScale(v);
    }

    public Point2D getEditedImageOffset() {
	return imageView.getImageLocation();
    }

    /**
     * When the slider value changes, its listener reapplies the scale truncated to whole percent,
     * so 0.756 ends as 0.75.
     */
    public void setScale(double scale) {
	imageView.setScale(scale);
	zoomSlider.setValue((int) (scale * 100d));
    }

}

/*
 * Reads a skin description from JDOM XML elements and applies it to Swing components. One path
 * collects values from the <settings>, <background> and <border> children into a SkinSettings
 * object through getSettings, then pushes that object into a component with applySkinSettings,
 * applySizes or applyLocation. The other path, the skinJ* methods, reads an element directly and
 * installs UI delegates, images, fonts, colors and MigLayout constraints on one component. All
 * image paths go through getResourceFromSkin, which builds jar URLs from the shared static
 * skinURL, so setSkinURL must run before any skinning that uses images. Small string parsers for
 * insets, dimensions and rectangles, plus builders for MigLayout constraint strings, support both
 * paths.
 */
package com.solvato.ui.skinning;

import com.bley.javax.xml.JDOM_HC;
import com.solvato.main.view.swingcomponents.UMJButton;
import com.solvato.main.view.swingcomponents.UMJCheckBox;
import com.solvato.main.view.swingcomponents.UMJTextField;
import com.solvato.main.view.swingcomponents.UMJToggleButton;
import com.solvato.ui.SkinningElementsMotionListener;
import com.solvato.ui.UMButtonUI;
import com.solvato.ui.UMImageBorder;
import com.solvato.ui.UMPanelUI;
import com.solvato.ui.UMStretchableButtonUI;
import com.solvato.ui.UMStretchablePanelUI;
import com.solvato.ui.UMToggleButtonUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

import org.jdom2.Attribute;
import org.jdom2.DataConversionException;
import org.jdom2.Element;

public class HC_Skinning {

	/**
	 * Shared by all methods: a missing <settings> tag is logged at fine level, while a malformed
	 * number is logged at warning level with the element's XML path.
	 */
	private static Logger logger = Logger.getLogger(HC_Skinning.class.getName());

	/**
	 * background color of checkbox when on
	 */
	public static final String CHECKBOX_BGC_ON = "checkbox.bgc.on";
	
	/**
	 * foreground color of checkbox when on
	 */
	public static final String CHECKBOX_FGC_ON = "checkbox.fgc.on";
	
	/**
	 * background color of checkbox in normal state
	 */
	public static final String CHECKBOX_BGC = "checkbox.bgc";
	
	/**
	 * foreground color of checkbox in normal state
	 */
	public static final String CHECKBOX_FGC = "checkbox.fgc";
	

	/**
	 * focus color for checkbox
	 */
	public static final String CHECKBOX_FGC_FOCUS = "checkbox.fgc.focus";
	
	

	/**
	 * a pattern to extract the values in <code>&lt;border insets="top,left,bottom,right"&gt;</code>.
	 * <p>
	 * The currently used pattern is: <code>"(\\d+),(\\d+),(\\d+),(\\d+)"</code> it extracts
	 * 4 groups; blanks between the values are not allowed. 
	 */
	private static Pattern pBorderInsets = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+)"); 
	
	// ****************************************
	// fields
	// ****************************************
	
	public static URL skinURL;

	
	// ****************************************
	// Methods
	// ****************************************
	
	public static URL getSkinURL() {
		return skinURL;
	}

	/**
	 * Must be called before any method that resolves image paths; while skinURL is null,
	 * getResourceFromSkin logs a warning and returns null, so images and borders are silently left
	 * unset.
	 */
	public static void setSkinURL(URL skinURL) {
		HC_Skinning.skinURL = skinURL;
	}

	/**
	 * Passes an empty player ID, so the location comes from the plain "x"/"y" attributes. A fresh
	 * SkinSettings is created and only its location and size are filled; min/max sizes, background
	 * and border are left untouched.
	 */
	public static SkinSettings getSettings(Element skinElement) {
		return getSettings(skinElement, "");
	}
	
	/**
	 * Fills the caller's settings in place; -1 means no player-specific coordinates are looked up.
	 */
	public static void getSettings(Element skinElement, SkinSettings skinSettings) {
		getSettings(skinElement, skinSettings, -1);
	}

	/**
	 * A null element leaves the settings untouched. Otherwise size, minSize, maxSize, location and
	 * componentparams are always overwritten, while the background and border steps change fields
	 * only when their child elements exist, so earlier values for those survive.
	 */
	public static void getSettings(Element skinElement, SkinSettings skinSettings, int playerID) {
		if (skinElement == null)
			return;

		
		// A missing width or height stays 0, and applySkinSettings then skips setSize because it
		// needs both values to be positive.
		skinSettings.size = getSettingsSizeFromSkinElement(skinElement);
		
		// Unset min values are -1, which getMigLayoutHeightString turns into an empty slot.
		skinSettings.minSize = getSettingsMinSizeFromSkinElement(skinElement);

		skinSettings.maxSize = getSettingsMaxSizeFromSkinElement(skinElement);

		// With playerID 2, the attributes "x2"/"y2" are tried first, before plain "x"/"y".
		skinSettings.location = getSettingsLocationFromSkinElement(skinElement, playerID);
		
		// Null when <settings> or the attribute is absent, and that null replaces any earlier
		// value.
		skinSettings.componentparams = getSettingsML_ComponentParamsFromSkinElement(skinElement);
		
		// These two steps run after the settings fields, and a missing <background> or <border>
		// child keeps whatever the caller's object already held.
		getBackgroundFromSkinElement(skinElement, skinSettings);

		getBorderFromSkinElement(skinElement, skinSettings);
		
	}

	
	/**
	 * Needed for creating LayoutParams in {@code MigLayout}.
	 * <p>
	 * Extracts the attribute 'componentparams' in &lt;settings&gt; for given {@code Element}. 
	 * 
	 * <pre>
	 *  &lt;settings componentparams="wrap, span 2"/&gt;
	 * </pre>
	 * @param skinElement
	 * @return
	 */
	public static String getSettingsML_ComponentParamsFromSkinElement(Element skinElement) {
		// Returns null when either <settings> or the attribute is missing; callers treat null as
		// "leave the MigLayout constraints unchanged".
		Element elSettings = skinElement.getChild("settings");
		if (elSettings != null)
			return elSettings.getAttributeValue("componentparams");
		
		return null;
	}
	
	
	/**
	 * Needed for creating LayoutParams in {@code MigLayout}.
	 * <p>
	 * Extracts the attribute 'columnparams' in &lt;settings&gt; for given {@code Element}. 
	 * 
	 * <pre>
	 *  &lt;settings columnparams="wrap, span 2"/&gt;
	 * </pre>
	 * @param skinElement
	 * @return
	 */
	private static String getSettingsML_ColumnParamsFromSkinElement(Element skinElement) {
		// Read only by skinJPanel, which applies it to the panel's own MigLayout as column
		// constraints.
		Element elSettings = skinElement.getChild("settings");
		if (elSettings != null)
			return elSettings.getAttributeValue("columnparams");
		return null;
	}
	
	/**
	 * Needed for creating LayoutParams in {@code MigLayout}.
	 * <p>
	 * Extracts the attribute 'rowparams' in &lt;settings&gt; for given {@code Element}. 
	 * 
	 * <pre>
	 *  &lt;settings rowparams="wrap, span 2"/&gt;
	 * </pre>
	 * @param skinElement
	 * @return
	 */
	private static String getSettingsML_RowParamsFromSkinElement(Element skinElement) {
		// Read only by skinJPanel for the panel's own MigLayout row constraints.
		Element elSettings = skinElement.getChild("settings");
		if (elSettings != null)
			return elSettings.getAttributeValue("rowparams");
		return null;
	}
	
	/**
	 * Needed for creating LayoutParams in {@code MigLayout}.
	 * <p>
	 * Extracts the attribute 'layoutparams' in &lt;settings&gt; for given {@code Element}. 
	 * 
	 * <pre>
	 * &lt;settings layoutparams="insets 0 0 0 0, flowy, ltr, nogrid"/&gt;
	 * </pre>
	 * @param skinElement
	 * @return
	 */
	private static String getSettingsML_LayoutParamsFromSkinElement(Element skinElement) {
		// Read only by skinJPanel for the panel's own MigLayout layout constraints.
		Element elSettings = skinElement.getChild("settings");
		if (elSettings != null)
			return elSettings.getAttributeValue("layoutparams");
		return null;
	}

	/**
	 * Always returns a new, non-null Dimension; each missing or non-integer attribute leaves its
	 * side at 0. Example: width="96" with no height gives 96x0.
	 */
	public static Dimension getSettingsSizeFromSkinElement(Element skinElement) {
		Dimension size = new Dimension(0,0);

		if (skinElement == null)
			return size;
		
		Element elemSettings = skinElement.getChild("settings");
		// A missing <settings> tag is only logged at fine level, because many elements
		// legitimately have none.
		if (elemSettings == null) {
			logger.fine("Skin-Error: missing <setting> tag - XML-Path:" + getXMLPath(skinElement));
			return size;
		}
		Attribute attrWidth = elemSettings.getAttribute("width");
		Attribute attrHeight = elemSettings.getAttribute("height");

		if (attrWidth != null) {
			try {
				// getIntValue throws DataConversionException for text like "96px"; the width then
				// stays 0 and the warning names the XML path.
				size.width = attrWidth.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skinning: Wrong format of 'width' value: " + attrWidth.getValue() + " - XML-Path:" + getXMLPath(elemSettings));
			}
		}

		if (attrHeight != null) {
			try {
				size.height = attrHeight.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skinning: Wrong format of 'height' value: " + attrHeight.getValue() + " - XML-Path:" + getXMLPath(elemSettings));
			}
		}

		return size;	
	}
	
	
	/**
	 * Same reading as the plain size, but unset sides default to -1 and a missing <settings> is
	 * not logged. Example: min_width="20" alone gives (20,-1).
	 */
	public static Dimension getSettingsMinSizeFromSkinElement(Element skinElement) {
		Dimension size = new Dimension(-1,-1);

		if (skinElement == null)
			return size;
		
		Element elemSettings = skinElement.getChild("settings");
		if (elemSettings == null) {
			return size;
		}
		Attribute attrWidth = elemSettings.getAttribute("min_width");
		Attribute attrHeight = elemSettings.getAttribute("min_height");

		if (attrWidth != null) {
			try {
				// A malformed value keeps -1, so it looks the same as an absent attribute to later
				// code.
				size.width = attrWidth.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skinning: Wrong format of 'min_width' value: " + attrWidth.getValue() + " - XML-Path:" + getXMLPath(elemSettings));
			}
		}

		if (attrHeight != null) {
			try {
				size.height = attrHeight.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skinning: Wrong format of 'min_height' value: " + attrHeight.getValue() + " - XML-Path:" + getXMLPath(elemSettings));
			}
		}

		return size;	
	}
	
	
	/**
	 * Mirror of the min-size reader for "max_width"/"max_height"; -1 marks a side as unbounded for
	 * getMigLayoutHeightString.
	 */
	public static Dimension getSettingsMaxSizeFromSkinElement(Element skinElement) {
		Dimension size = new Dimension(-1,-1);
		
		if (skinElement == null)
			return size;

		Element elemSettings = skinElement.getChild("settings");
		if (elemSettings == null) {
			return size;
		}
		Attribute attrWidth = elemSettings.getAttribute("max_width");
		Attribute attrHeight = elemSettings.getAttribute("max_height");

		if (attrWidth != null) {
			try {
				size.width = attrWidth.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skinning: Wrong format of 'max_width' value: " + attrWidth.getValue() + " - XML-Path:" + getXMLPath(elemSettings));
			}
		}

		if (attrHeight != null) {			
			try {
				size.height = attrHeight.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skinning: Wrong format of 'max_height' value: " + attrHeight.getValue() + " - XML-Path:" + getXMLPath(elemSettings));
			}
		}

		return size;	
	}
	
	/**
	 * Used only for log messages. It prepends each ancestor's qualified name, walking up to the
	 * root, so a "settings" element under "button" under "skin" yields "skin/button/settings".
	 */
	private static String getXMLPath(Element skinElement) {
		if (skinElement == null)
			return "null";
		
		Element parent = skinElement;		
		String xmlPath = skinElement.getQualifiedName(); 
		while ((parent = parent.getParentElement()) != null) {
			xmlPath = parent.getQualifiedName() + "/" + xmlPath; 
		}
		
		return xmlPath;
	}

	/**
	 * -1 means the unsuffixed "x"/"y" attributes are read.
	 */
	public static Point getSettingsLocationFromSkinElement(Element skinElement) {
		return getSettingsLocationFromSkinElement(skinElement, -1);
	}

	/**
	 * The element must not be null; unlike the size readers, there is no null check here. Missing
	 * or malformed coordinates leave 0, so (0,0) is returned when nothing is specified.
	 */
	public static Point getSettingsLocationFromSkinElement(Element skinElement, int playerID) {
		Point p = new Point(0,0);
		Element elemSettings = skinElement.getChild("settings");
		if (elemSettings == null)
			return p;
		
		// An empty suffix makes the first lookup read plain "x"/"y"; player 3 reads "x3"/"y3".
		String playerIDS = "";
		if (playerID >= 0)
			playerIDS = String.valueOf(playerID);
		
		Attribute attX = elemSettings.getAttribute("x" + playerIDS);
		Attribute attY = elemSettings.getAttribute("y" + playerIDS);
		// Falls back as a pair: if either player-specific coordinate is missing, both are re-read
		// from plain "x"/"y". So x3="10" without y3 is ignored, and both values come from "x"/"y".
		if (attX == null || attY == null) {  // no player specific coordinates
			attX = elemSettings.getAttribute("x");
			attY = elemSettings.getAttribute("y");
		}
		
		if (attX != null) {
			try {
				p.x = attX.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skinning: Wrong format of 'x' value: " + attX.getValue() + " - XML-Path:" + getXMLPath(elemSettings));
			}
		}
		// A malformed y is dropped without a log, and y stays 0; a missing y is logged at fine
		// level below.
		if (attY != null) {
			try {
				p.y = attY.getIntValue();
			}
			catch (DataConversionException e) {
			}
		}
		else {
			logger.fine("Skin-Error: Missing <settings> 'y' attribute - XML-Path:" + getXMLPath(elemSettings));
		}
		
		return p;
	}

	/**
	 * Creates a new SkinSettings, so only location and size are meaningful in the result.
	 */
	public static SkinSettings getSettings(Element skinElement, String playerID) {
		return getSettings(skinElement, playerID, new SkinSettings());
	}
	
	
	/**
	 * Location and size are always replaced with new objects first, so a null element or a missing
	 * <settings> still returns (0,0) and 0x0, and discards the caller's previous values. Unlike
	 * the int overload, x and y fall back independently, so x2 can be player-specific while y
	 * comes from plain "y".
	 */
	public static SkinSettings getSettings(Element skinElement, String playerID, SkinSettings settings) {

		settings.location = new Point(0,0);
		settings.size = new Dimension(0,0);

		if (skinElement == null)
			return settings;
		
		Element elemSettings = skinElement.getChild("settings");
		if (elemSettings == null) {
			logger.fine("Skin-Error: Missing <setting> tag. XML-Path:" + getXMLPath(skinElement));
			return settings;
		}
		
		// With an empty playerID these read plain "x"/"y", and the else branches below then read
		// the same attributes again.
		Attribute attXID = elemSettings.getAttribute("x" + playerID);
		Attribute attYID = elemSettings.getAttribute("y" + playerID);
		Attribute attWidth = elemSettings.getAttribute("width");
		Attribute attHeight = elemSettings.getAttribute("height");
		
		if (attXID != null) {
			try {
				settings.location.x = attXID.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skin-Error: Wrong format of 'x" + playerID + "' value: " + attXID.getValue() + " - XML-Path:" + getXMLPath(skinElement));
			}
		}
		else { 	// no player specific coordinates specified, try normal coordinates
			Attribute attX = elemSettings.getAttribute("x");
			if (attX != null) {
				try {
					settings.location.x = attX.getIntValue();
				}
				catch (DataConversionException e) {
					logger.warning("Skin-Error: Wrong format of 'x' value: " + attX.getValue() + " - XML-Path:" + getXMLPath(skinElement));
				}
			}
		}
		
		if (attYID != null) {
			try {
				settings.location.y = attYID.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skin-Error: Wrong format of 'y" + playerID + "' value: " + attYID.getValue() + " - XML-Path:" + getXMLPath(skinElement));
			}
		}
		else {
			Attribute attY = elemSettings.getAttribute("y");
			if (attY != null) {
				try {
					settings.location.y = attY.getIntValue();
				}
				catch (DataConversionException e) {
					logger.warning("Skin-Error: Wrong format of 'y' value: " + attY.getValue() + " - XML-Path:" + getXMLPath(skinElement));
				}
			}
		}
		
		// Width and height have no player-specific variant; only the log text carries the ID.
		if (attWidth != null) {
			try {
				settings.size.width = attWidth.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skin-Error: Wrong format of 'width" + playerID + "' value: " + attWidth.getValue() + " - XML-Path:" + getXMLPath(skinElement));
			}
		}

		if (attHeight != null) {			
			try {
				settings.size.height = attHeight.getIntValue();
			}
			catch (DataConversionException e) {
				logger.warning("Skin-Error: Wrong format of 'height" + playerID + "' value: " + attHeight.getValue() + " - XML-Path:" + getXMLPath(skinElement));
			}
		}


		return settings;
	}
	
	
	/**
	 * The element must not be null. The image path is stored unresolved and is turned into a URL
	 * later by applySkinSettings through getResourceFromSkin.
	 */
	public static void getBackgroundFromSkinElement(Element skinElement, SkinSettings skinSettings) {
		
		Element elemBG = skinElement.getChild("background");
		if (elemBG == null) 
			return;
		
		String  bgImgPath = elemBG.getAttributeValue("img");
		if (bgImgPath != null) 
			skinSettings.backgroundImageURL = bgImgPath;
		
		String  bgColor = elemBG.getAttributeValue("color");
		if (bgColor != null) 
			skinSettings.backgroundColor = Color.decode(bgColor);
	}
	
	/**
	 * Extracts the {@code &lt;border&gt;} elements.
	 * <ul>
	 * <li>img</li>
	 * <li>insets</li>
	 * </ul>
	 * @param skinElement
	 * @param skinSettings
	 */
	public static void getBorderFromSkinElement(Element skinElement, SkinSettings skinSettings) {
		
		Element elemBorder = skinElement.getChild("border");
		if (elemBorder == null) 
			return;
		
		// Stored as a raw path and resolved only when applySkinSettings builds the image border.
		String  borderImgPath = elemBorder.getAttributeValue("img");
		if (borderImgPath != null) 
			skinSettings.borderImageURL = borderImgPath;
		
		String  borderInsets = elemBorder.getAttributeValue("insets");
		if (borderInsets != null) {
			// find() tolerates text around the numbers, but the values must be comma-separated
			// without blanks: "2,4,2,4" gives top 2, left 4, bottom 2, right 4, while "2, 4, 2, 4"
			// does not match and keeps the previous insets. parseInsets, by contrast, needs
			// blank-separated values.
			Matcher m = pBorderInsets.matcher(borderInsets);
			if (m.find()) {
				
				try {
					// Only a digit run too large for int, such as eleven digits, can make parseInt
					// fail here.
					skinSettings.borderInsets = new Insets(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), 
														   Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
				} catch(NumberFormatException e) {
					logger.log(Level.WARNING, "", e);
				}
			}
				
		}
	}


	/**
	 * Sets attributes for passed in {@code JTextField}.
	 * <ul>
	 * <li>fgcolor</li>
	 * <li>bgcolor</li>
	 * <li>caretcolor</li>
	 * </ul>
	 * @param elem
	 * @param tf
	 */
	public static void skinJTextField(Element elem, UMJTextField tf) {
		
		// A null element leaves the field unchanged; otherwise all three colors are replaced.
		if (elem == null)
			return;
		
		// Defaults are black foreground, white background and black caret, so a missing attribute
		// resets that color rather than keeping the field's current one.
		Color foreground = new Color(0x000000);
		String fgc = elem.getAttributeValue("fgcolor");
		if (fgc != null) 
			foreground = Color.decode(fgc); 
		
		Color background = new Color(0xFFFFFF);
		String bgc = elem.getAttributeValue("bgcolor");
		if (bgc != null) 
			background = Color.decode(bgc); 
		
		
		Color caretColor = new Color(0x000000);
		String cc = elem.getAttributeValue("caretcolor");
		if (cc != null) 
			caretColor = Color.decode(cc); 

		tf.setForeground(foreground);
		tf.setBackground(background);
		tf.setCaretColor(caretColor);	
		// Replaces any existing border with a 1-pixel empty one on every call.
		tf.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	}


	// ****************************************
	// UM Skinning Methods
	// ****************************************
	
	/**
	 * Needed in the <b>UM Skinning</b> for dragging the components.
	 * 
	 * @see SkinningElementsMotionListener
	 * @param component
	 */
	public static void addSkinningElementsMotionListener(JComponent component) {
		// One listener instance receives both click and drag events; calling this twice on the
		// same component registers it twice.
		SkinningElementsMotionListener l = new SkinningElementsMotionListener(component);
		component.addMouseListener(l);
		component.addMouseMotionListener(l);
	}


	/**
	 * Applies the sizes from the skinning file that are set in the skin settings.
	 * 
	 * @param component
	 * @param skinSettings
	 */
	public static void applySizes(JComponent component, SkinSettings skinSettings) {
		// Each size is applied only when non-null, but values are passed on as stored, so a
		// (-1,-1) from the min/max readers reaches Swing unchanged.
		if (skinSettings.size != null)
			component.setSize(skinSettings.size);
		
		if (skinSettings.prefSize != null)
			component.setPreferredSize(skinSettings.prefSize);

		if (skinSettings.minSize != null)
			component.setMinimumSize(skinSettings.minSize);
		
		if (skinSettings.maxSize != null)
			component.setMaximumSize(skinSettings.maxSize);
			
	}
	
	
	/**
	 * Applies all received information from the skin to the passed in <code>{@code JComponent}</code>.
	 * 
	 * @param component
	 * @param skinSettings
	 */
	public static void applySkinSettings(JComponent component, SkinSettings skinSettings) {
		// Steps run in order, and any runtime exception is caught at the end and logged, so a
		// failure in one step skips all later ones.
		if (component == null)
			return;

		try {
			// ************ visibility ******************************
			if(component.isVisible())
				component.setVisible(skinSettings.visible);

			// if component isn't visible, we suppose that we don't need to do
			// any more skinning.
			if (!skinSettings.visible)
				return;

			// ************ sizes ******************************

			if (skinSettings.size.width > 0 && skinSettings.size.height > 0) {
				component.setSize(skinSettings.size);
				// The preferred size mirrors the applied size so that layout managers keep it.
				component.setPreferredSize(component.getSize());
			}

			// (0,0) is a valid location; a negative coordinate leaves the location unchanged.
			if (skinSettings.location.x >= 0 && skinSettings.location.y >= 0)
				component.setLocation(skinSettings.location);

			//************ background ******************************
			
			if (skinSettings.backgroundImageURL != null) {
			
				// Only JPanels can take a background image; each call installs a new UMPanelUI,
				// which replaces the current UI.
				if (component instanceof JPanel) {
					UMPanelUI ui = new UMPanelUI();
					
					ui.setBgPath(getResourceFromSkin(skinSettings.backgroundImageURL));
					((JPanel)component).setUI(ui);
					component.setOpaque(false);
				}
				else {
					logger.warning("Couldnt set UMPanelUI because component isn't an instance of JPanel. " + component.getClass());
				}
			}
			
			// The color decides opacity last: a background color makes the component opaque even
			// after the image step made it non-opaque. Without a color, the background is cleared
			// so Swing inherits the parent's, and the component is made non-opaque.
			if(skinSettings.backgroundColor != null) {
				component.setBackground( skinSettings.backgroundColor);
				component.setOpaque(true);
			} else {
				component.setBackground(null);
				component.setOpaque(false);
			}
			
			// ************ Border ******************************
	
			if (skinSettings.borderImageURL != null) {
			
				// The URL is null when skinURL is unset or the path is empty, and the current
				// border is then kept.
				URL url = getResourceFromSkin(skinSettings.borderImageURL);
				if (url != null) {
					UMImageBorder ui = new UMImageBorder(component, url, skinSettings.borderInsets);
					component.setBorder(ui);
				}
			}
			
			
			// Constraints take effect only if the component is already inside a MigLayout parent,
			// so this should run after adding the component.
			if (component.getParent() != null && component.getParent().getLayout() instanceof MigLayout) {
				MigLayout layout = ((MigLayout)component.getParent().getLayout());
				if (skinSettings.componentparams != null)
					layout.setComponentConstraints(component, skinSettings.componentparams);
			}
		
		}
		catch(Exception e) {
			logger.log(Level.WARNING, "", e);
		}
	}
	
	
	public static void applyLocation(Component component, SkinSettings settings) {
		// Null-safe; a negative coordinate means "no location" and leaves the component where it
		// is.
		if (component != null && settings != null && settings.location != null && settings.location.x >= 0 && settings.location.y >= 0)
			component.setLocation(settings.location);
	}
	
	
	
	
	
	/**
	 * resource url, e.g. /graphics/main/attachments/svgs/us_stretchablepanel/000042FF.svg
	 * will return something like: "jar:file:/path/to/skin.jar!/graphics/main/attachments/svgs/us_stretchablepanel/000042FF.svg";
	 * 
	 * @param path
	 * @return
	 */
	
	public static URL getResourceFromSkin(String path) {
		// Builds a jar URL from the skin archive's URL and a path inside it. Example: a skinURL of
		// file:/opt/skin.jar and the path /img/a.png give jar:file:/opt/skin.jar!/img/a.png. The
		// path should start with "/"; the entry's existence is not checked, so a missing image
		// shows up only when the URL is opened.
		if (path == null)
			return null;

		// An empty path gets the same warning as a missing skinURL and also yields null.
		if (skinURL == null || path.length() == 0) {
			logger.warning("Failed getting resource from skin. Error: skinURL not specified");
			return null;
		}
			
		
		if (path != null) {
			try { 
				// Building the URL does not open it, so a MalformedURLException comes only from a
				// malformed combined string.
				String p =  "jar:" + skinURL.toExternalForm() + "!" + path;
				return new URL(p);
			}
			catch (MalformedURLException e) {
				logger.log(Level.WARNING, "Resource url not found: " + path, e);
				return null;
			}
		}	
		
		return null;
	}

	
	
	// ****************************************
	// Skinning
	// ****************************************

	public static void skinJCheckBox(Element elemToggleButton, 
										   UMJCheckBox checkBox) {

		// Starts from the checkbox's current colors and font, so anything not given in the XML
		// keeps its value.
		if (elemToggleButton == null)
			return;

		Color bgc = checkBox.getToggleButtonBGC();
		Color fgc = checkBox.getToggleButtonFGC();
		Color fgcFocus = checkBox.getToggleButtonFGC_focus();
		Color fgcOn = checkBox.getToggleButtonFGC_on();
		Color bgcOn = checkBox.getToggleButtonBGC_on();
		
		Font font = checkBox.getFont();

		Element elemFont = elemToggleButton.getChild("font");
		if (elemFont != null) {
			String size = elemFont.getAttributeValue("size");
			if (size != null) {
				try {
					// A size such as "14" becomes 14.0f and selects the point-size overload of
					// deriveFont; unparsable text is ignored.
					font = font.deriveFont(Float.parseFloat(size));
				}
				catch(NumberFormatException e) {
					;
				}
			}
			String style = elemFont.getAttributeValue("style");
			if (style != null) {
				try {
					// An int argument selects the style overload of deriveFont, taking
					// java.awt.Font style constants: 0 plain, 1 bold, 2 italic, 3 bold italic.
					font = font.deriveFont(Integer.parseInt(style));
				}
				catch(NumberFormatException e) {
					;
				}
			}
		}

		// Color.decode failures are not caught, so one bad color aborts the method before any
		// setter below runs, and the checkbox keeps all its old colors and font.
		Element elemColors = elemToggleButton.getChild("colors");
		if (elemColors != null) {
			String bgColor = elemColors.getAttributeValue("bgcolor");
			if (bgColor != null)
				bgc = Color.decode(bgColor);

			String fgColor = elemColors.getAttributeValue("fgcolor");
			if (fgColor != null)
				fgc = Color.decode(fgColor);

			String focusColor = elemColors.getAttributeValue("focus");
			if (focusColor != null)
				fgcFocus = Color.decode(focusColor);

			String fgColorOn = elemColors.getAttributeValue("fgcolor_on");
			if (fgColorOn != null)
				fgcOn = Color.decode(fgColorOn);
			
			String bgColorOn = elemColors.getAttributeValue("bgcolor_on");
			if (bgColorOn != null)
				bgcOn = Color.decode(bgColorOn);
			
		}

		// The per-state colors are stored on the checkbox, while the plain foreground and
		// background get the normal-state pair.
		checkBox.setToggleButtonFGC(fgc);
		checkBox.setToggleButtonBGC(bgc);
		checkBox.setToggleButtonFGC_on(fgcOn);
		checkBox.setToggleButtonBGC_on(bgcOn);
		checkBox.setToggleButtonFGC_focus(fgcFocus);
		
		checkBox.setForeground(fgc);
		checkBox.setBackground(bgc);
		
		checkBox.setFont(font);

	}

	
	
	
	/**
	 * Skins a JLabel.
	 * <ul>
	 * <li>foreground</li>
	 * <li>background</li>
	 * <li>opaque</li>
	 * <li>font-size</li>
	 * </ul>
	 * @param elemLabel
	 * @param label
	 */
	public static void skinJLabel(Element elemLabel, JLabel label) {
		// A missing element hides the label, and a present one always makes it visible again.
		if (elemLabel == null) {
			label.setVisible(false);
			return;
		} else {
			label.setVisible(true);
		}

		Element elSettings = elemLabel.getChild("settings");
		if (elSettings != null) {
			// Each attribute has its own try block, so one malformed value does not skip the
			// others.
			try {
				String foreground = elSettings.getAttributeValue("foreground");
				if (foreground != null)
					label.setForeground(Color.decode(foreground));
			}
			catch (Exception e) {
			}
			try {
				String background = elSettings.getAttributeValue("background");
				if (background != null)
					label.setBackground(Color.decode(background));
			}
			catch (Exception e) {
			}
			try {
				// A missing "opaque" attribute makes getAttribute return null; the resulting
				// exception is swallowed and opacity is unchanged. The same holds for "font-size".
				boolean opaque = elSettings.getAttribute("opaque").getBooleanValue();
				label.setOpaque(opaque);
			}
			catch (Exception e) {
			}
			try {
				int fontsize = elSettings.getAttribute("font-size").getIntValue();
				// The int size is cast to float so that the point-size overload of deriveFont is
				// chosen rather than the style overload.
				label.setFont(label.getFont().deriveFont((float)fontsize));
			}
			catch (Exception e) {
			}
			
		}
	}

	
	

	/**
	 * Skins an AbstractButton.
	 * <p>
	 * Skins the fonts and the images of the <code>AbstractButton</code>.
	 * <p>
	 * XML data is stored in the element.
	 * <p>
	 * The attribute <code>resizable</code> of the <code>&lt;settings&gt;</code> element
	 * determines if the button UI will be a {@code UMStretchableButtonUI} (true) or
	 * a {@code UMButtonUI} (false).
	 * <p>
	 * A possible setup without attribute {@code resizable}, resulting in a {@code UMButtonUI}:
	 * <pre> 
	 * &lt;fader&gt;
		&lt;images off="/graphics/main/fader/off.png" on="/graphics/main/fader/on.png"/&gt;
	 * &lt;/fader&gt;
	 * </pre>
	 * @param elemButton
	 * @param button
	 */
	public static void skinJButton(Element elemButton, AbstractButton button) {

		// A missing element hides the button; otherwise it is shown and fully re-skinned with a
		// new UI delegate.
		if (elemButton == null) {
			button.setVisible(false);
			return;
		} 
		else {
			button.setVisible(true);
		}
		
		boolean buttonResizable = false;
		Element elSettings = elemButton.getChild("settings");
		if (elSettings != null) {
			try {
				// A missing or non-boolean "resizable" leaves false and selects the plain
				// UMButtonUI.
				buttonResizable = elSettings.getAttribute("resizable").getBooleanValue();
			}
			catch(Exception e) {
			}
			
			// The constraint string is stored on UMJButton buttons even when it is null, which
			// clears any previous value.
			if (button instanceof UMJButton) {
				String componentConstraints = elSettings.getAttributeValue("componentparams");
				((UMJButton)button).setComponentparams(componentConstraints);
			}
			
		}
			
		// Both UI kinds are held through their common UMToggleButtonUI type, so the image setters
		// below serve either one.
		UMToggleButtonUI buttonUI = null;
		
		if(buttonResizable) {
			buttonUI = new UMStretchableButtonUI();
			if (elSettings != null) {
				try {
					// parseInsets throws on a null string, so a missing "insets" attribute leaves
					// the stretchable UI's insets unset.
					Insets insets = parseInsets(elSettings.getAttributeValue("insets"));
					((UMStretchableButtonUI)buttonUI).setInsets(insets);
				}
				catch(Exception e) {
				}
				
				try {
					String staticAreaString = elSettings.getAttributeValue("static");
					if(staticAreaString != null) {
						// A malformed "static" value makes parseStaticArea return null, and that
						// null is what gets set.
						Rectangle staticArea = parseStaticArea(elSettings.getAttributeValue("static"));
						((UMStretchableButtonUI)buttonUI).setStaticArea(staticArea);
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				
				try {
					String marginStr = elSettings.getAttributeValue("margin");
					if(marginStr != null) {
						// parseInsets returns zero insets for text it cannot match, so a malformed
						// margin clears the button margin rather than keeping it.
						Insets margin = parseInsets(marginStr);
						if (margin != null)
							button.setMargin(margin);
					}
				}
				catch(Exception e) {
				}
				try {
					String marginOffsetStr = elSettings.getAttributeValue("marginoffset");
					if(marginOffsetStr != null) {
						Insets marginOffset = parseInsets(marginOffsetStr);
						if (marginOffset != null)
							((UMStretchableButtonUI)buttonUI).setMarginOffset(marginOffset);
					}
				}
				catch(Exception e) {
				}
			}
		} else {
			buttonUI = new UMButtonUI();	
		}
		
		// Without an <images> element, the new UI gets no image paths at all.
		Element images = elemButton.getChild("images");
		if (images != null) {
			
			String imageOffPath = images.getAttributeValue("off");
			if (imageOffPath != null)
				buttonUI.setButtonImageNonPressedPath(getResourceFromSkin(imageOffPath));
			
			String imageOnPath = images.getAttributeValue("on");
			if (imageOnPath != null)
				buttonUI.setButtonImagePressedPath(getResourceFromSkin(imageOnPath));

			// The selected state falls back to the "on" image; if neither exists,
			// getResourceFromSkin(null) yields null.
			String imgSelected = images.getAttributeValue("selected");
			if (imgSelected != null) 
				buttonUI.setButtonImageSelectedPath(getResourceFromSkin(imgSelected));
			else
				buttonUI.setButtonImageSelectedPath(getResourceFromSkin(imageOnPath));
			
			String imgDisabledSelected = images.getAttributeValue("disabled_selected");
			if (imgDisabledSelected != null) 
				buttonUI.setButtonImageDisabledSelectedPath(getResourceFromSkin(imgDisabledSelected));
			
			String imgDisabled = images.getAttributeValue("disabled");
			if (imgDisabled != null) 
				buttonUI.setButtonImageDisabledPath(getResourceFromSkin(imgDisabled));
			
			String imgFocus = images.getAttributeValue("focus");
			// Rollover is enabled only when a focus image exists, and otherwise the hover image is
			// cleared so no stale image remains.
			if (imgFocus != null) {
				buttonUI.setButtonImageOverPath(getResourceFromSkin(imgFocus));
				button.setRolloverEnabled(true);
			} else {
				buttonUI.setButtonImageOverPath(null);
				button.setRolloverEnabled(false);
			}
			
			
		}

				
		Font buttonFont = button.getFont();

		// Falls back to the look-and-feel default button font when the button has none.
		if (buttonFont == null)
			buttonFont = UIManager.getFont("Button.font");

		Element elemFont = elemButton.getChild("font");
		if (elemFont != null) {
			String size = elemFont.getAttributeValue("size");
			if (size != null) {
				try {
					// Same size/style handling as in skinJCheckBox: a float selects the point
					// size, an int selects the Font style constant.
					buttonFont = buttonFont.deriveFont(Float.parseFloat(size));
				}
				catch(NumberFormatException e) {}
			}
			String style = elemFont.getAttributeValue("style");
			if (style != null) {
				try {
					buttonFont = buttonFont.deriveFont(Integer.parseInt(style));
				}
				catch(NumberFormatException e) {}
			}
		}

		button.setFont(buttonFont);
		

		// A malformed color throws out of the method here, before setUI, so the button keeps its
		// previous UI while font and visibility are already changed.
		Element elemColors = elemButton.getChild("colors");
		if (elemColors != null) {
			String bgColor = elemColors.getAttributeValue("bgcolor");
			if (bgColor != null)
				button.setBackground(Color.decode(bgColor));

			String fgColor = elemColors.getAttributeValue("fgcolor");
			if (fgColor != null) 
				button.setForeground(Color.decode(fgColor));
		}
		
		// Component constraints are reapplied on the parent's MigLayout only when the button is
		// already attached to such a parent.
		if (button.getParent() != null && button.getParent().getLayout() instanceof MigLayout) {
			MigLayout layout = ((MigLayout)button.getParent().getLayout());
			String componentConstraints = getSettingsML_ComponentParamsFromSkinElement(elemButton);
			if (componentConstraints != null) {
				layout.setComponentConstraints(button, componentConstraints);
			}				
		}
		
		// Installed last, so any exception above leaves the old UI in place.
		button.setUI(buttonUI);
		
	}
	
	

	
	
	/**
	 * Skins a {@code JPanel}.
	 * <p>
	 * Skins the border and the background of the {@code JPanel}.
	 * <p>
	 * XML data is stored in the element.
	 * <p>
	 * The attribute <code>resizable</code> of the <code>&lt;settings&gt;</code> element
	 * determines if the panel UI will be a {@code UMStretchablePanelUI} (true) or
	 * a {@code UMPanelUI} (false).
	 * <p>
	 * Two possible setups without attribute {@code resizable}, resulting in a {@code UMPanelUI}:
	 * <pre>&lt;panel/&gt;
	 * &lt;panel&gt;
		&lt;settings x="0" y="0" width="96" height="95"/&gt;
	&lt;/panel&gt;
	 * </pre>
	 * @param elemPanel
	 * @param jPanel
	 */
	public static void skinJPanel(Element elemPanel, JPanel jPanel) {

		// A missing element hides the panel; otherwise it is shown and given a new UI delegate.
		if (elemPanel == null) {
			jPanel.setVisible(false);
			return;
		} else {
			jPanel.setVisible(true);
		}
		
		// A local settings object that carries only opaque, location and componentparams for this
		// call.
		SkinSettings skinSettings = new SkinSettings();
		
		boolean jPanelResizable = false;
		Element elSettings = elemPanel.getChild("settings");
		Element elBorder = elemPanel.getChild("border");
		Element elImages = elemPanel.getChild("images");						

		if (elSettings != null) {
			try {
				jPanelResizable = elSettings.getAttribute("resizable").getBooleanValue();
			}
			catch(Exception e) {
			}
			try {
				// opaque stays null when the attribute is missing or malformed, which the end of
				// the method reads as "leave opacity alone".
				skinSettings.opaque = elSettings.getAttribute("opaque").getBooleanValue();
			}
			catch(Exception e) {}
			
			// Read without a player suffix, so only plain "x"/"y" apply.
			skinSettings.location = getSettingsLocationFromSkinElement(elemPanel);
			
		}			


		UMPanelUI panelUI = null;
		if (jPanelResizable) {
			panelUI = new UMStretchablePanelUI();
		}
		else {
			panelUI = new UMPanelUI();				
		}

		// A resizable panel implies elSettings is non-null, but elImages may be null; each lookup
		// is in its own try, so a missing <images> just skips that setting.
		if (jPanelResizable) {
			try {
				Insets insets = parseInsets(elSettings.getAttributeValue("insets"));
				((UMStretchablePanelUI)panelUI).setInsets(insets);				
			}
			catch(Exception e) {
			}
			try {
				int scaleMode = elImages.getAttribute("scalemode").getIntValue();
				((UMStretchablePanelUI)panelUI).setScaleMode(scaleMode);				
			}
			catch(Exception e) {
			}
			try {
				int staticMode = elImages.getAttribute("staticmode").getIntValue();
				((UMStretchablePanelUI)panelUI).setStaticMode(staticMode);				
			}
			catch(Exception e) {
			}
			// Collected into the local settings, but the MigLayout step below reads
			// componentparams from the element again.
			String componentParams = elSettings.getAttributeValue("componentparams");
			if (componentParams != null)
				skinSettings.componentparams = componentParams;
			
			try {
				String staticAreaString = elSettings.getAttributeValue("static");
				if(staticAreaString != null) {
					Rectangle staticArea = parseStaticArea(staticAreaString);
					((UMStretchablePanelUI)panelUI).setStaticArea(staticArea);
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			try {
				boolean minimumSizeFromImages = elImages.getAttribute("minsizefromimage").getBooleanValue();
				((UMStretchablePanelUI)panelUI).setMinimumSizeFromImages(minimumSizeFromImages);				
			}
			catch(Exception e) {
			}
			
			// The <border> element is honoured only for resizable panels; the plain UMPanelUI path
			// ignores it.
			if (elBorder != null) {				
				try {
					String imageBorderPath = elBorder.getAttributeValue("img");
					Insets insets = parseInsets(elBorder.getAttributeValue("insets"));
					panelUI.setBorder(jPanel, getResourceFromSkin(imageBorderPath), insets);	
					// The border built by the UI is also set on the panel itself.
					jPanel.setBorder(panelUI.getBorder());
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		
		
		// The background image applies to both UI kinds and is resolved through the skin archive.
		if (elImages != null) {
			
			String imageBackground = elImages.getAttributeValue("background");
			if (imageBackground != null) {
				panelUI.setBgPath(getResourceFromSkin(imageBackground));
			}
			
			
		}
		
		// The panel's own MigLayout gets layout, column and row constraints, while its parent's
		// MigLayout gets the panel's component constraints.
		if(jPanel.getLayout() instanceof MigLayout) {
			MigLayout layout = (MigLayout)jPanel.getLayout();
			String layoutConstraints = getSettingsML_LayoutParamsFromSkinElement(elemPanel);
			if (layoutConstraints != null)
				layout.setLayoutConstraints(layoutConstraints);
			
			String columnConstraints = getSettingsML_ColumnParamsFromSkinElement(elemPanel);
			if (columnConstraints != null)
				layout.setColumnConstraints(columnConstraints);
			
			String rowConstraints = getSettingsML_RowParamsFromSkinElement(elemPanel);
			if (rowConstraints != null)
				layout.setRowConstraints(rowConstraints);
		}

		if (jPanel.getParent() != null && jPanel.getParent().getLayout() instanceof MigLayout) {
			MigLayout layout = (MigLayout)jPanel.getParent().getLayout();
			String componentConstraints = getSettingsML_ComponentParamsFromSkinElement(elemPanel);
			if (componentConstraints != null)
				layout.setComponentConstraints(jPanel, componentConstraints);
		}

		try {
			// A failing setUI is logged with the element name, and location and opacity are still
			// applied afterwards.
			jPanel.setUI(panelUI);
		}
		catch (Exception e) {
			logger.log(Level.WARNING, String.format("Element: %s", elemPanel.getQualifiedName()),e);
		}
		
		// applyLocation skips a null or negative location, so a panel without <settings> keeps its
		// position.
		applyLocation(jPanel, skinSettings);
		
		
		// Opacity is applied last so that it overrides whatever the newly installed UI set.
		if (skinSettings.opaque != null)
			jPanel.setOpaque(skinSettings.opaque);
	}

	
	
	
	/**
	 * The element must not be null. Each attribute holds two blank-separated numbers, such as
	 * prefsize="120 30" for 120x30. Missing attributes keep the existing field, and malformed ones
	 * become (-1,-1).
	 */
	public static void parseSizes(Element el, SkinSettings skinSettings) {
		
		Attribute minSize = el.getAttribute("minsize");
		Attribute prefSize = el.getAttribute("prefsize");
		Attribute size = el.getAttribute("size");
		Attribute maxSize = el.getAttribute("maxsize");

		if (minSize != null)
			skinSettings.minSize = parseDimension(minSize.getValue());

		if (prefSize != null)
			skinSettings.prefSize = parseDimension(prefSize.getValue());

		if (size != null)
			skinSettings.size = parseDimension(size.getValue());

		if (maxSize != null)
			skinSettings.maxSize = parseDimension(maxSize.getValue());
		
		
	}
	
	/**
	 * The whole string must be four non-negative integers separated by whitespace, in the order
	 * top, left, bottom, right, such as "4 8 4 8". Anything else yields zero insets, and a null
	 * string throws from matcher.
	 */
	public static Insets parseInsets(String insetsString) {
		Insets insets = new Insets(0, 0, 0, 0);
		Pattern p = Pattern.compile("(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
		Matcher m = p.matcher(insetsString);
		if(m.matches()) {
			try {
				insets.top = Integer.parseInt(m.group(1));
				insets.left = Integer.parseInt(m.group(2));
				insets.bottom = Integer.parseInt(m.group(3));
				// A number too large for int aborts the remaining assignments. Example: "1 2
				// 99999999999 4" gives top 1, left 2, bottom 0, right 0, and a logged warning.
				insets.right = Integer.parseInt(m.group(4));
			}
			catch(Exception e) {
				logger.log(Level.WARNING, "", e);
			}
		}
		return insets;
	}
	
	/**
	 * Signs are allowed, so "-1 40" gives (-1,40); text that does not match gives (-1,-1), the
	 * same "unset" marker the min/max readers use.
	 */
	public static Dimension parseDimension(String dimensionString) {
		Dimension dimension = new Dimension(-1, -1);
		Pattern p = Pattern.compile("(-?\\d+)\\s+(-?\\d+)");
		Matcher m = p.matcher(dimensionString);
		if(m.matches()) {
			
			try {
				dimension.width = Integer.parseInt(m.group(1));
			}
			catch(NumberFormatException e) {
				logger.log(Level.WARNING, "", e);
			}
			try {
				dimension.height = Integer.parseInt(m.group(2));
			}
			catch(NumberFormatException e) {
				logger.log(Level.WARNING, "", e);
			}
			
		}
		return dimension;
	}

	/**
	 * Parses "x y width height" with non-negative integers, such as "10 0 20 40". The result is
	 * null on a mismatch or an int overflow, never a partial rectangle.
	 */
	public static Rectangle parseStaticArea(String staticString) {
		Rectangle staticArea = null;
		Pattern p = Pattern.compile("(\\d+)\\s+(\\d+)\\s+(\\d+)\\s+(\\d+)");
		Matcher m = p.matcher(staticString);
		if(m.matches()) {
			staticArea = new Rectangle();
			try {
				staticArea.x = Integer.parseInt(m.group(1));
				staticArea.y = Integer.parseInt(m.group(2));
				staticArea.width = Integer.parseInt(m.group(3));
				staticArea.height = Integer.parseInt(m.group(4));					
			}
			catch(NumberFormatException e) {
				logger.log(Level.WARNING, "", e);
				staticArea = null;
			}
			
		}
		return staticArea;
	}
	
	public static  Rectangle boundsFromString(String bounds) {
		// Same format as boundsToString, so Rectangle(5,6,70,80) becomes "5 6 70 80" and back; a
		// negative value does not round-trip and yields null.
		return parseStaticArea(bounds);
	}

	
	public static  String boundsToString(Rectangle bounds) {
		if (bounds == null)
			return null;
		// Blank-separated order x, y, width, height, matching what parseStaticArea reads.
		return String.format("%d %d %d %d", bounds.x, bounds.y, bounds.width, bounds.height);
	}
	
	
	/**
	 * Skins a {@code UMJToggleButton}: UI, images, font and colors.<br>
	 * Uses the {@code "on"} image for the selected state if no {@code "selected"} image is given.
	 * @param elemToggleButton
	 * @param toggleButton
	 */
	public static void skinJToggleButton(Element elemToggleButton, UMJToggleButton toggleButton) {

		// Unlike skinJButton, a missing element returns without hiding the toggle button.
		if (elemToggleButton == null)
			return;

		boolean buttonResizable = false;
		Element elSettings = elemToggleButton.getChild("settings");
		if (elSettings != null) {
			try {
				buttonResizable = elSettings.getAttribute("resizable").getBooleanValue();
			}
			catch(Exception e) {
			}
		}			

		UMToggleButtonUI buttonUI = null;
		if (buttonResizable) {
			buttonUI = new UMStretchableButtonUI();
			if (elSettings != null) {
				try {
					Insets insets = parseInsets(elSettings.getAttributeValue("insets"));
					((UMStretchableButtonUI)buttonUI).setInsets(insets);
				}
				catch(Exception e) {
				}
				
				try {
					String staticAreaString = elSettings.getAttributeValue("static");
					if(staticAreaString != null) {
						Rectangle staticArea = parseStaticArea(elSettings.getAttributeValue("static"));
						((UMStretchableButtonUI)buttonUI).setStaticArea(staticArea);
					}
				}
				catch(Exception e) {
				}
				try {
					String marginStr = elSettings.getAttributeValue("margin");
					if(marginStr != null) {
						Insets margin = parseInsets(marginStr);
						if (margin != null)
							toggleButton.setMargin(margin);
					}
				}
				catch(Exception e) {
				}
				try {
					String marginOffsetStr = elSettings.getAttributeValue("marginoffset");
					if(marginOffsetStr != null) {
						Insets marginOffset = parseInsets(marginOffsetStr);
						if (marginOffset != null)
							((UMStretchableButtonUI)buttonUI).setMarginOffset(marginOffset);
					}
				}
				catch(Exception e) {
				}
				
				// Constraint parameters are stored on the toggle button only in the resizable
				// branch with a <settings> element present.
				if (toggleButton instanceof UMJToggleButton) {
					try {
						String componentConstraints = elSettings.getAttributeValue("componentparams");
						toggleButton.setComponentparams(componentConstraints);
					} catch (Exception e) {}
				}
			}
		} 
		else {
			// Non-resizable toggle buttons use the base UI type directly.
			buttonUI = new UMToggleButtonUI();
		}
		
		Element images = elemToggleButton.getChild("images");
		if (images != null) {
			
			String imageOffPath = images.getAttributeValue("off");
			if (imageOffPath != null)
				buttonUI.setButtonImageNonPressedPath(getResourceFromSkin(imageOffPath));
			
			String imageOnPath = images.getAttributeValue("on");
			if (imageOnPath != null)
				buttonUI.setButtonImagePressedPath(getResourceFromSkin(imageOnPath));

			// As in skinJButton, the selected image falls back to the "on" image, and becomes null
			// if both are absent.
			String imgSelected = images.getAttributeValue("selected");
			if (imgSelected != null) 
				buttonUI.setButtonImageSelectedPath(getResourceFromSkin(imgSelected));
			else
				buttonUI.setButtonImageSelectedPath(getResourceFromSkin(imageOnPath));
			
			String imgDisabledSelected = images.getAttributeValue("disabled_selected");
			if (imgDisabledSelected != null) 
				buttonUI.setButtonImageDisabledSelectedPath(getResourceFromSkin(imgDisabledSelected));
			
			String imgDisabled = images.getAttributeValue("disabled");
			if (imgDisabled != null) 
				buttonUI.setButtonImageDisabledPath(getResourceFromSkin(imgDisabled));
			
			String imgFocus = images.getAttributeValue("focus");
			if (imgFocus != null) {
				buttonUI.setButtonImageOverPath(getResourceFromSkin(imgFocus));
				toggleButton.setRolloverEnabled(true);
			} else {
				buttonUI.setButtonImageOverPath(null);
				toggleButton.setRolloverEnabled(false);
			}
			
			// The hover image for the selected state is cleared when absent, so an earlier skin's
			// image does not stay behind.
			String imgOnHover = images.getAttributeValue("on_hover");
			if (imgOnHover != null) 
				buttonUI.setButtonImageSelectedFocusPath(getResourceFromSkin(imgOnHover));
			else 
				buttonUI.setButtonImageSelectedFocusPath(null);
		}
		
		// Installed before fonts and colors, so a Color.decode failure below leaves the new UI
		// with the old colors and font.
		toggleButton.setUI(buttonUI);
		
		// Starts from the button's current per-state colors, so only the colors given in <colors>
		// change.
		Color toggleButtonBGC = toggleButton.getToggleButtonBGC();
		Color toggleButtonFGC = toggleButton.getToggleButtonFGC();
		Color toggleButtonFGC_focus = toggleButton.getToggleButtonFGC_focus();
		Color toggleButtonFGC_on = toggleButton.getToggleButtonFGC_on();
		Color toggleButtonBGC_on = toggleButton.getToggleButtonBGC_on();
		
		Font toggleButtonFont = toggleButton.getFont();

		if (toggleButtonFont == null)
			toggleButtonFont = UIManager.getFont("Button.font");
		
		// font settings, e.g. <font size="16"/>
		Element elemFont = elemToggleButton.getChild("font");
		if (elemFont != null) {
			String size = elemFont.getAttributeValue("size");
			if (size != null) {
				try {
					toggleButtonFont = toggleButtonFont.deriveFont(Float.parseFloat(size));
				}
				catch(NumberFormatException e) {}
			}
			String style = elemFont.getAttributeValue("style");
			if (style != null) {
				try {
					toggleButtonFont = toggleButtonFont.deriveFont(Integer.parseInt(style));
				}
				catch(NumberFormatException e) {}
			}
		}

		Element elemColors = elemToggleButton.getChild("colors");
		if (elemColors != null) {
			String bgColor = elemColors.getAttributeValue("bgcolor");
			if (bgColor != null)
				toggleButtonBGC = Color.decode(bgColor);

			String fgColor = elemColors.getAttributeValue("fgcolor");
			if (fgColor != null)
				toggleButtonFGC = Color.decode(fgColor);

			String focusColor = elemColors.getAttributeValue("focus");
			if (focusColor != null)
				toggleButtonFGC_focus = Color.decode(focusColor);

			String fgColorOn = elemColors.getAttributeValue("fgcolor_on");
			if (fgColorOn != null)
				toggleButtonFGC_on = Color.decode(fgColorOn);
			
			String bgColorOn = elemColors.getAttributeValue("bgcolor_on");
			if (bgColorOn != null)
				toggleButtonBGC_on = Color.decode(bgColorOn);
			
		}
		
		// The per-state colors are stored on the button, while the plain foreground and background
		// get the normal-state pair.
		toggleButton.setToggleButtonFGC(toggleButtonFGC);
		toggleButton.setToggleButtonBGC(toggleButtonBGC);
		toggleButton.setToggleButtonFGC_on(toggleButtonFGC_on);
		toggleButton.setToggleButtonBGC_on(toggleButtonBGC_on);
		toggleButton.setToggleButtonFGC_focus(toggleButtonFGC_focus);
		
		toggleButton.setForeground(toggleButtonFGC);
		toggleButton.setBackground(toggleButtonBGC);
		
		toggleButton.setFont(toggleButtonFont);
		
		// As with buttons, the constraints apply only when the parent already uses MigLayout.
		if (toggleButton.getParent() != null && toggleButton.getParent().getLayout() instanceof MigLayout) {
			MigLayout layout = ((MigLayout)toggleButton.getParent().getLayout());
			String componentConstraints = getSettingsML_ComponentParamsFromSkinElement(elemToggleButton);
			if (componentConstraints != null) {
				layout.setComponentConstraints(toggleButton, componentConstraints);
			}				
		}
		
		
		
	}

	
	/**
	 * MigLayout Layout for Component: height min:prefered:max
	 * @param skinSetting
	 * @return
	 */
	public static String getMigLayoutHeightString(SkinSettings skinSetting){
		// Builds "height min:pref:max", where -1 leaves a slot empty. Example: min -1, size 30,
		// max -1 gives "height :30:". A size height of 0 from a missing attribute prints "0", not
		// an empty slot. minSize, size and maxSize must be non-null.
		String s = "height "; 
		if (skinSetting.minSize.height != -1) {
			s = s + skinSetting.minSize.height;
		}
		s = s + ":";
		if (skinSetting.size.height != -1) {
			s = s + skinSetting.size.height;
		}
		s = s + ":";
		if (skinSetting.maxSize.height != -1) {
			s = s + skinSetting.maxSize.height;
		}
		return s;
	}
	
	
	/**
	 * 
	 * Gets MigLayout location constraints: <br>
	 * x and y of the location
	 * @param location
	 * @return
	 */
	public static String getMigLayoutLocationString(Point location){
		// Starts with a blank and skips -1 coordinates. (10,20) gives " x 10, y 20", and (-1,5)
		// gives " , y 5" because the y part always carries its comma.
		String s = " "; 
		if (location == null) return s; 
		if (location.x != -1) {
			s = s + "x " + location.x;
		}
		if (location.y != -1) {
			s = s + ", y " + location.y;
		}
		return s;
	}
		
	/**
	 * Returns the raw componentparams value, or null when the element, <settings> or the attribute
	 * is missing; a null element also prints a line to standard output.
	 */
	public static String getMigLayoutComponentConstraints(Element element){
		// e.g. <settings x="667" y="0" width="50" height="50" componentparams="alignx right, aligny center"/>
		if (element == null) {
			System.out.println(" element null !!!!!!!!!!!!!!!!!!!");
			return null;
		}
		Element elSettings = element.getChild("settings");
		if (elSettings == null) {
			return null; 
		} 
		String componentParams = elSettings.getAttributeValue("componentparams");
		if (componentParams != null) {
			return componentParams;
		}
		return null;
	}
	
	
	/**
	 * Gets the visibility of element in correct mode.<br>
	 * Result is a HashMap with "mode" and boolean pair.<br>
	 * Entries in skinning file:<br>
	 * {@code 
	 * <modevisibility smiley="false" deviceconfig="false" pitchbend="true" ducker="false" phaser="true" sync="false" eq="false"/><br>
	 * <modevisibility default="false"/><br>
	 * }<br>
	 * @param element
	 * @return
	 */
	public static HashMap<String, Boolean> getElementVisibilityInModes(Element element){
		
		// Every attribute of <modevisibility> becomes a map entry, keyed by its name; "default" is
		// stored like any other key. Boolean.valueOf is true only for "true" in any case, so
		// eq="yes" maps to false. Modes not listed return null from the map, and a missing element
		// gives an empty map.
		HashMap<String, Boolean> modeVisibility = new HashMap<>();
		
		Element elemModeVisibility = JDOM_HC.getSubelementNew(element, "modevisibility");
		if (elemModeVisibility != null) {
			List<Attribute> attributes = elemModeVisibility.getAttributes();
			for (Attribute attribute : attributes) {
				String mode = attribute.getName();
				Boolean visible = true;
				try{
					visible = Boolean.valueOf(attribute.getValue());	
				} catch (Exception e){
					System.out.println("getElementVisibilityInModes e = " + e);
				}
				if (mode != null) {
					modeVisibility.put(mode, visible);
				}
			}
		}
		
		
		return modeVisibility;
	}
	
}

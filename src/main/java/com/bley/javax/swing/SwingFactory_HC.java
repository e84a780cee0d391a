package com.bley.javax.swing;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Gives the components their texts from the messages XML (/res/messages.xml). A key is an XPath
 * below the root element, such as "general/jbutton[@id='ok']". The text of an element is the
 * text of its child "text" where it has one, else its own text. A key that is not found gives
 * the key itself, never null.
 */
public class SwingFactory_HC {

	private static final String MESSAGES = "/res/messages.xml";
	private static SwingFactory_HC instance;

	private final Logger logger = Logger.getLogger(getClass().getName());
	private Element root;

	private SwingFactory_HC() {
		try (InputStream in = SwingFactory_HC.class.getResourceAsStream(MESSAGES)) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			Document doc = dbf.newDocumentBuilder().parse(in);
			root = doc.getDocumentElement();
		} catch (Exception e) {
			logger.log(Level.WARNING, "cannot read " + MESSAGES, e);
		}
	}

	public static synchronized SwingFactory_HC getInstance() {
		if (instance == null) {
			instance = new SwingFactory_HC();
		}
		return instance;
	}

	public String createMessageNew(String key) {
		try {
			Node node = root == null ? null : (Node) XPathFactory.newInstance().newXPath().evaluate(key, root, XPathConstants.NODE);
			if (node != null) {
				for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
					if ("text".equals(child.getNodeName())) {
						return child.getTextContent().trim();
					}
				}
				return node.getTextContent().trim();
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, key, e);
		}
		logger.warning("no text for " + key);
		return key;
	}

	public void updateJLabelNew(JLabel label, String key) {
		label.setText(createMessageNew(key));
	}

	public void updateJButtonNew(AbstractButton button, String key) {
		button.setText(createMessageNew(key));
	}

	/**
	 * The field's text is the user's; the message becomes its tooltip.
	 */
	public void updateJTextFieldNew(JTextField textField, String key) {
		textField.setToolTipText(createMessageNew(key));
	}
}

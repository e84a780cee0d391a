package com.solvato.main.view.swingcomponents;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * Spinner that takes a typed number within its number model's bounds as its value on each key
 * release, without waiting for commit.
 */
public class UMJSpinner extends JSpinner {
    
    public UMJSpinner(SpinnerModel model) {
        super(model);
        init();
    }
    
    /**
     * Runs again on every setModel, because a new model brings a new editor and text field; the
     * text field must not be null.
     */
    public void init() {
        final JFormattedTextField tf = getTextField();
        tf.addKeyListener(new KeyAdapter() {
            
            //should not interfere with superinternal logic
            //just do a quick on spot change and take number as soon as typed
            @Override
            public void keyReleased(KeyEvent e) {
                // Only a number model takes the typed number; date and list models wait for the commit.
                if (!(getModel() instanceof SpinnerNumberModel)) {
                    return;
                }
                String v = tf.getText();
                double vNew = 0;
                try {                    
                    int cursorPos = tf.getCaretPosition();                    
                    // Parsed by the editor's own formatter, which holds the model's bounds; input
                    // that cannot be parsed or lies outside the bounds leaves the value unchanged.
                    vNew = ((Number) tf.getFormatter().stringToValue(v)).doubleValue();                    
                    // The value keeps the model's number type: the default model holds Integers.
                    Object value = getValue() instanceof Integer ? Integer.valueOf((int) vNew) : (Object) vNew;
                    if (value.equals(getValue())) {
                        return; // nothing new: the caret and any selection stay as they are
                    }
                    // Setting the value rewrites the text, which moves the caret, so the old caret
                    // position is put back afterwards, kept within the rewritten text ("04" becomes "4").
                    setValue(value);
                    try {
                        tf.setCaretPosition(Math.min(cursorPos, tf.getText().length()));
                    }
                    catch (Exception ex) {                        
                        
                    }
                    
                } catch (ParseException ex) {                    
                    //no valid value
                    //do nothing with it, just keep typing                    
                }
            }
            
        });
    }
    
    public UMJSpinner() {
        init();
    }
    
    /**
     * super.setModel swaps the editor, so the key listener must be attached again to the new text
     * field.
     */
    @Override
    public void setModel(SpinnerModel model) {
        super.setModel(model);
        init();        
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        if (UIManager.getBoolean("um.antialiased")) {
            g2d.addRenderingHints(UMUIManager_AC.renderingHints);
        }
        super.paintComponent(g2d);
    }    
    
    /**
     * Null when a custom editor is installed that is not a DefaultEditor.
     */
    public JFormattedTextField getTextField() {
        JComponent editor = getEditor();
        if (editor instanceof JSpinner.DefaultEditor) {
            return ((JSpinner.DefaultEditor) editor).getTextField();
        }
        return null;
    }
    
    /**
     * Integer values are widened; any other type gives null.
     */
    public Double getValueDouble() {
        Object obj = getValue();
        
        if (obj instanceof Double) {
            return (Double) obj;
        }
        else if (obj instanceof Integer) {
            try {
                return (double) ((Integer) obj).intValue();    
            }
            catch(Exception e) {
                return null;
            }
        } 
        else {
            return null;    
        }
    }
    
    /**
     * Double values are truncated toward zero, e.g. 2.9 gives 2; any other type gives null.
     */
    public Integer getValueInteger() {
        Object obj = getValue();
        if (obj == null) {
            return null;
        }
        if (obj instanceof Double) {
            try {
            return ((Double) obj).intValue();
            }
            catch(Exception e) {
                return null;    
            }
        }
        else if (obj instanceof Integer) {
            return (Integer) obj;
        }
        else {
            return null;
        }
    }    

}

/*
 * Standalone window hosting a SupportPanel: construction alone builds the panel, then packs,
 * centres and shows a frame that exits the JVM when closed. main installs the system look and
 * feel, on macOS with the Aqua titled-border variant, and opens the window.
 */
package com.solvato.main.controls;

import com.solvato.main.view.swingcomponents.UMBorderFactory;
import com.solvato.main.view.swingcomponents.UMJFrame;
import com.solvato.util.HC_OS;

import java.io.File;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

import net.miginfocom.swing.MigLayout;

public class LogReporter extends JPanel {
    
    private UMJFrame frame;
    private String appName;
    private File[] logfiles;

    public LogReporter(String appName, File... logfiles) {

        this.appName = appName;
        this.logfiles = logfiles;
        frame = new UMJFrame("LogReporter");
        // pack() below recomputes the size from the content, so this size is replaced.
        frame.setSize(800, 600);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        createGUI();
        frame.add(this);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    private void createGUI() {
        // Requests the macOS brushed-metal window style.
        frame.getRootPane().putClientProperty("apple.awt.brushMetalLook", true);

        if (HC_OS.isMacOSX()) {
            Border titledBorder = UMBorderFactory.createTitledBorder("", this);
            setBorder(titledBorder);
        }
        SupportPanel supportPanel = new SupportPanel(appName);
        supportPanel.setOpaque(false);
        supportPanel.setLogfiles(logfiles);
        setLayout(new MigLayout("insets 0", "[fill,grow]", "[fill,grow]"));
        // The support panel fills the single cell with a minimum height of 300 and width of 450.
        add(supportPanel, "grow, h :300:, w :450:");
        // Enter triggers the support panel's send button.
        frame.getRootPane().setDefaultButton(supportPanel.getB_send());
    }

    public void quit() {
        System.exit(0);
    }

    public static void main(String[] args) {
        
        try {
            if (HC_OS.isMacOSX()) {
                // Puts the Aqua variant into the default titled-border key so titled borders use
                // it.
                UIManager.put("TitledBorder.border", UIManager.getBorder("TitledBorder.aquaVariant"));
            }
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // A failure only prints the trace; the window still opens with the current look and
            // feel.
            e.printStackTrace();
        }

        new LogReporter("Test", Arrays.stream(args).map(File::new).toArray(File[]::new));

    }
}

package com.solvato.main.controls;

import javax.swing.JPanel;

/**
 * Holds one page of an options view (see AbstractOptions.setCardPanel).
 */
public class CardPanel extends JPanel {
}

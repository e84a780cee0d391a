package com.solvato.main.controls;

import javax.swing.JPanel;

/**
 * The header bar that holds the buttons of a sub-navigation.
 */
public class ITunesNavigationHeader extends JPanel {
}

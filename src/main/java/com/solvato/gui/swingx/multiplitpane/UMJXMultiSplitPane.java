package com.solvato.gui.swingx.multiplitpane;

import org.jdesktop.swingx.JXMultiSplitPane;

/**
 * UMJXMultiSplitPane - кастом для  JXMultiSplitPane.
 */
public class UMJXMultiSplitPane extends JXMultiSplitPane {

}

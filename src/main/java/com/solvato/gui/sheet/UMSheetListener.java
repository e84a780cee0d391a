/*
 * Callbacks a sheet sends when it opens or closes.
 */
package com.solvato.gui.sheet;

public interface UMSheetListener{
    public void sheetOpened();
    public void sheetClosed();
}

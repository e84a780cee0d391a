/*
 * A skinned close button whose normal and pressed looks share one icon, and whose disabled look,
 * selected or not, uses a separate disabled icon; both images come from the classpath.
 */
package com.solvato.gui.components;

import com.solvato.main.view.swingcomponents.UMJButton;

import javax.swing.ImageIcon;

public class UMCloseButton extends UMJButton
{

    public UMCloseButton()
    {
        setIcon( new ImageIcon(getClass().getResource("/com/solvato/gui/res/pics/icon-close.png") ) );
        setDisabledIcon( new ImageIcon(getClass().getResource("/com/solvato/gui/res/pics/icon-close-disabled.png") ) );
        setDisabledSelectedIcon( getDisabledIcon() );
        setPressedIcon( getIcon() );
        setIsSkinnedButton();
        
    }

}

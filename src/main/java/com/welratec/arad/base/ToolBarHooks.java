package com.welratec.arad.base;

import android.widget.ImageView;

/**
 * What a screen or a tab puts on the toolbar; a button shows when its hook returns true.
 */
interface ToolBarHooks {

	String setupToolBarTitle();

	boolean setupToolBarLeftButton(ImageView leftButton);

	boolean setupToolBarRightButton(ImageView rightButton);
}

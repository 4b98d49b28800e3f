package com.milebex.miniimagestudio;

import android.graphics.drawable.Drawable;

/**
 * One entry of a QuickAction popup: an icon and a title.
 */
public class ActionItem {
	String title;
	Drawable icon;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
}

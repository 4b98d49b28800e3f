package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the AdMob SDK's banner view: no ad service is reached. It shows a plain label
 * once an ad is asked for and clears it when destroyed.
 */
public class AdView extends TextView {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		setText("Ad banner");
	}

	public void destroy() {
		setText("");
	}
}

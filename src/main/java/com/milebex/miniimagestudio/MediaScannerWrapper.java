package com.milebex.miniimagestudio;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands a saved file to the platform's media scanner, so that it shows in the gallery.
 */
public class MediaScannerWrapper {
	private final Context context;
	private final String path;
	private final String mimeType;

	public MediaScannerWrapper(Context context, String path, String mimeType) {
		this.context = context;
		this.path = path;
		this.mimeType = mimeType;
	}

	public void scan() {
		MediaScannerConnection.scanFile(context, new String[] { path },
				new String[] { mimeType }, null);
	}
}

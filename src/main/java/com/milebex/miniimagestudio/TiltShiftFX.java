package com.milebex.miniimagestudio;

import android.graphics.Bitmap;

/**
 * The tilt shift that TiltShift's OK runs. The mask is the user's paint layer at the source's
 * size: Level 1 pixels (blue) stay sharp, Level 2 pixels (red) mix sharp and blurred, and
 * unpainted pixels (alpha 0) are fully blurred.
 */
public class TiltShiftFX {
	/**
	 * blurRadius is the blur's reach in 50ths of the shorter side and blurPasses how often it is
	 * run; Level 2 mixes sharp and blurred pixels as sharpWeight to blurWeight.
	 */
	public Bitmap TiltShift(Bitmap source, Bitmap mask, int blurRadius, int blurPasses,
			int sharpWeight, int blurWeight) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] px = new int[w * h];
		int[] levels = new int[w * h];
		source.getPixels(px, 0, w, 0, 0, w, h);
		mask.getPixels(levels, 0, w, 0, 0, w, h);
		int radius = blurRadius * Math.max(1, Math.min(w, h) / 50);
		int[] blurred = px;
		for (int i = 0; i < blurPasses; i++)
			blurred = FX.Blur(blurred, w, h, radius);
		int total = sharpWeight + blurWeight;
		for (int i = 0; i < px.length; i++) {
			int m = levels[i];
			if (m >>> 24 == 0)
				px[i] = blurred[i];
			else if (FX.R(m) >= FX.B(m)) // Level 2: red outweighs blue
				px[i] = FX.Argb(px[i], (FX.R(px[i]) * sharpWeight + FX.R(blurred[i]) * blurWeight) / total,
						(FX.G(px[i]) * sharpWeight + FX.G(blurred[i]) * blurWeight) / total,
						(FX.B(px[i]) * sharpWeight + FX.B(blurred[i]) * blurWeight) / total);
		}
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}
}

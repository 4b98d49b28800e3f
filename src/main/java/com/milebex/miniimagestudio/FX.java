package com.milebex.miniimagestudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

/**
 * The ten effects of the FX menu, numbered as in the activity's fxname. Each works on a copy of
 * the source's pixels and returns a new bitmap of the same size, so the source stays as it was
 * for the undo history.
 */
public class FX {
	private final Context context;
	private final Bitmap source;
	// How far Spray scatters a pixel, as a fraction of the width
	private final float sprayReach;

	public FX(Context context, Bitmap source, String sprayReach) {
		this.context = context;
		this.source = source;
		this.sprayReach = Float.parseFloat(sprayReach);
	}

	public Bitmap ApplyFX(int FXType) {
		int w = source.getWidth();
		int h = source.getHeight();
		int[] px = new int[w * h];
		source.getPixels(px, 0, w, 0, 0, w, h);
		int radius = Math.max(2, Math.min(w, h) / 80);
		switch (FXType) {
		case 1: // Grayscale: the luminance in all three channels
			for (int i = 0; i < px.length; i++) {
				int l = Luma(px[i]);
				px[i] = Argb(px[i], l, l, l);
			}
			break;
		case 2: // Blur
			px = Blur(px, w, h, radius);
			break;
		case 3: // Flatliner: four levels a channel
			for (int i = 0; i < px.length; i++)
				px[i] = Argb(px[i], Flat(R(px[i])), Flat(G(px[i])), Flat(B(px[i])));
			break;
		case 4: // Old Photo
			Sepia(px);
			break;
		case 5: // Retro Glow: sepia, lit by a blurred copy of itself at half strength (screen blend)
			Sepia(px);
			int[] glow = Blur(px, w, h, radius * 3);
			for (int i = 0; i < px.length; i++)
				px[i] = Argb(px[i], Screen(R(px[i]), R(glow[i]) / 2),
						Screen(G(px[i]), G(glow[i]) / 2), Screen(B(px[i]), B(glow[i]) / 2));
			break;
		case 6: // Xpro: harder red and green, yellow-green highlights, blue shadows
			for (int i = 0; i < px.length; i++)
				px[i] = Argb(px[i], Contrast(R(px[i]), 1.4f),
						Contrast(G(px[i]), 1.2f) + 10, 48 + B(px[i]) * 65 / 100);
			break;
		case 7: // Spray: each pixel taken from a random spot near it
			int reach = Math.max(1, Math.round(sprayReach * w));
			Random random = new Random();
			int[] sprayed = new int[px.length];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					int sx = Clamp(x + random.nextInt(2 * reach + 1) - reach, w - 1);
					int sy = Clamp(y + random.nextInt(2 * reach + 1) - reach, h - 1);
					sprayed[y * w + x] = px[sy * w + sx];
				}
			px = sprayed;
			break;
		case 8: // Litmus: dark turns red, bright turns blue
			for (int i = 0; i < px.length; i++) {
				int l = Luma(px[i]);
				px[i] = Argb(px[i], 255 - l, 0, l);
			}
			break;
		case 9: // Paster: the paster layer stretched over the picture, multiplied with it
			Bitmap layer = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.pasterlayer), w, h, true);
			int[] lp = new int[px.length];
			layer.getPixels(lp, 0, w, 0, 0, w, h);
			for (int i = 0; i < px.length; i++)
				px[i] = Argb(px[i], R(px[i]) * R(lp[i]) / 255,
						G(px[i]) * G(lp[i]) / 255, B(px[i]) * B(lp[i]) / 255);
			break;
		case 10: // Instant: faded contrast, a warm cast and a vignette
			float cx = w / 2f, cy = h / 2f;
			float far = cx * cx + cy * cy;
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++) {
					int i = y * w + x;
					float v = 1 - 0.5f * ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / far;
					px[i] = Argb(px[i], (int) ((44 + R(px[i]) * 3 / 4) * v),
							(int) ((32 + G(px[i]) * 3 / 4) * v),
							(int) ((20 + B(px[i]) * 3 / 4) * v));
				}
			break;
		}
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	/** A box blur of the given radius, along the rows and then the columns. */
	static int[] Blur(int[] px, int w, int h, int radius) {
		int[] rows = new int[px.length];
		int[] out = new int[px.length];
		BlurLines(px, rows, w, h, 1, w, radius);
		BlurLines(rows, out, h, w, w, 1, radius);
		return out;
	}

	// Each pixel becomes the mean of the pixels within radius along its line; the line's end
	// pixels stand in for those past it.
	private static void BlurLines(int[] in, int[] out, int length, int lines, int step,
			int lineStep, int radius) {
		int n = 2 * radius + 1;
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = i - radius; k <= i + radius; k++) {
					int c = in[base + Clamp(k, length - 1) * step];
					a += c >>> 24;
					r += R(c);
					g += G(c);
					b += B(c);
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
	}

	private static void Sepia(int[] px) {
		for (int i = 0; i < px.length; i++) {
			int r = R(px[i]), g = G(px[i]), b = B(px[i]);
			px[i] = Argb(px[i], (393 * r + 769 * g + 189 * b) / 1000,
					(349 * r + 686 * g + 168 * b) / 1000, (272 * r + 534 * g + 131 * b) / 1000);
		}
	}

	private static int Flat(int c) {
		return c / 64 * 85;
	}

	private static int Contrast(int c, float k) {
		return (int) ((c - 128) * k + 128);
	}

	private static int Screen(int a, int b) {
		return 255 - (255 - a) * (255 - b) / 255;
	}

	private static int Luma(int c) {
		return (299 * R(c) + 587 * G(c) + 114 * B(c)) / 1000;
	}

	private static int Clamp(int v, int max) {
		return Math.max(0, Math.min(max, v));
	}

	static int R(int c) {
		return (c >> 16) & 255;
	}

	static int G(int c) {
		return (c >> 8) & 255;
	}

	static int B(int c) {
		return c & 255;
	}

	/** The colour with alpha of the given pixel and the channels given, each cut to 0..255. */
	static int Argb(int alphaOf, int r, int g, int b) {
		return alphaOf & 0xFF000000 | Clamp(r, 255) << 16 | Clamp(g, 255) << 8 | Clamp(b, 255);
	}
}

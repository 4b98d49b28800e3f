package com.milebex.miniimagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EffectsTest extends AppTest {
	@Test
	public void fxMenuAppliesTheEffect() throws Exception {
		Open(Picture("wide.png", 1600, 1200));
		final Bitmap before = Shown();
		Click(R.id.btnFX);
		assertEquals(12, Menu().getChildCount());
		Pick(0);
		Await(() -> Shown() != before);
		int gray = Shown().getPixel(10, 10);
		assertEquals(Color.red(gray), Color.blue(gray));
		assertTrue(Color.red(gray) < 255);
		for (int id : new int[] { R.id.btnSave, R.id.btnShare, R.id.btnUndo })
			assertTrue(main.findViewById(id).isEnabled());
		// the history thumbnails show the picture before the effect
		assertTrue(before.sameAs(((BitmapDrawable) ((ImageView) main.findViewById(R.id.imgUndo0)).getDrawable()).getBitmap()));
	}

	@Test
	public void effectRules() {
		// a dark left half and a bright orange right half
		Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 20; y++)
				source.setPixel(x, y, x < 20 ? 0xFF202040 : 0xFFF0A060);
		Bitmap copy = source.copy(Bitmap.Config.ARGB_8888, false);
		Bitmap[] out = new Bitmap[11];
		for (int type = 1; type <= 10; type++) {
			out[type] = new FX(RuntimeEnvironment.getApplication(), source, "0.1").ApplyFX(type);
			assertEquals(40, out[type].getWidth());
			assertEquals(20, out[type].getHeight());
			assertTrue(source.sameAs(copy));
			assertNotSame(source, out[type]);
			assertTrue("effect " + type + " changed nothing", !out[type].sameAs(source));
		}
		int g = out[1].getPixel(30, 10);
		assertTrue(Color.red(g) == Color.green(g) && Color.green(g) == Color.blue(g));
		// Blur: the edge is softened, the flat parts are not
		assertTrue(Color.red(out[2].getPixel(19, 10)) > 0x20 && Color.red(out[2].getPixel(20, 10)) < 0xF0);
		assertEquals(0xFF202040, out[2].getPixel(5, 10));
		Set<Integer> levels = new HashSet<Integer>();
		for (int x = 0; x < 40; x++) {
			int c = out[3].getPixel(x, 10);
			levels.add(Color.red(c));
			levels.add(Color.green(c));
			levels.add(Color.blue(c));
		}
		assertTrue(levels.size() <= 4);
		for (int type : new int[] { 4, 5 })
			for (int x : new int[] { 5, 30 }) {
				int s = out[type].getPixel(x, 10);
				assertTrue(Color.red(s) >= Color.green(s) && Color.green(s) >= Color.blue(s));
			}
		// Retro Glow is brighter than Old Photo
		assertTrue(Color.green(out[5].getPixel(5, 10)) > Color.green(out[4].getPixel(5, 10)));
		// Xpro: blue shadows, yellow highlights
		int shadow = out[6].getPixel(5, 10), light = out[6].getPixel(30, 10);
		assertTrue(Color.blue(shadow) > Color.red(shadow) && Color.blue(light) < Color.green(light));
		// Spray: colours move across the edge, but no further than its reach of 4 pixels
		int moved = 0;
		for (int y = 0; y < 20; y++)
			moved += out[7].getPixel(18, y) == 0xFFF0A060 ? 1 : 0;
		assertTrue(moved > 0);
		assertEquals(0xFF202040, out[7].getPixel(15, 10));
		// Litmus: dark is red, bright is blue
		assertTrue(Color.red(out[8].getPixel(5, 10)) > Color.blue(out[8].getPixel(5, 10)));
		assertTrue(Color.blue(out[8].getPixel(30, 10)) > Color.red(out[8].getPixel(30, 10)));
		// Instant: the corners are darker than the middle of the same colour
		assertTrue(Color.red(out[10].getPixel(39, 0)) < Color.red(out[10].getPixel(21, 10)));
	}
}

/*
 * Drives the SelectiveColor screen, started from the last FX menu entry with the path of the
 * picture to edit. The tests cover a failed result write, a missing input file, a held brush touch
 * that brings colour back into a grayed picture, and Discard. Each result is handed back to main
 * through AppTest's Return.
 */
package com.milebex.miniimagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectiveColorTest extends AppTest {
	/**
	 * Item 11 is the twelfth and last FX entry; the screen is started from background work, so the
	 * test waits until a start request is queued.
	 */
	private SelectiveColor Begin() throws Exception {
		Open(Picture("red.png", 1600, 1200));
		Click(R.id.btnFX);
		Pick(11);
		Await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		return Started(SelectiveColor.class);
	}

	@Test
	public void failuresReturnNothing() throws Exception {
		SelectiveColor color = Begin();
		// the result can't be written where a folder stands: the screen stays and returns nothing
		ResultWriteFails(color, "/sdcard/MiniImageStudio/tmpfile4.png", color.cmd_OK::performClick);
		// the picture to edit is gone: the screen closes with nothing
		Click(R.id.btnFX);
		Pick(11);
		Await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		Intent start = shadowOf(main).getNextStartedActivityForResult().intent;
		// Deleting the file named by PROCESSED_BMP before setup makes the new screen find no
		// picture to edit.
		new File(start.getStringExtra(SelectiveColor.PROCESSED_BMP)).delete();
		color = Robolectric.buildActivity(SelectiveColor.class, start).setup().get();
		assertTrue(color.isFinishing());
		assertNull(shadowOf(color).getResultIntent());
	}

	@Test
	public void touchBringsColourBack() throws Exception {
		final SelectiveColor color = Begin();
		// Each click steps the brush radius by 10 and wraps after 50, so from the start value of
		// 10 it reads 20, 30, 40, 50 and then 10 again.
		for (int r : new int[] { 20, 30, 40, 50, 10 }) {
			color.cmd_bWidth.performClick();
			assertEquals("Brush radius:" + r, color.cmd_bWidth.getText().toString());
		}
		// a touch held on the red half while the screen draws its frames
		color.imgTilt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
		for (int i = 0; i < 20; i++)
			Start.Frame(color);
		Start.Screen(color, "target/selective.png");
		color.cmd_OK.performClick();
		Await(() -> color.isFinishing());
		Return(color);
		Bitmap result = Shown();
		assertEquals(480, result.getWidth());
		int back = result.getPixel(75, 75);
		// Near the touch the red comes back: strong red, little green.
		assertTrue(Color.red(back) > 190 && Color.green(back) < 40);
		int gray = result.getPixel(75, 250);
		// Further down the red half is still gray, with equal red and green, darker than 200.
		assertTrue(Color.red(gray) == Color.green(gray) && Color.red(gray) < 200);
	}

	@Test
	public void cancelReturnsNothing() throws Exception {
		SelectiveColor color = Begin();
		Bitmap before = Shown();
		color.cmd_Discard.performClick();
		Return(color);
		assertNull(shadowOf(color).getResultIntent());
		// Bitmap equality is identity here, so the shown bitmap is the very same object as before.
		assertEquals(before, Shown());
	}
}

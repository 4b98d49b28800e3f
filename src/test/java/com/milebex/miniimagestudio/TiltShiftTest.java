package com.milebex.miniimagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayDeque;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class TiltShiftTest extends AppTest {
	// A horizontal stroke on the view at height y
	private static void Stroke(View v, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 250, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, y, 0));
	}

	@Test
	public void paintLevelsAndApply() throws Exception {
		Open(Picture("stripes.png", 1600, 1200));
		Bitmap source = Shown();
		Click(R.id.btnFX);
		Pick(10);
		Await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		TiltShift tilt = Started(TiltShift.class);
		assertFalse(tilt.cmd_Clear.isEnabled());
		assertFalse(tilt.cmd_Discard.isEnabled());
		// a stroke that Clear takes away again
		Stroke(tilt.imgTilt, 100);
		tilt.cmd_Clear.performClick();
		Stroke(tilt.imgTilt, 40);
		tilt.cmd_Level.performClick();
		assertEquals("   Level 2   ", tilt.cmd_Level.getText().toString());
		Stroke(tilt.imgTilt, 160);
		// the work waits here until the test lets it run
		ArrayDeque<Runnable> work = new ArrayDeque<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(work::add);
		Ok(tilt);
		assertTrue(tilt.cmd_Discard.isEnabled());
		assertFalse(tilt.cmd_OK.isEnabled());
		new Thread(work.poll()).start();
		Await(() -> tilt.isFinishing());
		Return(tilt);
		Bitmap result = Shown();
		assertEquals(480, result.getWidth());
		// view y 40 is image y 60 (Level 1), 100 is 150 (cleared), 160 is 240 (Level 2)
		for (int x = 300; x < 440; x++)
			assertEquals(source.getPixel(x, 60), result.getPixel(x, 60));
		assertNotEquals(source.getPixel(330, 150), result.getPixel(330, 150));
		assertNotEquals(source.getPixel(330, 240), result.getPixel(330, 240));
	}

	@Test
	public void failedWritesReturnNothing() throws Exception {
		Open(Picture("stripes.png", 1600, 1200));
		// a folder where the temp file goes: the alert says so and Tilt Shift does not start
		File temp = new File(Environment.getExternalStorageDirectory(), "MiniImageStudio/tmpfile.png");
		temp.mkdirs();
		Click(R.id.btnFX);
		Pick(10);
		Await(() -> Failed());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		temp.delete();
		Click(R.id.btnFX);
		Pick(10);
		Await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
		TiltShift tilt = Started(TiltShift.class);
		// and where the result goes: Tilt Shift stays and returns nothing
		ResultWriteFails(tilt, "/sdcard/MiniImageStudio/tmpfile3.png", () -> Ok(tilt));
	}

	// OK, past the offer of apps that shows in some seconds (the alert of a failed write is no offer)
	private static void Ok(TiltShift tilt) {
		tilt.cmd_OK.performClick();
		Idle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		if (offer != null && offer.isShowing() && !Failed()) {
			offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Idle();
		}
	}

	@Test
	public void levelsRule() {
		// stripes two pixels wide: sharp detail
		Bitmap source = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
		Bitmap mask = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 60; x++)
			for (int y = 0; y < 30; y++) {
				source.setPixel(x, y, x / 2 % 2 == 0 ? Color.WHITE : Color.BLACK);
				// rows 0-9 Level 1, rows 10-19 Level 2, the rest unpainted
				mask.setPixel(x, y, y < 10 ? 0x880000FF : y < 20 ? 0x88FF0000 : 0);
			}
		Bitmap out = new TiltShiftFX().TiltShift(source, mask, 1, 1, 1, 1);
		assertEquals(60, out.getWidth());
		assertEquals(30, out.getHeight());
		for (int x = 0; x < 60; x++)
			assertEquals(source.getPixel(x, 5), out.getPixel(x, 5));
		assertTrue(Spread(out, 15) < Spread(source, 15));
		assertTrue(Spread(out, 25) < Spread(out, 15));
	}

	// The range of red along a row: the sharper, the wider
	private static int Spread(Bitmap b, int y) {
		int min = 255, max = 0;
		for (int x = 10; x < 50; x++) {
			min = Math.min(min, Color.red(b.getPixel(x, y)));
			max = Math.max(max, Color.red(b.getPixel(x, y)));
		}
		return max - min;
	}
}

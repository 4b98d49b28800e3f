package com.milebex.miniimagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PictureMenuTest extends AppTest {
	@Test
	public void cropRotateAndFrame() throws Exception {
		Open(Picture("wide.png", 1600, 1200));
		// a tap opens the menu and turns nothing
		Touch(400, 50);
		assertEquals(480, Shown().getWidth());
		assertEquals("Crop", ((TextView) Menu().getChildAt(0)).getText().toString());
		Pick(0);
		assertEquals("Sorry, not supported on your device!", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.test_image).performClick();
		Pick(1);
		// turned clockwise: the red left half is now on top
		assertEquals(320, Shown().getWidth());
		assertEquals(Color.RED, Shown().getPixel(160, 100));
		main.findViewById(R.id.test_image).performClick();
		Pick(2);
		// the frame at the output resolution, its border over the photo
		Bitmap framed = Shown();
		assertEquals(320, framed.getWidth());
		assertEquals(480, framed.getHeight());
		assertEquals(0xFF212121, framed.getPixel(2, 240));
		assertEquals(Color.RED, framed.getPixel(160, 100));
	}

	@Test
	public void swipeRotation() throws Exception {
		Bitmap start = Shown();
		Touch(400, 80);
		assertSame(start, Shown());
		Open(Picture("wide.png", 1600, 1200));
		// the left half turns it by 270: the red left half goes to the bottom
		Touch(10, 80);
		assertEquals(Color.RED, Shown().getPixel(160, 400));
		assertNotEquals(Color.RED, Shown().getPixel(160, 2));
		// the right half turns it by 90, back to the start
		Touch(300, 80);
		assertEquals(480, Shown().getWidth());
		assertEquals(Color.RED, Shown().getPixel(100, 160));
	}

	// A touch at x on the picture from y to 50 and released there (a swipe, or a tap at y 50), then
	// the rotate animation's time
	private void Touch(float x, float y) {
		View image = main.findViewById(R.id.test_image);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 50, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}

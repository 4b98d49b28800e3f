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
		main.findViewById(R.id.test_image).performClick();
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
		Release(400);
		assertSame(start, Shown());
		Open(Picture("wide.png", 1600, 1200));
		// the left half turns it by 270: the red left half goes to the bottom
		Release(10);
		assertEquals(Color.RED, Shown().getPixel(160, 400));
		assertNotEquals(Color.RED, Shown().getPixel(160, 2));
		// the right half turns it by 90, back to the start
		Release(300);
		assertEquals(480, Shown().getWidth());
		assertEquals(Color.RED, Shown().getPixel(100, 160));
	}

	// A touch released at x on the picture, then the rotate animation's time
	private void Release(float x) {
		View image = main.findViewById(R.id.test_image);
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 50, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 50, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}

/*
 * Drives the main screen before any picture is opened: the buttons and banner at start, the three
 * options-menu entries, and the back key's exit dialog. Each test starts from the launched
 * activity set up by AppTest, and reads started activities from the shadow's queue in the order
 * they were started.
 */
package com.milebex.miniimagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.ads.AdView;

public class MainScreenTest extends AppTest {
	@Test
	public void startShowsPictureButtonsAndBanner() {
		// The image view already holds a 480-pixel-wide bitmap before anything is opened.
		assertEquals(480, Shown().getWidth());
		assertTrue(main.findViewById(R.id.btnOpen).isEnabled());
		for (int id : new int[] { R.id.btnFX, R.id.btnUndo, R.id.btnSave, R.id.btnShare }) {
			ImageButton b = (ImageButton) main.findViewById(id);
			assertFalse(b.isEnabled());
			// Each disabled button is also dimmed, its image alpha 100 out of 255.
			assertEquals(100, b.getImageAlpha());
		}
		assertEquals("Ad banner", ((AdView) main.findViewById(R.id.ADView)).getText().toString());
		// the picture menu stays shut until a picture is open
		main.findViewById(R.id.test_image).performClick();
		// A tap with no picture open creates no popup at all, so the latest popup window is null
		// rather than a hidden one.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void optionsMenu() {
		assertTrue(shadowOf(main).clickMenuItem(R.id.itemOpt));
		// getNextStartedActivity takes intents off the queue, so each click's intent is checked
		// before the next click.
		assertEquals(Preferences.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadowOf(main).clickMenuItem(R.id.itemTopApp));
		Intent wall = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, wall.getAction());
		assertTrue(wall.getDataString().contains("show_app_wall"));
		assertTrue(shadowOf(main).clickMenuItem(R.id.itemExit));
		assertTrue(main.isFinishing());
		// the banner goes with the app
		app.pause().stop().destroy();
		// Destroying the activity clears the banner's text to empty.
		assertEquals("", ((AdView) main.findViewById(R.id.ADView)).getText().toString());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Show me Top Apps!!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The negative button only closes the dialog; the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		// A second back press builds a new dialog, so the latest dialog is read again before its
		// neutral button is used.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Idle();
		assertTrue(main.isFinishing());
	}
}

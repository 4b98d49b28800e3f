/*
 * Runs Save, Share and Undo on an opened picture after one or two effects from the FX menu.
 * Effects run off the main thread, so each is awaited before the next click. Save and Share write
 * JPEGs under the MiniImageStudio folder of external storage.
 */
package com.milebex.miniimagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

public class SaveShareUndoTest extends AppTest {
	private final File folder = new File(Environment.getExternalStorageDirectory(), "MiniImageStudio");

	/**
	 * Waits until the shown bitmap is a different object; the effect replaces it rather than
	 * changing its pixels, so an identity check is enough.
	 */
	private void Effect(int pos) throws Exception {
		final Bitmap before = Shown();
		Click(R.id.btnFX);
		Pick(pos);
		Await(() -> Shown() != before);
	}

	@Test
	public void saveWritesTheJpegAndScansIt() throws Exception {
		Open(Picture("beach.png", 1600, 1200));
		Effect(0);
		Click(R.id.btnSave);
		// The saved name is the opened file's base name plus a stamp of eight and six digits, so
		// exactly one match means one save.
		File[] saved = folder.listFiles((dir, name) -> name.matches("beach-\\d{8}_\\d{6}\\.jpg"));
		assertEquals(1, saved.length);
		Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
		// The file holds the 480-wide picture as shown, not the 1600-wide source.
		assertEquals(480, jpeg.getWidth());
		assertEquals("Image saved " + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
	}

	@Test
	public void shareSendsOutputJpeg() throws Exception {
		Open(Picture("beach.png", 1600, 1200));
		Effect(1);
		Click(R.id.btnShare);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		File output = new File(folder, "output.jpg");
		// Share always writes to the fixed output.jpg and sends that file's Uri.
		assertEquals(Uri.fromFile(output), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(480, BitmapFactory.decodeFile(output.getPath()).getWidth());
	}

	@Test
	public void undoStepsBackToTheOpenedPicture() throws Exception {
		Open(Picture("beach.png", 1600, 1200));
		Bitmap opened = Shown();
		Effect(0);
		Bitmap gray = Shown();
		Effect(2);
		Click(R.id.btnUndo);
		// Undo is checked by comparing pixels with sameAs, not by identity.
		assertTrue(Shown().sameAs(gray));
		assertTrue(main.findViewById(R.id.btnUndo).isEnabled());
		Click(R.id.btnUndo);
		assertTrue(Shown().sameAs(opened));
		// After two undos both effects are gone, so Undo is disabled again.
		assertFalse(main.findViewById(R.id.btnUndo).isEnabled());
	}
}

package com.milebex.miniimagestudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Runs the app from its launcher activity and drives it as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<? extends Activity> app;
	protected MiniImageStudioActivity main;
	private Intent request;

	@Before
	public void launch() throws Exception {
		app = Start.Launch();
		main = (MiniImageStudioActivity) app.get();
		Idle();
	}

	/** The media provider's part: it answers the picker's Uri with the file's path. */
	public static class MediaProvider extends ContentProvider {
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A picture file with a sharp pattern: left half red, right half white with black stripes. */
	static String Picture(String name, int w, int h) throws Exception {
		int[] px = new int[w * h];
		for (int i = 0; i < px.length; i++)
			px[i] = i % w < w / 2 ? Color.RED : (i % w / 4 % 2 == 0 ? Color.WHITE : Color.BLACK);
		Bitmap b = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/** Open -> the chooser -> a picked picture that the media provider resolves to the file. */
	void Open(String path) {
		Click(R.id.btnOpen);
		Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		MediaProvider.path = path;
		Robolectric.setupContentProvider(MediaProvider.class, "media.test");
		shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media.test/images/1")));
		Idle();
	}

	/** Brings up the activity that main started for a result, as the host does, window focus too. */
	<T extends Activity> T Started(Class<T> cls) {
		request = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), request.getComponent().getClassName());
		ActivityController<T> started = Robolectric.buildActivity(cls, request).setup();
		Idle();
		return started.windowFocusChanged(true).get();
	}

	/** Hands a finished activity's result back to main. */
	void Return(Activity sub) {
		assertTrue(sub.isFinishing());
		shadowOf(main).receiveResult(request, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
		Idle();
	}

	void Click(int id) {
		assertTrue(main.findViewById(id).performClick());
		Idle();
	}

	/** The items of the popup menu that is showing. */
	static ViewGroup Menu() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
	}

	static void Pick(int pos) {
		Menu().getChildAt(pos).performClick();
		Idle();
	}

	Bitmap Shown() {
		return ((BitmapDrawable) ((ImageView) main.findViewById(R.id.test_image)).getDrawable()).getBitmap();
	}

	/** Whether the alert of a failed write is showing. */
	static boolean Failed() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert != null && alert.isShowing()
				&& shadowOf(alert).getMessage().toString().startsWith("Failed to save file!");
	}

	/**
	 * With a folder where a screen writes its result, OK shows the alert of a failed write, and
	 * the screen stays and returns nothing.
	 */
	static void ResultWriteFails(Activity screen, String path, Runnable ok) throws Exception {
		File result = new File(path);
		result.delete();
		result.mkdirs();
		try {
			ok.run();
			Await(() -> Failed());
			assertFalse(screen.isFinishing());
			assertNull(shadowOf(screen).getResultIntent());
		} finally {
			result.delete();
		}
	}

	static void Idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Background work runs on real threads: idles the main looper until the condition holds. */
	static void Await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 3000 && !done.call(); i++) {
			Thread.sleep(10);
			Idle();
		}
		assertTrue("timed out", done.call());
	}
}

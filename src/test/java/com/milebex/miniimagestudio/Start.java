package com.milebex.miniimagestudio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER activity, and writes
 * its first screen to target/screen.png. Run by name: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Activity activity = Launch().get();
		shadowOf(activity.getMainLooper()).idle();
		Screen(activity, "target/screen.png");
		System.out.println("Started " + activity.getClass().getName() + ", screen in target/screen.png");
	}

	/** Resolves the launcher activity from the manifest and brings it up. */
	static ActivityController<? extends Activity> Launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity in the manifest", launch);
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, launch).setup();
	}

	/** Draws one frame of the activity's window, as the screen shows it. */
	static Bitmap Frame(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		return screen;
	}

	static void Screen(Activity activity, String file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		Frame(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}

/*
 * Runs a single-screen photo editor that opens a gallery image and decodes it at a size bounded by
 * a resolution level. That level comes from the device memory class or the user's preference, and
 * the image is shown in a central view. Rotations, frames and effects replace the displayed
 * bitmap, and before an effect or rotation the current bitmap is pushed onto a three-slot undo
 * stack whose slots are mirrored in thumbnail views. Effects 1 to 10 run in a background task,
 * while 11 and 12 first write a temporary PNG and start a separate activity on its path, whose
 * result returns through onActivityResult. Save writes a timestamped JPEG, Share writes a fixed
 * JPEG and sends it, and the FX, Save, Share and Undo buttons start disabled until loading or
 * editing enables them.
 */
package com.milebex.miniimagestudio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.pad.android.iappad.AdController;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MiniImageStudioActivity extends Activity {
	// Create global resources
	protected static final int PROCESSED_BITMAP = 101;
	/**
	 * Extra key under which a bitmap file path travels to the effect activities and back in their
	 * result; PROCESSED_BITMAP is the result code that marks such a returned result.
	 */
	protected static final String PROCESSED_BMP = "101";
	private ImageView image;
	private ImageView img0, img1, img2;
	/**
	 * 1-based effect index set from the FX menu position; it indexes fxname and decides between
	 * ImageFXTask (below 11) and the external activity path (11 and 12).
	 */
	private int FXType; // Affect Type
	/**
	 * Ends in a slash, so file names are appended to it directly.
	 */
	private String sd_path; // Output file path
	/**
	 * fileName holds the opened image's name without directory or extension and is the base for
	 * saved copies.
	 */
	private String selectedImagePath = null, fileName = null;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int SELECT_PICTURE = 1;
	private Uri ImageUri; // the Uri
	private QuickAction pQuickAction;
	private ImageButton btnOpen, btnUndo, btnFX, btnSave, btnShare;
	private ProgressDialog pd;
	/**
	 * Indexed by FXType, which the menu sets to 1..12, so entry 0 never appears in a progress
	 * message.
	 */
	private String[] fxname = { "ZeroPoint", "Grayscale", "Blur", "Flatliner",
			"Old Photo", "Retro Glow", "Xpro", "Spray", "Litmus", "Paster",
			"Instant", " Tilt Shift", "Selective Coloring" };
	/**
	 * Undo stack with the newest entry in slot 0; right after a load all three slots hold the
	 * loaded bitmap.
	 */
	private Bitmap[] undo = new Bitmap[3];
	/**
	 * Count of undo steps available, kept between 0 and 3; the Undo button is disabled when it
	 * reaches 0.
	 */
	private int undoN = 0;
	/**
	 * Becomes true after the first successful open; swipe rotation is ignored while it is false.
	 */
	private boolean shownTip = false;
	/**
	 * ImgX and ImgY are the loaded bitmap's size; r_w and r_h are the view's size captured at load
	 * and swapped on each rotation, which chooses the matching rotation animation.
	 */
	private int ImgX, ImgY, r_w, r_h;
	private TextView txtINFO;
	/**
	 * Per-app heap limit in megabytes from ActivityManager.getMemoryClass, used for the default
	 * resolution level and the memory warning.
	 */
	private int MemClass;
	/**
	 * Set when an OutOfMemoryError is caught, including on the ImageFXTask worker thread, and read
	 * afterwards to choose the error message.
	 */
	private boolean MemError = false;
	private double AspectRatio;
	/**
	 * Landscape output size from getPrefs; portrait images use the two values swapped.
	 */
	private int defW, defH;
	/**
	 * Resolution level as a string from "1" to "4".
	 */
	private String ListPreference;
	private String my_admob_id = "YOUR_ADMOB_ID";
	private String my_leadbolt_id = "YOUR_LEADBOLT_ID";

	/**
	 * Preferences are reread on every start so a level changed on the settings screen takes effect
	 * on return; onStart follows onCreate, which has already set MemClass for getPrefs.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Setup Preferences
		getPrefs();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		sd_path = Environment.getExternalStorageDirectory().getPath()
				+ "/MiniImageStudio/";
		txtINFO = (TextView) findViewById(R.id.txtInfo);
		txtINFO.setTextColor(Color.BLACK);
		ActivityManager am = (ActivityManager) this
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Must be read before onStart calls getPrefs, which picks the default level from it.
		MemClass = am.getMemoryClass();
		// AdMob
		loadAdMob();
		// LeadBolt
		loadLeadBolt();

		// Prepare Picture menu
		loadpicMenu();
		// Preare FX Menu
		loadFXMenu();
		// Prepare buttons
		loadSave();
		loadShare();
		loadOpen();
		loadUndo();
		// setup ImageHandler
		ImageHandler();// GUI
		// Runs last because it resizes the image view and restyles all five buttons, which the
		// earlier load calls and ImageHandler look up.
		UISetup();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the three handled items so dispatch stops there; any other item goes to
		// the superclass.
		boolean click = false;
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.itemOpt:
			Intent settingsActivity = new Intent(getBaseContext(),
					Preferences.class);
			startActivity(settingsActivity);
			click = true;
			break;
		case R.id.itemTopApp:
			showAppWall();
			click = true;
			break;
		case R.id.itemExit:

			finish();
			click = true;
			break;
		default:
			click = super.onOptionsItemSelected(item);
		}
		return click;
	}

	/**
	 * Resolves the resolution level and converts it to defW and defH. In the first branch a stored
	 * value is used if present; otherwise the default follows the memory class (up to 16 MB gives
	 * 1, up to 32 gives 2, up to 64 gives 3, above gives 4) and is written back to the
	 * preferences.
	 */
	private void getPrefs() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		if (prefs.getString("listPref", "1k1") == "1k1") {
			// using magic default values here
			if (MemClass <= 16) {
				ListPreference = prefs.getString("listPref", "1");
			}
			if (MemClass > 16 && MemClass <= 32) {
				ListPreference = prefs.getString("listPref", "2");
			}
			if (MemClass > 32 && MemClass <= 64) {
				ListPreference = prefs.getString("listPref", "3");
			}
			if (MemClass > 64) {
				ListPreference = prefs.getString("listPref", "4");
			}
			Editor editor = prefs.edit();
			editor.putString("listPref", ListPreference);
			editor.commit();
		} else
			ListPreference = prefs.getString("listPref", "2");

		// Maps the level to the landscape preset, e.g. "3" gives 800x600; a level outside 1 to 4
		// leaves defW and defH as they were.
		switch (Integer.valueOf(ListPreference)) {
		case 1:
			defW = 480;
			defH = 320;
			break;
		case 2:
			defW = 640;
			defH = 480;
			break;
		case 3:
			defW = 800;
			defH = 600;
			break;
		case 4:
			defW = 1024;
			defH = 768;
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first BACK event of a press opens the dialog, since key repeats are skipped,
		// and the method returns true so the activity is not closed directly; the dialog cannot be
		// dismissed by touching outside, only through its three buttons.
		boolean b = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("Do you want to Exit?");
			builder.setPositiveButton("Show me Top Apps!!",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							showAppWall();
						}
					});
			builder.setNeutralButton("Exit",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							finish();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.show();

			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

	/**
	 * Handles two kinds of result: RESULT_OK from the picker loads and sizes a new image, and
	 * PROCESSED_BITMAP from an effect activity shows the file whose path it returns.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case SELECT_PICTURE:
				try {
					// Open file
					ImageUri = data.getData();
					// The picker returns a content Uri; decodeFile needs a file path, so the media
					// store's DATA column is looked up.
					selectedImagePath = getPath(ImageUri);
					fileName = getFileName(selectedImagePath);
					// First decode with inJustDecodeBounds=true to check dimensions
					final BitmapFactory.Options options = new BitmapFactory.Options();
					// A bounds-only decode fills outWidth and outHeight without allocating pixels,
					// so the sample size can be chosen before the real decode.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(selectedImagePath, options);

					int reqWidth, reqHeight;

					// Landscape images aim at defW x defH and portrait ones at the swapped size; a
					// square image counts as portrait.
					if (options.outWidth > options.outHeight) {
						reqWidth = defW;
						reqHeight = defH;
					} else {
						reqWidth = defH;
						reqHeight = defW;
					}

					// Calculate inSampleSize
					int heightRatio = (int) Math.ceil((float) options.outHeight
							/ (float) reqHeight);
					int widthRatio = (int) Math.ceil((float) options.outWidth
							/ (float) reqWidth);

					// Choose the larger ratio as inSampleSize value
					int inSampleSize = 1;
					// The larger ratio wins so both sides fit. Example with a 640x480 preset: a
					// 2560x1920 photo gives ratios ceil(4.0)=4 and 4, so it decodes at 640x480; a
					// 400x300 photo gives ratios of 1 and no subsampling.
					if (heightRatio > 1 || widthRatio > 1) {
						if (heightRatio > widthRatio) {
							inSampleSize = heightRatio;
						} else {
							inSampleSize = widthRatio;
						}
					}

					// Decode bitmap with inSampleSize set
					final BitmapFactory.Options options2 = new BitmapFactory.Options();
					options2.inSampleSize = inSampleSize;
					Bitmap bMap = BitmapFactory.decodeFile(selectedImagePath,
							options2);
					ImgX = bMap.getWidth();
					ImgY = bMap.getHeight();
					AspectRatio = (double) ImgX / (double) ImgY;
					// When the decoded area is more than 25% above the preset, it is scaled to
					// exactly the preset; e.g. a decoded 1000x750 against 640x480 gives
					// 750000/307200, about 2.44, so it becomes 640x480.
					if ((((float) (ImgX * ImgY)) / (defW * defH)) > 1.25f) {
						if (ImgX > ImgY) {
							bMap = Bitmap.createScaledBitmap(bMap, defW, defH, false);
						} else {
							bMap = Bitmap.createScaledBitmap(bMap, defH, defW, false);
						}
						ImgX = bMap.getWidth();
						ImgY = bMap.getHeight();
					}
					// In the opposite case, when the preset is more than 25% larger, the file is
					// decoded again at full size and scaled up to the preset; e.g. 400x300 against
					// 640x480 gives 307200/120000 = 2.56. Sizes between the two thresholds are
					// kept as decoded.
					if ((((float) (defW * defH)) / (ImgX * ImgY)) > 1.25f) {
						Bitmap fullSize = BitmapFactory.decodeFile(selectedImagePath);
						if (ImgX > ImgY) {
							bMap = Bitmap.createScaledBitmap(fullSize, defW, defH, false);
						} else {
							bMap = Bitmap.createScaledBitmap(fullSize, defH, defW, false);
						}
						ImgX = bMap.getWidth();
						ImgY = bMap.getHeight();
						fullSize.recycle();
					}

					// Warns when the bitmap at 4 bytes per pixel needs at least one eighth of the
					// heap; with MemClass 16 the limit is 2097152 bytes, so 640x480 (1228800)
					// passes and 1024x768 (3145728) warns.
					if ((ImgX * ImgY) * 4 >= MemClass * 1024 * 1024 / 8) {
						ShowAlert("Your device memory is inadequate for this image size.\nIf you don't decrease Output Resolution from Options, Mini Image Studio might crash.");
					}

					if (shownTip == false) {
						shownTip = true;
					}

					// Snapshot of the view size before the new bitmap is set; the swipe handler
					// compares these to pick an animation.
					r_w = image.getWidth();
					r_h = image.getHeight();
					txtINFO.setText(String.valueOf(ImgX) + " x "
							+ String.valueOf(ImgY));
					// Set the Image in ImageView for Previewing the Media
					image.setImageBitmap(bMap);
					// After loading the image set as Zeropoint
					for (int i = 0; i < 3; i++)
						undo[i] = bMap;
					// With every slot holding the new image and the count at zero, there is
					// nothing to undo for a fresh load.
					undoN = 0;
					// Enable Postprocess Menu
					pQuickAction.setEnabled(true);
					// Opening enables the picture and FX menus, while Save, Share and Undo wait
					// for the first edit.
					btnFX.setEnabled(true);
					btnFX.setAlpha(255);
					btnSave.setEnabled(false);
					btnSave.setAlpha(100);
					btnShare.setEnabled(false);
					btnShare.setAlpha(100);
					btnUndo.setEnabled(false);
					btnUndo.setAlpha(100);

					// Only visible on the emulator; shows the sample size chosen above.
					ShowMemUsage(String.valueOf(inSampleSize));

				} catch (OutOfMemoryError t) {
					// An out-of-memory decode is reported separately to suggest a lower
					// resolution; any other exception shows its message in an alert.
					t.printStackTrace();
					MemError = true;
					System.gc();
					Toast toast = Toast
							.makeText(
									this,
									"Not enough memory! You should try a lower output resolution",
									Toast.LENGTH_LONG);
					toast.show();

				} catch (Exception e) {

					ShowAlert("Error opening file!\nPlease try again\nErr cause:"
							+ e.getMessage());
				}
				break;

			case CROP_FROM_CAMERA:
				Toast toast = Toast.makeText(this, "Sorry, not supported on your device!",
						Toast.LENGTH_SHORT);
				toast.show();

				break;

			}
		}
		// The returned file is decoded and shown as it is; the undo stack is not touched here.
		if (resultCode == PROCESSED_BITMAP) {
			String dfile = data.getStringExtra(PROCESSED_BMP);
			Bitmap processed = BitmapFactory.decodeFile(dfile);
			image.setImageBitmap(processed);
		}
	}

	/**
	 * Queries the Uri for the DATA column and returns its value in the first row.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Takes the text after the last slash and cuts it at the last dot, e.g.
	 * "/sdcard/DCIM/img.01.jpg" gives "img.01".
	 */
	public String getFileName(String path) {
		String name = String.copyValueOf(path.toCharArray(),
				path.lastIndexOf("/") + 1, path.length() - path.lastIndexOf("/")
						- 1);
		return String.copyValueOf(name.toCharArray(), 0, name.lastIndexOf("."));

	}

	/**
	 * Writes sizes, sample size, memory class and preset into the window title, but only when
	 * Build.PRODUCT is "sdk", the same test used for emulator ad requests.
	 */
	private void ShowMemUsage(String Addmsg) {
		if (("sdk").equals(Build.PRODUCT)) {
			String usedMegsString = "Dim: " + String.valueOf(ImgX) + "x"
					+ String.valueOf(ImgY) + " S:" + Addmsg + " M:"
					+ String.valueOf(MemClass) + "R:" + ListPreference + "Def:"
					+ String.valueOf(defW) + "x" + String.valueOf(defH);
			getWindow().setTitle(usedMegsString);
		}
	}

	/**
	 * Pushes src onto the stack: slot 1 moves to slot 2, slot 0 to slot 1 and src into slot 0,
	 * dropping the old slot 2. The count stops at 3, so after many edits Undo still reports only
	 * three steps.
	 */
	private void setUndo(Bitmap src) {
		// 2nd->3rd
		undo[2] = Bitmap.createBitmap(undo[1]);
		// 1st->2nd
		undo[1] = Bitmap.createBitmap(undo[0]);
		// new->1st
		undo[0] = Bitmap.createBitmap(src);
		if (undoN < 3)
			undoN++;

		// Enable undo button
		btnUndo.setEnabled(true);
		btnUndo.setAlpha(255);
		ShowMemUsage("");
	}

	/**
	 * Pops slot 0 and shifts slots 1 and 2 up; slot 2 keeps its value, so repeated undos past the
	 * third return that oldest image again while the count stays at zero.
	 */
	private Bitmap getUndo() {
		Bitmap src = Bitmap.createBitmap(undo[0]);
		undo[0] = Bitmap.createBitmap(undo[1]);
		undo[1] = Bitmap.createBitmap(undo[2]);
		if (undoN >= 1)
			undoN--;
		if (undoN == 0) {
			btnUndo.setEnabled(false);
			btnUndo.setAlpha(100);
		}
		ShowMemUsage("");
		return src;
	}

	// Function for rotating image
	private Bitmap Rotate(Bitmap Source, int degree) {
		// The source is pushed onto the undo stack and shown in the thumbnails before the rotated
		// copy is built, so Undo returns the pre-rotation image; the matrix makes createBitmap
		// swap width and height for 90 and 270 degrees.
		Matrix mat = new Matrix();
		mat.postRotate(degree);
		int w = Source.getWidth();
		int h = Source.getHeight();
		setUndo(Source);

		img0.setImageBitmap(undo[0]);
		img1.setImageBitmap(undo[1]);
		img2.setImageBitmap(undo[2]);

		// The last argument turns on filtering, so pixels are smoothed when the matrix transforms
		// them.
		Bitmap mBitmap = Bitmap.createBitmap(Source, 0, 0, w, h, mat, true);

		btnSave.setEnabled(true);
		btnSave.setAlpha(255);
		btnShare.setEnabled(true);
		btnShare.setAlpha(255);
		btnUndo.setEnabled(true);
		btnUndo.setAlpha(255);

		// Swap stored view dimensions after rotation
		int t = r_w;
		r_w = r_h;
		r_h = t;
		return mBitmap;
	}

	/**
	 * Builds a PostProcess with the current resolution level and shows the framed result in place
	 * of the image.
	 */
	private void Frame(Bitmap src) {
		PostProcess p = new PostProcess(src, this,
				Integer.valueOf(ListPreference));
		image.setImageBitmap(p.ApplyFrame());
	}

	/**
	 * Positions follow the picture menu's item order: 0 Crop, 1 Rotate, 2 Frame.
	 */
	private void ImgProcess(Bitmap bitmap, int position) {

		switch (position) {
		case 0:
			Toast toast = Toast.makeText(this, "Sorry, not supported on your device!",
					Toast.LENGTH_SHORT);
			toast.show();
			break;
		case 1:
			image.setImageBitmap(Rotate(bitmap, 90));
			break;
		case 2:
			Frame(bitmap);
			break;
		}
	}

	/**
	 * Releases the ad views before the activity goes away; each is checked for null first.
	 */
	@Override
	public void onDestroy() {
		if (adView != null)
			adView.destroy();
		if (myController != null) {
			myController.destroyAd();
		}
		super.onDestroy();
	}

	/**
	 * Runs on Tasker's worker thread and returns whether the PNG was written, which decides
	 * whether the effect activity is started.
	 */
	public boolean saveTMPFile(Bitmap bmp) {
		try {
			File imageDirectory = new File(sd_path);
			imageDirectory.mkdirs();
			File outputFile = new File(imageDirectory, "tmpfile.png");
			FileOutputStream fos = new FileOutputStream(outputFile);
			// PNG is lossless, so the quality argument has no effect on the output.
			bmp.compress(CompressFormat.PNG, 9, fos);
			fos.close();
			return true;
		} catch (final Exception e) {
			// The task runs this off the UI thread, where no dialog can be made.
			runOnUiThread(new Runnable() {
				public void run() {
					ShowAlert("Failed to save file!" + "\nErr cause:" + e.getMessage());
				}
			});
		}
		return false;
	}

	/**
	 * Picks the activity for effect 11 or 12 and passes it the temp file path under PROCESSED_BMP;
	 * a result that activity returns with PROCESSED_BITMAP is decoded by onActivityResult.
	 */
	public void CallIntent(int FX) {
		Intent i = new Intent();
		switch (FX) {
		case 11:
			i = new Intent(MiniImageStudioActivity.this, TiltShift.class);
			break;
		case 12:
			i = new Intent(MiniImageStudioActivity.this,
					SelectiveColor.class);
			break;
		}

		Bundle bundle = new Bundle();
		bundle.putString(PROCESSED_BMP, sd_path + "tmpfile.png");
		i.putExtras(bundle);
		startActivityForResult(i, SELECT_PICTURE);
	}

	/**
	 * Item order matters: the listener turns a position into FXType as pos+1, so Grayscale is 1
	 * and Tilt Shift 11, and inserting an item shifts every later effect and its fxname entry.
	 */
	private void loadFXMenu() {

		ActionItem grayAction = new ActionItem();

		grayAction.setTitle("Grayscale");
		grayAction.setIcon(getResources().getDrawable(R.drawable.gray));

		ActionItem blurAction = new ActionItem();

		blurAction.setTitle("Blur");
		blurAction.setIcon(getResources().getDrawable(R.drawable.blur));

		ActionItem flatAction = new ActionItem();

		flatAction.setTitle("Flatliner");
		flatAction.setIcon(getResources().getDrawable(R.drawable.flat));

		ActionItem sepiaAction = new ActionItem();

		sepiaAction.setTitle("Old Photo");
		sepiaAction.setIcon(getResources().getDrawable(R.drawable.sepia));

		ActionItem retrosepiaAction = new ActionItem();

		retrosepiaAction.setTitle("Retro Glow");
		retrosepiaAction.setIcon(getResources().getDrawable(
				R.drawable.sepiaretro));

		ActionItem tintAction = new ActionItem();

		tintAction.setTitle("Xpro");
		tintAction.setIcon(getResources().getDrawable(R.drawable.xpro));

		ActionItem sprayAction = new ActionItem();

		sprayAction.setTitle("Spray");
		sprayAction.setIcon(getResources().getDrawable(R.drawable.spray));

		ActionItem litmusAction = new ActionItem();

		litmusAction.setTitle("Litmus");
		litmusAction.setIcon(getResources().getDrawable(R.drawable.litmus));

		ActionItem pasterAction = new ActionItem();

		pasterAction.setTitle("Paster");
		pasterAction.setIcon(getResources().getDrawable(R.drawable.paster));

		ActionItem instantAction = new ActionItem();

		instantAction.setTitle("Instant");
		instantAction.setIcon(getResources().getDrawable(R.drawable.instant));

		ActionItem tiltAction = new ActionItem();

		tiltAction.setTitle("Tilt Shift");
		tiltAction.setIcon(getResources().getDrawable(R.drawable.tilt));

		ActionItem colorAction = new ActionItem();

		colorAction.setTitle("Selective Coloring");
		colorAction
				.setIcon(getResources().getDrawable(R.drawable.coloring));

		final QuickAction mQuickAction = new QuickAction(this,
				LinearLayout.VERTICAL, false);

		mQuickAction.addActionItem(grayAction);
		mQuickAction.addActionItem(blurAction);
		mQuickAction.addActionItem(flatAction);
		mQuickAction.addActionItem(sepiaAction);
		mQuickAction.addActionItem(retrosepiaAction);
		mQuickAction.addActionItem(tintAction);
		mQuickAction.addActionItem(sprayAction);
		mQuickAction.addActionItem(litmusAction);
		mQuickAction.addActionItem(pasterAction);
		mQuickAction.addActionItem(instantAction);
		mQuickAction.addActionItem(tiltAction);
		mQuickAction.addActionItem(colorAction);

		// setup the action item click listener
		mQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// Takes the bitmap currently shown, records it for undo and updates the
						// thumbnails before any work starts, so the effect always applies to what
						// the user saw.
						BitmapDrawable abmp = (BitmapDrawable) image
								.getDrawable();
						Bitmap bmp = abmp.getBitmap();
						FXType = pos + 1;
						// Save Action
						setUndo(bmp);

						img0.setImageBitmap(undo[0]);
						img1.setImageBitmap(undo[1]);
						img2.setImageBitmap(undo[2]);

						// Effects 11 and 12 need the image as a file for a separate activity; all
						// others are computed in ImageFXTask.
						if (FXType >= 11) {
							// Save tmp file
							new Tasker().execute(bmp);
						} else {
							// Hand it over to ImageFXTask
							new ImageFXTask().execute(bmp);
						}
					}
				});

		btnFX = (ImageButton) findViewById(R.id.btnFX);
		btnFX.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mQuickAction.show(v);
			}
		});

		// Disabled until an image is opened, since the listener expects a bitmap-backed drawable.
		btnFX.setEnabled(false);
		btnFX.setAlpha(100);
	}

	/**
	 * Builds the Crop, Rotate and Frame menu shown by tapping the image; its item order defines
	 * the positions ImgProcess switches on.
	 */
	private void loadpicMenu() {
		ActionItem cropAction = new ActionItem();

		cropAction.setTitle("Crop");
		cropAction.setIcon(getResources().getDrawable(R.drawable.crop));

		ActionItem rotateAction = new ActionItem();

		rotateAction.setTitle("Rotate");
		rotateAction.setIcon(getResources().getDrawable(R.drawable.rotate));

		ActionItem frameAction = new ActionItem();

		frameAction.setTitle("Frame");
		frameAction.setIcon(getResources().getDrawable(R.drawable.frame));

		pQuickAction = new QuickAction(this, LinearLayout.VERTICAL, false);

		pQuickAction.addActionItem(cropAction);
		pQuickAction.addActionItem(rotateAction);
		pQuickAction.addActionItem(frameAction);
		// Disabled first
		pQuickAction.setEnabled(false);
		// setup the action item click listener
		pQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						// Any failure while reading the drawable or processing is shown as an
						// alert instead of closing the activity.
						try {
							BitmapDrawable abmp = (BitmapDrawable) image
									.getDrawable();
							Bitmap bmp = abmp.getBitmap();
							ImgProcess(bmp, pos);
						} catch (Exception e) {
							ShowAlert("Postprocess error\nPlease try again."
									+ "\nErr cause:" + e.getMessage());
						}
					}
				});
	}

	private void loadSave() {
		btnSave = (ImageButton) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				FileOutputStream fos;
				try {
					File imageDirectory = new File(sd_path);
					imageDirectory.mkdirs();
					// The saved name is the source's base name plus a timestamp, in the pattern
					// name-yyyyMMdd_HHmmss.jpg, so repeated saves do not overwrite each other.
					File outputFile = new File(imageDirectory, fileName);

					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMdd_HHmmss");
					String curentDateandTime = sdf.format(new Date());
					fos = new FileOutputStream(outputFile + "-"
							+ curentDateandTime + ".jpg");
					BitmapDrawable abmp = (BitmapDrawable) image.getDrawable();
					Bitmap bmp = abmp.getBitmap();
					bmp.compress(Bitmap.CompressFormat.JPEG, 95, fos);
					fos.close();
					Toast toast = Toast.makeText(MiniImageStudioActivity.this,
							"Image saved " + outputFile + "-"
									+ curentDateandTime + ".jpg",
							Toast.LENGTH_SHORT);
					toast.show();
					String filep = outputFile + "-" + curentDateandTime + ".jpg";
					// Asks the media scanner to index the new file so it appears in gallery apps.
					MediaScannerWrapper scanner = new MediaScannerWrapper(
							MiniImageStudioActivity.this, filep, "");
					scanner.scan();

				} catch (Exception e) {
					ShowAlert("Save Error!" + "\nErr cause:" + e.getMessage());
				}
			}
		});
		btnSave.setEnabled(false);
		btnSave.setAlpha(100);
	}

	/**
	 * Share writes the shown image to a fixed output.jpg in sd_path and offers it to a chooser.
	 */
	private void loadShare() {
		btnShare = (ImageButton) findViewById(R.id.btnShare);
		// Check if temporary file exits and delete then save new one
		btnShare.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				File file = new File(sd_path + "output.jpg");
				boolean deleted = true;
				// An existing output.jpg is deleted first; if deletion fails nothing is written or
				// shared and an alert is shown.
				if (file.exists()) {
					deleted = file.delete();
				}
				if (deleted) {
					try {
						new File(sd_path).mkdirs();
						FileOutputStream fos = new FileOutputStream(new File(
								sd_path + "output.jpg"));
						BitmapDrawable abmp = (BitmapDrawable) image
								.getDrawable();
						Bitmap bmp = abmp.getBitmap();
						bmp.compress(Bitmap.CompressFormat.JPEG, 95, fos);
						fos.close();
					} catch (Exception e) {

						ShowAlert("Failed to save file!" + "\nDeleted: "
								+ Boolean.toString(deleted) + "\nErr cause:"
								+ e.getMessage());
						return;
					}
				}
				if (deleted) {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("image/jpeg");
					share.putExtra(Intent.EXTRA_STREAM,
							Uri.parse("file://" + sd_path + "output.jpg"));
					startActivity(Intent.createChooser(share, "Share Image"));
				} else
					ShowAlert("Failed to delete temp file!");
			}
		});
		btnShare.setEnabled(false);
		btnShare.setAlpha(100);
	}

	/**
	 * Binds the main image view: a tap opens the picture menu and a swipe rotates the image,
	 * depending on which half of the view the finger is lifted over.
	 */
	private void ImageHandler() {
		image = (ImageView) findViewById(R.id.test_image);
		image.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pQuickAction.show(v);
			}
		});
		image.setOnTouchListener(new OnTouchListener() {
			// Last recorded touch position and whether the finger moved beyond the tolerance
			// during this gesture.
			private float mX, mY;
			private boolean moved;
			// Anim part
			private Path mPath = new Path();
			// touch tolerance
			private static final float TOUCH_TOLERANCE = 4;

			private void touch_start(float x, float y) {
				mPath.reset();
				mPath.moveTo(x, y);
				mX = x;
				mY = y;
				moved = false;
			}

			// Movement under 4 pixels on both axes is ignored, e.g. a 3 px drift keeps the touch a
			// tap, while 4 px on either axis marks it as moved and advances the stored position.
			private void touch_move(float x, float y) {
				float dx = Math.abs(x - mX);
				float dy = Math.abs(y - mY);
				if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
					mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
					mX = x;
					mY = y;
					moved = true;
				}
			}

			// Lifting over the right half rotates 90 degrees and over the left half 270 degrees;
			// lifting exactly on the midpoint does neither. Rotate runs only when the animation
			// ends, so the bitmap is replaced after the spin is seen.
			private void touch_up() {
				mPath.lineTo(mX, mY);
				BitmapDrawable abmp = (BitmapDrawable) image.getDrawable();
				final Bitmap bitmap = abmp.getBitmap();
				// released on the right half: rotate by 90
				if (mX > image.getWidth() / 2) {
					// Animation

					Animation rotation;
					// Rotate image after animation
					// Width x Height>Height x Width?
					if (r_w > r_h) {
						rotation = AnimationUtils.loadAnimation(image
								.getContext(), R.anim.rotate_anim90wh);
					} else
						rotation = AnimationUtils.loadAnimation(image
								.getContext(), R.anim.rotate_anim90hw);

					rotation.setAnimationListener(new AnimationListener() {
						public void onAnimationEnd(Animation animation) {
							image
									.setImageBitmap(Rotate(bitmap,
											90));

						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationStart(Animation animation) {
						}
					});
					image.startAnimation(rotation);
				}
				// released on the left half: rotate by 270
				if (mX < image.getWidth() / 2) {
					// Animation
					Animation rotation;

					// Rotate image after animation
					if (r_w > r_h) {
						rotation = AnimationUtils.loadAnimation(image
								.getContext(), R.anim.rotate_anim270wh);
					} else
						rotation = AnimationUtils.loadAnimation(image
								.getContext(), R.anim.rotate_anim270hw);

					rotation.setAnimationListener(new AnimationListener() {
						public void onAnimationEnd(Animation arg0) {
							image.setImageBitmap(Rotate(bitmap, 270));
						}

						public void onAnimationRepeat(Animation animation) {
						}

						public void onAnimationStart(Animation animation) {
						}
					});
					image.startAnimation(rotation);
				}
				mPath.reset();
			}

			// Returns true for every event so the view keeps receiving the gesture; the click
			// listener therefore runs only through the explicit performClick on a tap.
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touch_start(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					touch_move(x, y);
					break;
				case MotionEvent.ACTION_UP:
					// A touch that did not move is a tap, which opens the picture menu. shownTip
					// becomes true after the first successful open, so swipe rotation is ignored
					// until an image has been loaded.
					if (!moved)
						v.performClick();
					else if (shownTip) // Disabled by default
						touch_up();
					break;
				}
				return true;
			}
		});
		// Thumbnails that show the three undo slots.
		img0 = (ImageView) findViewById(R.id.imgUndo0);
		img1 = (ImageView) findViewById(R.id.imgUndo1);
		img2 = (ImageView) findViewById(R.id.imgUndo2);
		// A placeholder picture is shown before any image is opened.
		image.setImageResource(R.drawable.test);
		image.setDrawingCacheEnabled(true);

	}

	/**
	 * Opens a chooser for any image type; the result arrives in onActivityResult under
	 * SELECT_PICTURE.
	 */
	private void loadOpen() {
		btnOpen = (ImageButton) findViewById(R.id.btnOpen);
		btnOpen.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(Intent.createChooser(intent,
						"Select Picture"), SELECT_PICTURE);
			}
		});
	}

	/**
	 * Each press shows the bitmap popped from the undo stack; getUndo disables the button when no
	 * steps remain.
	 */
	private void loadUndo() {
		btnUndo = (ImageButton) findViewById(R.id.btnUndo);
		btnUndo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				image.setImageBitmap(getUndo());
			}
		});
		btnUndo.setEnabled(false);
		btnUndo.setAlpha(100);
	}

	/**
	 * On the emulator a toast is shown and the request is marked as coming from a test device.
	 */
	private void loadAdMob() {
		// Enable Ads
		adView = (AdView) findViewById(R.id.ADView);
		AdRequest adRequest = new AdRequest();
		if (("sdk").equals(Build.PRODUCT)) {
			Toast toast = Toast.makeText(this, "Debug Mode!", Toast.LENGTH_SHORT);
			toast.show();
			adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		}
		adView.loadAd(adRequest);

	}

	private AdController myController;

	private void loadLeadBolt() {
	}

	private AdView adView;

	/**
	 * Opens the app wall URL through ACTION_VIEW, so the system hands it to a browser.
	 */
	private void showAppWall() {
		String url = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	/**
	 * Display size, filled in by UISetup.
	 */
	private int screenHeight, screenWidth;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@SuppressWarnings("deprecation")
	private void UISetup() {
		// Reads the display size with the API 13 method where available and the older width and
		// height getters otherwise, then sets the image view's height.
		ViewGroup.LayoutParams params = image.getLayoutParams();
		if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			screenWidth = size.x;
			screenHeight = size.y;
		} else {
			Display display = getWindowManager().getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		// The image view gets 70% of the screen height, e.g. 800 px gives 560 px.
		int newh = (int) (screenHeight * 0.7f);
		if (("sdk").equals(Build.PRODUCT)) {
			ShowAlert(String.valueOf(screenWidth) + "x"
					+ String.valueOf(screenHeight) + "\n"
					+ String.valueOf(params.width) + "x"
					+ String.valueOf(params.height) + "\n" + "new height:"
					+ String.valueOf(newh));
		}
		// Set new Layout Parameters (image)
		params.height = newh;
		image.setLayoutParams(params);
		btnOpen.setBackgroundColor(Color.TRANSPARENT);
		btnFX.setBackgroundColor(Color.TRANSPARENT);
		btnUndo.setBackgroundColor(Color.TRANSPARENT);
		btnSave.setBackgroundColor(Color.TRANSPARENT);
		btnShare.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Shows a modal alert with an OK button that only closes it; it must be called on the UI
	 * thread.
	 */
	public void ShowAlert(String Message) {
		new AlertDialog.Builder(this).setTitle("Alert!").setMessage(
				Message).setNegativeButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	/**
	 * Applies effects 1 to 10 off the UI thread while a progress dialog blocks input.
	 */
	private class ImageFXTask extends AsyncTask<Bitmap, Void, Bitmap> {
		@Override
		protected void onPreExecute() {
			// Cleared first so a stale flag from an earlier run does not decide this run's
			// message.
			MemError = false;
			// Indeterminate and not cancelable, so the user waits until onPostExecute dismisses
			// it.
			pd = ProgressDialog.show(MiniImageStudioActivity.this,
					"Working..", "Applying " + fxname[FXType], true, false);
		}

		@Override
		protected Bitmap doInBackground(Bitmap... params) {
			Bitmap bitmap = null;

			// A fresh FX instance is made for every run around the bitmap to process.
			FX fx = new FX(MiniImageStudioActivity.this, params[0],
					"0.01");

			try {
				// Out-of-memory and other exceptions are caught here and leave the result null;
				// onPostExecute uses MemError to tell them apart.
				bitmap = fx.ApplyFX(FXType);
			} catch (OutOfMemoryError t) {
				t.printStackTrace();
				MemError = true;
				System.gc();
			} catch (Exception t) {
				t.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// The dialog is dismissed first so it closes on both success and failure.
			pd.dismiss();
			if (result != null) {
				image.setImageBitmap(result);
				btnSave.setEnabled(true);
				btnSave.setAlpha(255);
				btnShare.setEnabled(true);
				btnShare.setAlpha(255);
				btnUndo.setEnabled(true);
				btnUndo.setAlpha(255);
				ShowMemUsage("");
			} else {
				if (MemError) {
					Toast toast = Toast
							.makeText(
									MiniImageStudioActivity.this,
									"Not enough memory! You should try a lower output resolution",
									Toast.LENGTH_LONG);
					toast.show();
				} else {
					Toast toast = Toast
							.makeText(MiniImageStudioActivity.this,
									"FX Error!\nPlease try again with another image",
									Toast.LENGTH_LONG);
					toast.show();
				}
			}
		}
	}

	/**
	 * Writes the shown bitmap to the temp file off the UI thread, then starts the effect activity
	 * for FXType 11 or 12.
	 */
	private class Tasker extends AsyncTask<Bitmap, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			String msg = "";
			// Chooses the name shown in the loading message; only 11 and 12 reach this task.
			switch (FXType) {
			case 11:
				msg = "Tilt Shift";
				break;
			case 12:
				msg = "Seletive Coloring";
				break;
			}
			pd = ProgressDialog.show(MiniImageStudioActivity.this,
					"Loading...", "Starting Custom " + msg + " Engine...",
					true, false);
		}

		@Override
		protected Boolean doInBackground(Bitmap... params) {
			return saveTMPFile(params[0]);
		}

		@Override
		protected void onPostExecute(Boolean saved) {
			btnSave.setEnabled(true);
			btnSave.setAlpha(255);
			btnShare.setEnabled(true);
			btnShare.setAlpha(255);
			btnUndo.setEnabled(true);
			btnUndo.setAlpha(255);
			// Runs after doInBackground has finished writing the temp file, and only if it was
			// written, so the started activity always finds a complete file.
			if (saved)
				CallIntent(FXType);
			pd.dismiss();
		}

	}
}

/*
 * Lets the user paint color back into a grayscale copy of an image and hands the result back to
 * the caller. onCreate loads the file named in the intent extra, builds a gray version, and lays
 * out a MyView that shows the color image under a gray overlay. Touches erase the overlay so the
 * color shows through, and each draw also composes the full-size result into finalB. OK saves a
 * copy of that result as a PNG on a background task and returns its path, while Cancel finishes
 * with no result. UISetup sizes the view and its scale matrix whenever window focus changes.
 */
package com.milebex.miniimagestudio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class SelectiveColor extends Activity{

	/**
	 * The same key carries the input path in the starting intent and the output path in the
	 * result.
	 */
	protected static final String PROCESSED_BMP = "101";
	/**
	 * Result code given to setResult after a successful save, so the caller sees 101 rather than
	 * RESULT_OK.
	 */
	protected static final int PROCESSED_BITMAP = 101;
	protected MyView imgTilt;
	protected Button cmd_OK;
	protected Button cmd_bWidth; 
	protected Button cmd_Discard,cmd_Undo;
	public TextView tinf;
	private String payloadFile; 
	/**
	 * Image size in pixels, kept as floats so the ratios in UISetup are not cut down by integer
	 * division.
	 */
	float imgw,imgh;
	private Bitmap MainBitmap,GrayBitmap;
	private Paint mPaint;
	private MaskFilter mEmboss;
	private MaskFilter mBlur;
	private FrameLayout frame;
	protected ProgressDialog pd;
	private LinearLayout linear;
	/**
	 * Snapshots of the view's color and overlay layers, taken by setUndo and restored by getUndo.
	 */
	private Bitmap undo,undog; //store last
    private int undoN=0;
    /**
     * Erase-circle radius in bitmap pixels; the radius button cycles it through 10, 20, 30, 40 and
     * 50.
     */
    private int fRadius=10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		//Get Activity Params
		Bundle extras = getIntent().getExtras();
		// The extra stored under PROCESSED_BMP is the path of the image to edit.
		payloadFile = extras.getString(PROCESSED_BMP);
	
		 // This must run before MyView is built, because the view's constructor copies MainBitmap
		 // and GrayBitmap.
		 LoadContent(payloadFile);
		 // Nothing to edit when the image could not be loaded: return nothing, as Cancel does.
		 if (GrayBitmap == null) {
			 finish();
			 return;
		 }

		 RelativeLayout relativeLayout = new RelativeLayout(this);

	     RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams
	       (RelativeLayout.LayoutParams.MATCH_PARENT, 
	        RelativeLayout.LayoutParams.MATCH_PARENT);
	     
	     //Set Background Image
	     Drawable dx=getResources().getDrawable(R.drawable.background);
	     relativeLayout.setBackgroundDrawable(dx);
	         
	     cmd_OK = new Button(this);
	     cmd_Discard = new Button(this);
	     cmd_bWidth = new Button(this);
	     cmd_Undo = new Button(this);
	     imgTilt=new MyView(this);
	     tinf=new TextView(this);
	     
	     // The RIGHT_OF and BELOW rules below refer to these ids; for example, the radius button
	     // sits right of id 100, the OK button.
	     cmd_OK.setId(100);
	     cmd_Discard.setId(101);
	     cmd_bWidth.setId(102);
	     cmd_Undo.setId(103);
	     tinf.setId(104);
	     
	     
	     RelativeLayout.LayoutParams c_t = 
	    	       new RelativeLayout.LayoutParams
	    	         (RelativeLayout.LayoutParams.WRAP_CONTENT,
	    	          RelativeLayout.LayoutParams.WRAP_CONTENT);
	    	     c_t.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    	     tinf.setTextColor(Color.BLUE);
	    	     tinf.setLayoutParams(c_t);
	    tinf.setText("Touch the are you would like to bring the color back.");

	    	    	     
	     RelativeLayout.LayoutParams c_OK = 
	       new RelativeLayout.LayoutParams
	         (RelativeLayout.LayoutParams.WRAP_CONTENT,
	          RelativeLayout.LayoutParams.WRAP_CONTENT);
	     c_OK.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	     c_OK.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	     cmd_OK.setLayoutParams(c_OK);
	     cmd_OK.setText("    OK    ");
	     
	     //brush radius button
	     RelativeLayout.LayoutParams c_Clear= 
	       new RelativeLayout.LayoutParams
	         (RelativeLayout.LayoutParams.WRAP_CONTENT,
	          RelativeLayout.LayoutParams.WRAP_CONTENT); 
	     c_Clear.addRule(RelativeLayout.RIGHT_OF, 100);
	     c_Clear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	     cmd_bWidth.setLayoutParams(c_Clear);
	     cmd_bWidth.setText("Brush radius:10");
	     
	     //undo button
	     RelativeLayout.LayoutParams c_Undo = 
	       new RelativeLayout.LayoutParams
	         (RelativeLayout.LayoutParams.WRAP_CONTENT,
	          RelativeLayout.LayoutParams.WRAP_CONTENT); 
	     c_Undo.addRule(RelativeLayout.RIGHT_OF, 102);
	     c_Undo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	     cmd_Undo.setLayoutParams(c_Undo);
	     cmd_Undo.setText("  Undo  ");

	     //cancel button
	     RelativeLayout.LayoutParams c_Discard = 
	       new RelativeLayout.LayoutParams
	         (RelativeLayout.LayoutParams.WRAP_CONTENT,
	          RelativeLayout.LayoutParams.WRAP_CONTENT); 
	     c_Discard.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	     c_Discard.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	     cmd_Discard.setLayoutParams(c_Discard);
	     cmd_Discard.setText(" Cancel ");

	     
	     //Icon and text
	     RelativeLayout.LayoutParams i_ico = 
	       new RelativeLayout.LayoutParams
	         (RelativeLayout.LayoutParams.WRAP_CONTENT,
	          100); 
	     i_ico.addRule(RelativeLayout.BELOW, 104); 
	     i_ico.addRule(RelativeLayout.CENTER_IN_PARENT);
		 
	    
			 RelativeLayout.LayoutParams i_Tilt = 
				 new RelativeLayout.LayoutParams
			         	(RelativeLayout.LayoutParams.WRAP_CONTENT,
			          RelativeLayout.LayoutParams.WRAP_CONTENT);
			    i_Tilt.addRule(RelativeLayout.BELOW, 104);
			     i_Tilt.addRule(RelativeLayout.CENTER_IN_PARENT);
			     imgTilt.setLayoutParams(i_Tilt);

	     
	     relativeLayout.addView(tinf);
	     relativeLayout.addView(imgTilt);
	     relativeLayout.addView(cmd_OK); 
	     relativeLayout.addView(cmd_bWidth);
	     relativeLayout.addView(cmd_Discard);
	     
	     setContentView(relativeLayout,rlp);
	     
	     // The view's own image is drawn by super.onDraw, and MyView then paints both layers over
	     // it through scaleM.
	     imgTilt.setImageBitmap(MainBitmap);
	     cmd_Undo.setEnabled(false);
	     
	     cmd_Discard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult gives the caller no result data.
				finish();
			}
		});
	     
	     cmd_Undo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
	     cmd_OK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//call async task with a copy, as onDraw keeps drawing into finalB
					new Tasker().execute(imgTilt.finalB.copy(Bitmap.Config.ARGB_8888, false));
				}
			});
	     cmd_bWidth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // At 50 the radius wraps back to 10, so 40 becomes 50 and the next press gives
				    // 10; the new value applies from the next onDraw.
				    if(fRadius<50){
				    	fRadius+=10;
				    }else{
				    	fRadius=10;
				    }
				    
				    cmd_bWidth.setText("Brush radius:"+String.valueOf(fRadius));
				}
			});
	    
	    
		
		
	}
    
	
	public void ShowAlert(String Message){
	       new AlertDialog.Builder(this)
	       .setTitle("Alert!")
	       .setMessage(Message)
	       .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int whichButton) {
	             
	           }
	       })
	       .show();
		   }
	
	private void LoadContent(String Filename){
		   try{   
				   // BitmapFactory.decodeFile returns null for a file it cannot decode. Grayscale
				   // then throws, the exception branch shows an alert, and GrayBitmap stays null,
				   // so onCreate finishes.
				   MainBitmap=BitmapFactory.decodeFile(Filename);
				   GrayBitmap=Grayscale(MainBitmap);
				   imgw=MainBitmap.getWidth();
			       imgh=MainBitmap.getHeight();
			       undoN=0;
			}
		   catch(OutOfMemoryError t){
			   t.printStackTrace();
			   System.gc();
			   Toast toast=Toast.makeText(this, "Not enough memory! You should try a lower output resolution", Toast.LENGTH_LONG);
			   toast.show();
		   }catch (Exception e) {
			ShowAlert("Error loading payload image: "+e.getMessage());
		}
	   }  
		   
	/**
	 * Writes the PNG to /sdcard/MiniImageStudio/tmpfile<token>.png, deleting any old file first,
	 * and tells whether it was written.
	 */
	public boolean saveTMPFile(Bitmap bmp,String token){
		File myFile = new File("sdcard/MiniImageStudio/tmpfile"+token+".png");
	    if (myFile.exists())
	      myFile.delete();
	       
		try{
			File imageDirectory = new File("/sdcard/MiniImageStudio/");
	         
	        imageDirectory.mkdirs();
	        File outputFile=new File(imageDirectory,"tmpfile"+token+".png");
	        FileOutputStream fos = new FileOutputStream(outputFile);
			// PNG is lossless, so the quality argument 9 does not change the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 9, fos);
	        fos.close();
	        return true;
		}catch(final Exception e){
			// The task runs this off the UI thread, where no dialog can be made.
			runOnUiThread(new Runnable() {
				public void run() {
					ShowAlert("Failed to save file!"+"\n"+"Err cause:"+e.getMessage());
				}
			});
		}
		return false;
	}
	
    /**
     * Paints the source through a zero-saturation color matrix onto a new bitmap of the same size,
     * returning a gray copy and leaving the source unchanged.
     */
    private Bitmap Grayscale(Bitmap SourceImage){
    	Bitmap grayscaleBitmap = Bitmap.createBitmap(
                SourceImage.getWidth(), SourceImage.getHeight(),
                Bitmap.Config.ARGB_8888 );  //handle Bit conversion here to ARGB-8888
    		    Canvas c = new Canvas(grayscaleBitmap);
                Paint p = new Paint();
                // . Create matrix for color transforms to grayscale
                // and then create a color filter with this matrix and apply
                // it to the paint.
                ColorMatrix cm = new ColorMatrix();

                // Set Saturation to zero. This makes all colors gray
                cm.setSaturation(0);

                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                p.setColorFilter(f);

                // Draw grayscale
                c.drawBitmap(SourceImage, 0, 0, p); 
    	return grayscaleBitmap;
     }
    
    
    /**
     * Focus changes come after the first layout, so the text and button positions that UISetup
     * reads are already set; the call repeats on every gain or loss of focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        
       UISetup();
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private void UISetup(){
    	int width;
    	int height;
    	// Display.getSize exists only from API 13, so older systems read the older width and
    	// height getters.
    	if(Integer.valueOf(Build.VERSION.SDK)>=Build.VERSION_CODES.HONEYCOMB_MR2){
    	Display display = getWindowManager().getDefaultDisplay();
    	   Point size = new Point();
    	   display.getSize(size);
    	   width = size.x;
    	   height = size.y;
    	}else{
    		Display display = getWindowManager().getDefaultDisplay();
    		width=display.getWidth();
    		height=display.getHeight();
    	}
    	
    	RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams) imgTilt.getLayoutParams();
    	int textBottom=tinf.getBottom();
    	int buttonsTop=cmd_OK.getTop();
    	// Taller images are fitted into the gap between the text and the buttons. Others fill the
    	// screen width, so a 1600x1200 image on a 1080-wide screen gets a height of 810.
    	if(imgh>imgw){
    		// This reduces to buttonsTop - textBottom, the gap between the text and the OK
    		// button. With 40 and 720 it is 680, and a 600x900 image then gets a width of 453.
    		p.height=height-textBottom-(height-buttonsTop); //use bottom item pos. 
    		p.width=(int)(p.height*(imgw/imgh));
    	}else{
    		p.width=width;
    		p.height=(int)(p.width*(imgh/imgw));
    	}
    	imgTilt.setLayoutParams(p);
    	// This is the view-to-bitmap scale; in the 1080 example ScaleFx is 0.675, and onDraw
    	// divides touch coordinates by it to find bitmap pixels.
    	imgTilt.ScaleFx=p.width/imgw;
    	imgTilt.ScaleFy=p.height/imgh;
    	imgTilt.scaleM.setScale(imgTilt.ScaleFx,imgTilt.ScaleFy);
    }
   
    
    /**
     * Copies both layers so later painting cannot change the snapshot, then enables Undo.
     */
    private  void setUndo(){
    	undo = imgTilt.bgr.copy(Bitmap.Config.ARGB_8888, true);
    	undog= imgTilt.overlay.copy(Bitmap.Config.ARGB_8888, true);
    	cmd_Undo.setEnabled(true);
    }
	
	/**
	 * Restores copies rather than the snapshots themselves, so the snapshots are not painted into;
	 * invalidate redraws the view with the restored layers.
	 */
	private void getUndo(){
		cmd_Undo.setEnabled(false);
    	imgTilt.bgr = undo.copy(Bitmap.Config.ARGB_8888, true);
        imgTilt.overlay= undog.copy(Bitmap.Config.ARGB_8888, true);
        imgTilt.invalidate();
    }
    
	/**
	 * Image view that stacks the color layer bgr under the erasable gray overlay, both drawn
	 * through scaleM, and keeps finalB as their full-size composite for saving.
	 */
	public class MyView extends ImageView {
        Matrix scaleM = new Matrix();
        Matrix eMatrix = new Matrix();
        float ScaleFx,ScaleFy;
        Bitmap bgr,finalB;
        Bitmap overlayDefault;
        Bitmap overlay;
        /**
         * c2 paints into overlay and fc into finalB; each canvas is bound to its bitmap when the
         * view is built.
         */
        Canvas c2; //main layer
        Canvas fc;
        Paint pTouch;
        /**
         * Negative starting values keep the first draw's circle outside the image before any
         * touch.
         */
        int X=-100,Y=-100; //track mouse
        

        public MyView(Context context) {
            super(context);
            setDrawingCacheEnabled(true);
            setScaleType(ScaleType.CENTER_CROP);
            setAdjustViewBounds(true);
        	
            bgr = SelectiveColor.this.MainBitmap.copy(Bitmap.Config.ARGB_8888,true);
            finalB=SelectiveColor.this.MainBitmap.copy(Bitmap.Config.ARGB_8888,true);
            // overlayDefault holds the original gray bitmap, while overlay is the mutable copy
            // that gets erased.
            overlayDefault=SelectiveColor.this.GrayBitmap;
            overlay =SelectiveColor.this.GrayBitmap.copy(Bitmap.Config.ARGB_8888,true);
            c2 = new Canvas(overlay);
            fc = new Canvas(finalB);
            pTouch=new Paint(Paint.ANTI_ALIAS_FLAG);
            // With SRC_OUT and a transparent color, the stroked pixels become transparent in the
            // overlay, clearing it where the circle is drawn, and the 15-pixel blur softens the
            // cleared edge.
            pTouch.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            pTouch.setColor(Color.TRANSPARENT);
            pTouch.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
            pTouch.setAntiAlias(true);
        	pTouch.setDither(true);
        	// Only the circle's outline is stroked, not its inside.
        	pTouch.setStyle(Paint.Style.STROKE);
        	pTouch.setStrokeJoin(Paint.Join.ROUND);
        	pTouch.setStrokeCap(Paint.Cap.ROUND);
        }
        
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Down and move both just record the latest point and request a redraw, since the
            // erasing happens in onDraw. Returning true keeps the rest of the gesture coming to
            // this view.
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            	X=(int)ev.getX();
            	Y=(int)ev.getY();
                invalidate();
                break;
                
            case MotionEvent.ACTION_MOVE:
            	X=(int)ev.getX();
            	Y=(int)ev.getY();
                invalidate();
                break;
                
            case MotionEvent.ACTION_UP:
            	
            	break;
            }
            return true;
        } 

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The color layer goes first, so the overlay drawn after it shows color wherever it
            // has been erased.
            canvas.drawBitmap(bgr,scaleM,null);
            // Touch coordinates are in view pixels, so dividing by the scale gives bitmap pixels:
            // with ScaleFx 0.5, a touch at x 100 erases at bitmap x 200, and fRadius is measured
            // in bitmap pixels.
            c2.drawCircle(X/ScaleFx, Y/ScaleFy, fRadius, pTouch);
            canvas.drawBitmap(overlay,scaleM,null);
            // eMatrix is the identity, so finalB is rebuilt at full bitmap size on every draw; OK
            // saves a copy of this bitmap.
            fc.drawBitmap(bgr,eMatrix,null);
            fc.drawBitmap(overlay,eMatrix,null);
        }
        
    }
	
	
	//Async task that saves the image and returns its path to the caller
    private class Tasker extends AsyncTask<Bitmap,Void,Boolean>{

		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cannot be cancelled, so the user waits until
			// onPostExecute dismisses it.
			pd = ProgressDialog.show(SelectiveColor.this, "Saving","Saving Selective Coloring...", true, false);
		}

		@Override
		protected Boolean doInBackground(Bitmap... params) {
			// Token "4" names tmpfile4.png, the file whose path onPostExecute returns.
			return saveTMPFile(params[0],"4");
		}
		
		@Override
		protected void onPostExecute(Boolean saved) {
			pd.dismiss();
			// A failed write has been reported; the screen stays and returns nothing.
			if (!saved)
				return;
			Intent mIntent = new Intent();
	    			
			Bundle bundle = new Bundle(); 
			// This path must match the file that saveTMPFile writes for token "4".
			bundle.putString(PROCESSED_BMP, "/sdcard/MiniImageStudio/tmpfile4.png");
			mIntent.putExtras(bundle);
			setResult(PROCESSED_BITMAP, mIntent);
	    		 
			finish();	
		}
    	
    	
    }

}

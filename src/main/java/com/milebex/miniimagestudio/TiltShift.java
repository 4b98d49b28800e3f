/*
 * Lets the user paint focus levels over an image whose file path arrives in the launching intent,
 * then runs a tilt-shift filter in the background and returns the path of the saved result.
 * onCreate loads the bitmap, builds the whole layout in code and wires four buttons. UISetup runs
 * on every window focus change; it sizes the inner MyView to the image's aspect ratio and sets the
 * matrix that draws the image into it. MyView records finger strokes into a transparent mask
 * bitmap, in view coordinates, using the shared mPaint whose colour the Level button toggles. OK
 * scales that mask to image size and hands both bitmaps to Tasker, which filters them, writes a
 * PNG, sets the activity result and finishes.
 */
package com.milebex.miniimagestudio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import java.util.Calendar;

public class TiltShift extends Activity{
	private LinearLayout linear;
	 private FrameLayout frame;
		/**
		 * Pixel size of the loaded source image, kept as float so the aspect-ratio and scale
		 * divisions in UISetup are not integer divisions.
		 */
		float imgh;
		float imgw;

		private int hi;
		private int wi;
		private int hg;
		
		private String payloadFile;
	
	protected TextView tinf;
	 protected ProgressDialog pd;
	 private Bitmap MainBitmap;
	 
		/**
		 * Result code passed to setResult when a filtered file has been written.
		 */
		protected static final int PROCESSED_BITMAP = 101;
		/**
		 * Extras key used both to read the input path and to return the output path.
		 */
		protected static final String PROCESSED_BMP = "101";
	 
	 protected Button cmd_OK;
	 protected Button cmd_Discard;
	 protected Button cmd_Level;
	 protected Button cmd_Clear;
	 /**
	  * Paint shared with MyView for strokes; its colour (semi-transparent blue or red) marks which
	  * focus level is being painted.
	  */
	 protected MyView imgTilt;
	 
	 private Paint       mPaint;
     private MaskFilter  mEmboss;
     private MaskFilter  mBlur;
	 
	 protected Tasker t_Tilt;
	 

    @Override
    protected void onCreate(Bundle savedInstanceState)    {
        super.onCreate(savedInstanceState);
        
        Intent mIntent = getIntent();
		  Bundle extras = mIntent.getExtras();
		  // Path of the source image; Clear reads it again to reload the bitmap.
		  payloadFile=extras.getString(PROCESSED_BMP);
		  
		  //Load Content
		  LoadContent(payloadFile);	  
		  // Nothing to edit when the image could not be loaded: return nothing, as Back does.
		  if (MainBitmap == null) {
			  finish();
			  return;
		  }

    	RelativeLayout relativeLayout = new RelativeLayout ( this );
        RelativeLayout.LayoutParams rlp
        = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT );
        
        Resources res= getResources();
		Drawable drawable=res.getDrawable(R.drawable.background);
        relativeLayout.setBackgroundDrawable(drawable);

        cmd_OK     = new Button ( this );        
        cmd_Discard   = new Button ( this );
        cmd_Level   = new Button ( this );
        cmd_Clear   = new Button ( this );
        
        imgTilt   = new MyView ( this );
        
        tinf     = new TextView ( this );

        // These ids are the anchors for the RIGHT_OF and BELOW rules below: Clear sits right of
        // 100 (OK), Level right of 102 (Clear), and the image below 104 (the text).
        cmd_OK.setId ( 100 );
        cmd_Discard.setId ( 101 );
        cmd_Clear.setId ( 102 );
        cmd_Level.setId ( 103 );
        
        tinf.setId(104);
        
        
        //Define Params
		   // Top
        RelativeLayout.LayoutParams c_t
        = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
          c_t.addRule( RelativeLayout.ALIGN_PARENT_TOP);
          tinf.setTextColor(Color.BLUE);
          
          tinf.setLayoutParams(c_t);
          
        RelativeLayout.LayoutParams c_OK
        = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        c_OK.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        c_OK.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        RelativeLayout.LayoutParams c_Clear
        = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        c_Clear.addRule(RelativeLayout.RIGHT_OF,100);
        c_Clear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        RelativeLayout.LayoutParams c_Level
        = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        c_Level.addRule(RelativeLayout.RIGHT_OF,102);
        c_Level.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        RelativeLayout.LayoutParams c_Discard
        = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        c_Discard.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        c_Discard.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        
        RelativeLayout.LayoutParams i_Tilt
        = new RelativeLayout.LayoutParams ( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        i_Tilt.addRule(RelativeLayout.BELOW,104);
        i_Tilt.addRule(RelativeLayout.CENTER_IN_PARENT);

        cmd_Discard.setLayoutParams ( c_Discard );
        cmd_Level.setLayoutParams ( c_Level );
        cmd_Clear.setLayoutParams ( c_Clear );
        cmd_OK.setLayoutParams ( c_OK );
        imgTilt.setLayoutParams ( i_Tilt );
        
        cmd_OK.setText("     OK     ");
        cmd_Clear.setText("    Clear    ");
        // Labels are padded with spaces, and the Discard handler compares against the exact padded
        // OK text, so a label change must be made in both places.
        cmd_Level.setText("   Level 1   ");
        cmd_Discard.setText("  Cancel  ");
     	tinf.setText("Paint the area on the image with your touch where you would like to focus. Level-1 (blue) will be fully focused, Level-2 (red) will be partially out of focus. Non-painted areas will be completely out of focus. \nYou can change level any time by pressing Level button");	    
        
        relativeLayout.addView ( tinf );
        relativeLayout.addView ( imgTilt);
        relativeLayout.addView ( cmd_OK );
        relativeLayout.addView ( cmd_Clear );
        relativeLayout.addView ( cmd_Level );
        relativeLayout.addView ( cmd_Discard );
        
        // Clear stays disabled until MyView commits a first stroke; Discard stays disabled until
        // Tasker starts, so t_Tilt is set whenever Discard can be pressed.
        cmd_Clear.setEnabled(false);
        cmd_Discard.setEnabled(false);
          
        setContentView ( relativeLayout, rlp );
        
        imgTilt.setImageBitmap(MainBitmap);
        
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        // Alpha 0x88 keeps strokes see-through; this exact value is what the Level handler tests
        // to decide which colour comes next.
        mPaint.setColor(0x880000FF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(25);

        
        
        //Set behaviour of buttons
        cmd_Discard.setOnClickListener(new View.OnClickListener() {
            
        	public void onClick(View v) {
        		// Compares the OK label with its initial text; on a match, the running task is
        		// cancelled, the painted mask is wiped to transparent and painting is re-enabled,
        		// otherwise the screen just closes.
        		if((String)cmd_OK.getText()=="     OK     "){
        			t_Tilt.cancel(true);
        			tinf.setText("Paint the area on the image with your touch where you would like to focus. Level-1 (blue) will be fully focused, Level-2 (red) will be partially out of focus. Non-painted areas will be completely out of focus. \nYou can change level any time by pressing Level button");
    				cmd_OK.setEnabled(true);
    				cmd_Level.setEnabled(true);
    				imgTilt.mBitmap.eraseColor(0x00AAAAAA);
    				imgTilt.setImageBitmap(MainBitmap);
        		}else{
            	finish();
    		}}
        });
        
        cmd_OK.setOnClickListener(new View.OnClickListener() {
            
        	public void onClick(View v) {
        		
        		// The prompt appears only when the clock's current second is 41 to 59, so about a
        		// third of presses; otherwise the filter starts at once.
        		if(Calendar.getInstance().get(Calendar.SECOND) > 40 ){
        			            		
            		
        			AlertDialog.Builder builder = new AlertDialog.Builder(TiltShift.this);
                    // Not cancelable, so one of the two buttons must be chosen, and both of them
                    // start the filter.
                    builder.setCancelable(false);
                    builder.setMessage("Do you want to see some cool free apps while I work on that Tilt Shift?");
                    builder.setPositiveButton("Yeah Sure!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                	// Opens a web page in whatever app handles ACTION_VIEW, then
                                	// starts the filter as the other branches do.
                                	showAppWall();
                                	
			        				// The mask is in view pixels; it is resized to the image's
			        				// pixel size so both bitmaps passed to Tasker match. Filtering
			        				// is off, so pixels are copied rather than blended with their
			        				// neighbours.
			        				Bitmap mut =  Bitmap.createScaledBitmap(imgTilt.mBitmap, (int)imgw, (int)imgh, false);
			        				cmd_Clear.setEnabled(false);
			        				// Clear and Level are disabled while the task runs, so the
			        				// mask cannot change under it.
			        				cmd_Level.setEnabled(false);
			        				
			        				t_Tilt=new Tasker();
			        				t_Tilt.execute(MainBitmap,mut);
			        				
                                }
                            });
                    builder.setNegativeButton("No Thanks",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                	

					        		Bitmap mut =  Bitmap.createScaledBitmap(imgTilt.mBitmap, (int)imgw, (int)imgh, false);
					        		cmd_Clear.setEnabled(false);
			        				cmd_Level.setEnabled(false);
			        				
			        				t_Tilt=new Tasker();
			        				t_Tilt.execute(MainBitmap,mut);
                                    
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
        			
        			
				} else {
					
	        		Bitmap mut =  Bitmap.createScaledBitmap(imgTilt.mBitmap, (int)imgw, (int)imgh, false);
	        		cmd_Clear.setEnabled(false);
    				cmd_Level.setEnabled(false);
	        		
    				t_Tilt=new Tasker();
    				t_Tilt.execute(MainBitmap,mut);
				}
        		
        		
    		}
        });
        
        
        
        cmd_Clear.setOnClickListener(new View.OnClickListener() {
            
        	public void onClick(View v) {
        		
        		// Reloads the source image from disk and wipes the mask; Clear itself stays
        		// enabled afterwards.
        		MainBitmap=BitmapFactory.decodeFile(payloadFile);
				cmd_OK.setText("     OK     ");
				tinf.setText("Paint the area on the image with your touch where you would like to focus. Level-1 (blue) will be fully focused, Level-2 (red) will be partially out of focus. Non-painted areas will be completely out of focus. \nYou can change level any time by pressing Level button");	    
				imgTilt.mBitmap.eraseColor(0x00AAAAAA);
				imgTilt.setImageBitmap(MainBitmap);
			
    		}
        });
        
        
        cmd_Level.setOnClickListener(new View.OnClickListener() {
            
        	public void onClick(View v) {
        		
        		// Toggles between the two level colours: any colour other than the Level-1 blue
        		// switches to blue.
        		int ccol=mPaint.getColor();
        		if(ccol==0x880000FF){
        			mPaint.setColor(0x88FF0000);
        			cmd_Level.setText("   Level 2   ");
        		}
        		else{
        			mPaint.setColor(0x880000FF);
        			cmd_Level.setText("   Level 1   ");
        		}
        			
    		}
        });
                
        

    }
    
    public void ShowAlert (String Message) 
    { 
			new AlertDialog.Builder(this) 
					.setTitle( "Alert!" ) 
					.setMessage(Message) 
					.setNegativeButton( "Ok", 
							new DialogInterface.OnClickListener() { 
								public void onClick(DialogInterface dialog, int whichButton){} }).show(); 
	}
    
    /**
     * On any failure MainBitmap is left null, which makes onCreate finish. An unreadable file
     * makes decodeFile return null, so getWidth throws, and that exception is reported through the
     * alert.
     */
    private void LoadContent(String Filename)
    { 
		 try 
		 { 
			 
			 //Load the image
					MainBitmap=BitmapFactory.decodeFile(Filename);
					imgw=MainBitmap.getWidth();	
					imgh=MainBitmap.getHeight();
					
		 }
		 catch (OutOfMemoryError oom)
		 {
			 oom.printStackTrace();
			 System.gc();   //clear some memory.
			 Toast toast = Toast.makeText(this, "Not enough memory! You should try a lower output resolution", Toast.LENGTH_LONG);
			 toast.show();
			 
		 }
		 catch (Exception e)                         	 
		 {
			 ShowAlert("Error loading payload image: " + e.getMessage());
			 
		 }
    }
    
    /**
     * Returns true only after the PNG is written and the stream closed; any exception gives false.
     * PNG is lossless, so the quality argument 9 has no effect.
     */
    public boolean saveTMPFile(Bitmap bmp,String token){

    	 
	     	 // Any earlier temp file with the same token is removed before the new one is written.
	     	 File mFile = new File ("sdcard/MiniImageStudio/tmpfile"+token+".png");
	     	 if(mFile.exists())
	     		mFile.delete();
	     	 
			try {
				File mPath = new File("/sdcard/MiniImageStudio/");
				// Creates the folder if needed; if it already exists this does nothing.
				mPath.mkdirs();
		     	 File mFile1 = new File (mPath, "tmpfile"+token+".png");
		    	 FileOutputStream fileout = new FileOutputStream(mFile1);
				
		    	 bmp.compress(Bitmap.CompressFormat.PNG, 9, fileout);
		         fileout.close();
		         return true;
			} catch (final Exception e) {
				// The task runs this off the UI thread, where no dialog can be made.
				runOnUiThread(new Runnable() {
					public void run() {
						ShowAlert("Failed to save file!\nErr cause:"+e.getMessage());
					}
				});
			}
	    	 return false;
    }    
    
    
    /**
     * Runs on every focus gain and loss, after layout, when the text bottom and button top read in
     * UISetup hold real positions.
     */
    public void onWindowFocusChanged (boolean hasFocus){
    	
    	UISetup();
    }
    
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    @SuppressWarnings("deprecation")
    private void UISetup(){
    	int deviceWidth=0;
    	int deviceHeight=0;
    	
    	  // Older platforms lack Display.getSize, so the deprecated width and height getters are
    	  // used there.
    	  if( Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB_MR2 )
    	    {
    	        Display display = getWindowManager().getDefaultDisplay();

    	        deviceWidth = display.getWidth();

    	        deviceHeight = display.getHeight();
    	        
    	    }
    	  else{
    		  Display display = getWindowManager().getDefaultDisplay();
    		  Point size = new Point();
    		  display.getSize(size);
    		  deviceWidth = size.x;
    		  deviceHeight = size.y;
    	  }
    		  
    	RelativeLayout.LayoutParams p=(RelativeLayout.LayoutParams)imgTilt.getLayoutParams(); //Helper
    	
    	int textBottom=tinf.getBottom(); 
    	int buttonsTop=cmd_OK.getTop(); 
    	
    	// The image gets the space between the instruction text and the buttons.
    	// The height reduces to buttonsTop-textBottom. With the text bottom at 200
    	// and the OK top at 1000, height is 800, and a 600x1200 image gets a width of 400.
    	if (imgh>imgw){
    		p.height=(deviceHeight-textBottom)-(deviceHeight-buttonsTop);
			p.width=(int)(p.height*(imgw/imgh));
			}
        else{
        	// For a wide or square image the view spans the full device width. For example, a
        	// 2000x1000 image on a 1080-wide screen gets a height of 1080*0.5 = 540.
        	p.width=deviceWidth;
    		p.height=(int)(p.width*(imgh/imgw));
			}
    	
    	imgTilt.setLayoutParams(p); //Set the layout of imageview to the new values
    	// View pixels per image pixel along each axis; in the 2000x1000 example ScaleFx is
    	// 1080/2000 = 0.54. onDraw uses this matrix to draw MainBitmap at view size.
    	imgTilt.ScaleFx=p.width/imgw;
    	imgTilt.ScaleFy=p.height/imgh;
    	imgTilt.scaleM.setScale(imgTilt.ScaleFx, imgTilt.ScaleFy);
    	
    }
    
    
	  
    /**
     * Image view that draws the source bitmap itself and layers the user's strokes over it.
     */
    public class MyView extends ImageView {
    	private float ScaleFx;
    	private float ScaleFy;
    	
    	private Matrix scaleM = new Matrix();
    	private Paint scalePaint = new Paint();
    	
        private Bitmap  mBitmap;
        private Canvas  mCanvas;
        private Path    mPath;
        private Paint   mBitmapPaint;

        public MyView(Context c) {
            super(c);
            
            // ScaleType and adjustViewBounds affect how the view is measured for the bitmap set on
            // it; the image itself is drawn by onDraw through scaleM.
            this.setDrawingCacheEnabled(true);
            mPath = new Path();
            mBitmapPaint = new Paint(Paint.DITHER_FLAG);
            this.setScaleType(ScaleType.FIT_CENTER);
            this.setAdjustViewBounds(true);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The mask is recreated at the new view size on every size change, so strokes made
            // before a resize are lost.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmap.eraseColor(0);
            mCanvas = new Canvas(mBitmap);
        }

        @Override
        protected void onDraw(Canvas canvas) {
        	
        	// The colour has alpha 0, so this leaves the canvas unchanged.
        	canvas.drawColor(0x00AAAAAA);
        	
        	// super.onDraw is not called, so the image drawn here is MainBitmap through scaleM,
        	// not the view's own drawable.
        	canvas.drawBitmap(MainBitmap, scaleM, scalePaint);
        	
            // Committed strokes first, then the stroke still being drawn, which lives only in
            // mPath until the finger lifts.
            canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
            canvas.drawPath(mPath, mPaint);
        }

        private float mX, mY;
        private static final float TOUCH_TOLERANCE = 4;

        private void touch_start(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            mX = x;
            mY = y;
        }
        /**
         * Moves under 4 pixels on both axes are ignored and mX/mY stay put, so small moves add up
         * until one crosses the threshold. Otherwise a quadratic curve is added with the last
         * point as control and the midpoint as end. For example, from (0,0) to (10,2) the curve
         * ends at (5,1).
         */
        private void touch_move(float x, float y) {
            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
                mX = x;
                mY = y;
            }
        }
        private void touch_up() {
            // Extends the stroke to the last accepted point, since each quadTo stops at a
            // midpoint.
            mPath.lineTo(mX, mY);
            // commit the path to our offscreen
            mCanvas.drawPath(mPath, mPaint);
            // kill this so we don't double draw
            mPath.reset();
            // A committed stroke means there is something to clear.
            cmd_Clear.setEnabled(true);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touch_start(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_move(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_up();
                    invalidate();
                    break;
            }
            // Returning true for every event keeps MOVE and UP events coming after DOWN.
            return true;
        }

		
        private static final float MINP = 0.25f;
        private static final float MAXP = 0.75f;
    }
    
    /**
     * params[0] is the source image and params[1] is the mask at the same size. The filtered image
     * is written to tmpfile3.png and its path is returned, if the write succeeds.
     */
    private class Tasker extends AsyncTask<Bitmap, Integer, Boolean> {
     @Override
     protected void onPreExecute() {
    	 // Indeterminate and not cancelable; it stays up until onPostExecute dismisses it.
    	 pd = ProgressDialog.show(TiltShift.this, "Working", "Calculating focus area...", true,
                 false);
    	 cmd_OK.setEnabled(false);
    	 cmd_Discard.setEnabled(true);
     }

     @Override
	protected Boolean doInBackground(Bitmap... params) {
		
		TiltShiftFX filter= new TiltShiftFX();
		// params[0] is the source image and params[1] the resized mask.
		Bitmap tiltBitmap=filter.TiltShift(params[0], params[1], 1, 1, 1, 1);

		// Sent from the background thread; onProgressUpdate changes the dialog message on the UI
		// thread.
		publishProgress(2);
    	
    	 return saveTMPFile(tiltBitmap,"3");
	}
     
     protected void onProgressUpdate(Integer... progress) {
  	     super.onProgressUpdate(progress);
  	     // Only progress value 2 is handled; any other value leaves the message unchanged.
  	     switch (progress[0]) {
  	         case 2:
  	             pd.setMessage("Applying Custom Tilt Shift...");
  	             break;
  	     } 
  	 }

     @Override
     protected void onPostExecute(Boolean saved) {
    	 pd.dismiss();
    	 // A failed write has been reported; the screen stays and returns nothing.
    	 if (!saved)
    		 return;
    	 Intent mIntent = new Intent();
         Bundle bundle = new Bundle();
         // This path must match the folder and token "3" that saveTMPFile used in doInBackground.
         bundle.putString(PROCESSED_BMP,"/sdcard/MiniImageStudio/tmpfile3.png");
         mIntent.putExtras(bundle);
         // Returns the file path under the same key the input path used, with result code
         // PROCESSED_BITMAP.
         setResult(PROCESSED_BITMAP,mIntent);
         finish();
    			     
     }

     
      
   }

	/**
	 * Hands the fixed address to the system as a view intent; this activity stays underneath.
	 */
	private void showAppWall(){
		String url = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
        startActivity(intent);
		
	} 


}

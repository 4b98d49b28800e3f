/*
 * Overlays a film-frame picture on a photo and returns the combined image as a new bitmap. The
 * constructor stores the photo, a context for loading the frame resource and a size code.
 * ApplyFrame decides portrait or landscape from the photo's shape and scales the frame to the
 * fixed size for that code. It then stretches the photo to the same size and draws the frame over
 * it on a fresh ARGB_8888 bitmap.
 */
package com.milebex.miniimagestudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class PostProcess {
	//this class applies some "Film" related post processing effects  like adding Film frame 
	private Bitmap Source;
	private Context context;
	/**
	 * ApplyFrame needs one of the four codes, since the frame size is chosen only inside its
	 * switch cases.
	 */
	private int frameSize; //1 =320x480 2=640x480 3=800x600 4=1024x768
	
	public PostProcess(Bitmap source, Context c, int fSize){
		this.Source=source;
		this.context=c;
		this.frameSize=fSize;
	}
	
	public Bitmap ApplyFrame(){
	 boolean portrait=false;
	 Bitmap f = null;
	 // Integer division gives 0 only when the width is smaller than the height, so only strictly
	 // taller photos count as portrait; 1500x2000 gives 0 and portrait, while a square photo gives
	 // 1 and landscape.
	 if(Source.getWidth()/Source.getHeight()<1) portrait=true;
	 
	 if(portrait){
		 Bitmap s = BitmapFactory.decodeResource(context.getResources(),R.drawable.emptyframev);
		 switch(this.frameSize){
		 case 1:
			 f=Bitmap.createScaledBitmap(s, 320, 480, false);
			 break;
		 case 2:
			 f=Bitmap.createScaledBitmap(s, 480, 640, false);
			 break;
		 case 3:
			 f=Bitmap.createScaledBitmap(s, 600, 800, false);
			 break;
		 case 4: 
			 f=Bitmap.createScaledBitmap(s, 768, 1024, false);
			 break;
		 }
	
	}else{ 
		//landscape
		Bitmap art = BitmapFactory.decodeResource(context.getResources(),R.drawable.emptyframev);
		// The landscape frame is the same portrait artwork turned 90 degrees, so one resource
		// serves both orientations.
		Matrix mat = new Matrix();
		mat.postRotate(90);
		int w=art.getWidth();
		int h=art.getHeight();
		Bitmap s = Bitmap.createBitmap(art, 0, 0, w, h, mat, true);
		switch(this.frameSize){
		 case 1:
			 f=Bitmap.createScaledBitmap(s, 480, 320, false);
			 break;
		 case 2:
			 f=Bitmap.createScaledBitmap(s, 640, 480, false);
			 break;
		 case 3:
			 f=Bitmap.createScaledBitmap(s, 800, 600, false);
			 break;
		 case 4: 
			 f=Bitmap.createScaledBitmap(s, 1024, 768, false);
			 break;
		 }
	}
	
	 int w=f.getWidth();
	 int h=f.getHeight();

	 // The photo is stretched to the frame's exact size without keeping its aspect ratio, e.g. a
	 // 2000x1500 photo with code 3 becomes 800x600.
	 Bitmap photo=Bitmap.createScaledBitmap(Source,w,h,true);	
	 Bitmap cs=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
	 Canvas comboImage = new Canvas(cs);
		
	 //Draw the image bitmaps into the cavas
	 comboImage.drawBitmap(photo,0,0,null);
	 // Drawn after the photo, the frame covers it wherever the frame art is opaque.
	 comboImage.drawBitmap(f, 0, 0, null);
	 
	 return cs;
	}
	


}

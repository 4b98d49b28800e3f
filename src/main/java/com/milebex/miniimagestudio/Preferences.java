/*
 * Shows the preference screen from the preferences XML and labels the output-resolution list with
 * its current choice. The label is read from the default shared preferences, where the stored
 * value is an index into a local table of resolution names. Clicking the list entry writes a value
 * taken from the preference's extras into a separate private preferences file under the same key.
 */
package com.milebex.miniimagestudio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Preferences extends PreferenceActivity {
	/**
	 * Per-app heap limit in megabytes, as reported by ActivityManager.
	 */
	private int mc;
	private String[] resolutions;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Index 0 has no resolution, so stored values 1 to 4 map to the four labels; a stored "3",
		// for example, shows 800x600.
		resolutions=new String[5]; //can be moved to res
		resolutions[0]="0";
		resolutions[1]="480x320";
		resolutions[2]="640x480";
		resolutions[3]="800x600";
		resolutions[4]="1024x768";
		
 	    addPreferencesFromResource(R.xml.preferences);
 	
        final Preference listPref = findPreference("listPref");
 	    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);  
 	    mc=am.getMemoryClass();
 	    

 	    	try{
 	    		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getBaseContext());		   	 
 	    		// With nothing stored, the default "1" gives 480x320; a non-numeric or
 	    		// out-of-range value throws, and the toast shows the error in place of a summary.
 	    		listPref.setSummary("Output Resolution is: "+resolutions[Integer.valueOf(sp.getString("listPref","1"))]);
 	    	}catch(Throwable t1){
 	    		Toast.makeText(getBaseContext(), "Error! "+t1.getMessage(), Toast.LENGTH_SHORT).show();
 	    	}

        listPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
     			@TargetApi(Build.VERSION_CODES.HONEYCOMB)		    			
        		public boolean onPreferenceClick(Preference preference) {            
        		boolean b=false;

        		try{
        		  SharedPreferences customSharedPreference = getSharedPreferences("myCustomSharedPrefs",       
        		    Activity.MODE_PRIVATE);        
        		   SharedPreferences.Editor editor = customSharedPreference.edit();        
        		   // Returning true marks the click as handled; any exception while writing leaves
        		   // b false.
        		   editor.putString("listPref",preference.getExtras().getString(""));    
        		   editor.commit();
        		   b=true;
        		   
        		   
        		 }catch(Throwable t1){
        			 
        		 }
        		   return b;
        		}
        });    		   
	}
	
	public void ShowAlert(String Message){
 	       // The Ok button needs no action of its own, because an AlertDialog button dismisses the
 	       // dialog.
 	       new AlertDialog.Builder(this)
 	       .setTitle("Alert!")
 	       .setMessage(Message)
 	       .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
 	           public void onClick(DialogInterface dialog, int whichButton) {
 	             
 	           }
 	       })
 	       .show();
	}
}

/*
 * Shows the calculator's rounding, denominator, yards and sound options, saves them to the private
 * "settings" preferences file on every pause, and loads them back on every resume, so each visit
 * starts from the last saved state. onCreate binds the widgets that onResume and onPause then read
 * and write, and the preference keys are shared by those two methods. fHelp receives the tapped
 * view and shows a help dialog whose text depends on which view it was.
 */
package com.ralmebex.ec.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Settings extends Activity {
	private AdView adView;
	/**
	 * Both spinners are saved and restored by item position, not by the value shown, so reordering
	 * their entries changes what a saved setting means.
	 */
	private Spinner spInch;
	private Spinner spDec;
	private CheckBox cbLockedDen;
	private CheckBox cbIncludeYards;
	private CheckBox cbSound;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_settings);
        
    	adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		// Index 1 places the banner as the second child of mainLayout, under whatever view sits
		// first.
		layout.addView(adView, 1);
    	adView.loadAd(new AdRequest());
    	
    	// These fields are filled once here; onResume and onPause use them without null checks,
    	// which works because onCreate always runs before either.
    	spInch = (Spinner) findViewById(R.id.Spinner01);
    	spDec = (Spinner) findViewById(R.id.Spinner02);
    	cbLockedDen = (CheckBox) findViewById(R.id.checkBox01);
    	cbIncludeYards = (CheckBox) findViewById(R.id.checkBox02);
    	cbSound = (CheckBox) findViewById(R.id.checkBox03);
    	
    	Log.v("App_log", "Settings loaded...");        
    }//end onCreate()
    
    @Override
    public void onResume() {
    	super.onResume();
    	   	
    	// Mode 0 is the private mode, and the file name and keys must match onPause exactly or the
    	// saved values are never found.
    	SharedPreferences mySettings = getSharedPreferences("settings", 0);
    	// With nothing saved yet, the inch spinner opens at position 4, decimal at 6, locked
    	// denominator and yards unchecked, sound checked.
    	spInch.setSelection(mySettings.getInt("spInch", 4), true);
    	spDec.setSelection(mySettings.getInt("spDec", 6), true);
    	cbLockedDen.setChecked(mySettings.getBoolean("cbLockedDen", false));
    	cbIncludeYards.setChecked(mySettings.getBoolean("cbIncludeYards", false));
    	cbSound.setChecked(mySettings.getBoolean("cbSound", true));
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
        // Every control is written on each pause, not just changed ones; commit writes
        // synchronously before onPause returns.
        SharedPreferences mySettings = getSharedPreferences("settings", 0);
        SharedPreferences.Editor myEditor = mySettings.edit();
        
        myEditor.putInt("spInch", spInch.getSelectedItemPosition());
        myEditor.putInt("spDec", spDec.getSelectedItemPosition());
        myEditor.putBoolean("cbLockedDen", cbLockedDen.isChecked());
        myEditor.putBoolean("cbIncludeYards", cbIncludeYards.isChecked());
        myEditor.putBoolean("cbSound", cbSound.isChecked());
        myEditor.commit();
    }
    
    public void fHelp(View target) {	// pop-up dialog for help in settings screen
    	Log.v("ID", "xxx-"+target.getId());
    	String sBody = "     Sorry, no help available.";

    	// Each branch compares the tapped view with the view found under one id; a view matching
    	// none keeps the fallback text.
    	if (target.equals(findViewById(R.id.Button01))) {
    		sBody = "     The settings screen contains settings for the calculator screen.  The first setting is to adjust the precision of inch calculations and will effect the results of imperial based calculations.  When this number is set to 1/16 for example the calculator will round all results to within a 16th of an inch.  This avoids getting results that the average person won't require, particularly while using a standard measuring tape.\n\n     The next setting is for decimal precision and should normally be kept between 8 and 10.  This setting effects how the calculator rounds results.  This setting may come in handy when calculating currency and only 2 numbers are required after the decimal.\n\n     The next setting is a switch that effects wether the denominator of imperial calculations is locked.  What this means is that the fractional inches will not be reduced to their lowest denominator.  For example when the denominator is locked  and inch precesion is set to 1/64 the calculator may show a result of 32/64.  When denominator lock is off this result will reduce to 1/2 inch.\n\n     The next setting adjusts wether to include yards in imperial calculations.  If this switch is on then imperial results will include yards.\n\n     The final setting allows you to turn the click sound of the calculator buttons on or off.";
    	}
    	else if (target.equals(findViewById(R.id.TextView01))) {
    		sBody = "     The inch accuracy setting controls the accuracy of inch calculations.  For example setting this value to 16 will cause the calculator to return nothing more accurate then 16th's of an inch.";
    	}
    	else if (target.equals(findViewById(R.id.TextView02))) {
    		sBody = "     The decimal accuracy setting controls how many decimal places the calculator will round to.  Keep this value as high as possible unless you desire specific results such as money which may require 2 decimal places.";
    	}
    	else if (target.equals(findViewById(R.id.TextView03))) {
    		sBody = "     This settings controls wether fractional inch values are rounded to the lowest denominator or locked to a certain value.  For example a locked denominator of 64 will return 4/64's while a non-locked denominator will round this value to 1/16th.";
    	}
    	else if (target.equals(findViewById(R.id.TextView04))) {
    		sBody = "     This setting controls wether imperial values will include yards or not.  For example if this is set to no then 4' 6'' will be just that but if it's set to yes then the result would be 1 yard 1' 6''.";
    	}
    	else if (target.equals(findViewById(R.id.TextView05))) {
    		sBody = "     This setting controls wether calculator button presses make a sound or not.";
    	}
    	
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    	dialogBuilder.setTitle("Help");
    	dialogBuilder.setMessage(sBody);
    	// With cancel disabled, back or an outside touch won't close the dialog; the OK button is
    	// the only way out, and its empty listener is enough because the button dismisses by
    	// default.
    	dialogBuilder.setCancelable(false);
    	dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog,int id) {
    			}
    		});
    	dialogBuilder.show();
    }
}//end class

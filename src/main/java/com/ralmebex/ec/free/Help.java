/*
 * Help screen whose two click handlers leave the app: one opens the app's store listing and the
 * other starts a support email through a chooser.
 */
package com.ralmebex.ec.free;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class Help extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	    Log.v("ECalc_log", "Help loaded...");
	}
	
    public void fWebsiteClicked(View v){
	  	Log.v("ECalc_log", "Review button clicked...");
	  	// The market: scheme needs an app that handles it; without one the button does nothing.
	  	Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralmebex.ec")); 
	  	try {
	  		startActivity(iWebsite);
	  	} catch (ActivityNotFoundException ex) { }	      
    }
    public void fEmailClicked(View v){
	  	Log.v("ECalc_log", "Email button clicked...");
	    //-Send email
		Intent iEmail = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes an array of recipients; the second entry here is empty.
		String[] sEmailTo = {"app.support@ecalc.example", ""};
		iEmail.putExtra(Intent.EXTRA_EMAIL, sEmailTo);	
		iEmail.putExtra(Intent.EXTRA_SUBJECT, "E-Calc - Android");
		iEmail.putExtra(Intent.EXTRA_TEXT, "");
		iEmail.setType("text/plain");
		// The chooser lets the user pick a mail app each time. finish then closes Help, so
		// returning lands on the screen that opened it.
		startActivity(Intent.createChooser(iEmail, "Send email..."));
		finish();    
    }
}

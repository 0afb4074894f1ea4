/*
 * A tabbed calculator screen that shows banner and interstitial ads only when the sFree string
 * resource reads "yes". Three tab buttons switch between scroll views, and the second tab picks
 * one of five views by iSelectedBend. Each button click, and each return to the foreground, runs
 * fSolve and then fRefresh; fLoad runs first on resume and fSave runs on pause. Helpers turn
 * locale-formatted text into numbers and cut doubles to a set number of decimals.
 */
package com.ralmebex.ecalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.NumberFormat;

public class Bender extends Activity {

	/**
	 * Stays null unless the sFree check in onCreate passes, so fShowAd must test it before use.
	 */
	private InterstitialAd mInterstitialAd;		// Advert variable
	private int iAccuracy = 1;		// Accuracy of rounding
	/**
	 * Only values 0 to 4 map to scrollView2a to scrollView2e in fTabClicked; any other value
	 * leaves the second tab with no visible view.
	 */
	private	int iSelectedBend = 0;	// Number of selected bend

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bender);
		
		// Advert stuff
		if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
		// The sFree test ignores case, so "YES" also turns ads on.
		AdView adView = new AdView(this); // Create ad view
		adView.setAdSize(AdSize.SMART_BANNER); // Set the banner ad size
		adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString()); // Set the ad unit ID
		LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout); // Attach adView to main layout
		layout.addView(adView);
		// Loading starts here so that fShowAd can later find the ad loaded and show it at once.
		mInterstitialAd = new InterstitialAd(this); // Create an interstitial ad
		mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString()); // Attach interstitial ad	
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		adView.loadAd(new AdRequest.Builder().build()); // Load the adView
		}
		
		// Initialise Controls		
		findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
		// Only the first tab's view starts visible, which matches the first tab being highlighted
		// below.
		findViewById(R.id.scrollView2a).setVisibility(View.GONE);
		findViewById(R.id.scrollView2b).setVisibility(View.GONE);
		findViewById(R.id.scrollView2c).setVisibility(View.GONE);
		findViewById(R.id.scrollView2d).setVisibility(View.GONE);
		findViewById(R.id.scrollView2e).setVisibility(View.GONE);
		findViewById(R.id.scrollView3).setVisibility(View.GONE);
		
		// Setup animation
		Animation aniSweepRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		@SuppressWarnings("unused")
		Animation aniSweepLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);

		// Animate some items
		findViewById(R.id.llTabBar).startAnimation(aniSweepRight);
		findViewById(R.id.llTopBar).startAnimation(aniSweepRight);
		// 0xFF99DDFF is the opaque highlight for the active tab, and grey (170,170,170) marks
		// inactive tabs; fTabClicked uses the same two colours.
		findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170,170,170));
		findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255, 170,170,170));

		// Setup listeners
	    fSetListeners();	    
	}

	@Override
	public void onResume(){
		// This runs after onCreate and again whenever the activity comes back, so loading happens
		// before solving and solving before refreshing.
		super.onResume();
		Log.v("Keats - ","onResume...");
		fLoad();
		fSolve();
		fRefresh();
	}

	@Override
	public void onPause(){
		Log.v("Keats - ","onPause...");
		super.onPause();
		// Saving happens on every pause, so state written here is what fLoad sees on the next
		// resume.
		fSave();
	}

	/**
	 * All seven views are hidden and all three tabs greyed first, so at most one view and one tab
	 * end up active. A view that is not one of the tabs leaves everything hidden.
	 */
	private void fTabClicked(View v){
		Log.v("Keats - ","fTabClicked");
		// Control visibility
		findViewById(R.id.scrollView1).setVisibility(View.GONE);
		findViewById(R.id.scrollView2a).setVisibility(View.GONE);
		findViewById(R.id.scrollView2b).setVisibility(View.GONE);
		findViewById(R.id.scrollView2c).setVisibility(View.GONE);
		findViewById(R.id.scrollView2d).setVisibility(View.GONE);
		findViewById(R.id.scrollView2e).setVisibility(View.GONE);
		findViewById(R.id.scrollView3).setVisibility(View.GONE);
		// Control background colors for active/inactive tabs
		findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 170,170,170));
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170,170,170));
		findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255, 170,170,170));
		switch(v.getId()){
		case R.id.butTab1:
			findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
			findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);
			break;
		case R.id.butTab2:
			findViewById(R.id.butTab2).setBackgroundColor(0xFF99DDFF);
			if(iSelectedBend == 0) findViewById(R.id.scrollView2a).setVisibility(View.VISIBLE);
			else if(iSelectedBend == 1) findViewById(R.id.scrollView2b).setVisibility(View.VISIBLE);
			else if(iSelectedBend == 2) findViewById(R.id.scrollView2c).setVisibility(View.VISIBLE);
			else if(iSelectedBend == 3) findViewById(R.id.scrollView2d).setVisibility(View.VISIBLE);
			else if(iSelectedBend == 4) findViewById(R.id.scrollView2e).setVisibility(View.VISIBLE);
			break;
		case R.id.butTab3:
			findViewById(R.id.butTab3).setBackgroundColor(0xFF99DDFF);
			findViewById(R.id.scrollView3).setVisibility(View.VISIBLE);
			break;
		}
	}

	private void fSave(){
		Log.v("Keats - ","fSave");
	}

	private void fLoad(){
		Log.v("Keats - ","fLoad");
	}

	private void fSetListeners(){
		Log.v("Keats - ","fSetListeners");
		// Button click listeners
		findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab3).setOnClickListener(new listButtonClick());
		findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
		findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
		// Each button gets its own listener instance; the instances share no state and pick their
		// action from the clicked view's id.
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());
		
		// Listener for what happens on losing focus from an edit box...
		new listFocus();
		
		// Listener for what happens when you move to next edit box via ok/done on keyboard...
		new listKeyboard();
	}

	/**
	 * The regex keeps only digits, '.', ',' and '-'. For example, "12.5 mm" becomes "12.5" and
	 * parses to 12.5 in a locale that uses '.' for decimals. Text with no digits leaves an empty
	 * string, parse throws, and the method returns 0.0 after a toast, so a caller cannot tell
	 * failure from a real zero.
	 */
	private double fGetStringAsDouble(String sData){
		Log.v("Keats - ","fGetStringAsDouble");
		String sLocal = sData.replaceAll("[^\\d.,-]", "");		// Remove non numeric characters but keep period thus keeping original number text
		double dOut = 0.0d;
		try{dOut = NumberFormat.getInstance().parse(sLocal).doubleValue();		// Return number in local format
		}catch(Exception e){
			Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
		}
		return(dOut);
	}

	@SuppressWarnings("unused")
	private int fGetStringAsInt(String sData){
		Log.v("Keats - ","fGetStringAsInt");
		String sLocal = sData.replaceAll("[^\\d.,-]", "");		//Remove non numeric characters but keep period thus keeping original number text
		int iOut = 0;
		try{iOut = NumberFormat.getInstance().parse(sLocal).intValue();		// Return number in local format
		}catch(Exception e){
			Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
		}
		return(iOut);
	}

	private String fGetDoubleAsString(double dData,int iPrecision){
		Log.v("Keats - ","fGetDoubleAsString");
		String sOut = "";
		double dOut;
		try{Double dRounding = Math.pow(10, iPrecision);
		// The int cast truncates toward zero rather than rounding. With precision 2, 3.14159 gives
		// 314.159, then 314, then 3.14, and -2.678 gives -2.67. A scaled value beyond int range
		// clamps to Integer.MAX_VALUE or MIN_VALUE.
		dOut = (int)(dData*dRounding)/dRounding;
		// String.valueOf switches to E notation for magnitudes below 0.001 or at or above 10^7,
		// for example "1.0E-4".
		sOut = String.valueOf(dOut);
		}catch(Exception e){
			Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
		}
		return(sOut);
	}

	private void fShowAd(){
		Log.v("Keats - ","fShowAd");
		// The null check covers the ad-free case; isLoaded stays false while the request is
		// pending or after it fails.
		if (mInterstitialAd == null) return;	 // Ensure no errors
		if (!mInterstitialAd.isLoaded()) return; // Ensure no errors
		if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
			mInterstitialAd.show();// Really show it
		}
	}

	private void fRefresh(){
		Log.v("Keats - ","fRefresh");
	}

	private void fSolve(){
	}
	
	private class listButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Log.v("Keats - ","listButtonClick - onClick");
			switch (v.getId()){
			case R.id.butTab1:
				fTabClicked(v);
				break;
			case R.id.butTab2:
				fTabClicked(v);
				break;
			case R.id.butTab3:
				fTabClicked(v);
				break;
			case R.id.butHelp:
				// The dialog lists the saMenuTransformers array. The item handler is empty, so
				// picking an entry only closes the dialog.
				new AlertDialog.Builder(v.getContext(),AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("Bender Menu")
				.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
				break;
			}
			// These run after every click, including the icon and title clicks that match no case
			// above.
			fSolve();
			fRefresh();
		}

	}

	private class listFocus implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			Log.v("Keats - ","listFocus - onFocusChange");
			// Work happens only on focus loss, which follows the user touching elsewhere or the
			// Done handling in listKeyboard. The cast assumes the listener sits on an EditText.
			if(!hasFocus){		// We've finished entering/editing our data ie. the user has touched somewhere else on the screen
				// Get the text from the edittext and convert to a double, if it returns less than zero it will go on to display an appropriate warning
				if(fGetStringAsDouble(((EditText) v).getText().toString())<0){
					Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG).show();
				}
				fSolve();
				fRefresh();
			}
		}

	}

	private class listKeyboard implements TextView.OnEditorActionListener {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if(actionId == EditorInfo.IME_ACTION_DONE){
				// Clearing focus first fires any focus-loss listener on the view before the
				// keyboard is hidden.
				v.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(v.getContext().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			// Returning false does not consume the action, so the default editor handling still
			// runs.
			return(false);
		}

	}

}

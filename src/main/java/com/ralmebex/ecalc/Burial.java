package com.ralmebex.ecalc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("unused")
public class Burial extends Activity {

	private Spinner spBurialType;
	private Spinner spTraffic;
	private Spinner spVoltage;
	private Spinner spSpecial;
	private EditText texMM;
	private EditText texIN;
	private EditText texFT;
	private TextView texSpecial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_burial);

		// Assign pointers to Spinners
		spBurialType = (Spinner) findViewById(R.id.Spinner01);
		spTraffic = (Spinner) findViewById(R.id.Spinner02);
		spVoltage = (Spinner) findViewById(R.id.Spinner03);
		spSpecial = (Spinner) findViewById(R.id.Spinner04);
		
		// Text boxes
		texMM = (EditText) findViewById(R.id.EditText01);
		texIN = (EditText) findViewById(R.id.EditText02);
		texFT = (EditText) findViewById(R.id.EditText03);
		texSpecial = (TextView) findViewById(R.id.TextView10);

		// Setup advertising
		if(getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")){
		AdView adView = new AdView(this); // Create ad view
		adView.setAdSize(AdSize.SMART_BANNER); // Set the banner ad size
		adView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString()); // Set the ad unit ID
		LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout); // Attach adView to main layout
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build()); // Load the adView
		}

		// Initialise Controls			
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);			
		// Start on the first tab. The highlight and grey colours must match those in fTabClicked.
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);

		// Setup animations
		Animation aniSweepRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
		Animation aniSweepLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);

		// Start some animations
		findViewById(R.id.texHeading1).startAnimation(aniSweepLeft);
		findViewById(R.id.texHeading2).startAnimation(aniSweepLeft);
		findViewById(R.id.texHeading3).startAnimation(aniSweepLeft);
		findViewById(R.id.texHeading4).startAnimation(aniSweepLeft);
		findViewById(R.id.llTabBar).startAnimation(aniSweepRight);
		findViewById(R.id.llTopBar).startAnimation(aniSweepRight);
		findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170,170,170));

		// Set the result backgrounds to result color
		findViewById(R.id.EditText01).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.EditText02).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
		findViewById(R.id.EditText03).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);		

		// Define Button Click Listener
		findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
		findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());
		findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());

		return;
	}

	@Override
	public void onResume(){
		super.onResume();

		// Create Spinner selection listener
		spBurialType.setOnItemSelectedListener(new listSolve());//and a select listener
		spTraffic.setOnItemSelectedListener(new listSolve());
		spVoltage.setOnItemSelectedListener(new listSolve());
		spSpecial.setOnItemSelectedListener(new listSolve());

		// Load saved parameters
		{
        // The file name and keys must match those written in onPause. A missing key gives position
        // 0.
        SharedPreferences burialPrefs = this.getSharedPreferences("burial", Activity.MODE_PRIVATE);
		spBurialType.setSelection(burialPrefs.getInt("spBurialType", 0),true);
		spTraffic.setSelection(burialPrefs.getInt("spTraffic", 0),true);
		spVoltage.setSelection(burialPrefs.getInt("spVoltage", 0),true);
		spSpecial.setSelection(burialPrefs.getInt("spSpecial", 0),true);}
	}

	@Override
	public void onPause(){
		super.onPause();

		// Save the current Spinner positions
        SharedPreferences burialPrefs = this.getSharedPreferences("burial", Activity.MODE_PRIVATE);
        // Stores each spinner position so onResume can restore it. commit writes synchronously
        // before onPause returns.
        SharedPreferences.Editor editor = burialPrefs.edit();
        editor.putInt("spBurialType", spBurialType.getSelectedItemPosition());
        editor.putInt("spTraffic", spTraffic.getSelectedItemPosition());
        editor.putInt("spVoltage", spVoltage.getSelectedItemPosition());
        editor.putInt("spSpecial", spSpecial.getSelectedItemPosition());

		// Commit changes
        editor.commit();
	}

	// Recalculates the burial depth whenever a spinner selection changes
	public class listSolve implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {

			// Traffic 0 is unprotected and 1 protected. Voltage 1 is under 1kV and 0 is 1kV or
			// over. Burial type 0 is overhead line, 1 buried cable and 2 telecommunications cable.
			// The conditions below never overlap, so their order does not matter. The 220 mm
			// default holds when none matches, for example a traffic or voltage position other
			// than 0 or 1.
			double dUG = 220.0d;	// Get the basic value
			
			// Active unprotected traffic under 1kV
			if((spTraffic.getSelectedItemPosition()==0) & (spVoltage.getSelectedItemPosition()==1))
			{dUG = 1000.0d;}

			// Active protected traffic under 1kV
			if((spTraffic.getSelectedItemPosition()==1) & (spVoltage.getSelectedItemPosition()==1))
			{dUG = 750.0d;}

			// Active protected traffic 1kV or over - overhead line
			if((spTraffic.getSelectedItemPosition()==1) & (spVoltage.getSelectedItemPosition()==0) &
			(spBurialType.getSelectedItemPosition()==0))
			{dUG = 600.0d;}

			// Active protected traffic 1kV or over - buried cable
			if((spTraffic.getSelectedItemPosition()==1) & (spVoltage.getSelectedItemPosition()==0) &
			(spBurialType.getSelectedItemPosition()==1))
			{dUG = 450.0d;}

			// Active protected traffic 1kV or over - telecommunications cable
			if((spTraffic.getSelectedItemPosition()==1) & (spVoltage.getSelectedItemPosition()==0) &
			(spBurialType.getSelectedItemPosition()==2))
			{dUG = 450.0d;}

			// Active unprotected traffic 1kV or over - overhead line		
			if((spTraffic.getSelectedItemPosition()==0) & (spVoltage.getSelectedItemPosition()==0) &
			(spBurialType.getSelectedItemPosition()==0))
			{dUG = 900.0d;}

			// Active unprotected traffic 1kV or over - buried cable		
			if((spTraffic.getSelectedItemPosition()==0) & (spVoltage.getSelectedItemPosition()==0) &
			(spBurialType.getSelectedItemPosition()==1))
			{dUG = 600.0d;}

			// Active unprotected traffic 1kV or over	- telecommunications cable	
			if((spTraffic.getSelectedItemPosition()==0) & (spVoltage.getSelectedItemPosition()==0) &
			(spBurialType.getSelectedItemPosition()==2))
			{dUG = 600.0d;}

			// Adjustment valued depending on the burial specialities
			// No special conditions
			
			// Mechanical protection
			if(spSpecial.getSelectedItemPosition() == 1){
				// Reduces whatever depth the table gave, so 900 becomes 750, and the 220 default
				// becomes 70.
				dUG = dUG - 150.0d;
			}

			// Encasement
			if(spSpecial.getSelectedItemPosition() == 2){
				// Replaces the depth with 150 whatever the other choices are.
				dUG = 150.0d;
			}

			// Under slab - only where the burial type is above the second option
			if((spSpecial.getSelectedItemPosition()==3) & (spBurialType.getSelectedItemPosition()>1)){
				// For burial type positions 0 and 1 the depth is left unchanged, while the
				// explanation below still shows the under-slab text.
				dUG = 0;
			}

			// Feet are worked from the unrounded inches. For example 750 mm / 25.4 = 29.5276 in,
			// shown as 29.53, and 29.5276 / 12 = 2.4606 ft, shown as 2.46.
			double dInch = dUG / 25.4;
			double dFeet = dInch / 12;
			dInch = Math.round(100 * dInch) / (double) 100;
			dFeet = Math.round(100 * dFeet) / (double) 100;

			// Write out to the screen		
			texMM.setText(Double.toString(dUG));
			texIN.setText(Double.toString(dInch));
			texFT.setText(Double.toString(dFeet));
			
			// Explain working
			if(spSpecial.getSelectedItemPosition() == 0){
				texSpecial.setText(R.string.sBurialNoCondition);
			}else if(spSpecial.getSelectedItemPosition() == 1){
				texSpecial.setText(R.string.sBurialMechProt);
			}else if(spSpecial.getSelectedItemPosition() == 2){
				texSpecial.setText(R.string.sBurialRockEncased);
			}else if(spSpecial.getSelectedItemPosition() == 3){
				texSpecial.setText(R.string.sBurialUnderSlab);
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {}
	}

	// Define what happens on button click depending on which button was clicked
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
			case R.id.butHelp:	
				// Help opens the burial manual in whichever app handles the link.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_Burial.pdf"));
				startActivity(intent);
				break;
			}
		}
	}

	/**
	 * Hides both panels and greys both tabs, then shows and highlights only the clicked one.
	 */
	private void fTabClicked(View v){
		Log.v("Keats - ","fTabClicked");
		// Control visibility
		findViewById(R.id.ScrollView1).setVisibility(View.GONE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		// Control background colors for active/inactive tabs
		findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255, 170,170,170));
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255, 170,170,170));
		switch(v.getId()){
		case R.id.butTab1:
			findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
			findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
			break;
		case R.id.butTab2:
			findViewById(R.id.butTab2).setBackgroundColor(0xFF99DDFF);
			findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);
			break;
		}
	}

}

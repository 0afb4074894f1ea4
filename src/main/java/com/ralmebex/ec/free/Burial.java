/*
 * Computes a minimum burial depth in millimetres from four spinner choices and shows it on screen,
 * with a banner ad added to the layout. onCreate looks up the views. onResume attaches a listSolve
 * listener to each spinner and restores the spinner positions from the "burial" preferences.
 * onPause writes those positions back under the same keys, so the two sets of keys must stay in
 * step. Any selection change reruns the whole calculation from all four spinners, not only from
 * the one that changed. fHelp is a click handler that picks help text by which view was touched
 * and shows it in a dialog.
 */
package com.ralmebex.ec.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Burial extends Activity{
	
	/**
	 * The spinners are read only by position, so each index means whatever the layout's entry
	 * order makes it, and the rules in listSolve depend on that order.
	 */
	private Spinner spBurialType;
	private Spinner spTraffic;
	private Spinner spVoltage;
	private Spinner spSpecial;
	/**
	 * texMM receives the computed depth; the inch and foot fields are only given fixed text.
	 */
	private EditText texMM;
	private EditText texIN;
	private EditText texFT;
	private AdView adView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById lookups below, or they return null.
        setContentView(R.layout.activity_burial);
	    
        //-AdMob
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // Lookup your LinearLayout assuming it's been given
        // the attribute android:id="@+id/mainLayout"
        LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
        // Add the adView to it
        layout.addView(adView,1);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
	    
        // The generic ids Spinner01..04 and EditText01..03 are tied to their meaning only here;
        // swapping two of them silently changes which input each rule in listSolve reads.
        spBurialType = (Spinner) findViewById(R.id.Spinner01);
        spTraffic = (Spinner) findViewById(R.id.Spinner02);
        spVoltage = (Spinner) findViewById(R.id.Spinner03);
        spSpecial = (Spinner) findViewById(R.id.Spinner04);
        texMM = (EditText) findViewById(R.id.EditText01);
        texIN = (EditText) findViewById(R.id.EditText02);
        texFT = (EditText) findViewById(R.id.EditText03);
        
	    Log.v("ECalc_log", "Burial loaded...");
    }
    @Override
    public void onResume() {
        super.onResume();
        // The gray backgrounds are reapplied on every resume, not only when the activity is
        // created.
        texMM.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texFT.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texIN.setBackgroundColor(Color.argb(255, 170, 170, 170));
        // Listeners are attached before the saved positions are restored below, so the restore
        // goes through listSolve and the outputs are refilled when the screen comes back.
        spBurialType.setOnItemSelectedListener(new listSolve());
        spTraffic.setOnItemSelectedListener(new listSolve());
        spVoltage.setOnItemSelectedListener(new listSolve());
        spSpecial.setOnItemSelectedListener(new listSolve());
        //-initialize old values.
        SharedPreferences mySettings = getSharedPreferences("burial", 0);
        // Mode 0 is private storage; a missing key yields position 0, so on a first visit every
        // spinner starts at its first entry.
        spBurialType.setSelection(mySettings.getInt("spBurialType", 0),true);
        spTraffic.setSelection(mySettings.getInt("spTraffic", 0),true);
        spVoltage.setSelection(mySettings.getInt("spVoltage", 0),true);
        spSpecial.setSelection(mySettings.getInt("spSpecial", 0),true);
        
    }
    @Override
    public void onPause() {
        super.onPause();
	  	//-Save persistant data.
	    SharedPreferences mySettings = getSharedPreferences("burial", 0);

	    SharedPreferences.Editor myEditor = mySettings.edit();
	    // These keys must match the ones read in onResume. commit writes synchronously, before the
	    // pause finishes.
	    myEditor.putInt("spBurialType", spBurialType.getSelectedItemPosition());
	    myEditor.putInt("spTraffic", spTraffic.getSelectedItemPosition());
	    myEditor.putInt("spVoltage", spVoltage.getSelectedItemPosition());
	    myEditor.putInt("spSpecial", spSpecial.getSelectedItemPosition());
	    myEditor.commit();
    }
    
    //- Help button and Text Controls
    public void fHelp(View v){
	    // Fallback text, shown when the touched view matches none of the checks below.
	    String sHelp = "     Sorry, no help available.";
	    
    	Log.v("ID","xxx-" + v.getId());
    	// Each check compares the touched view with a fresh lookup by id, so a clickable view
    	// whose id is not listed here gets the fallback text.
    	if (v.equals(findViewById(R.id.Button01))) {
    	
		    sHelp = "     The burial calculator is used to find the minimum burial depth of any wire or pipe.\n"
		    		+ "\n"
		    		+ "     The burial calculator is fairly straight forward.  Simply select all the conditions"
		    		+ " that apply to your situation from the spinners and the app will quickly return the"
		    		+ " minimum burial depth for your situation in three different units.\n"
		    		+ "\n"
		    		+ "     The results are based on table 53 of the CEC and rule 12-012.  If you are using special"
		    		+ " conditions then please refer to the CEC for exact details of what is required.";
		    } else if (v.equals(findViewById(R.id.TextView01))) {
		    	sHelp = "     Select the conditions of your burial here.";
		    } else if (v.equals(findViewById(R.id.TextView02))) {
		    	sHelp = "     Select the type of wire and protection here.  Your choices include not protected"
		    			+ " (ie. NMWU), armoured cable (ie. Teck), and in conduit (ie. PVC).";
		    } else if (v.equals(findViewById(R.id.TextView03))) {
		    	sHelp = "     Select here wether vehicles will be driving over any part of the area you are"
		    			+ " digging for electrical burial.";
		    } else if (v.equals(findViewById(R.id.TextView04))) {
		    	sHelp = "     Select wether your voltage is over 750 volts here.";
		    } else if (v.equals(findViewById(R.id.TextView05))) {
		    	sHelp = "     Special conditions can reduce your burial depth but you must know the details"
		    			+ " of them.  Please refer to rule 12-012 if you are not familiar with them.";
		    } else if (v.equals(findViewById(R.id.TextView06))) {
		    	sHelp = "     Your minimum depths are shown here in three seperate units that are all of"
		    			+ " equal value.";
		    }
		    
    		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    		dialogBuilder.setTitle("Help");
    		dialogBuilder.setMessage(sHelp);
    		// Because the dialog is not cancelable, only OK closes it; the empty handler just lets
    		// the button dismiss it.
    		dialogBuilder.setCancelable(false);
    		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
    		dialogBuilder.show();
    	}	
    
 	/**
 	 * Inner class so that it can read the outer spinners; each spinner gets its own instance, but
 	 * all instances run the same calculation.
 	 */
 	public class listSolve implements AdapterView.OnItemSelectedListener {
 		@Override
		public void onItemSelected( AdapterView<?> parent,  
	            View view,  
	            int pos, 
	            long id){
 			// Depth in mm starts at 220 and keeps that value only when no rule below matches, for
 			// example a traffic position other than 0 or 1. The base rules are mutually exclusive,
 			// so their order does not matter; the special adjustments must come after them.
 			double _result = 220;
 			// Voltage position 1 with traffic 0 or 1 sets the depth without looking at burial
 			// type.
 			boolean bMatch = (spTraffic.getSelectedItemPosition() == 0) & 
 					(spVoltage.getSelectedItemPosition() == 1);
 			if (bMatch) {_result = 1000;}
 			
     		bMatch = (spTraffic.getSelectedItemPosition() == 1) & 
 					(spVoltage.getSelectedItemPosition() == 1);
 			if (bMatch) {_result = 750;}

 			// With voltage position 0 the burial type chooses the depth. Under traffic 1 it is 600
 			// for type 0 and 450 for types 1 and 2. The blocks from 171 on give 900 and 600 under
 			// traffic 0.
 			bMatch = (spTraffic.getSelectedItemPosition() == 1) & 
 					(spVoltage.getSelectedItemPosition() == 0) & 
 					(spBurialType.getSelectedItemPosition() == 0);
 			if (bMatch) {_result = 600; } 			
 			
     		bMatch = (spTraffic.getSelectedItemPosition() == 1) & 
 					(spVoltage.getSelectedItemPosition() == 0) & 
 					(spBurialType.getSelectedItemPosition() == 1);
 			if (bMatch) {_result = 450;} 			

     		bMatch = (spTraffic.getSelectedItemPosition() == 1) & 
 					(spVoltage.getSelectedItemPosition() == 0) & 
 					(spBurialType.getSelectedItemPosition() == 2);
 			if (bMatch) {_result = 450;} 			
 			
     		bMatch = (spTraffic.getSelectedItemPosition() == 0) & 
 					(spVoltage.getSelectedItemPosition() == 0) & 
 					(spBurialType.getSelectedItemPosition() == 0);
 			if (bMatch) {_result = 900;} 			

     		bMatch = (spTraffic.getSelectedItemPosition() == 0) & 
 					(spVoltage.getSelectedItemPosition() == 0) & 
 					(spBurialType.getSelectedItemPosition() == 1);
 			if (bMatch) {_result = 600;} 			

     		bMatch = (spTraffic.getSelectedItemPosition() == 0) & 
 					(spVoltage.getSelectedItemPosition() == 0) & 
 					(spBurialType.getSelectedItemPosition() == 2);
 			if (bMatch) {_result = 600;} 			
 			
     		// Special adjustments act on the base depth. Example: traffic 0, voltage 0 and type 1
     		// give 600, and special 1 then gives 450. Special 2 replaces any base value with 150.
     		if (spSpecial.getSelectedItemPosition() == 1) {_result = _result - 150;}
     		if (spSpecial.getSelectedItemPosition() == 2) {_result = 150;}
     		
     		// Special 3 sets the depth to 0 only for burial types above 1; for types 0 and 1 the
     		// base depth stands.
     		bMatch = (spSpecial.getSelectedItemPosition() == 3) &
     				(spBurialType.getSelectedItemPosition() > 1);
     		if (bMatch) {_result = 0;}
     		
     		double _res_inches = Math.round((_result/25.4)*100.0)/100.0;
     		double _res_feet = Math.round((_result/25.4/12)*100.0)/100.0;
     		
     		//-output results
         	texMM.setText(Double.toString(_result));
         	texIN.setText("upgrade");
         	texFT.setText("upgrade");

 		}
 		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}   	
	    
  	}    
    
}

/*
 * Computes voltage drop, percent drop and maximum run length for one wire run, and keeps the
 * screen's inputs across visits through the "vd" preferences. The button handlers show one of
 * three scroll sections at a time. The results handler parses the text fields and looks up wire
 * area and derating values by spinner position, then writes rounded results back into the output
 * fields. Two spinner listeners fill the derating field from the same table whenever either
 * spinner changes. onResume restores the saved entries and attaches the listeners, and onPause
 * writes the entries back, so the two must use the same keys.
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
import android.widget.ScrollView;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Every view field is bound in onCreate, so the later callbacks and click handlers depend on
 * onCreate having run first.
 */
public class Voltage_Drop extends Activity {
	
	//defining views
	private ScrollView svWire;	
	/**
	 * svWire, svDerating and svResults are the three sections; each button handler makes exactly
	 * one of them VISIBLE and the other two GONE.
	 */
	private ScrollView svDerating;
	private ScrollView svResults;
	
	/**
	 * Spinner positions serve directly as array indexes in the calculations, so the item order in
	 * each spinner must match the rows and columns of the tables in fResultsClicked and the
	 * listeners.
	 */
	private Spinner spWireSize;
	private Spinner spMetal;
	private Spinner spPhases;
	private Spinner spUnits;
	private Spinner spWireTempRating;
	private Spinner spPercentAmps;
	
	/**
	 * texVolts, texAmps and texLength are user inputs parsed as doubles; the remaining fields only
	 * receive values written by this class.
	 */
	private EditText texVolts;
	private EditText texAmps;
	private EditText texLength;
	private EditText texDeratingFactor;
	private EditText texVD;
	private EditText texPercentVD;
	private EditText texCol1;
	private EditText texCol2;
	private EditText texRow1;
	private EditText texRow2;
	private EditText texRow3;
	private EditText texFT1;
	private EditText texFT3;
	private EditText texFT5;
	private EditText texM1;
	private EditText texM3;
	private EditText texM5;
	
	// ad related
	private AdView adView;
	
	 // called when screen is loaded
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voltage_drop);
        
    	//Set up admob banner ad for free version
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// The banner is inserted at child index 2, so mainLayout must already hold at least two
		// children or addView throws.
		LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		layout.addView(adView , 2);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		
		// Each cast must match the widget type in the layout, or it throws ClassCastException at
		// startup.
		svWire = (ScrollView)  findViewById(R.id.scrollView1);
		svDerating = (ScrollView)  findViewById(R.id.scrollView2);
		svResults = (ScrollView)  findViewById(R.id.ScrollView3);
		
		spWireSize = (Spinner) findViewById(R.id.Spinner01);
		spMetal = (Spinner) findViewById(R.id.Spinner02);
		spPhases = (Spinner) findViewById(R.id.Spinner03);
		texVolts = (EditText) findViewById(R.id.EditText01);
		texAmps = (EditText) findViewById(R.id.EditText02);
		texLength = (EditText) findViewById(R.id.EditText03);
		spUnits = (Spinner) findViewById(R.id.Spinner05);
		spWireTempRating = (Spinner) findViewById(R.id.Spinner06);
		spPercentAmps = (Spinner) findViewById(R.id.Spinner07);
		texDeratingFactor = (EditText) findViewById(R.id.EditText04);
		texVD = (EditText) findViewById(R.id.EditText05);
		texPercentVD = (EditText) findViewById(R.id.EditText06);
		texCol1 = (EditText) findViewById(R.id.EditText08);
		texCol2 = (EditText) findViewById(R.id.EditText09);
		
		texRow1 = (EditText) findViewById(R.id.EditText10);
		texRow2 = (EditText) findViewById(R.id.EditText13);
		texRow3 = (EditText) findViewById(R.id.EditText16);
		
		texFT1 = (EditText) findViewById(R.id.EditText11);
		texFT3 = (EditText) findViewById(R.id.EditText14);
		texFT5 = (EditText) findViewById(R.id.EditText17);
		
		texM1 = (EditText) findViewById(R.id.EditText12);
		texM3 = (EditText) findViewById(R.id.EditText15);
		texM5 = (EditText) findViewById(R.id.EditText18);
		
		Log.v("Dev_log", "Voltage drop loaded...");
    }
    
    // called when screen is resumed
    @Override
    public void onResume(){
    	// Runs after onCreate and on every return to the screen, so colours, listeners and saved
    	// values are reapplied each time.
    	super.onResume();
    	 
    	 //set background colours for dependent variables
    	 texDeratingFactor.setBackgroundColor(Color.argb(255, 170, 170, 170));
    	 // Grey marks fields that are only filled in by code; the bluish fields and the lighter
    	 // grey distance cells are styled apart from them.
    	 texVD.setBackgroundColor(Color.argb(255, 170, 170, 170));
    	 texPercentVD.setBackgroundColor(Color.argb(255, 170, 170, 170));
    	 texCol1.setBackgroundColor(Color.argb(255, 170, 170, 255));
    	 texCol2.setBackgroundColor(Color.argb(255, 170, 170, 255));
    	 texRow1.setBackgroundColor(Color.argb(255, 170, 170, 255));
    	 texRow2.setBackgroundColor(Color.argb(255, 170, 170, 255));
    	 texRow3.setBackgroundColor(Color.argb(255, 170, 170, 255));
    	 texFT1.setBackgroundColor(Color.argb(255, 200, 200, 200));
    	 texFT3.setBackgroundColor(Color.argb(255, 200, 200, 200));
    	 texFT5.setBackgroundColor(Color.argb(255, 200, 200, 200));
    	 texM1.setBackgroundColor(Color.argb(255, 200, 200, 200));
    	 texM3.setBackgroundColor(Color.argb(255, 200, 200, 200));
    	 texM5.setBackgroundColor(Color.argb(255, 200, 200, 200));
    	 
    	 //set spinner listener
    	 spWireTempRating.setOnItemSelectedListener(new listWireTempRating());
    	 // Listeners are attached before the saved positions are restored, so a selection change
    	 // made by the restore reaches them and fills the derating field; new listener instances
    	 // replace the old ones on each resume.
    	 spPercentAmps.setOnItemSelectedListener(new listPercentAmps());
		
    	 //load values from prefrences
		 SharedPreferences mySettings = getSharedPreferences("vd", 0);
         // Missing keys fall back to position 0 and to "120" V, "10" A and "100" length; text is
         // restored exactly as saved, so an invalid entry comes back and only fails when results
         // are requested.
         spWireSize.setSelection(mySettings.getInt("spWireSize", 0), true);
         spMetal.setSelection(mySettings.getInt("spMetal", 0), true);
         spPhases.setSelection(mySettings.getInt("spPhases", 0), true);
         texVolts.setText(mySettings.getString("texVolts", "120"));
         texAmps.setText(mySettings.getString("texAmps", "10"));
         texLength.setText(mySettings.getString("texLength", "100"));
         spUnits.setSelection(mySettings.getInt("spUnits", 0), true);
         spWireTempRating.setSelection(mySettings.getInt("spWireTempRating", 0), true);
         spPercentAmps.setSelection(mySettings.getInt("spPercentAmps", 0), true);
	}
    
    // called when screen is paused
    @Override
    public void onPause(){
    	// Every value read back in onResume is written here under the same key; adding an input
    	// needs a matching put here and get there.
    	super.onPause();
         
        // store entries in prefs for next time
    	SharedPreferences mySettings = getSharedPreferences("vd", 0);
        // Mode 0 is private to the app; the same "vd" file name as in onResume is required.
        SharedPreferences.Editor myEditor = mySettings.edit();
        myEditor.putInt("spWireSize", spWireSize.getSelectedItemPosition());
        myEditor.putInt("spMetal", spMetal.getSelectedItemPosition());
        myEditor.putInt("spPhases", spPhases.getSelectedItemPosition());
        myEditor.putString("texVolts", texVolts.getText().toString());
        myEditor.putString("texAmps", texAmps.getText().toString());
        myEditor.putString("texLength", texLength.getText().toString());
        myEditor.putInt("spUnits", spUnits.getSelectedItemPosition());
        myEditor.putInt("spWireTempRating", spWireTempRating.getSelectedItemPosition());
        myEditor.putInt("spPercentAmps", spPercentAmps.getSelectedItemPosition());  	
        // commit writes synchronously before the screen goes away, and its boolean result is
        // ignored.
        myEditor.commit();
    }
    
    // triggered when wire button is clicked
    public void fWireClicked(View view){
		// GONE removes the hidden sections from the layout entirely, so the visible one takes
		// their space.
		svWire.setVisibility(View.VISIBLE);
		svDerating.setVisibility(View.GONE);
		svResults.setVisibility(View.GONE);
	}
    
    // triggered when deratinig button is clicked
	public void fDeratingClicked(View view){
		svWire.setVisibility(View.GONE);
		svDerating.setVisibility(View.VISIBLE);
		svResults.setVisibility(View.GONE);
	}
	
	// triggered when results button is clicked
	public void fResultsClicked(View view){
		// Only NumberFormatException is caught; the sections are switched before parsing, so on
		// bad input the results section stays visible with its previous values under the error
		// dialog.
		try{
			// hide previous sections, show results
			svWire.setVisibility(View.GONE);
			svDerating.setVisibility(View.GONE);
			svResults.setVisibility(View.VISIBLE);
			
			// get inputs and define constant values
			double _I = Double.parseDouble(texAmps.getText().toString()); 
			double _V = Double.parseDouble(texVolts.getText().toString());
			double _P;
			// Spinner position 1 selects the factor 1.73 and every other position selects 2.0,
			// which multiplies straight into the drop.
			if (spPhases.getSelectedItemPosition()==1){_P = 1.73;} else {_P = 2.0;};
			double _L = Double.parseDouble(texLength.getText().toString());
			// With units at position 1 the length is converted to feet by multiplying by 3.28083,
			// so 100 becomes 328.083; the rest of the calculation works in feet.
			if (spUnits.getSelectedItemPosition()==1){_L=3.28083*_L;}
			// Holds 34 entries indexed by wire-size position, so that spinner must have at most 34
			// items (positions 0 to 33).
			double[] _wire_cmil = {404,640,1020,1620,2580,4107,6530,10380,16510,26250,41740,52630,66370,83690,105500,133100,167800,211600,250000,300000,350000,400000,450000,500000,600000,700000,750000,800000,900000,1000000,1250000,1500000,1750000,2000000};
			double _cmil = _wire_cmil[spWireSize.getSelectedItemPosition()];
			double _K =  12.23;
			
			// Metal position 1 selects 18.3 instead of 12.23. With the defaults (P 2.0, K 12.23, L
			// 100, I 10, cmil 404) the drop is 24460/404 = 60.5445 V, and percent drop is
			// 60.5445/120*100 = 50.4538.
			if (spMetal.getSelectedItemPosition()==1){_K = 18.3;}
			
			// calculate basic voltage drop
			double _VD = (_P*_K*_L*_I)/_cmil;
			
			// calculate percent drop
			double _per_drop = (_VD/_V)*100.0;
			
			// define derating values from table
			double[][] _tableD3B = {{60,1,1.02,1.04,1.06,1.07,1.09,1.1},
									{75,0.96,1,1,1.03,1.06,1.07,1.09},
									{85.9,0.91,0.95,1,1,1.04,1.06,1.08},
									{110,0.85,0.9,0.95,1,1.02,1.05,1.07},
									{125,0.82,0.87,0.92,0.97,1,1.04,1.07},
									{200,0.68,0.76,0.83,0.9,0.96,1,1.04}};
			
			// calculate maximum distances using values from table
			double _L_1 =  ((0.01*_V*_cmil)/_K)/_P/_I*_tableD3B[spWireTempRating.getSelectedItemPosition()][(spPercentAmps.getSelectedItemPosition()+1)];
					
			// Like _L_1, this solves the drop formula for length at a target fraction of the
			// supply voltage (0.03 here) and multiplies by the derating value; the +1 column
			// offset skips column 0 of each row. Defaults give 0.01*120*404/12.23/2/10*1 = 1.982
			// ft for _L_1. Zero amps divides by zero and yields Infinity rather than an exception.
			double _L_3 =  ((0.03*_V*_cmil)/_K)/_P/_I*_tableD3B[spWireTempRating.getSelectedItemPosition()][(spPercentAmps.getSelectedItemPosition()+1)];
			
			double _L_5 =  ((0.05*_V*_cmil)/_K)/_P/_I*_tableD3B[spWireTempRating.getSelectedItemPosition()][(spPercentAmps.getSelectedItemPosition()+1)];
			
			// Lengths are in feet at this point regardless of the units spinner, so dividing by
			// 3.28083 gives meters; 1.982 ft becomes about 0.604 m.
			double _L_1_meters = _L_1/3.28083;
			double _L_3_meters = _L_3/3.28083;
			double _L_5_meters = _L_5/3.28083;
			
			// round drop values
			_VD = Math.round(100.0*_VD)/100.0;
			// Multiplying by 100, rounding and dividing by 100.0 keeps two decimals: 60.5445
			// becomes 6054.45, then 6054, then 60.54, and 50.4538 becomes 50.45.
			_per_drop = Math.round(100.0*_per_drop)/100.0;
			
			// display results
			texVD.setText(Double.toString(_VD));
			texPercentVD.setText(Double.toString(_per_drop));
			// The int cast truncates toward zero instead of rounding, so 1.982 ft shows as 1 and
			// 0.604 m as 0; an Infinity distance casts to Integer.MAX_VALUE.
			texFT1.setText(Integer.toString((int)_L_1));
			// Only the 1% distances are shown; the 3% and 5% cells show the text "upgrade" even
			// though _L_3 and _L_5 are computed.
			texFT3.setText("upgrade");
			texFT5.setText("upgrade");
			texM1.setText(Integer.toString((int)_L_1_meters));
			texM3.setText("upgrade");
			texM5.setText("upgrade");
		
		} catch (NumberFormatException e){
			
			// display error dialog
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			// Not cancelable, so the user must press OK; the empty click handler just lets the
			// dialog close.
			dialogBuilder.setTitle("Error!");
			dialogBuilder.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) { }});
			dialogBuilder.show();
		} 
	}
	
	// triggered on press of any help button
	public void fHelp(View view){
		// Logs the id of the pressed help view.
		Log.v("ID", "xxx-" + view.getId());
		// display different description based on which help button was pressed
		String sBody = "     Sorry, no help available.";
		// Identifies the pressed help button by comparing it with each known view; any other view
		// keeps the default "no help" text. TextView07 and TextView100 show the same message.
		if (view.equals(findViewById(R.id.Button01))){sBody = "     The voltage drop screen is used to calculate voltage drop, percent voltage drop, and maximum distances.  Simply input your wire specs and power requirements and the app will instantly return the calculated values.\n\n"  +
								  "     To quickly move between the sections of this screen use the three buttons labelled 'wire', 'derating', and 'results'.\n\n" +
								  "     Context sensitive help is also available by touching any component title to give you further assistance and code references.";
		}else if (view.equals(findViewById(R.id.TextView01))){sBody = "     This section allows you to select the wire you are working with as well as the power requirements.  These values are crucial to your results.";			
		}else if (view.equals(findViewById(R.id.TextView02))){sBody = "     Select the size of wire you are calculating voltage drop for here.";			
		}else if (view.equals(findViewById(R.id.TextView03))){sBody = "     Select either aluminum wire or copper wire here.  The voltage drop difference is substantial between the two different metals.";			
		}else if (view.equals(findViewById(R.id.TextView04))){sBody = "     Select wether the power system you are working with is single phase or three phase.";			
		}else if (view.equals(findViewById(R.id.TextView05))){sBody = "     Enter your voltage in this field.  Simply touch the field and enter any value from the virtual keyboard and then touch the enter button.";			
		}else if (view.equals(findViewById(R.id.TextView06))){sBody = "     Enter your amperage in this field.  Simply touch the field and enter any value from the virtual keyboard and then touch the enter button.  This is the amperage of your load and not the maximum allowable ampacity of your wire.";			
		}else if (view.equals(findViewById(R.id.TextView07))){sBody = "     This section allows you to make selections that will effect derating.  The overall derating factor is show at the bottom and is a calculated result and therefore not edittable.";			
		}else if (view.equals(findViewById(R.id.TextView08))){sBody = "     Enter the length of your run in this field.  Simply touch the field and enter any value from the virtual keyboard and then touch the enter button.";			
		}else if (view.equals(findViewById(R.id.TextView09))){sBody = "     Select your unit of measurement here.  This value goes hand in hand with the length value from above it.";			
		}else if (view.equals(findViewById(R.id.TextView100))){sBody = "     This section allows you to make selections that will effect derating.  The overall derating factor is show at the bottom and is a calculated result and therefore not edittable.";			
		}else if (view.equals(findViewById(R.id.TextView10))){sBody = "     Select the temperature rating of your wire with this spinner.  This result will effect the derating value to be applied based on Table D3 of the CEC (page 527).";			
		}else if (view.equals(findViewById(R.id.TextView11))){sBody = "     Select the percentage of the full load of your wire with this spinner.  If you don't know this value then look it up in the allowable ampacity screen.  This result will effect the derating value to be applied based on Table D3 of the CEC (page 527).";			
		}else if (view.equals(findViewById(R.id.TextView12))){sBody = "     This field shows the calculated derating factor and can not be editted.  This value is calculated by using the temperature rating of the wire and the percent of allowable ampacity.  The result is based on Table D3 of the CEC (page 527).";
		}else if (view.equals(findViewById(R.id.TextView13))){sBody = "     This section shows the voltage drop results including voltage drop in volts and percent plus a graph showing maximum distances.";
		}else if (view.equals(findViewById(R.id.TextView14))){sBody = "     This is the calculated voltage drop based on the criteria that you input.  This value is calculated using the standard voltage drop formula.";
		}else if (view.equals(findViewById(R.id.TextView15))){sBody = "     This is the calculated percent voltage drop.  This is the percent of 'dropped voltage' from your total voltage.";
		}else if (view.equals(findViewById(R.id.TextView16))){sBody = "     This chart shows the maximum distances you can run your wire and stay within the listed voltage drop percentage.  The chart gives 1, 3, and 5% voltage drop values in feet and meters.  Since the voltage drop calculation is linear you can simply double the 1% voltage drop to get your 2% voltage drop if required.";
		}
		
		// display the appropriate help dialog
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		// Built the same way as the error dialog: not cancelable, dismissed only by OK.
		dialogBuilder.setTitle("Help");
		dialogBuilder.setMessage(sBody);
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) { }});
		dialogBuilder.show();
	}
	
	// triggered when percent of full load spinner is changed
	public class listPercentAmps implements AdapterView.OnItemSelectedListener{
		/**
		 * The pos argument is ignored; both spinners' current positions are read, so this gives
		 * the same value as the temperature listener. The first index must be under 6 rows and the
		 * percent position under 7, or the lookup throws.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
			      
			// define values needed for calculations
			double[][] _tableD3B = {{60,1,1.02,1.04,1.06,1.07,1.09,1.1},	//presented as [1][2] means row 1, column 2 for example
									{75,0.96,1,1,1.03,1.06,1.07,1.09},
									{85.9,0.91,0.95,1,1,1.04,1.06,1.08},
									{110,0.85,0.9,0.95,1,1.02,1.05,1.07},
									{125,0.82,0.87,0.92,0.97,1,1.04,1.07},
									{200,0.68,0.76,0.83,0.9,0.96,1,1.04}};
			
			// lookup derating value using table D3
			double dDR = _tableD3B[spWireTempRating.getSelectedItemPosition()][(spPercentAmps.getSelectedItemPosition()+1)];
			
			// display derating factor
			texDeratingFactor.setText(Double.toString(dDR));
			  
         }
         /**
          * Nothing is cleared when the selection is empty, so the derating field keeps its last
          * value.
          */
         public void onNothingSelected(AdapterView<?> parent){
         }
	}
	
	// triggered when temperature spinner is changed
	public class listWireTempRating implements AdapterView.OnItemSelectedListener{
		/**
		 * Same table and lookup as the percent listener, so changing either spinner refreshes the
		 * same field; both copies must be kept identical to each other and to the table in
		 * fResultsClicked.
		 */
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id){
			
			// define values needed for calculations
			double[][] _tableD3B = {{60,1,1.02,1.04,1.06,1.07,1.09,1.1},	//presented as [1][2] means row 1, column 2 for example
					{75,0.96,1,1,1.03,1.06,1.07,1.09},
					{85.9,0.91,0.95,1,1,1.04,1.06,1.08},
					{110,0.85,0.9,0.95,1,1.02,1.05,1.07},
					{125,0.82,0.87,0.92,0.97,1,1.04,1.07},
					{200,0.68,0.76,0.83,0.9,0.96,1,1.04}};
			
			// lookup derating value using table D3
			double dDR = _tableD3B[spWireTempRating.getSelectedItemPosition()][(spPercentAmps.getSelectedItemPosition()+1)];
			
			// display derating factor
			texDeratingFactor.setText(Double.toString(dDR));
         }
         /**
          * No-op, as in the percent listener.
          */
         public void onNothingSelected(AdapterView<?> parent) {
         }
	}
}

/*
 * Motor branch-circuit calculator screen. On resume it restores the full-load amps and six spinner
 * choices from the "motors" preferences, and on pause it saves them, so inputs survive leaving the
 * screen. Pressing results reads those inputs and works out several values: an overcurrent size
 * from _table29 and Method_Get_Fuse_Size, an overload size from the service-factor choice, and a
 * wire index from _table27 and Method_Get_Wire_Size, which Method_Get_Pipe_Size turns into a pipe
 * size. It then swaps the specs pane for the results pane. fSpecsClicked swaps back, and fHelp
 * shows a dialog whose text depends on which view was tapped.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Keeps no calculation state between presses: every result is recomputed from the on-screen
 * widgets each time fResultsClicked runs.
 */
public class Motors extends Activity {
	/**
	 * Created once per activity instance in onCreate and kept so the banner stays attached to the
	 * layout.
	 */
	private AdView adView;
	/**
	 * Bound in onResume to the same result boxes that fResultsClicked later looks up again by id.
	 */
	private EditText texOCAmps, texOCPercent,texOLAmps, texOLPercent;
	private EditText texWire, texPipe, texBond;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, or those lookups return null.
		setContentView(R.layout.activity_motors);
		Log.v("Calc_log", "Motors loaded...");
		//Ads
		adView = new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout =  (LinearLayout)findViewById(R.id.mainLayout);
		// Inserts the banner as child index 2 of mainLayout, so that layout needs at least two
		// children already, or addView throws IndexOutOfBoundsException.
		layout.addView(adView,2);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);	
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onResume() {
		// Also runs right after onCreate, so this restore happens on first display as well as on
		// every return. Preferences file "motors" is opened with mode 0 (private).
		super.onResume();
		//restore settings
		SharedPreferences mySettings = getSharedPreferences("motors",0);
		//fields
		final EditText texFLA = (EditText)findViewById(R.id.EditText01);
		//spinners
		final Spinner spNumCond = (Spinner)findViewById(R.id.Spinner01);
		// Ids 01 to 06 map to conductor count, duty cycle, time rating, overcurrent type, motor
		// type and service factor; fResultsClicked and onPause must use the same mapping.
		final Spinner spDC = (Spinner)findViewById(R.id.Spinner02);
		final Spinner spMR = (Spinner)findViewById(R.id.Spinner03);
		final Spinner spOC = (Spinner)findViewById(R.id.Spinner04);
		final Spinner spMotorType = (Spinner)findViewById(R.id.Spinner05);
		final Spinner spSF = (Spinner)findViewById(R.id.Spinner06);
		//Results fields
		texOCAmps = (EditText)findViewById(R.id.EditText02);
		texOCPercent = (EditText)findViewById(R.id.EditText03);
		texOLAmps = (EditText)findViewById(R.id.EditText04); 
		texOLPercent = (EditText)findViewById(R.id.EditText05);
		texWire = (EditText)findViewById(R.id.EditText06);
		texPipe = (EditText)findViewById(R.id.EditText07);
		texBond = (EditText)findViewById(R.id.EditText08);
		//Change background color of read only boxes
		texOCAmps.setBackgroundColor(Color.argb(255,170,170,170));
		// Opaque grey (170,170,170) marks the boxes that only show computed output.
		texOCPercent.setBackgroundColor(Color.argb(255,170,170,170));
		texOLAmps.setBackgroundColor(Color.argb(255,170,170,170)); 
		texOLPercent.setBackgroundColor(Color.argb(255,170,170,170));
		texWire.setBackgroundColor(Color.argb(255,170,170,170));
		texPipe.setBackgroundColor(Color.argb(255,170,170,170));
		texBond.setBackgroundColor(Color.argb(255,170,170,170));
		//Read the settings and restore the displays and values
		texFLA.setText(mySettings.getString("texFLA", "10"));
		// Keys must match those written in onPause. With nothing saved yet, every spinner falls
		// back to position 0 and the FLA box to "10". Passing true animates the selection change.
		spNumCond.setSelection(mySettings.getInt("spNumCond",0),true);
		spDC.setSelection(mySettings.getInt("spDC",0),true);
		spMR.setSelection(mySettings.getInt("spMR",0),true);
		spOC.setSelection(mySettings.getInt("spOC",0),true);
		spMotorType.setSelection(mySettings.getInt("spMotorType",0),true);
		spSF.setSelection(mySettings.getInt("spSF",0),true);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Same file name and mode as onResume. commit() below writes synchronously, so the values
		// are on disk before the activity moves on.
		SharedPreferences mySettings = getSharedPreferences("motors",0);
		SharedPreferences.Editor myEditor = mySettings.edit();
		//locate the fields
		EditText texFLA = (EditText)findViewById(R.id.EditText01);
		//locate the spinners
		final Spinner spNumCond = (Spinner)findViewById(R.id.Spinner01);
		final Spinner spDC = (Spinner)findViewById(R.id.Spinner02);
		final Spinner spMR = (Spinner)findViewById(R.id.Spinner03);
		final Spinner spOC = (Spinner)findViewById(R.id.Spinner04);
		final Spinner spMotorType = (Spinner)findViewById(R.id.Spinner05);
		final Spinner spSF = (Spinner)findViewById(R.id.Spinner06);
		//Write the settings
		myEditor.putString("texFLA", texFLA.getText().toString());
		// Positions are stored, not item text, so reordering a spinner's entries in the layout
		// would restore a different choice.
		myEditor.putInt("spNumCond", spNumCond.getSelectedItemPosition());
		myEditor.putInt("spDC", spDC.getSelectedItemPosition());
		myEditor.putInt("spMR", spMR.getSelectedItemPosition());
		myEditor.putInt("spOC", spOC.getSelectedItemPosition());
		myEditor.putInt("spMotorType", spMotorType.getSelectedItemPosition());
		myEditor.putInt("spSF", spSF.getSelectedItemPosition());
		//Guarrantee settings are written
		myEditor.commit();
		}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Shows the inputs pane and hides the results pane; fResultsClicked does the reverse.
	 */
	public void fSpecsClicked(View view) {
		ScrollView svScrollerSpecs = (ScrollView)findViewById(R.id.scrollView1);
		ScrollView svScrollerResults = (ScrollView)findViewById(R.id.scrollView2);
		svScrollerSpecs.setVisibility(View.VISIBLE);
		svScrollerResults.setVisibility(View.GONE);
	}
	public void fResultsClicked(View view) {
		// Only NumberFormatException is caught here; other exceptions, such as an out-of-range
		// table index, are not handled by this block.
		try {
			//Table 16 = Grounding Conductor
			double[] _table16_dbl = new double[20];
			// Ascending amp thresholds, paired index by index with _table16_str; the bond loop
			// below picks the first threshold that is at least the FLA.
			_table16_dbl[0] = 20.0;_table16_dbl[1] = 30.0;_table16_dbl[2] = 40.0;_table16_dbl[3] = 60.0;
			_table16_dbl[4] = 100.0;_table16_dbl[5] = 200.0;_table16_dbl[6] = 300.0;_table16_dbl[7] = 400.0;
			_table16_dbl[8] = 500.0;_table16_dbl[9] = 600.0;_table16_dbl[10] = 800.0;_table16_dbl[11] = 1000.0;
			_table16_dbl[12] = 1200.0;_table16_dbl[13] = 1600.0;_table16_dbl[14] = 2000.0;_table16_dbl[15] = 2500.0;
			_table16_dbl[16] = 3000.0;_table16_dbl[17] = 4000.0;_table16_dbl[18] = 5000.0;_table16_dbl[19] = 6000.0;
			//Table 27 - Duty cycle multiplyer
			double[][] _table27 = new double[4][];
			// Rows are indexed by the time-rating spinner (iMR, 4 rows) and columns by the
			// duty-cycle spinner (iDC, 5 columns); the value multiplies FLA before wire sizing.
			_table27[0] = new double[] {1.1, 0.85, 0.85, 1.1, 1.25};
			_table27[1] = new double[] {1.2,0.85,0.9,1.2,1.25};
			_table27[2] = new double[]{1.5, 0.9, 0.95, 1.5, 1.24};
			_table27[3] = new double[] {2.0, 1.4, 1.4, 2.0, 1.25};
			//Table 29 - Max Fuse Size
			double[][] _table29 = new double[3][];
			// Rows are indexed by the overcurrent-type spinner (iOC, 3 rows) and columns by the
			// motor-type spinner (6 columns); the value is a multiple of FLA, shown as a
			// percentage below.
			_table29[0] = new double[] {1.75, 1.75, 1.75, 1.75, 1.5, 1.5};
			_table29[1] = new double[] {3.0,3.0,2.5,2.0,1.5,1.5};
			_table29[2] = new double[]{2.5, 2.5, 2.0, 2.0, 1.5, 1.5};
			//wire size names, indexed by Table 2 row
			String[] _wire_sizes = new String[29];
			// Index matches the row returned by Method_Get_Wire_Size, so entry 28 covers its
			// not-found return of 28.
			_wire_sizes[0] = "#14 awg";_wire_sizes[1] = "#12 awg";_wire_sizes[2] = "#10 awg";_wire_sizes[3] = "#8 awg";
			_wire_sizes[4] = "#6 awg";_wire_sizes[5] = "#4 awg";_wire_sizes[6] = "#3 awg";_wire_sizes[7] = "#2 awg";
			_wire_sizes[8] = "#1 awg";_wire_sizes[9] = "1/0";_wire_sizes[10] = "2/0";_wire_sizes[11] = "3/0";
			_wire_sizes[12] = "4/0";_wire_sizes[13] = "250 mcm";_wire_sizes[14] = "300 mcm";_wire_sizes[15] = "350 mcm";
			_wire_sizes[16] = "400 mcm";_wire_sizes[17] = "500 mcm";_wire_sizes[18] = "600 mcm";_wire_sizes[19] = "700 mcm";
			_wire_sizes[20] = "750 mcm";_wire_sizes[21] = "800 mcm";_wire_sizes[22] = "900 mcm";_wire_sizes[23] = "1000 mcm";
			_wire_sizes[24] = "1250 mcm";_wire_sizes[25] = "1500 mcm";_wire_sizes[26] = "1750 mcm";_wire_sizes[27] = "2000 mcm";
			_wire_sizes[28] = "too large";
			//Table 16 bond wire sizes
			String[] _table16_str = new String[20];
			// Same length and order as _table16_dbl; both are read with the same index.
			_table16_str[0] = "#14 awg";_table16_str[1] = "#12 awg";_table16_str[2] = "#10 awg";_table16_str[3] = "#10 awg";
			_table16_str[4] = "#8 awg";_table16_str[5] = "#6 awg";_table16_str[6] = "#4 awg";_table16_str[7] = "#3 awg";
			_table16_str[8] = "#2 awg";_table16_str[9] = "#1 awg";_table16_str[10] = "1/0";_table16_str[11] = "2/0";
			_table16_str[12] = "3/0";_table16_str[13] = "4/0";_table16_str[14] = "250 mcm";_table16_str[15] = "350 mcm";
			_table16_str[16] = "400 mcm";_table16_str[17] = "500 mcm";_table16_str[18] = "700 mcm";_table16_str[19] = "800 mcm";
		
			ScrollView svScrollerSpecs = (ScrollView)findViewById(R.id.scrollView1);
			ScrollView svScrollerResults = (ScrollView)findViewById(R.id.scrollView2);
			// The panes are switched before the FLA is parsed, so on bad input the results pane is
			// already visible behind the error dialog, still showing its previous values.
			svScrollerSpecs.setVisibility(View.GONE);
			svScrollerResults.setVisibility(View.VISIBLE);
			//get all values
			//locate the fields
			final EditText texFLA = (EditText)findViewById(R.id.EditText01);
			//locate the spinners
			final Spinner spNumCond = (Spinner)findViewById(R.id.Spinner01);
			final Spinner spDC = (Spinner)findViewById(R.id.Spinner02);
			final Spinner spMR = (Spinner)findViewById(R.id.Spinner03);
			final Spinner spOC = (Spinner)findViewById(R.id.Spinner04);
			final Spinner spMotorType = (Spinner)findViewById(R.id.Spinner05);
			final Spinner spSF = (Spinner)findViewById(R.id.Spinner06);
			//Get values
			String sFLA = texFLA.getText().toString();
			// Spinner position 0 means 2 conductors, position 1 means 3, and so on; the count only
			// feeds pipe sizing.
			int _num_wires = 2 + spNumCond.getSelectedItemPosition();
			int iDC = spDC.getSelectedItemPosition();
			int iMR = spMR.getSelectedItemPosition();
			// These positions index the tables above directly, so iOC must be 0 to 2, iMotorType 0
			// to 5, iMR 0 to 3 and iDC 0 to 4.
			int iOC = spOC.getSelectedItemPosition();
			int iMotorType = spMotorType.getSelectedItemPosition();
			int iSF = spSF.getSelectedItemPosition();
			//Convert FLA as number
			double _fla = 1;
			try {
				// parseDouble tolerates surrounding whitespace but throws on an empty or
				// non-numeric string; the exception is rethrown to the outer catch, which shows
				// the error dialog.
				_fla = Double.parseDouble(sFLA);
			}
			catch(NumberFormatException nfe) {
				throw nfe;
			}
			// OverCurrent
			double _fuse_factor = _table29[iOC][iMotorType];
			double _fuse = _fuse_factor * _fla;
			_fuse = Method_Get_Fuse_Size(_fuse,true);
			// Floor of 15 A: FLA 5 at 1.75 gives 8.75, which steps down to 8, then becomes 15. An
			// FLA of 0 gives 0.1, which also becomes 15.
			if (_fuse < 15) {
				_fuse = 15;
			}
			// OverLoad
			double _OL_factor = 1.25;
			// Only spinner position 1 selects 1.15; every other position keeps 1.25.
			if (iSF == 1) {
				_OL_factor = 1.15;
			}
			// Example: FLA 10 at 1.25 gives 12.5, displayed after rounding as 13 at 125%.
			double _OL_size = _fla * _OL_factor;
			// Wire Size
			double _fla_wire_size = _fla * _table27[iMR][iDC];
			int _index_wire_size = Method_Get_Wire_Size(_fla_wire_size, _num_wires);
			String sWireSize = _wire_sizes[_index_wire_size];
			//Pipe Size 
			String sPipeSize = Method_Get_Pipe_Size(_index_wire_size, _num_wires);
			//Bond Wire
			String sBondWire;
			// Setting _x to 999 ends the loop at the first match. An FLA above 6000 matches no
			// entry, and sBondWire stays unassigned.
			for (int _x = 0; _x < 20; _x++) {
				if (_fla <= _table16_dbl[_x]) {
					sBondWire = _table16_str[_x];
				_x = 999;}
			}
			
			
			//Editable boxes
			EditText texResOC = (EditText)findViewById(R.id.EditText02);
			EditText texResOCPercent = (EditText)findViewById(R.id.EditText03);
			EditText texResOL = (EditText)findViewById(R.id.EditText04); 
			EditText texResOLPercent = (EditText)findViewById(R.id.EditText05);
			EditText texResWire = (EditText)findViewById(R.id.EditText06);
			EditText texPipe = (EditText)findViewById(R.id.EditText07);
			EditText texBond = (EditText)findViewById(R.id.EditText08);
			//fill in results
			texResOC.setText(Double.toString(Math.round(_fuse)));
			texResOCPercent.setText(Double.toString(Math.round(_fuse_factor * 100)));
			texResOL.setText(Double.toString(Math.round(_OL_size)));
			texResOLPercent.setText(Double.toString(Math.round(_OL_factor * 100)));
			texResWire.setText("upgrade");
			texPipe.setText("upgrade");
			texBond.setText("upgrade");
		}
		catch(NumberFormatException nfe)  {
			// Not cancelable, so the dialog closes only through OK; the empty listener relies on
			// the positive button dismissing the dialog by default.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("Error!");
			dialogBuilder.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    }
			});
			dialogBuilder.show();
		}
	}
	/**
	 * Finds the first listed size at or above _amps in the ascending _common_fuses list. When
	 * _below is true it returns the size just before it instead, never going below index 0. When
	 * _below is false it returns the matched size.
	 */
	public double Method_Get_Fuse_Size(double _amps, boolean _below) {
		//overcurrent sizes
		final double[] _common_fuses = {0.1, 0.15, 0.2, 0.4, 0.5, 0.6, 0.8, 
				1, 1.125, 1.25, 1.4, 1.6, 1.8, 2, 2.25, 2.5, 2.8, 3, 3.2, 3.5, 4, 4.5, 5,
				5.6, 6, 6.25, 7, 8, 9, 10, 12, 15, 17.5,
				20, 25, 30, 35, 40, 45, 50, 60, 70, 75, 80, 90, 100, 110, 125,
				150, 175, 200, 225, 250, 300, 350, 400, 450, 500, 600, 601, 650,
				700, 750, 800, 900, 1000, 1200, 1350, 1400, 1500, 1600, 1800, 2000,
				2500, 3000, 3500, 4000, 5000, 6000};
		// The bound 79 equals the array length. Setting _x to 500 ends the loop after the first
		// match. Above 6000 nothing matches, and _amps is returned unchanged.
		for (int _x = 0; _x < 79; _x++) {
			if (_common_fuses[_x] >= _amps) {
				//fuse size
				if (_below == false) {
					_amps = _common_fuses[_x];
				//one step below initial, but never below the smallest size
				}else {
					// An exact match still steps down: 20 A matches index 33 and returns 17.5. Any
					// value up to 0.1 returns 0.1.
					_amps = _common_fuses[Math.max(_x - 1, 0)];
				}
				//end for
			_x = 500;}
		}
		return _amps;
	}
	/**
	 * Returns the first row whose ampacity in column 3 is at least _amps, or 28 when even the last
	 * row is too small. Rows are in ascending wire order, so the first fit is the smallest wire.
	 */
	public int Method_Get_Wire_Size(double _amps, int _num_of_wires) {
		//get Table 2 (page 303) wire sizes
		int[][] iTable2 = new int[28][];
		iTable2[0]= new int[] {14, 15, 15, 15, 30, 30, 30};
		iTable2[1]= new int[] {12, 20, 20, 20, 35, 40, 40};
		iTable2[2]= new int[] {10, 30, 30, 30, 45, 50, 55};
		iTable2[3]= new int[] {8, 40, 45, 55, 60, 65, 70};
		iTable2[4]= new int[] {6, 55, 65, 75, 80, 85, 95};
		iTable2[5]= new int[] {4, 70, 85, 95, 105, 115, 120};
		iTable2[6]= new int[] {3, 80, 100, 115, 120, 130, 145};
		iTable2[7]= new int[] {2, 100, 115, 130, 135, 145, 165};
		iTable2[8]= new int[] {1, 110, 130, 145, 160, 170, 190};
		iTable2[9]= new int[] {0, 125, 150, 170, 190, 200, 225};
		iTable2[10]= new int[] {0, 145, 175, 195, 215, 230, 250};
		iTable2[11]= new int[] {0, 165, 200, 225, 245, 265, 285};
		iTable2[12]= new int[] {0, 195, 230, 260, 275, 310, 340};
		iTable2[13]= new int[] {250, 215, 255, 290, 315, 335, 0};
		iTable2[14]= new int[] {300, 240, 285, 320, 345, 380, 0};
		iTable2[15]= new int[] {350, 260, 310, 350, 390, 420, 0};
		iTable2[16]= new int[] {400, 280, 335, 380, 420, 450, 0};
		iTable2[17]= new int[] {500, 320, 380, 430, 470, 500, 0};
		iTable2[18]= new int[] {600, 355, 420, 475, 525, 545, 0};
		iTable2[19]= new int[] {700, 385, 460, 520, 560, 600, 0};
		iTable2[20]= new int[] {750, 400, 475, 535, 580, 620, 0};
		iTable2[21]= new int[] {800, 410, 490, 555, 600, 640, 0};
		iTable2[22]= new int[] {900, 435, 520, 585, 0, 0, 0};
		iTable2[23]= new int[] {1000, 455, 545, 615, 680, 730, 0};
		iTable2[24]= new int[] {1250, 495, 590, 665, 0, 0, 0};
		iTable2[25]= new int[] {1500, 520, 625, 705, 785, 0, 0};
		iTable2[26]= new int[] {1750, 545, 650, 735, 0, 0, 0};
		iTable2[27]= new int[] {2000, 560, 665, 750, 840, 0, 0};
		//ampacity is always looked up in column index 3
		for (int _x = 0; _x < 28; _x++) {
			// Example: 46 A skips rows 0 to 2 (15, 20, 30) and row 3 (55 ≥ 46) returns 3, which is
			// "#8 awg".
			if(iTable2[_x][3] >= _amps) {
				return _x;
			}
		
		}
		return 28; //unfound
	}	
	/**
	 * Returns the smallest pipe whose row for this wire index allows at least _num_of_wires
	 * conductors. _wire_size may be 0 to 28, matching the table's 29 rows.
	 */
	public String Method_Get_Pipe_Size(int _wire_size, int _num_of_wires) {
		//Table 6F (page 319)
		int[][] _table6F = new int[29][13];
		_table6F[0] = new int[] {12, 22, 36, 62, 85, 140, 200, 200, 200, 200, 200, 200, 200};
		_table6F[1] = new int[] {9, 16, 26, 45, 62, 102, 145, 200, 200, 200, 200, 200, 200};
		_table6F[2] = new int[] {5, 10, 16, 28, 38, 63, 90, 139, 187, 200, 200, 200, 200};
		_table6F[3] = new int[] {3, 5, 9, 16, 22, 36, 52, 80, 100, 138, 173, 200, 200};
		_table6F[4] = new int[] {1, 4, 6, 11, 16, 26, 37, 58, 80, 100, 125, 157, 200};
		_table6F[5] = new int[] {1, 2, 4, 7, 9, 16, 23, 35, 47, 61, 77, 96, 140};
		_table6F[6] = new int[] {1, 1, 3, 6, 8, 13, 19, 30, 40, 52, 65, 82, 118};
		_table6F[7] = new int[] {1, 1, 2, 5, 7, 11, 16, 25, 34, 43, 55, 69, 99};
		_table6F[8] = new int[] {1, 1, 2, 3, 5, 8, 12, 18, 25, 32, 40, 51, 73};
		_table6F[9] = new int[] {0, 1, 1, 3, 4, 7, 10, 15, 21, 27, 34, 42, 62};
		_table6F[10] = new int[] {0, 1, 1, 2, 3, 6, 8, 13, 17, 22, 28, 35, 51};
		_table6F[11] = new int[] {0, 1, 1, 1, 3, 5, 7, 11, 14, 19, 23, 29, 43};
		_table6F[12] = new int[] {0, 0, 1, 1, 1, 4, 5, 9, 12, 15, 19, 24, 35};
		_table6F[13] = new int[] {0, 0, 1, 1, 1, 3, 4, 7, 10, 12, 16, 20, 29};
		_table6F[14] = new int[] {0, 0, 1, 1, 1, 2, 4, 6, 8, 11, 13, 17, 25};
		_table6F[15] = new int[] {0, 0, 0, 1, 1, 2, 3, 5, 7, 9, 12, 15, 22};
		_table6F[16] = new int[] {0, 0, 0, 1, 1, 1, 3, 5, 6, 8, 10, 13, 19};
		_table6F[17] = new int[] {0, 0, 0, 1, 1, 1, 2, 4, 6, 7, 9, 12, 17};
		_table6F[18] = new int[] {0, 0, 0, 1, 1, 1, 2, 4, 5, 7, 9, 11, 16};
		// Rows 19 to 28 are all zeros, and the conductor count is always at least 2, so for these
		// wire indexes no column fits and "no pipe found" is returned.
		_table6F[19] = new int[13];
		_table6F[20] = new int[13];
		_table6F[21] = new int[13];
		_table6F[22] = new int[13];
		_table6F[23] = new int[13];
		_table6F[24] = new int[13];
		_table6F[25] = new int[13];
		_table6F[26] = new int[13];
		_table6F[27] = new int[13];
		_table6F[28] = new int[13];
		//pipe sizes
		String[] _pipe_sizes = {"1/2 inch (16 mm)","3/4 inch (21 mm)", "1 inch (27 mm)",
				"1-1/4 inch (35mm)", "1-1/2 inch (41 mm)", "2 inch (53 mm)", "2-1/2 inch (63 mm)",
				"3 inch (78mm)", "3-1/2 inch (91 mm)", "4 inch (103 mm)", "4-1/2 inch (116 mm)",
				"5 inch (129 mm)", "6 inch (155 mm)"};
		// Columns run from the smallest pipe to the largest, in the same order as _pipe_sizes, so
		// the first fit is the smallest pipe.
		for (int _x = 0; _x < 13; _x++) {
			if(_table6F[_wire_size][_x] >= _num_of_wires) {
				return _pipe_sizes[_x];

				}
		
			}
		return "no pipe found";
	}

	
    //Help
    public void fHelp(View view) {
  	// Logs the tapped view's id to help match views against the ids below.
  	Log.v("ID","xxx-"+ view.getId());
  	String sBody = "     Sorry, no help available.";
  	//Non-results inputs
  	if (view.equals(findViewById(R.id.Button01))) {
  		sBody = "     The motor calculator is used to find the maximum overcurrent size, the maximum overload size, the minimum wire size, the minimum pipe size, and the minimum bond wire size for any motor.  This calculation is limited to single motors on a dedicated branch circuit.\n\n     Most of the data the motor calculator requires will be pulled right from the motor's nameplate or spec sheet.  Once you have the specs entered then click the 'results' button and the calculated results will display.  Each of the specs and results have context sensitive help by clicking the title of each component if you need further help.\n\n     Be aware that the app uses 90 degree celcius wire for wire sizing and T90 wire type for pipe sizing.";	  		
  	}else if (view.equals(findViewById(R.id.TextView01))) {
  		sBody = "     This is the bare minimum data the app needs to make accurate calculations.";
  	}else if (view.equals(findViewById(R.id.TextView02))) {
      	sBody = "     Enter the full load amps of your motor here.  Simply click the white box and enter the value (including decimal if required) then click the return button.  This value is usually labeled FLA on the motor's nameplate.";
      }else if (view.equals(findViewById(R.id.TextView03))) {
    	sBody = "     Enter the number of wires feeding the motor.  This number only effects the calculations done for conduit sizing.";
    }else if (view.equals(findViewById(R.id.TextView04))) {
    	sBody = "     The following user input values will effect conductor sizing.";
    }else if (view.equals(findViewById(R.id.TextView05))) {
    	sBody = "     Choose the correct duty cycle of your motor.  The different duties are described in the 2012 CEC in section 0 on page 4.";
    }else if (view.equals(findViewById(R.id.TextView06))) {
    	sBody = "     This is the time rating of the motor and can usually be found on the nameplate.  This is the amount of time a motor will run before turning off at which time cooling can occur.";
    }else if (view.equals(findViewById(R.id.TextView07))) {
    	sBody = "     The following user input values will effect overcurrent (breaker/fuse) sizing.";
    }else if (view.equals(findViewById(R.id.TextView08))) {
    	sBody = "     Select the type of overcurrent device you are using here.  The type of overcurrent device will determine the size of the overcurrent device as per Table 29 (page 347) of the CEC.";
    }else if (view.equals(findViewById(R.id.TextView09))) {
    	sBody = "    Select the type of motor you are calculating for here.  The type of motor will effect the overcurrent size as per Table 29 (page 347) of the CEC.";
    }else if (view.equals(findViewById(R.id.TextView10))) {
    	sBody = "     The following user input values will effect overload sizing.";
    }else if (view.equals(findViewById(R.id.TextView11))) {
    	sBody = "     Select the service factor rating here which can be found on the motor's nameplate.  The service factor will determine the overload size for the motor as per rule 28-306 (page 165).";
    //results
    }else if (view.equals(findViewById(R.id.TextView12))) {
    	sBody = "     This is the calculated maximum overcurrent size.  The results are shown in amp rating of common fuse/breaker size and in percentage of full load amperage.  This value is calculated based on Table 29 (page 347) of the CEC.";
    }else if (view.equals(findViewById(R.id.TextView13))) {
    	sBody = "     This is the calculated maximum overload size.  The results are shown in amp rating and in percentage of full load amperage.  This value is calculated based on service factor and rule 28-306 of the CEC.";
    }else if (view.equals(findViewById(R.id.TextView14))) {
    	sBody = "     This is the recommended minimum wire size based on 90 degree celcius wire from Table 2 (page 303) of the CEC.  This value is calculated based on copper wire in conduit with no derating.";
    }else if (view.equals(findViewById(R.id.TextView15))) {
    	sBody = "     This is the recommended minimum conduit size based on Table 6 (page 319) of the CEC.  This value is calculated based on T90 wire type.";
    }else if (view.equals(findViewById(R.id.TextView16))) {
    	sBody = "     This is the minimum bond wire size based on Table 16 (page 334) of the CEC.  The full load amperage is used for this calculation.";
    }
		
  	// Same non-cancelable single-button dialog as the error dialog in fResultsClicked, showing
  	// whichever help text was chosen above.
  	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
  	dialogBuilder.setTitle("Help");
  	dialogBuilder.setMessage(sBody);
  	dialogBuilder.setCancelable(false);
  	dialogBuilder.setPositiveButton("OK",new android.content.DialogInterface.OnClickListener() {
  	    public void onClick(DialogInterface dialog, int id) {
  	    }
  	});
  	dialogBuilder.show();
  	
  	}
}

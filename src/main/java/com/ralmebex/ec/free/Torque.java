/*
 * Looks up a recommended tightening torque for a termination type and size and shows it in N·m,
 * ft-lbs and in-lbs. The type spinner decides which of four size spinners is visible, and any
 * selection change runs listSolve, which picks the matching table, reads the value at the size
 * spinner's position and writes all three outputs. onResume attaches the listeners before
 * restoring the saved positions, so the restore itself recomputes the outputs. Spinner positions
 * go to the private "torque" preferences file on each pause.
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

public class Torque extends Activity {
	private AdView adView;
	/**
	 * Type positions 0 to 3 select the wire-binding, slotted, external-wrench and hex-wrench size
	 * spinner, in that order.
	 */
	private Spinner spType;
	private Spinner spWireBinding;
	private Spinner spSlotted;
	private Spinner spExternalWrench;
	private Spinner spHexWrench;
	/**
	 * These three fields only receive results from listSolve; nothing here reads them back.
	 */
	private EditText texNM;
	private EditText texFLbs;
	private EditText texILbs;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torque);
        
    	adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView, 1);
    	adView.loadAd(new AdRequest());
    	
    	spType = (Spinner) findViewById(R.id.Spinner01);
    	spWireBinding = (Spinner) findViewById(R.id.Spinner02);
    	spSlotted = (Spinner) findViewById(R.id.Spinner03);
    	spExternalWrench = (Spinner) findViewById(R.id.Spinner04);
    	spHexWrench = (Spinner) findViewById(R.id.Spinner05);
    	texNM = (EditText) findViewById(R.id.EditText01);
    	texFLbs = (EditText) findViewById(R.id.EditText02);
    	texILbs = (EditText) findViewById(R.id.EditText03);
    	

    	Log.v("App_log", "Torque loaded...");        
    }//end onCreate()
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// The grey background is reapplied on every resume, not only at creation.
    	texNM.setBackgroundColor(Color.argb(255, 170, 170, 170));
    	texFLbs.setBackgroundColor(Color.argb(255, 170, 170, 170));
    	texILbs.setBackgroundColor(Color.argb(255, 170, 170, 170));
    	
    	// Listeners must be attached before the setSelection calls below, so that restoring saved
    	// positions fires listSolve and refreshes the outputs; the instances hold no state, so one
    	// per spinner makes no difference.
    	spType.setOnItemSelectedListener(new listSolve());
    	spWireBinding.setOnItemSelectedListener(new listSolve());
    	spSlotted.setOnItemSelectedListener(new listSolve());
		spExternalWrench.setOnItemSelectedListener(new listSolve());
		spHexWrench.setOnItemSelectedListener(new listSolve());
    	
    	// This file is kept apart from the "settings" file, so the two screens' keys cannot clash.
    	SharedPreferences mySettings = getSharedPreferences("torque", 0);
    	spType.setSelection(mySettings.getInt("spType", 0), true);
    	spWireBinding.setSelection(mySettings.getInt("spWireBinding", 0), true);
    	spSlotted.setSelection(mySettings.getInt("spSlotted", 0), true);
    	spExternalWrench.setSelection(mySettings.getInt("spExternalWrench", 0), true);
    	spHexWrench.setSelection(mySettings.getInt("spHexWrench", 0), true);
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	
        SharedPreferences mySettings = getSharedPreferences("torque", 0);
        SharedPreferences.Editor myEditor = mySettings.edit();
        
        myEditor.putInt("spType", spType.getSelectedItemPosition());
        myEditor.putInt("spWireBinding", spWireBinding.getSelectedItemPosition());
        myEditor.putInt("spSlotted", spSlotted.getSelectedItemPosition());
        myEditor.putInt("spExternalWrench", spExternalWrench.getSelectedItemPosition());
        myEditor.putInt("spHexWrench", spHexWrench.getSelectedItemPosition());
        // Only spinner positions are saved; the torque values are always recomputed from them on
        // the next resume.
        myEditor.commit();
    }
    
    public void fHelp(View target) {	// pop-up dialog for help in torque screen
    	Log.v("ID", "xxx-"+target.getId());
    	String sBody = "     Sorry, no help available.";

    	if (target.equals(findViewById(R.id.Button01))) {
    		sBody = "     The torque calculator is used to find the correct amount of tightening pressure for wire and lug connections.\n\n     From the spinner select the type of connection in the first component and then the size of wire or connector in the second component.  The three text fields below will instantly show the recommended torque in three different units.  These results are based on tables D6 and D7 of the Canadian Electrical Code.  If the equipment is tagged with recommended torque then those values supersede the ones in this application.";
    	}
    	else if (target.equals(findViewById(R.id.TextView01))) {
    		sBody = "     Enter the specifications of the termination you are calculating for.";
    	}
    	else if (target.equals(findViewById(R.id.TextView02))) {
    		sBody = "     Select the type of termination you are calculating for.";
    	}
    	else if (target.equals(findViewById(R.id.TextView03))) {
    		sBody = "     Select the size of the termination you are calculating for.";
    	}
    	else if (target.equals(findViewById(R.id.TextView04))) {
    		sBody = "     This section shows the recommended torque based on the specs of your termination.  The torques are given in three seperate units that are all equivelant.  If torque vales are given on the equipment then they supersede the calculations given by this app.";
    	}
    	
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    	dialogBuilder.setTitle("Help");
    	dialogBuilder.setMessage(sBody);
    	dialogBuilder.setCancelable(false);
    	dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog,int id) {
    			}
    		});
    	dialogBuilder.show();
    }
    
    /**
     * An inner class, so it reads the activity's spinner and text fields directly, and whichever
     * spinner changed, it recomputes from all current selections.
     */
    public class listSolve implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
	    	
	    	// All four size spinners are hidden first, and the branch below shows only the one for
	    	// the current type.
	    	spWireBinding.setVisibility(View.GONE);
	    	spSlotted.setVisibility(View.GONE);
	    	spExternalWrench.setVisibility(View.GONE);
	    	spHexWrench.setVisibility(View.GONE);
	    	
			double dNM = 0;
			double dFLbs = 0;
			double dILbs = 0;
	    	// Values are in N·m, indexed by the matching size spinner's position; tables hold 3,
	    	// 13, 19 and 8 entries and need at least as many as their spinner has items.
	    	double[] dTorqueTable1 = {1.4, 1.4, 1.4};
	    	double[] dTorqueTable2 = {2.3, 2.3, 2.3, 3.4, 4.0, 4.0, 4.5, 4.5, 4.5, 4.5, 4.5, 4.5, 4.5};
	    	double[] dTorqueTable3 = {19.8, 19.8, 28.3, 28.3, 39.5, 39.5, 39.5, 39.5, 45.2, 45.2, 45.2, 45.2, 50.8, 50.8, 50.8, 67.8, 67.8, 67.8, 67.8};
	    	double[] dTorqueTable4 = {11.3, 13.6, 17.0, 19.8, 28.3, 39.5, 50.8, 67.8};
	    	
	    	// A type position outside 0 to 3 leaves dNM at 0, shows no size spinner and outputs
	    	// 0.0 in all three fields.
	    	if (spType.getSelectedItemPosition() == 0) {
	    		spWireBinding.setVisibility(View.VISIBLE);
	    		dNM = dTorqueTable1[spWireBinding.getSelectedItemPosition()];
	    	}
	    	else if (spType.getSelectedItemPosition() == 1) {
	    		spSlotted.setVisibility(View.VISIBLE);
	    		dNM = dTorqueTable2[spSlotted.getSelectedItemPosition()];
	    	}
	    	else if (spType.getSelectedItemPosition() == 2) {
	    		spExternalWrench.setVisibility(View.VISIBLE);
	    		dNM = dTorqueTable3[spExternalWrench.getSelectedItemPosition()];
	    	}
	    	else if (spType.getSelectedItemPosition() == 3) {
	    		spHexWrench.setVisibility(View.VISIBLE);
	    		dNM = dTorqueTable4[spHexWrench.getSelectedItemPosition()];
	    	}
	    	
	    	// convert N·m to ft-lbs and in-lbs, rounded to two decimals
	    	dFLbs = Math.round((0.737562149 * dNM)*100.00)/100.00;
	    	// Example, type 3 with hex position 0: 11.3 N·m gives 8.334452 ft-lbs, rounded to
	    	// 8.33, and 100.013427 in-lbs, rounded to 100.01.
	    	dILbs = Math.round((8.85074579 * dNM)*100.00)/100.00;
	    	
	    	
	    	// The N·m value is shown as stored in the table, without the two-decimal rounding used
	    	// for the other two units.
	    	texNM.setText(Double.toString(dNM));
	    	texFLbs.setText(Double.toString(dFLbs));
	    	texILbs.setText(Double.toString(dILbs));
		}//end OnItemSelected()

		@Override
		public void onNothingSelected(AdapterView<?> arg0) { }
    }//end class
}//end class

/*
 * Looks up minimum copper and aluminum conductor sizes for the ampacity chosen in one spinner,
 * with a banner ad added to the layout. onResume attaches the listener and restores the spinner
 * position from the "grounding" preferences, and onPause saves it back under the same key. Each
 * selection fills both output fields from a fixed table. fHelp shows a help dialog chosen by which
 * view was touched.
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

public class Grounding extends Activity{
	
	/**
	 * Its position is used directly as the table row, so its entries must follow the table's row
	 * order exactly.
	 */
	private Spinner spGroundAmps;
	private EditText texCopper;
	private EditText texAluminum;
	private AdView adView;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below can find the views.
        setContentView(R.layout.activity_grounding);
	    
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
	    
        spGroundAmps = (Spinner) findViewById(R.id.Spinner01);
        texCopper = (EditText) findViewById(R.id.EditText01);
        texAluminum = (EditText) findViewById(R.id.EditText02);
        
	    Log.v("ECalc_log", "Grounding loaded...");
    }
    @Override
    public void onResume() {
        super.onResume();
        texCopper.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texAluminum.setBackgroundColor(Color.argb(255, 170, 170, 170));
        // The listener is attached before the restore below, so restoring the position goes
        // through listSolve and fills both outputs.
        spGroundAmps.setOnItemSelectedListener(new listSolve());
        //-initialize old values.
        SharedPreferences mySettings = getSharedPreferences("grounding", 0);
        // A missing key gives position 0, which is the first table row (20 amps).
        spGroundAmps.setSelection(mySettings.getInt("spGroundAmps", 0),true);
        
    }
    @Override
    public void onPause() {
        super.onPause();
	  	//-Save persistant data.
	    SharedPreferences mySettings = getSharedPreferences("grounding", 0);

	    SharedPreferences.Editor myEditor = mySettings.edit();
	    // This key must match the one read in onResume; commit writes synchronously.
	    myEditor.putInt("spGroundAmps", spGroundAmps.getSelectedItemPosition());
	    myEditor.commit();
    }
    
    //- Help button and Text Controls
    public void fHelp(View v){
	    String sHelp = "     Sorry, no help available.";
	    
    	Log.v("ID","xxx-" + v.getId());
    	// Views are matched by comparing them with fresh lookups by id; any other view gets the
    	// fallback text.
    	if (v.equals(findViewById(R.id.Button01))) {
    	
		    sHelp = "     The grounding calculator is used to find the minimum size of grounding and bonding"
		    		+ " conductors.\n"
		    		+ "\n"
		    		+ "     The grounding calculator is very straight forward and just saves you the time"
		    		+ " of fetching your code book.  Select the ampacity of your conductors with the spinner"
		    		+ " and the app will quickly return the minimum size of bonding and grounding conductors.";
		    } else if (v.equals(findViewById(R.id.TextView01))) {
		    	sHelp = "     Select the ampacity of your largest ungrounded conductor with this spinner.";
		    } else if (v.equals(findViewById(R.id.TextView02))) {
		    	sHelp = "     The results show your minimum wire size in copper and aluminum based on your"
		    			+ " selected ampacity.";
		    }
		    
    		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    		dialogBuilder.setTitle("Help");
    		dialogBuilder.setMessage(sHelp);
    		// Not cancelable, so only the OK button, with its empty handler, closes the dialog.
    		dialogBuilder.setCancelable(false);
    		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int id) {
    			}
    		});
    		dialogBuilder.show();
    	}	
    
 	/**
 	 * Inner class so that it can read spGroundAmps and write the output fields; the table is
 	 * rebuilt on every selection.
 	 */
 	public class listSolve implements AdapterView.OnItemSelectedListener {
 		@Override
		public void onItemSelected( AdapterView<?> parent,  
	            View view,  
	            int pos, 
	            long id){
 			
     	  	//Code table: amps, copper size, aluminum size (row index in comments)
     	  	String [][]_table16 = new String[][] {
     	  			{"20","#14","#12","end"},
     	  			{"30","#12","#10","end"}, //1
     	  			{"40","#10","#8","end"},
     	  			{"60","#10","#8","end"},
     	  			{"100","#8","#6","end"}, //4
     	  			{"200","#6","#4","end"},
     	  			{"300","#4","#2","end"},
     	  			{"400","#3","#1","end"}, //7
     	  			{"500","#2","1/0","end"},
     	  			{"600","#1","2/0","end"},
     	  			{"800","1/0","3/0","end"}, //10
     	  			{"1000","2/0","4/0","end"},
     	  			{"1200","3/0","250 mcm","end"},
     	  			{"1600","4/0","350 mcm","end"}, //13
     	  			{"2000","250 mcm","400 mcm","end"},
     	  			{"2500","350 mcm","500 mcm","end"},
     	  			{"3000","400 mcm","600 mcm","end"}, //16
     	  			{"4000","500 mcm","800 mcm","end"},
     	  			{"5000","700 mcm","1000 mcm","end"},
     	  			{"6000","800 mcm","1250 mcm","end"}, //19
     	  			{"end","end","end","end"}};
     	  	// The position indexes the table with no bounds check, so it must lie between 0 and
     	  	// 20; a larger value throws ArrayIndexOutOfBoundsException. Example: position 4
     	  	// selects {"100","#8","#6"}, so copper shows #8 and aluminum shows #6. Row 20 would
     	  	// show "end" in both fields.
     	  	int _slider_ground = spGroundAmps.getSelectedItemPosition();
     	  	//-output results
         	texCopper.setText(_table16[_slider_ground][1]);
         	// Columns 0 and 3 are never displayed; only the two size columns are read.
         	texAluminum.setText(_table16[_slider_ground][2]);
 		}
 		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}   	
  	}     
    
}

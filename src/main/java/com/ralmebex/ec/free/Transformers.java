/*
 * Sizes a transformer installation from two voltages and one of kVA, primary full-load current or
 * secondary full-load current. From these it computes full-load currents, maximum fuse
 * percentages, primary and secondary fuse sizes, demand load, wire, conduit and bond sizes, and
 * writes each result into a text field on one of three scrolling pages. methodSolve runs a fixed
 * chain of fGet steps, and the steps read back the text fields that earlier steps wrote, so the
 * fields are the shared state and the order of the steps matters. A user edit of the primary fuse,
 * secondary fuse or demand field sets one of the flags bPOCSize, bSOCSize or bSLoad, which steers
 * the fusing steps to derive the other values from that entry. Listeners are swapped as pages
 * change so that only the visible page's fields start work, and onPause and onResume keep inputs,
 * overrides and flags in the "transformers" preferences.
 */
package com.ralmebex.ec.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Every result lives as text in the EditText fields below, and the calculation methods parse that
 * text back with Double.parseDouble. A value one step writes as a truncated integer is therefore
 * what the next step sees: fGetKVA writes 43 for a primary FLA of 43.3 A, and fGetPrimaryFusing
 * then multiplies 43, not 43.3.
 */
public class Transformers extends Activity {
	
	/**
	 * Spinner positions are read as plain indexes. spType 0 and 1 choose between the two
	 * fuse-percentage tables, and spConfig position 4 means single phase and also sets the
	 * conductor counts in fGetPipe. spSolveWith 0, 1 and 2 say whether texOther holds kVA, primary
	 * FLA or secondary FLA. For each run spinner, its position plus one is the number of parallel
	 * runs.
	 */
	private Spinner spType;
	private Spinner spConfig;
	private Spinner spSolveWith;
	private Spinner spPRuns;
	private Spinner spSRuns;
	
	/**
	 * Inputs on the specs page. While that page is active each carries watcherTextChanged, so any
	 * positive entry reruns methodSolve. listSpinnerChange rewrites labOther and labOtherUnit to
	 * name what texOther holds, and onPause saves both labels with the other inputs.
	 */
	private EditText texPVolts;
	private EditText texSVolts;
	private EditText texOther;
	private TextView labOther;
	private TextView labOtherUnit;
	
	/**
	 * When checked, the fuses are sized with secondary overcurrent protection; unchecked,
	 * fGetSecondaryFusing writes 0 and fGetMaxFusePercent uses other limits. fPOLSizeChangedByUser
	 * and watcherPOLChanged set it from code, so its listener is cleared on the result pages to
	 * keep those writes from starting a full solve.
	 */
	private CheckBox cbOConSecondary;
	
	/**
	 * Fill percentage of a fuse that the demand may reach, entered as a whole number and divided
	 * by 100 before use; with 80, a 100 A demand calls for a 125 A fuse.
	 */
	private EditText texOCPercent;
	
	/**
	 * Primary results. Of these, only texPOCSize accepts an override, through watcherPOLChanged
	 * while the primary page is shown; the fGet methods write all the others.
	 */
	private EditText texPfla;
	private EditText texPkva;
	private EditText texPOCSize;
	private EditText texPOCMaxPer;
	private EditText texPOCPer;
	private EditText texPWire;
	private EditText texPPipe;
	private EditText texPGround;
	
	/**
	 * Secondary results. texSLoad and texSOCSize accept overrides through watcherSLoadChanged and
	 * watcherSOLChanged while the secondary page is shown; the others are computed.
	 */
	private EditText texSfla;
	private EditText texSLoad;
	private EditText texSOCSize;
	private EditText texSOCMaxPer;
	private EditText texSOCPer;
	private EditText texSWire;
	private EditText texSPipe;
	private EditText texSGround;
	
	/**
	 * Specs, primary-results and secondary-results pages. The three page switchers make one of
	 * them VISIBLE and hide the other two, and onResume reads their visibility to put back the
	 * listeners of the page that was shown.
	 */
	private ScrollView svScroller1;
	private ScrollView svScroller2;
	private ScrollView svScroller3;
	
	private AdView adView;
	
	/**
	 * These mark which result field holds a user override. The three change handlers and
	 * methodSolve each set all three flags together, so after any of them at most one is true. The
	 * fusing and demand steps branch on the flags, and onResume replays the override that was
	 * saved.
	 */
	private boolean bPOCSize = false;
	private boolean bSOCSize = false;
	private boolean bSLoad = false;
	// secondary protection as chosen when the primary page was opened
	private boolean bOConChosen = true;
	
	
	/**
	 * Binds the views and adds the ad banner as child 2 of mainLayout; no listener is attached and
	 * nothing is calculated until onResume.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transformers);
        // Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // Lookup the LinearLayout with the id mainLayout
        LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
        // Add the adView to it
        layout.addView(adView, 2);
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
        // Lookups only. The ids tie each field to the layout, so a renamed id there has to be
        // changed here too.
        svScroller1 = (ScrollView)findViewById(R.id.ScrollView1);
        svScroller2 = (ScrollView)findViewById(R.id.ScrollView2);
        svScroller3 = (ScrollView)findViewById(R.id.ScrollView3);
        spType = (Spinner)findViewById(R.id.Spinner01);
        spConfig = (Spinner)findViewById(R.id.Spinner02);
	    spSolveWith = (Spinner)findViewById(R.id.Spinner03);
	    texPVolts = (EditText)findViewById(R.id.EditText01);
	    texSVolts = (EditText)findViewById(R.id.EditText02);
	    texOther = (EditText)findViewById(R.id.EditText03);
	    labOther = (TextView)findViewById(R.id.TextView10);
	    labOtherUnit = (TextView)findViewById(R.id.TextView11);
	    cbOConSecondary = (CheckBox)findViewById(R.id.checkBox01);
	    texOCPercent = (EditText)findViewById(R.id.EditText04);
	    spPRuns = (Spinner)findViewById(R.id.Spinner04);
	    spSRuns = (Spinner)findViewById(R.id.Spinner05);
	    texPfla = (EditText)findViewById(R.id.EditText05);
	    texPkva = (EditText)findViewById(R.id.EditText06);
	    texPOCSize = (EditText)findViewById(R.id.EditText07);
	    texPOCMaxPer = (EditText)findViewById(R.id.EditText08);
	    texPOCPer = (EditText)findViewById(R.id.EditText09);
	    texPWire = (EditText)findViewById(R.id.EditText10);
	    texPPipe = (EditText)findViewById(R.id.EditText11);
	    texPGround = (EditText)findViewById(R.id.EditText12);
	    texSfla = (EditText)findViewById(R.id.EditText13);
	    texSLoad = (EditText)findViewById(R.id.EditText14);
	    texSOCSize = (EditText)findViewById(R.id.EditText15);
	    texSOCMaxPer = (EditText)findViewById(R.id.EditText16);
	    texSOCPer = (EditText)findViewById(R.id.EditText17);
	    texSWire = (EditText)findViewById(R.id.EditText18);
	    texSPipe = (EditText)findViewById(R.id.EditText19);
	    texSGround = (EditText)findViewById(R.id.EditText20);
        
	  //log it for debugging...
        Log.v("Calc_log","Transformers loaded...");
		
        
    }
	/**
	 * Restores the saved inputs and solves once from them. It then puts back any saved override
	 * field and replays it, and only after that attaches the specs listeners and swaps in the
	 * listeners of whichever page is visible.
	 */
	@Override
    public void onResume() {
        super.onResume();
        // Restore preferences
        SharedPreferences mySettings;
        // Same file and keys that onPause writes; the second arguments are the first-start
        // defaults, such as 600 V, 208 V and 45 kVA.
        mySettings = getSharedPreferences("transformers", MODE_PRIVATE);
        
        spType.setSelection(mySettings.getInt("spType", 0),true);
        spConfig.setSelection(mySettings.getInt("spConfig", 0),true);
        spSolveWith.setSelection(mySettings.getInt("spSolveWith", 0),true);
        spPRuns.setSelection(mySettings.getInt("spPRuns", 0),true);
        spSRuns.setSelection(mySettings.getInt("spSRuns", 0),true);
        
        // None of the text watchers is attached at this point, either on first start or after
        // onPause removed them, so these restores do not each start a solve.
        texPVolts.setText( mySettings.getString("texPVolts", "600"));
        texSVolts.setText( mySettings.getString("texSVolts", "208"));
        texOther.setText( mySettings.getString("texOther", "45"));
        texOCPercent.setText( mySettings.getString("texOCPercent", "80"));
        labOther.setText( mySettings.getString("labOther", "KVA"));
        labOtherUnit.setText( mySettings.getString("labOtherUnit", "kva"));
        
        cbOConSecondary.setChecked( mySettings.getBoolean("cbOConSecondary", true));
        // The solve has to come before the override fields and flags are restored. methodSolve
        // clears all three flags, and it fills texPfla, texSfla and the maximum percentages that
        // the override handlers below compare an entry against.
        methodSolve();
        // These overwrite the fuse and demand values just computed with the saved ones. With the
        // default inputs they are the same 125, 150 and 124 that methodSolve yields.
        texPOCSize.setText( mySettings.getString("texPOCSize", "125"));
        bPOCSize = mySettings.getBoolean("bPOCSize", false);
        
        texSOCSize.setText( mySettings.getString("texSOCSize", "150"));
        bSOCSize = mySettings.getBoolean("bSOCSize", false);
        
        texSLoad.setText( mySettings.getString("texSLoad", "124"));
        bSLoad = mySettings.getBoolean("bSLoad", false);
        
       //set all backgrounds to their default colors
        texPfla.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texPkva.setBackgroundColor(Color.argb(255, 170, 170, 170));
        // White marks the three fields that accept overrides, and grey the computed-only ones; the
        // override handler replayed next repaints its own field green.
        texPOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
        texPOCMaxPer.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texPOCPer.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texPWire.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texPPipe.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texPGround.setBackgroundColor(Color.argb(255, 170, 170, 170));
        
        texSfla.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texSLoad.setBackgroundColor(Color.argb(255, 255, 255, 255));
        texSOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
        texSOCMaxPer.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texSOCPer.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texSWire.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texSPipe.setBackgroundColor(Color.argb(255, 170, 170, 170));
        texSGround.setBackgroundColor(Color.argb(255, 170, 170, 170));
        
        //adjust fuses based on fuse user overwrites using correct method
        //based off if user changed it
        if(bPOCSize==true){fPOLSizeChangedByUser();}
        else if(bSOCSize==true){fSOLSizeChangedByUser();}
        else if(bSLoad==true){fSLoadChangedByUser();}
        
        //add listeners
        spType.setOnItemSelectedListener(new listSpinnerChange());
        // Spinner listeners are set, not added, so repeating this on each resume still leaves one
        // listener per spinner.
        spConfig.setOnItemSelectedListener(new listSpinnerChange());
        spSolveWith.setOnItemSelectedListener(new listSpinnerChange());
        spPRuns.setOnItemSelectedListener(new listSpinnerChange());
        spSRuns.setOnItemSelectedListener(new listSpinnerChange());
        
        // onPause removes these same instances, so each field keeps a single watcher across pause
        // and resume; a watcher added twice would run methodSolve twice for one edit.
        texPVolts.addTextChangedListener(watcherTextChanged);
        texSVolts.addTextChangedListener(watcherTextChanged);
        texOther.addTextChangedListener(watcherTextChanged);
        texOCPercent.addTextChangedListener(watcherTextChanged);
        
        cbOConSecondary.setOnCheckedChangeListener(new listCheckBoxChange());
        
        // a result page shown at the pause gets its own listeners back
        if(svScroller2.getVisibility()==View.VISIBLE){fPrimaryClicked(svScroller2);}
        // fPrimaryClicked also records bOConChosen from the checkbox, in the state the replayed
        // override has left it.
        if(svScroller3.getVisibility()==View.VISIBLE){fSecondaryClicked(svScroller3);}
        
      //scroll page to top
        svScroller1.smoothScrollTo(0, 0);

    }
	

	
	/**
	 * Saves the inputs, the three editable results and the override flags under the keys onResume
	 * reads, then removes the text watchers so that the next onResume can add them without
	 * duplicates.
	 */
	@Override
    public void onPause() {
        super.onPause();

        // We need an Editor object to make preference changes.
        // All objects are from android.context.Context
        SharedPreferences mySettings = getSharedPreferences("transformers", MODE_PRIVATE);
        // commit writes synchronously, so the values are stored before onPause returns.
        SharedPreferences.Editor myEditor = mySettings.edit();


	    //get all the spinners adn save them
        myEditor.putInt("spType", spType.getSelectedItemPosition());
	    myEditor.putInt("spConfig", spConfig.getSelectedItemPosition());
	    myEditor.putInt("spSolveWith", spSolveWith.getSelectedItemPosition());
	    myEditor.putInt("spPRuns", spPRuns.getSelectedItemPosition());
	    myEditor.putInt("spSRuns", spSRuns.getSelectedItemPosition());
	    
	    //get all configurable text fields
	    myEditor.putString("texPVolts", texPVolts.getText().toString());
	    myEditor.putString("texSVolts", texSVolts.getText().toString());
	    myEditor.putString("texOther", texOther.getText().toString());
	    myEditor.putString("texOCPercent", texOCPercent.getText().toString());
	    myEditor.putString("labOther", labOther.getText().toString());
	    myEditor.putString("labOtherUnit", labOtherUnit.getText().toString());
	    
	    //get checkbox
	    myEditor.putBoolean("cbOConSecondary", cbOConSecondary.isChecked());
	    
	    //get output boxes that allow input
	    myEditor.putString("texPOCSize", texPOCSize.getText().toString());
	    // Each editable result is saved next to its flag, so onResume can tell an override from a
	    // value that was only computed.
	    myEditor.putBoolean("bPOCSize", bPOCSize);
	    
	    myEditor.putString("texSOCSize", texSOCSize.getText().toString());
	    myEditor.putBoolean("bSOCSize", bSOCSize);
	    
	    myEditor.putString("texSLoad", texSLoad.getText().toString());
	    myEditor.putBoolean("bSLoad", bSLoad);
	    
	    // Commit the edits!
	    myEditor.commit();
	    
	    // onResume attaches these again after restoring the texts and solving
	    texPVolts.removeTextChangedListener(watcherTextChanged);
	    texSVolts.removeTextChangedListener(watcherTextChanged);
	    texOther.removeTextChangedListener(watcherTextChanged);
	    texOCPercent.removeTextChangedListener(watcherTextChanged);
	    // The page watchers are removed as well; onResume adds back only those of the visible
	    // page, through fPrimaryClicked or fSecondaryClicked.
	    texPOCSize.removeTextChangedListener(watcherPOLChanged);
	    texSOCSize.removeTextChangedListener(watcherSOLChanged);
	    texSLoad.removeTextChangedListener(watcherSLoadChanged);
    }
	
	/**
	 * One instance is shared by the four spec inputs. A change in any of them reruns the whole
	 * chain, and because methodSolve clears the flags, this discards any override made on the
	 * result pages.
	 */
	public TextWatcher watcherTextChanged = new TextWatcher(){
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after){
        }
     
        public void onTextChanged(CharSequence s, int start,
                int before, int count){
        }
     
        public void afterTextChanged(Editable s){
            //log the event
        	Log.v("Calc_log","listTextEditChange...");
        	
        	// An empty field, or a value of zero or less, leaves the previous results in place
        	// instead of solving, for example while a field is cleared to be retyped.
        	if(s.length()>0)
			{
				if(Double.parseDouble(s.toString())>0)
				{
					methodSolve();
				}
			}
			
        }
     };
     
     /**
      * Added to texPOCSize only by fPrimaryClicked, so it is active only while the primary page is
      * shown.
      */
     public TextWatcher watcherPOLChanged = new TextWatcher(){
         public void beforeTextChanged(CharSequence s, int start,
                 int count, int after){
         }
      
         public void onTextChanged(CharSequence s, int start,
                 int before, int count){
         }
      
         public void afterTextChanged(Editable s){
             //log the event
         	Log.v("Calc_log","listPFuse...");
         	
         	if(s.length()>0)
 			{
 				// Example of why the checkbox is reset first: dry type, protection chosen, primary
 				// FLA 43. Entering 50 passes the limit of 300% of 43, about 129, gives 116%, and
 				// the handler unchecks protection. A later entry of 100 first puts the checkbox
 				// back to checked, so the limit is again about 129 and not 125% of 43, about 53,
 				// and 100 is accepted.
 				if(Double.parseDouble(s.toString())>0)
 				{
 					// fPOLSizeChangedByUser may turn protection off, so each keystroke is checked
 					// against the protection chosen when this page was opened.
 					cbOConSecondary.setChecked(bOConChosen);
 					// fPOLSizeChangedByUser compares the entry with texPOCMaxPer before it
 					// recomputes anything, so the limits have to match the restored checkbox
 					// already.
 					fGetMaxFusePercent();
 					// Detached while applying: a fuse above the maximum runs a full solve, which
 					// rewrites texPOCSize and would otherwise be taken as an override.
 					texPOCSize.removeTextChangedListener(watcherPOLChanged);
 					fPOLSizeChangedByUser();
 					texPOCSize.addTextChangedListener(watcherPOLChanged);
 				}
 			}
 			
         }
      };
      
      /**
       * Added to texSOCSize only by fSecondaryClicked, so it is active only while the secondary
       * page is shown.
       */
      public TextWatcher watcherSOLChanged = new TextWatcher(){
          public void beforeTextChanged(CharSequence s, int start,
                  int count, int after){
          }
       
          public void onTextChanged(CharSequence s, int start,
                  int before, int count){
          }
       
          public void afterTextChanged(Editable s){
              //log the event
          	Log.v("Calc_log","listSFuse...");
          	
          	if(s.length()>0)
  			{
  				if(Double.parseDouble(s.toString())>0)
  				{
  					// The demand watcher is detached while applying, because fSOLSizeChangedByUser
  					// rewrites texSLoad through fGetDemandLoad. That write would otherwise be
  					// taken as a demand override and replace this one. This watcher is detached
  					// too, as a fuse above the maximum runs a full solve that rewrites texSOCSize.
  					texSLoad.removeTextChangedListener(watcherSLoadChanged);
  					texSOCSize.removeTextChangedListener(watcherSOLChanged);
  					
  					// With a dry transformer, protection on and secondary FLA 124, the limit is
  					// 125% of 124, 155. Entering 200 shows the error, and the full solve then puts
  					// 150 back.
  					fSOLSizeChangedByUser();
  					
  					texSOCSize.addTextChangedListener(watcherSOLChanged);
  					texSLoad.addTextChangedListener(watcherSLoadChanged);
  				}
  			}
  			
          }
       };

       /**
        * Added to texSLoad only by fSecondaryClicked, so it is active only while the secondary
        * page is shown.
        */
       public TextWatcher watcherSLoadChanged = new TextWatcher(){
           public void beforeTextChanged(CharSequence s, int start,
                   int count, int after){
           }
        
           public void onTextChanged(CharSequence s, int start,
                   int before, int count){
           }
        
           public void afterTextChanged(Editable s){
               //log the event
           	Log.v("Calc_log","listSLoad...");
           	
           	if(s.length()>0)
   			{
   				if(Double.parseDouble(s.toString())>0)
   				{
   					// Detached because fSLoadChangedByUser runs fGetSecondaryFusing, whose write
   					// into texSOCSize would otherwise be taken as a secondary-fuse override.
   					texSOCSize.removeTextChangedListener(watcherSOLChanged);
   					
   					// With secondary FLA 124, entering 130 shows the error and writes 124 back
   					// into texSLoad, which reenters this watcher and applies 124 as the demand.
   					fSLoadChangedByUser();
   					
   					// A demand above the FLA is reset through texSLoad, which runs this watcher
   					// again inside this one; that inner pass has attached the fuse watcher already.
   					texSOCSize.removeTextChangedListener(watcherSOLChanged);
   					texSOCSize.addTextChangedListener(watcherSOLChanged);
   				}
   			}
   			
           }
        };
     
     /**
      * One instance is set on each spinner by onResume and fSpecsClicked, and the result pages
      * clear them. Any selection relabels texOther for the solve-with choice and reruns the full
      * solve.
      */
     public class listSpinnerChange implements Spinner.OnItemSelectedListener
     {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			Log.v("Calc_log","listSpinnerChange...");
			
			// The label follows spSolveWith whichever spinner fired. Positions 0, 1 and 2 match
			// the branches of fGetKVA, and because onPause saves the label text, it has to stay in
			// step with the spinner.
			if (spSolveWith.getSelectedItemPosition() == 0){labOther.setText("KVA");}
			else if (spSolveWith.getSelectedItemPosition() == 1){labOther.setText("Primary FLA");}
			else{labOther.setText("Secondary FLA");}
			
			if (spSolveWith.getSelectedItemPosition() == 0){labOtherUnit.setText("kva");}
			else{labOtherUnit.setText("amps");}
			
			methodSolve();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    	 
     }
     
     /**
      * Reruns the full solve on any toggle. The result pages set the listener to null, so the
      * checkbox writes in fPOLSizeChangedByUser and watcherPOLChanged do not start a solve.
      */
     public class listCheckBoxChange implements CheckBox.OnCheckedChangeListener
     {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Log.v("Calc_log","listCheckBoxChange...");
			methodSolve();
		}

    	 
		
     }
     
     /**
      * Writes the largest allowed primary and secondary fuse, as percentages of full-load current,
      * from the transformer type and the checkbox. The fusing steps multiply the FLA by these, and
      * the override handlers reject entries above them. Both FLAs are parsed first, so an
      * unparseable FLA field shows the dialog and leaves both percentages as they were, even in
      * the dry branches that do not use the FLAs.
      */
     public void fGetMaxFusePercent()
     {
		 Log.v("Calc_log","fGetMaxFusePercent...");
    	 try{	  
    	 
    	 double dPFLA;
    	 double dSFLA;
    	 
    	 dPFLA =  Double.parseDouble(texPfla.getText().toString());
    	 dSFLA =  Double.parseDouble(texSfla.getText().toString());
    	 
    	 //if no secondary overcurrent and type is dry...
    	 if( (cbOConSecondary.isChecked()==false) & (spType.getSelectedItemPosition() == 0)  )
    	 {
    		 // Dry type without secondary protection: the primary may go to 125%, and the
    		 // secondary gets 0 because no secondary fuse is sized.
    		 texPOCMaxPer.setText("125");
    		 texSOCMaxPer.setText("0");
    	 }
    	 //if secondary overcurrent and type is dry...
    	 else if( (cbOConSecondary.isChecked()==true) & (spType.getSelectedItemPosition() == 0)  )
    	 {
    		 // Dry type with secondary protection: 300% primary and 125% secondary. With FLAs of
    		 // 43 and 124 A these allow fuses up to 129 A and 155 A.
    		 texPOCMaxPer.setText("300");
    		 texSOCMaxPer.setText("125");
    	 }
    	 //if no secondary overcurrent and type is non dry...
    	 else if( (cbOConSecondary.isChecked()==false) & (spType.getSelectedItemPosition() == 1)  )
    	 {
    		 // Non-dry type without secondary protection: the limit falls as the primary FLA
    		 // rises, with 300% below 2 A, 167% from 2 A to below 9 A, and 150% from 9 A up. A 43
    		 // A primary gets 150%.
    		 if(dPFLA<2){texPOCMaxPer.setText("300");}
    		 else if(dPFLA<9){texPOCMaxPer.setText("167");}
    		 else{texPOCMaxPer.setText("150");}
    		 texSOCMaxPer.setText("0");
    	 }
    	 //if secondary overcurrent and type is non dry...
    	 else if( (cbOConSecondary.isChecked()==true) & (spType.getSelectedItemPosition() == 1)  )
    	 {
    		 // Non-dry type with secondary protection: the primary stays at 300%, and the
    		 // secondary gets 167% below 9 A of secondary FLA and 125% from 9 A up.
    		 texPOCMaxPer.setText("300");
    		 if(dSFLA<9){texSOCMaxPer.setText("167");}
    		 else{texSOCMaxPer.setText("125");}
    	 }
    	 
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured in primary FLA or secondary FLA.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								// Closing the dialog does nothing more. The caller's next step
 								// still runs, because each step catches its own parse errors and
 								// returns normally.
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
 
     }
     
     /**
      * Fills texPfla, texPkva and texSfla from the two voltages and the one known quantity in
      * texOther, using I = 1000 × kVA / (V × √phases). Phases is 1 for config position 4 and 3
      * otherwise, so a three-phase current divides by about 1.732.
      */
     public void fGetKVA()
     {
    	 Log.v("Calc_log","fGetKVA...");
    	 
    	 try{
    		 
    	 double dPVoltage;
    	 double dSVoltage;
    	 double dOther;
    	 
    	 double dKVa;
    	 double dPFLA;
    	 double dSFLA;
    	 
    	 double dPhases;
    	 
    	 dPVoltage =  Double.parseDouble(texPVolts.getText().toString());
    	 dSVoltage =  Double.parseDouble(texSVolts.getText().toString());
    	 dOther =  Double.parseDouble(texOther.getText().toString());
    	 
    			 
		//set number of phases for eqns
    	if(spConfig.getSelectedItemPosition() == 4){dPhases=1;}
    	else{dPhases=3;}
    	
    	// If spSolveWith is at none of positions 0 to 2, these zeros stand and all three fields
    	// show 0.
    	dKVa=0;
    	dPFLA=0;
    	dSFLA=0;
    	 
    	 //solve for kva
    	 if(spSolveWith.getSelectedItemPosition() == 0)
    	 {
    		 dKVa = dOther;
    		 // With the defaults, 45 kVA at 600 V gives 45000 / (600 × 1.732) ≈ 43.3 A on the
    		 // primary, and at 208 V ≈ 124.9 A on the secondary.
    		 dPFLA = (1000*dKVa)/(dPVoltage*Math.sqrt(dPhases));
    		 dSFLA = (1000*dKVa)/(dSVoltage*Math.sqrt(dPhases));
    	 }
    	 //solve for pfla
    	 else if(spSolveWith.getSelectedItemPosition() == 1)
    	 {
    		 dPFLA = dOther;
    		 // From a primary FLA of 43.3 A at 600 V three-phase, kVA is 43.3 × 600 × 1.732 / 1000
    		 // ≈ 45, and the secondary FLA follows from that as in the kVA branch.
    		 dKVa = (dPFLA*dPVoltage*Math.sqrt(dPhases))/1000;
    		 dSFLA = (1000*dKVa)/(dSVoltage*Math.sqrt(dPhases));
    	 }
    	 //solve for sfla
    	 else if(spSolveWith.getSelectedItemPosition() == 2)
    	 {
    		 dSFLA = dOther;
    		 // From a secondary FLA of 124.9 A at 208 V three-phase, kVA is about 45, and the
    		 // primary FLA comes out near 43.3 A.
    		 dKVa = (dSFLA*dSVoltage*Math.sqrt(dPhases))/1000;
    		 dPFLA = (1000*dKVa)/(dPVoltage*Math.sqrt(dPhases));
    	 }
    	 
    	 //set text
    	 texPfla.setText(Integer.toString((int)dPFLA));
    	 texPkva.setText(Integer.toString((int)dKVa));
    	 texSfla.setText(Integer.toString((int)dSFLA));
    	 
    	 // Unless the demand is the override, the demand field is reset to the secondary FLA here.
    	 // fGetDemandLoad later takes a minimum against this full value. If watcherSLoadChanged is
    	 // attached, this write reaches it as if it had been typed, which is why watcherSOLChanged
    	 // detaches it.
    	 if(bSLoad==false){texSLoad.setText(texSfla.getText());}
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured in primary voltage, secondary voltage or kva/amperage.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
    	 
     }
     
     /**
      * Chooses how texPOCSize is derived from the override flags and the checkbox. Demand and
      * secondary-fuse overrides are carried to the primary through the voltage ratio and rounded
      * up to a standard fuse. With no override, the fuse is the primary FLA times the maximum
      * percentage, rounded down. A primary override keeps the typed value, less any fraction.
      */
     public void fGetPrimaryFusing()
     {
    	 Log.v("Calc_log","fGetPrimaryFusing...");
    	 
    	 try{
    		 
    	 double dPFuse;
    	 double dSFuse;
    	 double dPFLA;
    	 double dSDemand;
    	 double dPVolts;
    	 double dSVolts;
    	 double dSFusePercent;
    	  
    	 // All seven fields are parsed first. An unparseable one, even if the chosen branch does
    	 // not use it, shows the dialog and leaves texPOCSize unchanged.
    	 dPFuse =  Double.parseDouble(texPOCSize.getText().toString());
    	 dSFuse =  Double.parseDouble(texSOCSize.getText().toString());
    	 dPFLA =  Double.parseDouble(texPfla.getText().toString());
    	 dSDemand =  Double.parseDouble(texSLoad.getText().toString());
    	 dPVolts =  Double.parseDouble(texPVolts.getText().toString());
    	 dSVolts =  Double.parseDouble(texSVolts.getText().toString());
    	 dSFusePercent =  Double.parseDouble(texOCPercent.getText().toString());
    	 
    	 // The percentage becomes a fraction, so 80 gives 0.8; a demand divided by it is the fuse
    	 // that this demand fills to that fraction.
    	 dSFusePercent = dSFusePercent/100;
    	 
    	 //if calculate with secondary overcurrent...
		if(cbOConSecondary.isChecked())
    	 {
    		// Skipped when the primary fuse is the override; dPFuse then keeps the parsed entry.
    		if(bPOCSize==false)
    		{
    			if(bSLoad==true)
    			{
    				// Demand override: a 100 A demand at 80% needs 125 A on the secondary. Through
    				// 208 V over 600 V that is 43.3 A, rounded up to 45.
    				dPFuse = ((dSVolts/dPVolts)*(dSDemand/dSFusePercent));
    				dPFuse = Method_Get_Fuse_Size(dPFuse,false);
    			}
    			else if(bSOCSize==true)
    			{
    				// Secondary-fuse override: a 100 A secondary fuse maps to 208 / 600 × 100 ≈
    				// 34.7 A, rounded up to 35.
    				dPFuse = ((dSVolts/dPVolts)*dSFuse);
    				dPFuse = Method_Get_Fuse_Size(dPFuse,false);
    			}
    			else
    			{
    				// No override: 43 A × 300% = 129 A, rounded down to the 125 A entry of the
    				// fuse list.
    				dPFuse = dPFLA*(Double.parseDouble(texPOCMaxPer.getText().toString())/100);
    				dPFuse = Method_Get_Fuse_Size(dPFuse,true);
    			}
    		}

    	 }
    	 //if calculate without secondary overcurrent...
    	 else
    	 {
    		 // Without secondary protection, only the primary and demand overrides change the
    		 // result; a secondary-fuse flag falls into the FLA-times-maximum branch.
    		 if(bPOCSize==false)
    		 {
    			 if(bSLoad==false)
    			 {
    				 // Dry type with an unprotected secondary: 43 A × 125% = 53.75 A, rounded down
    				 // to 50.
    				 dPFuse = dPFLA*(Double.parseDouble(texPOCMaxPer.getText().toString())/100);
     				 dPFuse = Method_Get_Fuse_Size(dPFuse,true);
    			 }
    			 else if(bSLoad==true)
    			 {
    				 dPFuse = ((dSVolts/dPVolts)*(dSDemand/dSFusePercent));
        			 dPFuse = Method_Get_Fuse_Size(dPFuse,false);
    			 }
    		 }
    		 else{dPFuse=Double.parseDouble(texPOCSize.getText().toString());}
    	 }
    	 
    	 //set result
    	 texPOCSize.setText(Integer.toString((int)dPFuse));
    	 
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating primary fusing.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
    	 
     }
     
     /**
      * With the checkbox checked, derives texSOCSize from one of three sources: the secondary FLA
      * and maximum percentage, a primary-fuse override carried through the voltage ratio, or a
      * demand override. A secondary override keeps the typed entry. Whatever the source, a result
      * above the maximum is replaced by that maximum rounded down, and with the checkbox unchecked
      * the field gets 0.
      */
     public void fGetSecondaryFusing()
     {
    	 Log.v("Calc_log","fGetSecondaryFusing...");
    	 
    	 try{
    		 
    		 double dPFuse;
        	 double dSFuse;
        	 double dSFLA;
        	 double dSDemand;
        	 double dPVolts;
        	 double dSVolts;
        	 double dSFusePercent;
        	  
        	 dPFuse =  Double.parseDouble(texPOCSize.getText().toString());
        	 dSFuse =  Double.parseDouble(texSOCSize.getText().toString());
        	 dSFLA =  Double.parseDouble(texSfla.getText().toString());
        	 dSDemand =  Double.parseDouble(texSLoad.getText().toString());
        	 dPVolts =  Double.parseDouble(texPVolts.getText().toString());
        	 dSVolts =  Double.parseDouble(texSVolts.getText().toString());
        	 dSFusePercent =  Double.parseDouble(texOCPercent.getText().toString());
        	 
        	 dSFusePercent = dSFusePercent/100;
        	 
        	//if calculating with secondary overcurrent...
    		if(cbOConSecondary.isChecked())
        	 {
    			// When the secondary fuse is the override, dSFuse keeps the parsed entry and is
    			// subject only to the cap below.
    			if(bSOCSize==false)
        		{
    				if(bSLoad==false)
    				{
    					if(bPOCSize==false)
    					{
    						// No override: 124 A × 125% = 155 A, rounded down to 150.
    						dSFuse = dSFLA*(Double.parseDouble(texSOCMaxPer.getText().toString())/100);
    	    				dSFuse = Method_Get_Fuse_Size(dSFuse,true);
    					}
    					else if(bPOCSize==true)
    					{
    						// Primary override carried across the ratio: a 125 A primary fuse
    						// gives 600 / 208 × 125 ≈ 360.6 A, rounded up to 400, which the cap
    						// below then lowers.
    						dSFuse = ((dPVolts/dSVolts)*dPFuse);
    						dSFuse = Method_Get_Fuse_Size(dSFuse,false);
    					}
    				}
    				else if(bSLoad==true)
    				{
    					// Demand override: 100 A at 80% gives 125 A, which is already a size in
    					// the list.
    					dSFuse = (dSDemand/dSFusePercent);
    					dSFuse = Method_Get_Fuse_Size(dSFuse,false);
    				}
        		}
    			
    			//set result
    			texSOCSize.setText(Integer.toString((int)dSFuse));
    			
    			//user can only go up to the maximum so if more is entered 
    			//it will be set to the maximum by this code
    			if(Double.parseDouble(texSOCSize.getText().toString()) 
    					> ((Double.parseDouble(texSOCMaxPer.getText().toString()))/100)*(Double.parseDouble(texSfla.getText().toString())))
    			{
    				// Continuing the 400 A case: the limit is 125% of 124 A, 155 A, which rounds
    				// down to 150, so 150 is written.
    				dSFuse = (((Double.parseDouble(texSOCMaxPer.getText().toString()))/100)*(Double.parseDouble(texSfla.getText().toString())));
    				
    				dSFuse = Method_Get_Fuse_Size(dSFuse,true);
    				
    				texSOCSize.setText(Integer.toString((int)dSFuse));
    			}

        	 }
        	 //if calculating without secondary overcurrent...
        	 else
        	 {
        		 // The text 0 is what fGetWire tests for to treat the secondary as unfused.
        		 texSOCSize.setText("0");
        	 }
        	 
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating secondary fusing.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
     }
     
     
     /**
      * Writes each fuse as a truncated whole-number percentage of its FLA: 125 A on 43 A gives
      * 290, and 150 A on 124 A gives 120. fPOLSizeChangedByUser reads the primary result to decide
      * whether to drop secondary protection.
      */
     public void fGetFusePercent()
     {
    	 Log.v("Calc_log","fGetFusePercent...");
    	 try{
    	 
    	 int iTemp=0;
    	 double dTemp;
    	 
    	 dTemp = ((Double.parseDouble(texPOCSize.getText().toString()))/(Double.parseDouble(texPfla.getText().toString())))*100;
 		 iTemp = (int) dTemp;
 		 texPOCPer.setText(Integer.toString(iTemp));
 		 
 		dTemp = ((Double.parseDouble(texSOCSize.getText().toString()))/(Double.parseDouble(texSfla.getText().toString())))*100;
 		iTemp = (int) dTemp;
 		// Unchecked, the secondary percentage shows 0 whatever the secondary fuse field holds.
 		if(cbOConSecondary.isChecked()){texSOCPer.setText(Integer.toString(iTemp));}
 		else{texSOCPer.setText("0");}
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating fuse percentage.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
     }
     
     /**
      * Estimates the secondary demand the chosen fuses allow and writes it, truncated, into
      * texSLoad. It starts from the primary fuse carried back to the secondary and scaled by the
      * fill percentage. It then caps that by the secondary FLA and, with secondary protection, by
      * the secondary fuse at the same percentage and by the current demand field. It returns the
      * unrounded estimate, or 0 after a parse error.
      */
     public double fGetDemandLoad()
     {
    	 Log.v("Calc_log","fGetDemandLoad...");
    	 
    	 try{
    		 
    	 double dSFusePercent;
    	 double dSFLA;
    	 double dPVolts;
    	 double dSVolts;
    	 double dPFuse;
    	 double dSFuse;
    	 
    	 double dTempDemand;
    	 
    	 // All fields are parsed first; an unparseable one shows the dialog, writes nothing and
    	 // returns 0.
    	 dSFusePercent =  Double.parseDouble(texOCPercent.getText().toString());
    	 dSFLA =  Double.parseDouble(texSfla.getText().toString());
    	 dPVolts =  Double.parseDouble(texPVolts.getText().toString());
    	 dSVolts =  Double.parseDouble(texSVolts.getText().toString());
    	 dPFuse =  Double.parseDouble(texPOCSize.getText().toString());
    	 dSFuse =  Double.parseDouble(texSOCSize.getText().toString());
    	 
    	dSFusePercent = dSFusePercent/100;
    	     	 
		//account for the percentage settings demand...
		dTempDemand = (dPVolts/dSVolts)*dPFuse*dSFusePercent;
		// Example after a 100 A secondary override: the primary became 35 A, so 600 / 208 × 35 ×
		// 0.8 ≈ 80.8 A. The FLA cap of 124 leaves that, the secondary cap of 100 × 0.8 = 80 lowers
		// it to 80, and the demand field, reset to 124 by fGetKVA, leaves 80.
		dTempDemand = Math.min(dTempDemand, dSFLA);
		//if secondary overcurrent is used then adjust demand...
		if(cbOConSecondary.isChecked())
		{
		//now adjust demand again for secondary overcurrent...
		dTempDemand = Math.min(dTempDemand, dSFuse*dSFusePercent);
		//now adjust demand again for actual desired rating...
		dTempDemand = Math.min(dTempDemand, Double.parseDouble(texSLoad.getText().toString()));
		}

    	//if nothing was changed by the user then
		//show the full secondary fla...
		if(((bPOCSize==false)&(bSOCSize==false)&(bSLoad==false)))
		{
			// With no override the estimate is discarded, and the demand equals the secondary FLA,
			// 124 with the defaults.
			dTempDemand = dSFLA;
		}
    	 
    	 
    	 // The calling methods use this field, not the returned number.
    	 texSLoad.setText(Integer.toString((int)dTempDemand));
    	 return dTempDemand;
    	 
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating demand load.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
    	 
    	 // Reached only after a parse error, which has already shown the dialog.
    	 return 0;
     }
     
     /**
      * Picks the current each side's wire must carry and converts it to a conductor size for the
      * selected number of parallel runs. A side whose demand reaches its FLA is wired for 125% of
      * that FLA; otherwise the wire follows that side's fuse. When the secondary fuse field reads
      * 0, the secondary wire follows 125% of the FLA or the demand itself.
      */
     public void fGetWire()
     {
    	 Log.v("Calc_log","fGetWire...");
    	 
    	 try{
    		 
    	     	 double dPWireAmps;
    	     	 double dSWireAmps;
    	     	 
    			 int iPNumRuns;
    			 int iSNumRuns;
    			 String sPWireSize;
    			 String sSWireSize;
    			 double dSDemand;
    			 double dPDemand;
    		    		 
    	    //get demand load
	     	dSDemand = Double.parseDouble(texSLoad.getText().toString())+0.1;
			// The primary demand is the secondary demand scaled by secondary over primary voltage.
			// The 0.1 added to the secondary demand makes a demand equal to the FLA count as
			// reaching it on both sides. With 124 A at 208 V to 600 V, 124.1 gives 43.02, at least
			// the 43 A primary FLA, while 124 alone would give 42.99 and fall to the fuse size.
			dPDemand = ((Double.parseDouble(texSVolts.getText().toString()))/(Double.parseDouble(texPVolts.getText().toString())))*dSDemand;
			
	     	
			//get the number of runs
			iPNumRuns = spPRuns.getSelectedItemPosition()+1;
			// Spinner position 0 means a single run.
			iSNumRuns = spSRuns.getSelectedItemPosition()+1;
    	     	
			
		//if primary demand is higher then pfla then use pfla instead of demand
		if(dPDemand>=(Double.parseDouble(texPfla.getText().toString()))){dPWireAmps = (Double.parseDouble(texPfla.getText().toString()))*1.25;}
		else{dPWireAmps = Double.parseDouble(texPOCSize.getText().toString());}
		
		//if seconday demand is higher the sfla then use sfla instead of demand
		if(dSDemand>=(Double.parseDouble(texSfla.getText().toString()))){dSWireAmps = (Double.parseDouble(texSfla.getText().toString()))*1.25;}
		else{dSWireAmps = Double.parseDouble(texSOCSize.getText().toString());}
		
		//override if no secondary oc...
		if((dSDemand>=(Double.parseDouble(texSfla.getText().toString())))&(texSOCSize.getText().toString().contentEquals("0")))
		{dSWireAmps = (Double.parseDouble(texSfla.getText().toString()))*1.25;}
		else if(texSOCSize.getText().toString().contentEquals("0"))
		{dSWireAmps = Double.parseDouble(texSLoad.getText().toString());}

    	     	 
    	     	 // With the defaults, the primary carries 43 × 1.25 = 53.75 A, which gives #8 awg,
    	     	 // and the secondary 124 × 1.25 = 155 A, which gives 1/0.
    	     	 sPWireSize = Method_Get_Wire_Size(dPWireAmps,3,iPNumRuns);
    	     	 sSWireSize = Method_Get_Wire_Size(dSWireAmps,3,iSNumRuns);
    			 
    	     	 texPWire.setText( sPWireSize);
    	     	 texSWire.setText( sSWireSize);
    	         
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating wire size.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
     }
     
     /**
      * Counts the conductors each side needs from the configuration, then looks up a conduit size
      * for each side's wire label as fGetWire left it.
      */
     public void fGetPipe()
     {
    	 Log.v("Calc_log","fGetPipe...");	 
    	 
    	 try{
    		 
    	     	 int iPNumWires;
    	     	 int iSNumWires;
    	     	 String sPWire;
    	     	 String sSWire;
    	     	 String sPPipe;
    	     	 String sSPipe;
    	     	 
    	     	 //get the number of conductors based on config setting
    	     	 iPNumWires=0;
    	     	 iSNumWires=0;
    	     	 // Primary and secondary conductor counts: position 0 gives 3 and 4, 1 gives 4 and
    	     	 // 3, 2 gives 3 and 3, 3 gives 4 and 4, and 4 (single phase) gives 2 and 2.
    	     	 if(spConfig.getSelectedItemPosition() == 0){iPNumWires=3;iSNumWires=4;}
    	     	 else if(spConfig.getSelectedItemPosition() == 1){iPNumWires=4;iSNumWires=3;}
    	     	 else if(spConfig.getSelectedItemPosition() == 2){iPNumWires=3;iSNumWires=3;}
    	     	 else if(spConfig.getSelectedItemPosition() == 3){iPNumWires=4;iSNumWires=4;}
    	     	 else if(spConfig.getSelectedItemPosition() == 4){iPNumWires=2;iSNumWires=2;}
    	     	 
  	     	 
    	     	 //get wire sizes from the text boxes
    	     	 sPWire = texPWire.getText().toString();
    	     	 // The labels are read back from the wire fields, so this step has to run after
    	     	 // fGetWire. A label that names no wire size is looked up as the first row.
    	     	 sSWire = texSWire.getText().toString();
    	     	 
    	     	 //get pipe sizes based on wire and num of conductors
    	     	 sPPipe = Method_Get_Pipe_Size(sPWire,iPNumWires);
    	     	 sSPipe = Method_Get_Pipe_Size(sSWire,iSNumWires);
    	     	 
    			 
    	     	 // With the defaults, #8 awg with 3 conductors gives 1/2 inch, and 1/0 with 4
    	     	 // conductors gives 1-1/2 inch.
    	     	 texPPipe.setText( sPPipe);
    	     	 texSPipe.setText( sSPipe);
    	         
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating pipe size.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
     }
     
     /**
      * Sizes the bond from the secondary FLA by table lookup and writes it to texPGround; this
      * method writes the fixed #6 awg to texSGround.
      */
     public void fGetGround()
     {
    	 Log.v("Calc_log","fGetGround...");
    	    	 
    	 try{
    		 // Upper bounds in amps, in ascending order; the label at the same index in sTable16
    		 // applies up to and including that bound.
    		 double [] dTable16 =
    	    	    {
    	    		    20,30,40,60,100,200,300,400,
    	    		    500,600,800,1000,1200,1600,2000,
    	    		    2500,3000,4000,5000,6000
    	    	    };
    	    	    	  
    	    	    String [] sTable16 =
    	    	    {
    	    		    "#14 awg","#12 awg","#10 awg","#10 awg","#8 awg","#6 awg","#4 awg","#3 awg",
    	    		    "#2 awg","#1 awg","1/0","2/0","3/0","4/0","250 mcm",
    	    		    "350 mcm","400 mcm","500 mcm","700 mcm","800 mcm"
    	    	    };

    	    	    String sBond;
    	    	    double dSFLA;
    	    	    String sGround;
    	    	     
    	    	    sBond ="800 mcm";
    	    	    // The secondary FLA, not the primary, selects the bond.
    	    	    dSFLA = Double.parseDouble(texSfla.getText().toString());

    	    	    sGround = "#6 awg";
    	    	    
    	    	    // Setting iCount to 999 ends the loop at the first match. Example: 124 A is
    	    	    // above 100 and at most 200, so index 5 gives #6 awg. Above 6000 A nothing
    	    	    // matches and sBond keeps 800 mcm.
    	    	    for(int iCount=0;iCount<20;iCount++)
    	    	    {
    	    	    	if(dSFLA <= dTable16[iCount]){sBond = sTable16[iCount];iCount=999;}
    	    	    }
    	     	 
    	     	 texPGround.setText( sBond);
    	     	 texSGround.setText( sGround);
    	    
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating ground size.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
    	 
     }
     
     /**
      * Applies a typed demand. A demand above the secondary FLA is rejected by writing the FLA
      * back; otherwise the demand becomes the override and everything except the demand is
      * recomputed. fGetDemandLoad is left out so the entry is not replaced, and fGetKVA keeps it
      * because bSLoad is set first.
      */
     public void fSLoadChangedByUser()
     {
    	 try{
    		 
    	 // A demand equal to the FLA is accepted; only a strictly larger one is refused.
    	 if((Double.parseDouble(texSfla.getText().toString())) < (Double.parseDouble(texSLoad.getText().toString())))
			{
				//show error because demand is above the secondary fla
	     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				// set title
				dialogBuilder.setTitle("Error!");
				// set dialog message
				dialogBuilder.setMessage("The load demand can't be higher then the full load amperage of the transformer.  Demand will be reset to it's maximum value.").setCancelable(false).setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										//nothing...
									}
						});

				// create alert dialog
				AlertDialog alertDialog = dialogBuilder.create();
				// show it
				alertDialog.show();
				
				// This write runs watcherSLoadChanged again while it is attached, so the FLA
				// itself then goes through the else branch as the new override.
				texSLoad.setText(texSfla.getText());
			}
			else
			{
				// Green marks the field that now drives the results; the other two editable fields
				// go back to white.
				texPOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
				texSLoad.setBackgroundColor(Color.argb(255, 170, 255, 170));
				texSOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
				
				// The flags are set before the chain because fGetKVA and both fusing steps branch
				// on them.
				bPOCSize = false;
				bSLoad = true;
				bSOCSize = false;
					
				// Order matters: currents first, then limits, then fuses and their percentages.
				// Wire then follows from fuses and demand, pipe from the wire labels, and ground
				// from the secondary FLA.
				fGetKVA();		
				fGetMaxFusePercent();
				fGetPrimaryFusing();
				fGetSecondaryFusing();
				fGetFusePercent();
				fGetWire();
				fGetPipe();
				fGetGround();
			}
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating load change.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
     }
     
     /**
      * Applies a typed secondary fuse. Above the maximum it shows an error and reruns methodSolve;
      * otherwise it marks the secondary fuse as the override and recomputes around it.
      * fGetSecondaryFusing is left out so the typed value stays, and fGetDemandLoad recomputes the
      * demand from the new pair of fuses.
      */
     public void fSOLSizeChangedByUser()
     {
    	 // The limit uses texSOCMaxPer and texSfla as they stand from the last computation. With
    	 // secondary protection off, the maximum percentage is 0, so any positive entry is above
    	 // it.
    	 try{
    		 
    	 //if size enterd is larger then max allowed...
			if((Double.parseDouble(texSOCSize.getText().toString())) 
					> (((Double.parseDouble(texSOCMaxPer.getText().toString()))/100)*(Double.parseDouble(texSfla.getText().toString()))))
			{
				//show error because fuse size is above the maximum
	     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				// set title
				dialogBuilder.setTitle("Error!");
				// set dialog message
				dialogBuilder.setMessage("Fuse size can't be set above the maximum calculated value.  Fuse size will be returned to maximum value.").setCancelable(false).setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										//nothing...
									}
						});

				// create alert dialog
				AlertDialog alertDialog = dialogBuilder.create();
				// show it
				alertDialog.show();
				
				// The solve clears the flags and writes the computed maximum back into texSOCSize.
				methodSolve();
			}
			else
			{
				texPOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
				texSLoad.setBackgroundColor(Color.argb(255, 255, 255, 255));
				texSOCSize.setBackgroundColor(Color.argb(255, 170, 255, 170));
				
				// bSLoad is cleared before fGetKVA, so that fGetKVA resets the demand to the FLA,
				// the starting cap that fGetDemandLoad then lowers.
				bPOCSize = false;
				bSLoad = false;
				bSOCSize = true;
					
				// Same order as methodSolve but without fGetSecondaryFusing; fGetPrimaryFusing
				// reads the typed secondary fuse through its bSOCSize branch.
				fGetKVA();
				fGetMaxFusePercent();
				fGetPrimaryFusing();
				fGetFusePercent();
				fGetDemandLoad();
				fGetWire();
				fGetPipe();
				fGetGround();
			}
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating secondary fuse change.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
     }
     
     /**
      * Applies a typed primary fuse. Above the maximum it shows an error and reruns methodSolve.
      * Otherwise it turns secondary protection on, marks the primary fuse as the override and
      * recomputes around it, then turns protection off again when the fuse is at most 125% of the
      * primary FLA.
      */
     public void fPOLSizeChangedByUser()
     {
    	 // The limit is texPOCMaxPer percent of texPfla, for example 300% of 43 A = 129 A;
    	 // watcherPOLChanged refreshes texPOCMaxPer just before this call.
    	 try{
    	//if size enterd is larger then max allowed...
			if((Double.parseDouble(texPOCSize.getText().toString())) 
					> (((Double.parseDouble(texPOCMaxPer.getText().toString()))/100)*(Double.parseDouble(texPfla.getText().toString()))))
			{
				//show error because fuse size is above the maximum
	     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				// set title
				dialogBuilder.setTitle("Error!");
				// set dialog message
				dialogBuilder.setMessage("Fuse size can't be set above the maximum calculated value.  Fuse size will be returned to maximum value.").setCancelable(false).setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										//nothing...
									}
						});

				// create alert dialog
				AlertDialog alertDialog = dialogBuilder.create();
				// show it
				alertDialog.show();
				
				// The solve clears the flags and writes the computed primary fuse back into
				// texPOCSize.
				methodSolve();
			}
				else
				{
					//turn on secondary overcurrent so that the rest of
		 			//the calculations will use secondary overcurrent
		 			cbOConSecondary.setChecked(true);
		 			
					// With the checkbox already on, fGetMaxFusePercent uses the
					// protected-secondary limits, and fGetSecondaryFusing sizes a secondary fuse
					// from this primary fuse.
					texPOCSize.setBackgroundColor(Color.argb(255, 170, 255, 170));
					texSLoad.setBackgroundColor(Color.argb(255, 255, 255, 255));
					texSOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
					
					bPOCSize = true;
					bSLoad = false;
					bSOCSize = false;
						
					// fGetPrimaryFusing is left out so the typed value is kept. fGetFusePercent
					// has to run before the test below, which reads its result.
					fGetKVA();
					fGetMaxFusePercent();
					fGetSecondaryFusing();
					fGetFusePercent();
					fGetDemandLoad();
					fGetWire();
					fGetPipe();
					fGetGround();
					
					// Example: a 50 A fuse on a 43 A primary gives 116%, so secondary protection
					// is dropped; a 125 A fuse gives 290% and keeps it.
					if((Double.parseDouble(texPOCPer.getText().toString()))<=125)
					{
						//turn off secondary overcurrent if the fuse is set at or below 125%
						cbOConSecondary.setChecked(false);
						// The secondary fields are cleared here directly because
						// fGetSecondaryFusing is not rerun after the checkbox changes;
						// fGetMaxFusePercent then rewrites the limits for an unprotected
						// secondary.
						texSOCSize.setText("0");
						texSOCPer.setText("0");
						texSOCMaxPer.setText("0");
						
						fGetMaxFusePercent();
					}
									
				}
    	 }catch(NumberFormatException e)
    	 {
    		//show error because a number format has happened
     		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
 			// set title
 			dialogBuilder.setTitle("Error!");
 			// set dialog message
 			dialogBuilder.setMessage("A number format exception has occured while calculating primary fuse change.  This is most likely caused by a number entry field with no number or an invalid number.").setCancelable(false).setPositiveButton("OK",
 							new DialogInterface.OnClickListener() {
 								public void onClick(DialogInterface dialog, int id) {
 									//nothing...
 								}
 					});

 			// create alert dialog
 			AlertDialog alertDialog = dialogBuilder.create();
 			// show it
 			alertDialog.show();
    	 }
     }
     
     /**
      * Full recomputation from the spec inputs: it clears every override, paints the editable
      * fields white and runs the whole chain in dependency order. Wire, pipe and ground are
      * computed and then replaced with the literal text upgrade; the override handlers do not
      * replace them.
      */
     public void methodSolve()
     {
    	 Log.v("Calc_log","methodSolve...");
		
	    //set backgrounds to default color
	    texPOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
	    texSLoad.setBackgroundColor(Color.argb(255, 255, 255, 255));
	    texSOCSize.setBackgroundColor(Color.argb(255, 255, 255, 255));
	    // The flags are cleared before the chain so that each step takes its no-override branch;
	    // fGetPrimaryFusing, for example, uses FLA times the maximum percentage.
	    bPOCSize = false;
	    bSLoad = false;
	    bSOCSize = false;
	    
	    fGetKVA();
	 	fGetMaxFusePercent();
	 	fGetPrimaryFusing();
	 	fGetSecondaryFusing();
	 	fGetFusePercent();
	 	fGetDemandLoad();
	 	fGetWire();
	 	fGetPipe();
	 	fGetGround();
	 	
	 	// fGetPipe has already read the wire labels, so replacing them here does not affect the
	 	// pipe lookup in this pass.
	 	texPPipe.setText("upgrade");
	    texSPipe.setText("upgrade");
	    texSGround.setText("upgrade");
	    
	    texPWire.setText("upgrade");
	    texSWire.setText("upgrade");
	    texPGround.setText("upgrade");
	    
	    return;
    	 
     }
     
     /**
      * Snaps a current to the standard fuse list. With _below false it returns the first entry at
      * or above the current. With _below true it returns the entry just before that one, or the
      * first entry when the current is at most 0.1. A current above 6000 matches nothing and is
      * returned unchanged.
      */
     public double Method_Get_Fuse_Size(double _amps, boolean _below)
     {
    	 Log.v("Calc_log","Method_Get_Fuse_Size...");
    	    
    	    int iCount;
    	    // Ascending, with 79 entries to match the loop bound below; adding an entry means
    	    // raising that bound.
    	    double [] _common_fuses = 
    	    {
    	      .1,.15,.2,.4,.5,.6,.8,1,1.125,
    	      1.25,1.4,1.6,1.8,2,2.25,
    	      2.5,2.8,3,3.2,3.5,
    	      4,4.5,5,5.6,6,
    	      6.25,7,8,9,10,
    	      12,15,17.5,20,25,
    	      30,35,40,45,50,
    	      60,70,75,80,90,
    	      100,110,125,150,175,
    	      200,225,250,300,350,
    	      400,450,500,600,601,650,
    	      700,750,800,900,1000,
    	      1200,1350,1400,1500,
    	      1600,1800,2000,2500,
    	      3000,3500,4000,5000,
    	      6000
    	    };
    	    
    	    for(iCount = 0; iCount < 79; iCount++) {
    	        if (_common_fuses[iCount] >= _amps) {
    	            // Examples: 129 with _below finds 150 first and returns the 125 before it;
    	            // 43.3 without _below returns 45.
    	            if (_below) {
    	                if (iCount < 1) {
    	                    _amps = _common_fuses[iCount];
    	                } else {
    	                    _amps = _common_fuses[iCount - 1];
    	                }

    	            } else {
    	                _amps = _common_fuses[iCount];
    	            }
    	            break;
    	        }
    	    }
    	    
    	    return _amps;

     }
     
     /**
      * Returns the label of the first conductor row whose column 3 value covers the current split
      * equally among the runs, or too large when none does.
      */
     public String Method_Get_Wire_Size(double _amps, int _wire_type, int _num_of_runs)
     {
    	 Log.v("Calc_log","Method_Get_Wire_Size...");
    	    	 
    	 int iCount;  
    	   	
    	   	        
    	   	// Rows are in the same order as sTable2WireSizes, and only column 3 is compared. Row
    	   	// 28 is all zero, so it never matches a positive current.
    	   	int [][] iTable2 = new int[29][];
    	   	
    	   	iTable2[0] = new int[]{14,15,15,15,30,30,30};
    	   	iTable2[1] = new int[]{12,20,20,20,35,40,40};
    	   	iTable2[2] = new int[]{10,30,30,30,45,50,55};
    	   	iTable2[3] = new int[]{8,40,45,55,60,65,70};
    	   	iTable2[4] = new int[]{6,55,65,75,80,85,95};
    	   	iTable2[5] = new int[]{4,70,85,95,105,115,120};
    	   	iTable2[6] = new int[]{3,80,100,115,120,130,145};
    	   	iTable2[7] = new int[]{2,100,115,130,135,145,165};
    	   	iTable2[8] = new int[]{1,110,130,145,160,170,190};
    	   	iTable2[9] = new int[]{0,125,150,170,190,200,225};
    	   	iTable2[10] = new int[]{0,145,175,195,215,230,250};
    	   	iTable2[11] = new int[]{0,165,200,225,245,265,285};
    	   	iTable2[12] = new int[]{0,195,230,260,275,310,340};
    	   	iTable2[13] = new int[]{250,215,255,290,315,335,0};
    	   	iTable2[14] = new int[]{300,240,285,320,345,380,0};
    	   	iTable2[15] = new int[]{350,260,310,350,390,420,0};
    	   	iTable2[16] = new int[]{400,280,335,380,420,450,0};
    	   	iTable2[17] = new int[]{500,320,380,430,470,500,0};
    	   	iTable2[18] = new int[]{600,355,420,475,525,545,0};
    	   	iTable2[19] = new int[]{700,385,460,520,560,600,0};
    	   	iTable2[20] = new int[]{750,400,475,535,580,620,0};
    	   	iTable2[21] = new int[]{800,410,490,555,600,640,0};
    	   	iTable2[22] = new int[]{900,435,520,585,0,0,0};
    	   	iTable2[23] = new int[]{1000,455,545,615,680,730,0};
    	   	iTable2[24] = new int[]{1250,495,590,665,0,0,0};
    	   	iTable2[25] = new int[]{1500,520,625,705,785,0,0};
    	   	iTable2[26] = new int[]{1750,545,650,735,0,0,0};
    	   	iTable2[27] = new int[]{2000,560,665,750,840,0,0};
    	   	iTable2[28] = new int[]{0,0,0,0,0,0,0};
    	   	
    	   	String [] sTable2WireSizes =
    	   	{
    	   		"#14 awg","#12 awg","#10 awg","#8 awg",
    	   		"#6 awg","#4 awg","#3 awg","#2 awg","#1 awg",
    	   		"1/0","2/0","3/0","4/0","250 mcm",
    	   		"300 mcm","350 mcm","400 mcm",
    	   		"500 mcm","600 mcm","700 mcm",
    	   		"750 mcm","800 mcm","900 mcm",
    	   		"1000 mcm","1250 mcm",
    	   		"1500 mcm","1750 mcm","2000 mcm","too large"
    	   	};

    	   	    	
    	   	for(iCount = 0; iCount < 29; iCount++) 
    	   	{
    	   		// Example: 155 A on one run passes rows whose column 3 is 145 or less and stops at
    	   		// row 9, with 170, giving 1/0. On two runs, 77.5 A stops at row 5, with 95, giving
    	   		// #4 awg.
    	   		if (iTable2[iCount][3] >= _amps/_num_of_runs){return sTable2WireSizes[iCount];}
    	   	}
    	   		
    	   	// Reached when the current per run is above 750, the largest value in column 3.
    	   	return "too large";
    	  
     }
    
     /**
      * Finds the row of the wire label, then returns the first of the 13 conduit sizes whose entry
      * in that row is at least the number of conductors.
      */
     public String Method_Get_Pipe_Size(String _wire_size, int _num_of_wires)
     {
    	 Log.v("Calc_log","Method_Get_Pipe_Size...");
    	    	 
    	 int iCount;  
    	   	
    	   	
    	   	
    	   	// Rows follow the wire labels below, and each of the 13 columns goes with the conduit
    	   	// size at the same index in _pipe_sizes. Entries never decrease along a row. Rows 19
    	   	// to 28, from 700 mcm up, are all zero and never match a positive conductor count.
    	   	int[][] _table6F = new int[29][];
    	   	
    	   	_table6F[0] = new int[]{12,22,36,62,85,140,200,200,200,200,200,200,200};
    	   	_table6F[1] = new int[]{9,16,26,45,62,102,145,200,200,200,200,200,200};
    	   	_table6F[2] = new int[]{5,10,16,28,38,63,90,139,187,200,200,200,200};
    	   	_table6F[3] = new int[]{3,5,9,16,22,36,52,80,100,138,173,200,200};
    	   	_table6F[4] = new int[]{1,4,6,11,16,26,37,58,80,100,125,157,200};
    	   	_table6F[5] = new int[]{1,2,4,7,9,16,23,35,47,61,77,96,140};
    	   	_table6F[6] = new int[]{1,1,3,6,8,13,19,30,40,52,65,82,118};
    	   	_table6F[7] = new int[]{1,1,2,5,7,11,16,25,34,43,55,69,99};
    	   	_table6F[8] = new int[]{1,1,2,3,5,8,12,18,25,32,40,51,73};
    	   	_table6F[9] = new int[]{0,1,1,3,4,7,10,15,21,27,34,42,62};
    	   	_table6F[10] = new int[]{0,1,1,2,3,6,8,13,17,22,28,35,51};
    	   	_table6F[11] = new int[]{0,1,1,1,3,5,7,11,14,19,23,29,43};
    	   	_table6F[12] = new int[]{0,0,1,1,1,4,5,9,12,15,19,24,35};
    	   	_table6F[13] = new int[]{0,0,1,1,1,3,4,7,10,12,16,20,29};
    	   	_table6F[14] = new int[]{0,0,1,1,1,2,4,6,8,11,13,17,25};
    	   	_table6F[15] = new int[]{0,0,0,1,1,2,3,5,7,9,12,15,22};
    	   	_table6F[16] = new int[]{0,0,0,1,1,1,3,5,6,8,10,13,19};
    	   	_table6F[17] = new int[]{0,0,0,1,1,1,2,4,6,7,9,12,17};
    	   	_table6F[18] = new int[]{0,0,0,1,1,1,2,4,5,7,9,11,16};
    	   	_table6F[19] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[20] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[21] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[22] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[23] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[24] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[25] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[26] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[27] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	_table6F[28] = new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0};
    	   	
    	   	String [] sTable2WireSizes =
    	   	{
    	   		"#14 awg","#12 awg","#10 awg","#8 awg",
    	   		"#6 awg","#4 awg","#3 awg","#2 awg","#1 awg",
    	   		"1/0","2/0","3/0","4/0","250 mcm",
    	   		"300 mcm","350 mcm","400 mcm",
    	   		"500 mcm","600 mcm","700 mcm",
    	   		"750 mcm","800 mcm","900 mcm",
    	   		"1000 mcm","1250 mcm",
    	   		"1500 mcm","1750 mcm","2000 mcm","too large"
    	   	};

    	   	    	
    	String[] _pipe_sizes =
    	{
    		"1/2 inch (16 mm)",
    		"3/4 inch (21 mm)",
    		"1 inch (27 mm)",
    	    "1-1/4 inch (35mm)",
    	    "1-1/2 inch (41 mm)",
    	    "2 inch (53 mm)",
    	    "2-1/2 inch (63 mm)",
    	    "3 inch (78mm)",
    	    "3-1/2 inch (91 mm)",
    	    "4 inch (103 mm)",
    	    "4-1/2 inch (116 mm)",
    	    "5 inch (129 mm)",
    	    "6 inch (155 mm)"
    	};
    	  
    	// A label that is not in the list leaves index 0, the #14 awg row.
    	int iWireSize = 0;
    	
    	for(iCount = 0; iCount < 29; iCount++) 
    	{
    		if (sTable2WireSizes[iCount].contentEquals(_wire_size)) {iWireSize = iCount;}
    	}

    	for(iCount = 0; iCount < 13; iCount++) 
    	{
    		// The too large label, index 28, returns no pipe found without a lookup.
    		if(iWireSize==28) {return "no pipe found";}
    		// Example: 1/0 is row 9. With 3 conductors the first entry of at least 3 is column 3,
    		// 1-1/4 inch; with 4 it is column 4, 1-1/2 inch.
    		if (_table6F[iWireSize][iCount] >= _num_of_wires){return _pipe_sizes[iCount];}
    	}
    		
    	return "no pipe found";
     }
     
  //All the onclick methods use this to show a message about that specific option
    public void fHelp(View v)
    {
    	// Picks the help text by comparing the clicked view with each listed view in turn. A view
    	// that is not listed keeps the fallback sentence, and every outcome shows the same dialog
    	// under the Help title.
    	Log.v("ID", "xxx-"+v.getId());
    	
    	String sBody = "     Sorry, no help available.";
    	
    	if(v.equals(findViewById(R.id.Button01)))
		{
    		sBody = "     Enter your transformer specs and installation options in the top section of the app.  As you change these values the app will update the two result sections at each click.  Once you are finished you can then tweak the fusing and demand load in the results sections to 'choke' the transformer or adjust to a specific load.\n\n     Additional help is available by clicking the titles of each option.  These help buttons are specific help that relates to the section they are beside and also contain code references.\n\n     For further help and video tutorials please visit our website at www.calcapp.example.";		
		}
    	else if(v.equals(findViewById(R.id.TextView01)))
		{
			sBody = "     Select the type of transformer you are installing here.  A standard transformer will be 'dry type' and an epoxy or oil filled will be 'non-dry type'.\n\nRelevant Code Rules;\n  dry; 26-256\n  non-dry; 26-254\n\n     Also select the configuration of your transformer here.  The app will use this information for number of wires required, pipe size required, and to determine wether to calculate for single or three phase.";	
		}
		else if(v.equals(findViewById(R.id.TextView02)))
		{
			sBody = "     Select the type of transformer (dry or non-dry) here.  A non-dry transformer refers to an oil or epoxy filled style transformer.";	
		}
		else if(v.equals(findViewById(R.id.TextView03)))
		{
			sBody = "     Select your 3 phase configuration here or select single phase.";	
		}
		else if(v.equals(findViewById(R.id.TextView04)))
		{
			sBody = "     This section allows you to enter the specifications of the transformer you are solving for.  These numbers are crucial for the final calculations.  E-Calc does not support high voltage transformers at this time and therefore the maximum values for the voltages fields are 750.";	
		}
		else if(v.equals(findViewById(R.id.TextView05)))
		{
			sBody = "     Select what to solve for here.  The app can solve primary and secondary FLA based on a supplied KVA, primary FLA and KVA based on a supplied secondary FLA, or secondary FLA and KVA based on a supplied primary FLA.";	
		}
		else if(v.equals(findViewById(R.id.TextView06)))
		{
			sBody = "     Enter the primary voltage rating of your transformer here.  The app expects the primary to be larger than the secondary.  Remember that this app does not support over 750V at this time.  The allowable values for primary voltage are 1 to 750.";	
		}
		else if(v.equals(findViewById(R.id.TextView08)))
		{
			sBody = "     Enter the secondary voltage rating of your transformer here.  The app expects the primary to be larger than the secondary.  Remember that this app does not support over 750V at this time.  The allowable values for secondary voltage are 1 to 750.";	
		}
		else if(v.equals(findViewById(R.id.TextView10)))
		{
			sBody = "     Enter your third required value here.  This value changes depending on what is selected in the 'solve using' option above.  The allowable values for this field are 1 to 10000.";	
		}
		else if(v.equals(findViewById(R.id.TextView12)))
		{
			sBody = "     This is the section where you set protection settings and wiring settings.  For detailed descriptions of the protection settings please press the specific headings.  The wiring settings are simply the number of parallel runs you will be using for the transformer.";	
		}
		else if(v.equals(findViewById(R.id.TextView13)))
		{
			sBody = "     Turn this switch on to indicate the app should calculate based on secondary fusing.  If you are not installing overcurrent protection on the secondary then leave this switch off to get proper primary calculations.\n\nRelevant Code Rules;\n  26-252 to 26-256";	
		}
		else if(v.equals(findViewById(R.id.TextView14)))
		{
			sBody = "     This option allows you to set the percentage amount that the overcurrent will be set over the demand load.  A setting of 80% will calculate the fusing so that 80% of the fuse value will match the demand load value.  For example for a heating load you may want to enter 100% so that a 50A load will be fused at 50A.  However on a standard load you may want to fuse an 80A load at 100A and you would therefore set this option to 80%.  The allowable values for this field are 20 to 100.";	
		}
		else if(v.equals(findViewById(R.id.TextView16)))
		{
			sBody = "     Select the number of parallel runs you are using for the primary of the transformer here.  This setting will effect your wire and pipe sizing calculation.  Be aware that the app will allow for parallel runs of any size however the 2012 CEC only allows parallel runs with 1 ought and larger wire as per rule 12-108.";	
		}
		else if(v.equals(findViewById(R.id.TextView17)))
		{
			sBody = "     Select the number of parallel runs you are using for the secondary of the transformer here.  This setting will effect your wire and pipe sizing calculation.  Be aware that the app will allow for parallel runs of any size however the 2012 CEC only allows parallel runs with 1 ought and larger wire as per rule 12-108.";	
		}
		else if(v.equals(findViewById(R.id.TextView18)))
		{
			sBody = "     This section shows the results for the primary side of the tranformer.";	
		}
		else if(v.equals(findViewById(R.id.TextView19)))
		{
			sBody = "     This is the maximum allowable amperage draw of the primary side of the transformer or full load amps.\n\n     This value can not be modified.";	
		}
		else if(v.equals(findViewById(R.id.TextView21)))
		{
			sBody = "     This is the KVA rating of the transformer.\n\n     This value can not be modified.";	
		}
		else if(v.equals(findViewById(R.id.TextView23)))
		{
			sBody = "     This is the calculated maximum fuse size for the transformer's primary side.  This value may be lowered in order to 'choke' the transformer.  When this value is altered the corresponding calculated values will be recalculated to reflect the new value.  Also the background of this value will change to green to show that it has been altered and that all other results are now dependant on this new value.  Once any other value is changed the background will change back to white and the entire screen will update.\n\nRelevant Code Rules;\n  26-252 to 26-256";	
		}
		else if(v.equals(findViewById(R.id.TextView25)))
		{
			sBody = "     These values show the maximum allowable percentage the overcurrent can be sized over FLA and the percentage at which the recommended overcurrent is set.\n\nRelevant Code Rules;\n  26-252 to 26-256";	
		}
		else if(v.equals(findViewById(R.id.TextView27)))
		{
			sBody = "     These values show the maximum allowable percentage the overcurrent can be sized over FLA and the percentage at which the recommended overcurrent is set.\n\nRelevant Code Rules;\n  26-252 to 26-256";	
		}
		else if(v.equals(findViewById(R.id.TextView29)))
		{
			sBody = "     This box shows the recommended minimum wire size.  This wire size is calculated based on 90 degree celcius wire type in conduit with no derating.\n\nRelevant Code Rules;\n  26-258\n  Table 2 Column 4";	
		}
		else if(v.equals(findViewById(R.id.TextView30)))
		{
			sBody = "     This box shows the recommended minimum pipe size.  This is calculated based on T90 wire type and the minimum number of wires required based on the configuration from above.\n\nRelevant Code Rules;\n  Table 6 for T90";	
		}
		else if(v.equals(findViewById(R.id.TextView31)))
		{
			sBody = "     As of 2012 CEC Table 17 has been deleted.  #6 awg is now the maximum ground size needed.  It is also widely used as the only size since smaller sizes require mechanical protection.";	
		}
		else if(v.equals(findViewById(R.id.TextView32)))
		{
			sBody = "     This section shows the secondary results for the transformer.";	
		}
		else if(v.equals(findViewById(R.id.TextView33)))
		{
			sBody = "     This is the maximum allowable amperage draw of the secondary side of the transformer or full load amps.";	
		}
		else if(v.equals(findViewById(R.id.TextView35)))
		{
			sBody = "     This is the calculated maximum demand load.  This number will match the secondary FLA but is adjustable.  You can modify this number to match the demand of your load and the app will recalculate the rest of the results to reflect this figure.  Also the background of this value will change to green to show that it has been altered and that all other results are now dependant on this new value.  Once any other value is changed the background will change back to white and the entire screen will update.";	
		}
		else if(v.equals(findViewById(R.id.TextView37)))
		{
			sBody = "     This is the calculated maximum fuse size for the transformer's secondary side.  This value may be lowered in order to 'choke' the transformer.  When this value is altered the corresponding calculated values will be recalculated to reflect the new value.  Also the background of this value will change to green to show that it has been altered and that all other results are now dependant on this new value.  Once any other value is changed the background will change back to white and the entire screen will update.\n\nRelevant Code Rules;\n  26-252 to 26-256";	
		}
		else if(v.equals(findViewById(R.id.TextView39)))
		{
			sBody = "     These values show the maximum allowable percentage the overcurrent can be sized over FLA and the percentage at which the recommended overcurrent is set.";	
		}
		else if(v.equals(findViewById(R.id.TextView41)))
		{
			sBody = "     These values show the maximum allowable percentage the overcurrent can be sized over FLA and the percentage at which the recommended overcurrent is set.";	
		}
		else if(v.equals(findViewById(R.id.TextView43)))
		{
			sBody = "     This box shows the recommended minimum wire size.  This wire size is calculated based on 90 degree celcius wire type in conduit with no derating.\n\nRelevant Code Rules;\n  26-258\n  Table 2 Column 4";	
		}
		else if(v.equals(findViewById(R.id.TextView44)))
		{
			sBody = "     This box shows the recommended minimum pipe size.  This is calculated based on T90 wire type and the minimum number of wires required based on the configuration from above.\n\nRelevant Code Rules;\n  Table 6 for T90";	
		}
		else if(v.equals(findViewById(R.id.TextView45)))
		{
			sBody = "     This is the minimum bond wire required.\n\nRelevant Code Rules;\n  Table 16";	
		}

    	
		// get alert dialog builder
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		// set title
		dialogBuilder.setTitle("Help");
		// set dialog message
		dialogBuilder.setMessage(sBody).setCancelable(false).setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								//nothing...
							}
				});

		// create alert dialog
		AlertDialog alertDialog = dialogBuilder.create();
		// show it
		alertDialog.show();
    }
    
  //controls the views to have the proper one visible
    public void fSpecsClicked(View v)
    {
    	// Shows the specs page and gives it the active listeners. Each spinner and the checkbox
    	// get a fresh listener, and the spec watcher is removed before being added so each field
    	// keeps one copy. The three result watchers are removed, so edits on the result pages no
    	// longer apply.
    	svScroller1.setVisibility(View.VISIBLE);
        svScroller2.setVisibility(View.GONE);
        svScroller3.setVisibility(View.GONE);
        
      //add listeners
        spType.setOnItemSelectedListener(new listSpinnerChange());
        spConfig.setOnItemSelectedListener(new listSpinnerChange());
        spSolveWith.setOnItemSelectedListener(new listSpinnerChange());
        spPRuns.setOnItemSelectedListener(new listSpinnerChange());
        spSRuns.setOnItemSelectedListener(new listSpinnerChange());
        
        texPVolts.removeTextChangedListener(watcherTextChanged);
        texSVolts.removeTextChangedListener(watcherTextChanged);
        texOther.removeTextChangedListener(watcherTextChanged);
        texOCPercent.removeTextChangedListener(watcherTextChanged);
        texPVolts.addTextChangedListener(watcherTextChanged);
        texSVolts.addTextChangedListener(watcherTextChanged);
        texOther.addTextChangedListener(watcherTextChanged);
        texOCPercent.addTextChangedListener(watcherTextChanged);
        
        cbOConSecondary.setOnCheckedChangeListener(new listCheckBoxChange());
        
        texPOCSize.removeTextChangedListener(watcherPOLChanged);
        
        texSOCSize.removeTextChangedListener(watcherSOLChanged);
        
        texSLoad.removeTextChangedListener(watcherSLoadChanged);
        
    	return;
    }
    
  //controls the views to have the proper one visible
    public void fPrimaryClicked(View v)
    {
    	// Shows the primary page and detaches the spec listeners, so code that writes into the
    	// checkbox does not start a solve. watcherPOLChanged is then the only calculation trigger
    	// left attached.
    	svScroller1.setVisibility(View.GONE);
        svScroller2.setVisibility(View.VISIBLE);
        svScroller3.setVisibility(View.GONE);
        
      //remove listeners
        spType.setOnItemSelectedListener(null);
        spConfig.setOnItemSelectedListener(null);
        spSolveWith.setOnItemSelectedListener(null);
        spPRuns.setOnItemSelectedListener(null);
        spSRuns.setOnItemSelectedListener(null);
        
        texPVolts.removeTextChangedListener(watcherTextChanged);
        texSVolts.removeTextChangedListener(watcherTextChanged);
        texOther.removeTextChangedListener(watcherTextChanged);
        texOCPercent.removeTextChangedListener(watcherTextChanged);

        cbOConSecondary.setOnCheckedChangeListener(null);
        // watcherPOLChanged puts the checkbox back to this value on each primary fuse edit.
        bOConChosen = cbOConSecondary.isChecked();
        
        texPOCSize.removeTextChangedListener(watcherPOLChanged);
        // Removing before adding keeps a single copy when the page is opened again.
        texPOCSize.addTextChangedListener(watcherPOLChanged);
        
        texSOCSize.removeTextChangedListener(watcherSOLChanged);
        
        texSLoad.removeTextChangedListener(watcherSLoadChanged);
        
    	return;
    }
    
  //controls the views to have the proper one visible
    public void fSecondaryClicked(View v)
    {
    	// Shows the secondary page with the spec listeners detached, and leaves only the
    	// secondary-fuse and demand watchers attached; each is removed before being added, so
    	// opening the page again does not stack copies.
    	svScroller1.setVisibility(View.GONE);
        svScroller2.setVisibility(View.GONE);
        svScroller3.setVisibility(View.VISIBLE);
        
      //remove listeners
        spType.setOnItemSelectedListener(null);
        spConfig.setOnItemSelectedListener(null);
        spSolveWith.setOnItemSelectedListener(null);
        spPRuns.setOnItemSelectedListener(null);
        spSRuns.setOnItemSelectedListener(null);
        
        texPVolts.removeTextChangedListener(watcherTextChanged);
        texSVolts.removeTextChangedListener(watcherTextChanged);
        texOther.removeTextChangedListener(watcherTextChanged);
        texOCPercent.removeTextChangedListener(watcherTextChanged);

        cbOConSecondary.setOnCheckedChangeListener(null);
        
        texPOCSize.removeTextChangedListener(watcherPOLChanged);
        
        texSOCSize.removeTextChangedListener(watcherSOLChanged);
        texSOCSize.addTextChangedListener(watcherSOLChanged);
        
      //listener for demand change
        texSLoad.removeTextChangedListener(watcherSLoadChanged);
        texSLoad.addTextChangedListener(watcherSLoadChanged);
        
    	return;
    } 
}

/*
 * Home screen that shows a banner ad, greets the user when the stored version changes, and
 * launches the calculator screens. onCreate reads the float "version" from the "main" preferences.
 * The default of 1 on a fresh install, or a stored 1.0, shows the welcome text. A stored value
 * below fVersion shows a promotion dialog, and any other value shows nothing. onPause always
 * stores fVersion, so after the first pause neither dialog appears again until fVersion is raised.
 * The f...Clicked methods are layout click handlers, and each opens one screen.
 */
package com.ralmebex.ec.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class MainActivity extends Activity {
	
    /**
     * Version marker written on pause and compared on create; raising it makes users who stored an
     * older value see the promotion dialog once more.
     */
    private float fVersion = 14;
	private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that mainLayout can be found for the ad.
        setContentView(R.layout.activity_main);
    	
    	// Create the adView
    	adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        
        // Lookup your LinearLayout assuming it's been given
        // the attribute android:id="@+id/mainLayout"
        LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
        
        // Add the adView to it
        layout.addView(adView,0);
        
        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());

        //- Welcome/Upgrade Page
        SharedPreferences mySettings = getSharedPreferences("main", 0);
        // The float is compared with the double 1.0; 1 is exact in both types, so the default
        // matches. Example: a fresh install returns the default 1 and shows the welcome, while a
        // stored 14 matches neither branch.
        if (mySettings.getFloat("version", 1) == 1.0) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        		dialogBuilder.setTitle("Welcome");
        		dialogBuilder.setMessage("     Thank you for your purchase of Electrical Calc."
        				+ "  Please write a review if you enjoy our app.  If you don't"
        				+ " then write us an email and give us a chance to fix what you don't"
        				+ " like.  There is a link to our email and review page from the 'help'"
        				+ " screen.\n"
        				+ "\n"
        				+ "     If your an existing customer upgrading you will notice that we"
        				+ " completely revamped the app.  It doesn't look as fancy but now"
        				+ " runs much faster and is way more responsive.  You will also notice"
        				+ " the calculator is gone but at the same time a ton has been added."
        				+ "  The calculator will return soon and we hope nobody is too put out"
        				+ " by it's absense.\n"
        				+ "\n"
        				+ "    E-Calc was made to be as intuitive and easy to use as possible however"
        				+ " we have also filled it with help and code references.  The main help of"
        				+ " each screen can be accessed by touching the main icon bar at the top"
        				+ " of each screen (ie. the picture of the motor in the motor screen)."
        				+ "  The screens also have context sensitive help you can access by touching"
        				+ " on the headings of each field.  If further help is required then send"
        				+ " us an email and we will do our best to respond as quickly as possible.\n"
        				+ "\n"
        				+ "     Be aware that although we have worked very hard to make this app"
        				+ " accurate it does not replace your code book or common sense.");
        		// Not cancelable, so only the OK button closes the welcome.
        		dialogBuilder.setCancelable(false);
        		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			@Override
    			public void onClick(DialogInterface dialog, int id) {
					}
    			});
        		dialogBuilder.show();
        } else if (mySettings.getFloat("version", 1) < fVersion) {
			// Reached when a version below fVersion was stored, for example 12.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
    		dialogBuilder.setTitle("Welcome");
    		dialogBuilder.setMessage("     We have a new app for Canadian Electricians!"
    				+ "  iSupply will allow you to find any major supplier anywhere in Canada."
    				+ "  The app will calculate the distance to each supplier and sort them in a"
    				+ " list which you can choose from.  Once a supplier is chosen you can navigate,"
    				+ " call, email, or simply view a map of their location with a single button press."
    				+ "  Our database of suppliers includes over 500 locations for Westburne, Nedco,"
    				+ " Wesco, Torbram, and Graybar.  The database will be updated monthly and we will"
    				+ " be adding suppliers on request of our customers.  Please search Google Play now"
    				+ " for our newest app 'iSupply'.");
    		dialogBuilder.setCancelable(false);
    		// Opens the store through the market: scheme; if no app handles it, nothing opens.
    		dialogBuilder.setPositiveButton("Check It Out", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralmebex.supplyelectrical")); 
                try {
                    startActivity(iWebsite);
                } catch (ActivityNotFoundException ex) { }
				}
			});
    		// Maybe Later only dismisses the dialog; onPause still stores fVersion, so the
    		// promotion is not shown again.
    		dialogBuilder.setNegativeButton("Maybe Later", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
    		dialogBuilder.show();			
        }
    }

    @Override
    public void onPause() {
        // onPause also runs when a calculator screen is opened from here, so the version is
        // usually stored during the first session.
        super.onPause();

	  	//-Save persistant data.
	    SharedPreferences mySettings = getSharedPreferences("main", 0);

	    SharedPreferences.Editor myEditor = mySettings.edit();
	    // Overwrites any older value, which turns off both dialogs on later launches.
	    myEditor.putFloat("version", fVersion);
	    myEditor.commit();    	
    }
    
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    //- Button Clicks
    public void fUpgradeClicked(View v) {
    	// The exception is caught so that a device with no handler for the market: scheme does not
    	// crash on the click.
    	Intent iWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ralmebex.ec")); 
        try {
            startActivity(iWebsite);
        } catch (ActivityNotFoundException ex) {
            // No app handles the market: scheme; the button then does nothing.
        }
    }    

    public void fMotorClicked(View v) {
    	// v.getContext() is the context of the activity that owns the clicked button, used to
    	// build the explicit intent.
    	Intent myIntent = new Intent(v.getContext(), com.ralmebex.ecalc.Motors.class);
	    // Every screen is started with the same request code 0, so a returned result could not be
	    // told apart by its code.
	    MainActivity.this.startActivityForResult(myIntent, 0);
	}

    public void fReceptaclesClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Receptacles.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
	}
    
    public void fTransformersClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Transformers.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
	}      
    
    public void fAmpsClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Amps.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}  
  	
  	public void fBoxFillClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), com.ralmebex.ecalc.Box_Fill.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}    
  	
  	public void fGroundingClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), com.ralmebex.ecalc.Grounding.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}       	
  	
  	public void fPipeFillClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), com.ralmebex.ecalc.Pipe_Fill.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}     
  	
  	public void fVoltageDropClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Voltage_Drop.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}
  	
  	public void fBurialClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), com.ralmebex.ecalc.Burial.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}
  	
  	/**
  	 * Follows the same pattern as the other handlers: an explicit intent for one screen class,
  	 * started with request code 0.
  	 */
  	public void fCalculatorClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Calculator.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}  	

  	public void fConversionsClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Convert.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}    
  	
  	public void fTorqueClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Torque.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	} 	
  	
  	public void fHelpClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), com.ralmebex.ecalc.Help.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}       	
	
  	public void fSettingsClicked(View v) {
    	Intent myIntent = new Intent(v.getContext(), Settings.class);
	    MainActivity.this.startActivityForResult(myIntent, 0);
  	}   	
  	
}

/*
 * Calculates conduit fill for a list of pipes, each holding saWire bundles, and finds the smallest
 * pipe size whose fill stays within an allowance set by the total wire count. The alObject list is
 * the shared state: onResume loads it from pipe.ser in the folder named by the "settings"
 * preferences, and onPause writes it back. A selected flag on each pipe and each bundle marks the
 * one being edited. Every edit changes that bundle or pipe, then calls fSolve, which stores totals
 * on the pipe, and fRefresh, which shows them. The help menu exports results by email, CSV or
 * print.
 */
package com.ralmebex.ecalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfDocument.PageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class Pipe_Fill extends Activity 
{
	/**
	 * Interstitial ad shown on tab clicks. It is created only when the sFree string is "yes", so
	 * otherwise it stays null; fTabClicked makes the same sFree check before calling fShowAd.
	 */
	private InterstitialAd mInterstitialAd ;
	/**
	 * All pipes of the current job folder. fLoad replaces this reference with the list that
	 * saMainData.fLoad returns. The selection helpers add a default "new pipe" whenever the list
	 * is empty, so after onResume it holds at least one entry.
	 */
	private ArrayList <saPipeFill> alObject = new ArrayList<saPipeFill>();
	/**
	 * Number of decimal places that fGetDoubleAsString keeps for every displayed and exported
	 * number. With 1, a value of 12.39 shows as 12.3.
	 */
	private int iAccuracy = 1;
	/**
	 * Index into the saCodeVersion string array, read from the "spCode" preference in onCreate and
	 * used only for the footer of the HTML report.
	 */
	private int iCodeVersion;
	/**
	 * Holds the printing WebView between loadDataWithBaseURL and onPageFinished; onPageFinished
	 * sets it back to null.
	 */
	private WebView mWebView;

	/**
	 * Builds the screen once: optional ads, tab 1 visible, heading animations, tab colors,
	 * result-field tints and listeners. It loads no pipe data. onResume, which always follows
	 * onCreate, does that, so until then the views show the layout defaults.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pipe_fill);

		Log.v ("Ecalc - ", "onCreate..."); 
		
		// Admob...
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
		{		
			// The banner is appended as the last child of mainLayout, so it sits below everything
			// the layout already holds.
			AdView adview = new AdView (this);
			adview.setAdSize(AdSize.SMART_BANNER);
			adview.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());	
			LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);	
			layout.addView(adview);
			
			// Loading the interstitial now means fShowAd can display it later, but only if the
			// load has finished by then.
			mInterstitialAd = new InterstitialAd (this);
			mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
			
			adview.loadAd(new AdRequest.Builder().build());	
		}

		// Make tab1 visible, tabs 2 & 3 invisible...
		findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		findViewById(R.id.ScrollView3).setVisibility(View.GONE);
		
		// Animation...
        Animation aniSweepRight = AnimationUtils.loadAnimation (this, R.anim.anim_sweep_right);
        Animation aniSweepLeft = AnimationUtils.loadAnimation (this, R.anim.anim_sweep_left);
        findViewById (R.id.texHeading1).startAnimation(aniSweepLeft);
        findViewById (R.id.texHeading2).startAnimation(aniSweepLeft);        
        findViewById (R.id.llTabBar).startAnimation(aniSweepRight);
        findViewById (R.id.llTopBar).startAnimation(aniSweepRight);
        
		// Get code version...
		SharedPreferences sp = getSharedPreferences ("settings", MODE_PRIVATE);
		// Defaults to 0 when the preference was never written. fGetObjectAsString indexes
		// saCodeVersion with this value, so it has to be a valid index into that array.
		iCodeVersion = sp.getInt ("spCode", 0);
		
		// Update button colors...
		findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
		// 0xFF99DDFF marks the active tab and opaque gray 170 marks the others. fTabClicked uses
		// the same pair, so a color change has to be made in both places.
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb (255, 170, 170, 170));
		findViewById(R.id.butTab3).setBackgroundColor(Color.argb (255, 170, 170, 170));
		
		// Text box colorfilter...
		findViewById(R.id.texWireList 	  ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);		
		// These tints set the default result color. fSolve later overwrites the tint of each
		// texPerc field with colResult or colModifiedResult, depending on whether that pipe size
		// fits.
		findViewById(R.id.texTotalWires   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);		
		findViewById(R.id.texAreaAllWire  ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);		
		findViewById(R.id.texPercFillAllowed ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);		
		findViewById(R.id.texPercFilled ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);		
		findViewById(R.id.texMinPipeSize   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);		
		findViewById(R.id.texPipeAreaMM   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire12   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire16   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire21   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire27   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire35   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire41   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire53   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire63   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire78   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire91   ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire103  ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire116  ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire129  ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);
		findViewById(R.id.texWire155  ).getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP);		
		findViewById (R.id.texPerc12  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );	 
		findViewById (R.id.texPerc16  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc21  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc27  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc35  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc41  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc53  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc63  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc78  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc91  ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc103 ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc116 ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc129 ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		findViewById (R.id.texPerc155 ).getBackground().setColorFilter (getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
		
		// Set listeners...
		fSetListeners();	
	}
	
	/**
	 * Runs after onCreate and each time the activity comes back to the front, including the return
	 * from the pipe manager, so the list is rebuilt from pipe.ser every time.
	 */
	@Override 
	public void onResume() 
	{
		super.onResume();
		
		Log.v ("Ecalc - ", "onResume..."); 
		
		// Reload data & recalculate...
		fLoad();
		// fSolve must run before fRefresh. It stores the wire total, the fill percent and the
		// minimum pipe size on the selected pipe, and fRefresh then displays those values and uses
		// the total for derating.
		fSolve();
		fRefresh();
	}
	
	/**
	 * Saves on every pause, so pipe.ser already holds the current list when another activity, such
	 * as the pipe manager, comes to the front.
	 */
	@Override 
	public void onPause() 
	{
		Log.v ("Ecalc - ", "onPause..."); 

		super.onPause();
		
        // Save data...
      	fSave();        
	}
	
	// **********************************************************************************************************
	// **********************************************************************************************************
	// **********************************************************************************************************	
	private void fTabClicked (View v) 
	{
		// Click any tab & show appropriate screen...
		Log.v ("Ecalc - ", "fTabClicked"); 

		// Show ad...
		if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))fShowAd();
		
		// Turn off all screens...
		findViewById(R.id.ScrollView1).setVisibility(View.GONE);
		findViewById(R.id.ScrollView2).setVisibility(View.GONE);
		findViewById(R.id.ScrollView3).setVisibility(View.GONE);
		
		// Update button colors...
		findViewById(R.id.butTab1).setBackgroundColor(Color.argb (255, 170, 170, 170));
		findViewById(R.id.butTab2).setBackgroundColor(Color.argb (255, 170, 170, 170));
		findViewById(R.id.butTab3).setBackgroundColor(Color.argb (255, 170, 170, 170));
		
		// Decide which tab was clicked
		// Turn on correct tab...
		switch (v.getId())
		{
			// Each case highlights its own tab and shows its scroll view. Everything was hidden
			// and grayed just before, so an id outside the three tabs leaves all screens hidden.
			// The fSolve that follows refreshes the per-size fields but does not call fRefresh.
			case R.id.butTab1: 
	        	findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
	        	findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);	   	
				break;
			case R.id.butTab2: 
	        	findViewById(R.id.butTab2).setBackgroundColor(0xFF99DDFF);
	        	findViewById(R.id.ScrollView2).setVisibility(View.VISIBLE);	   	
				break;
			case R.id.butTab3: 
	        	findViewById(R.id.butTab3).setBackgroundColor(0xFF99DDFF);
	        	findViewById(R.id.ScrollView3).setVisibility(View.VISIBLE);	   	
				break;
	        default: 
	        	break;			
		}
		
    	// Solve...
    	fSolve();       
	}
	/**
	 * Appends a copy of the selected wire bundle and makes the copy the selected one. The loop
	 * clears every bundle's flag, so only the new entry stays selected. If no bundle was selected,
	 * or makeClone throws, the default "new wire" bundle built at the start is appended instead.
	 * Example: bundles A and B, with B selected, become A, B and a copy of B; only the copy is
	 * selected, and fRefresh then shows index 3 of 3.
	 */
	private void fAddClicked (View v) 
	{
		// Get current selected pipe fill object...
		ArrayList<saWire> alTmp;
		saWire cTmp = new saWire ("new wire", true);	
		saPipeFill cObject = new saPipeFill ("new pipe", true);	
		if (alObject != null)cObject = fGetSelectedObject();
		alTmp = cObject.getalWire();
		
		// Copy current saWire object...
		for (int i = 0; i < alTmp.size(); i ++)
		{
			if (alTmp.get(i).getbSelected())
			{
				try {
					cTmp = alTmp.get(i).makeClone();
				}
				catch (Exception e){ }
				cTmp.setbSelected(true);
				alTmp.get(i).setbSelected(false);
			}
			alTmp.get(i).setbSelected(false);
		}
				
		// Now add & update list pointer...
		alTmp.add(cTmp);
		
    	// Solve & refresh...
    	fSolve();       
    	fRefresh();
	}
	/**
	 * Removes the selected bundle of the selected pipe. After the removal no bundle is flagged, so
	 * the fSolve that follows flags the first one. On an empty list, fGetSelectedWireBundle adds a
	 * default bundle that is then removed, and fSolve adds one again, so a pipe never stays
	 * without a bundle.
	 */
	private void fDelClicked (View v) 
	{
		// Get current selected pipe fill object...
		saPipeFill cObject = new saPipeFill ("new pipe", true);	
		if (alObject != null)cObject = fGetSelectedObject();
    	cObject.getalWire().remove(fGetSelectedWireBundle (cObject));
		
    	// Solve & refresh...
    	fSolve();       
    	fRefresh();
	}
	/**
	 * Moves the selection one bundle back, wrapping from the first to the last. Indexes here are
	 * 1-based, as fGetWireIndex returns them. iIndexMax doubles as the target: it starts at the
	 * bundle count, which is the wrap target, and becomes iIndex - 1 otherwise. Example with 4
	 * bundles: from 3 the target is 2, and from 1 it stays 4. With one bundle, the old and new
	 * entry are the same object, which is deselected and then selected again.
	 */
	private void fLeftClicked (View v)
	{
		// Get current selected pipe fill object...
		saPipeFill cObject = new saPipeFill ("new pipe", true);	
		if (alObject != null)cObject = fGetSelectedObject();
		saWire cTmpBundle = new saWire ("new wire", true);		
		cTmpBundle = fGetSelectedWireBundle (cObject);

		// Get cell list & index stuff...
		ArrayList<saWire> alTmpWireBundle = cObject.getalWire();		
		int iIndex = fGetWireIndex (cObject);
		int iIndexMax = fGetWireMaxIndex (cObject);
		
		// Decide next cell...
		if (iIndex > 1)
		{
			iIndexMax = iIndex - 1;
		}
		for (int i = 0; i < alTmpWireBundle.size(); i ++)
		{
			if ((i + 1) == iIndexMax)
			{
				cTmpBundle.setbSelected(false);
				alTmpWireBundle.get(i).setbSelected(true);
				break;
			}
		}		
		
    	// Solve & refresh...
    	fSolve();       
    	fRefresh();
	}
	/**
	 * Moves the selection one bundle forward, wrapping from the last to the first, with the same
	 * 1-based target search as fLeftClicked. Example with 4 bundles: from 2 the target is 3, and
	 * from 4 it becomes 1.
	 */
	private void fRightClicked (View v)
	{
		// Get current selected pipe fill object...
		saPipeFill cObject = new saPipeFill ("new pipe", true);	
		if (alObject != null)cObject = fGetSelectedObject();
		saWire cTmpBundle = new saWire ("new wire", true);		
		cTmpBundle = fGetSelectedWireBundle (cObject);

		// Get cell list & index stuff...
		ArrayList<saWire> alTmpWireBundle = cObject.getalWire();		
		int iIndex = fGetWireIndex (cObject);
		int iIndexMax = fGetWireMaxIndex (cObject);
		
		// Decide next cell...
		if (iIndex + 1 <= iIndexMax)
		{
			iIndexMax = iIndex + 1;
		}
		else
		{
			iIndexMax = 1;
		}
		for (int i = 0; i < alTmpWireBundle.size(); i ++)
		{
			if ((i + 1) == iIndexMax)
			{
				cTmpBundle.setbSelected(false);
				alTmpWireBundle.get(i).setbSelected(true);
				break;
			}
		}	 
		
    	// Solve & refresh...
    	fSolve();       
    	fRefresh();
	}
	/**
	 * Returns the pipe being edited. An empty list first gets a default pipe. If no pipe carries
	 * the selected flag, the first one is flagged and returned, so this call can change alObject
	 * and its flags. When several pipes are flagged, the earliest wins.
	 */
	private saPipeFill fGetSelectedObject () 
	{
		// Get select saPipeFill object...
		Log.v ("Ecalc - ", "fGetSelectedObject"); 
		
		// If not found, add new one...
		if (alObject.size() == 0) alObject.add (new saPipeFill ("new pipe", true));
		
		// Work through list...
		for (int i = 0; i < alObject.size(); i ++)
		{
			if (alObject.get(i).getbSelected()) return alObject.get(i);
		}
		
		// Else return first cell...
		alObject.get(0).setbSelected(true);
		return alObject.get(0);
	}	
	/**
	 * Applies the same rule as fGetSelectedObject to the bundles of cObject. An empty bundle list
	 * gets a default entry, the first flagged bundle wins, and when none is flagged the first is
	 * flagged and returned.
	 */
	private saWire fGetSelectedWireBundle (saPipeFill cObject) 
	{
		// Get selected saWire object...
		Log.v ("Ecalc - ", "fGetSelectedObject"); 
		
		// Get cell list...		
		ArrayList<saWire> alTmp = cObject.getalWire();
		
		// If not found, add new one...
		if (alTmp.size() == 0) alTmp.add (new saWire ("new wire", true));
		
		// Work through list...
		for (int i = 0; i < alTmp.size(); i ++)
		{
			if (alTmp.get(i).getbSelected()) return alTmp.get(i);
		}
		
		// Else return first cell...
		alTmp.get(0).setbSelected(true);
		return alTmp.get(0);
	}
	/**
	 * Returns the 1-based position of the first selected bundle. The arrow buttons use it, and
	 * fRefresh shows it in texIndex. An empty list gets a default bundle first. Unlike
	 * fGetSelectedWireBundle, this sets no flag when nothing is selected; it just returns 1.
	 */
	private int fGetWireIndex (saPipeFill cObject) 
	{
		// Get select saPipeFill wire index object...
		
		// Get list...
		ArrayList<saWire> alTmp = cObject.getalWire();

		// If not found, add new one...
		if (alTmp.size() == 0) alTmp.add (new saWire ("new wire", true));
		
		// Work through list...
		for (int i = 0; i < alTmp.size(); i ++)
		{
			if (alTmp.get(i).getbSelected()) return i + 1;
		}
		
		// Else return first cell...
		return 1;
	}	
	/**
	 * Bundle count of cObject. It is 0 for an empty list, because no default entry is added here.
	 */
	private int fGetWireMaxIndex (saPipeFill cObject) 
	{
		// Get select saPipeFill wire max index object...
		
		// Work through list...
		ArrayList<saWire> alTmp = cObject.getalWire();
 		return alTmp.size();
	}	
	
    // *********************************************************************************************************
    // *********************************************************************************************************
    // *********************************************************************************************************
	private void fSave()
	{
		// Saves the pipe list to the current directory...
		Log.v ("Ecalc - ", "fSave"); 
		
		// Get current directory...   
		SharedPreferences sp = getSharedPreferences ("settings", MODE_PRIVATE);
		// The "sDirectory" preference names the job folder under the app's files directory; when
		// it is unset, "default" is used.
		String sDirectory = sp.getString("sDirectory", "default");
		
		// If dir does not exist -- create it...
		File dir = new File(getFilesDir() + "/" + sDirectory);
        // mkdir creates only the last folder level. That is enough here because the parent is
        // getFilesDir().
        if(!dir.exists())dir.mkdir();
        
        // Save file...
        saMainData.fSave (getFilesDir() + "/" + sDirectory + "/pipe.ser", alObject, this);
    }
    /**
     * Rebuilds alObject from pipe.ser in the current job folder and shows the folder name in
     * texDescription. That text is then reused as the job name in the HTML report and the CSV
     * rows, and as the CSV file name.
     */
    private void fLoad()
    {
		// Loads the pipe list from the current directory...
		Log.v ("Ecalc - ", "fLoad"); 
		
		// Get current directory...
		SharedPreferences sp = getSharedPreferences ("settings", MODE_PRIVATE);
		String sDirectory = sp.getString("sDirectory", "default");
		String sFile = getFilesDir() + "/" + sDirectory + "/pipe.ser";
		
		// Clear list...
		alObject.clear();
		// The result of saMainData.fLoad becomes alObject. The empty check below covers a load
		// that yields no pipes.
		alObject = saMainData.fLoad (sFile, this, alObject);
		
		// If empty, add something...
		if (alObject.size() == 0) alObject.add (new saPipeFill ("new pipe", true));		

		// Now show description...
        TextView txtDescription = (TextView)findViewById (R.id.texDescription);
        txtDescription.setText (sDirectory);  
    } 
    // **********************************************************************************************************
    // **********************************************************************************************************
    // **********************************************************************************************************	
	private void fMenu (int iIndex)
	{
		// Decide what menu button was pressed...
		Log.v ("Ecalc - ", "fMenu"); 
		
		// iIndex is the position of the tapped item in the saMenuTransformers array that the help
		// button shows. The item order there has to match these branches: 0 email, 1 CSV, 2
		// manual, 3 print, 4 recalculate, 5 reset, 6 video. Any other value does nothing.
		if (iIndex == 0) //email
		{
			// Get current selected pipe fill object...
			saPipeFill cObject = new saPipeFill ("new pipe", true);	
			if (alObject != null)cObject = fGetSelectedObject();

			// Get object as string & email...
			String sMailto = "";  			
	    	String sSubject = "Pipe Fill Result";
	    	String sMessage = fGetObjectAsString (cObject);    
	    	fEmail (sMailto, sSubject, sMessage);
		}
		else if (iIndex == 1) //csv
		{
	        // Save csv file...
			// Get current selected pipe fill object...
			saPipeFill cObject = new saPipeFill ("new pipe", true);	
			if (alObject != null)cObject = fGetSelectedObject();

			// The CSV file is named after the job folder shown in texDescription. Each job
			// therefore writes its own file in the external files directory, and a second export
			// of the same job replaces the first.
			String sTmp = ((TextView)findViewById (R.id.texDescription)).getText().toString() + ".csv";
			fSaveString (fGetObjectAsCSV(), this, sTmp);
		}
		else if (iIndex == 2) //manual 
		{
        	startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_PipeFill.pdf")));	        	
		}
		else if (iIndex == 3) //print 
		{			
	        fWebViewPrint();	        	
		}
		else if (iIndex == 4) //recalc 
		{			
			// The confirm dialog only reruns fSolve and fRefresh on the current data; Cancel
			// closes it with no change.
			AlertDialog.Builder builderRecalculate = new AlertDialog.Builder (this, AlertDialog.THEME_HOLO_LIGHT);
	        builderRecalculate.setTitle("Recalculate");
	        builderRecalculate.setMessage("Would you like to recalculate?  This will retain your entered values (white background) but recalculate any calculations you have overidden (red backgrounds).");
	        builderRecalculate.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() 
	        {
	            public void onClick (DialogInterface dialog, int which) 
	            {                    	
	            	// Call solve...
	            	saPipeFill cObject = new saPipeFill ("new pipe", true);	
	    			if (alObject != null)cObject = fGetSelectedObject();	    			
	            	fSolve();
	    			fRefresh();
	            }
	        });
	        builderRecalculate.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	        {
	            public void onClick(DialogInterface dialog, int which) 
	            {      
	            	//DO NOTHING
	            }
	        });
	    	builderRecalculate.show();	
		}		
		else if (iIndex == 5) //reset 
		{
			// fReset shows its own confirm dialog before it changes anything.
			fReset();
		}
		else if (iIndex == 6) //YouTube
        {                
            startActivity (new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubePipeFill))));	        	
        }
	}	
	/**
	 * Renders ScrollView1 onto one 2000 by 3000 page and writes the PDF to Ecalc.pdf in the app's
	 * files directory. A write failure shows an error dialog instead. document.close runs after
	 * the try in both outcomes and releases the document.
	 */
	private void fCreatePDF ()
	{
		// Create a new document and a page of 2000 x 3000...
		PdfDocument document = new PdfDocument();
		PageInfo pageInfo = new PageInfo.Builder (2000, 3000, 1).create();
		PdfDocument.Page page = document.startPage (pageInfo);
		
		// Draw something on the page...
		View content = findViewById(R.id.ScrollView1);
		// draw paints the view at its current laid-out size onto the page canvas, and anything
		// beyond the page bounds is clipped.
		content.draw(page.getCanvas());
		document.finishPage (page);
		
		// Now write the PDF document to a file...
		String sLabel = getFilesDir() + "/Ecalc.pdf";
		try
		{
			FileOutputStream out = new FileOutputStream (sLabel);
			document.writeTo (out);
			// Closing the ObjectOutputStream also closes out, the file stream underneath it.
			ObjectOutputStream oos = new ObjectOutputStream (out);
			oos.flush();
			oos.close();
		}
		catch (Exception e)
		{
			AlertDialog.Builder builderError = new AlertDialog.Builder (this);      
	        builderError.setTitle ("Error!");
	        builderError.setMessage ("Saving error.  No data.");
	        builderError.setCancelable (false);
	      	builderError.setPositiveButton ("OK", new DialogInterface.OnClickListener () 
	        {
	            public void onClick (DialogInterface dialog, int which) 
	            {                            
	            	//dummy for dialog...
	            }
	        });                
	        builderError.show();
		}
		document.close();
	}
	/**
	 * Sends the HTML report as an email through a chooser. Html.fromHtml turns the markup into
	 * styled text, so the message body carries no raw tags. If no app handles ACTION_SEND, a toast
	 * is shown instead.
	 */
	private void fEmail (String sEmailTo, String sSubject, String sMessage)
	{
		// Send html message as email...
		Log.v ("Ecalc - ", "fEmail"); 
		Intent i = new Intent (Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(Intent.EXTRA_EMAIL, sEmailTo);
		i.putExtra(Intent.EXTRA_SUBJECT, sSubject);
		i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sMessage));
		try 
		{
		    startActivity(Intent.createChooser(i, "Send mail..."));
		} 
		catch (ActivityNotFoundException ex) 
		{
		    Toast.makeText(Pipe_Fill.this, "There is no email client installed.", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Builds the HTML report for one pipe: the job name from texDescription, the pipe's name, one
	 * line per bundle, then wire totals, pipe type, allowed and actual fill, minimum size and pipe
	 * area. Numbers go through fGetDoubleAsString, so they are truncated to iAccuracy places. The
	 * same string feeds fEmail and fWebViewPrint. The results reflect the last fSolve, because
	 * they are read from the pipe, not recalculated.
	 */
	private String fGetObjectAsString (saPipeFill cObject)
	{
		// Return all meaningful strings as assembled html doc...	
		Helper LocalHelper = new Helper ();	
		HelperNEC LocalHelperNEC = new HelperNEC ();	
		StringBuilder sbMsg = new StringBuilder(); 
		
		// Get cell list...		
		ArrayList<saWire> alTmp = cObject.getalWire();
		
		// Header...
	  	sbMsg.append("<h1>" + "Pipe Fill Calculation" + "</h1>"); 		
	  	sbMsg.append("<font color=\"blue\">");	  		  	
		sbMsg.append("<h4>" + "Job and Tag" + "</h4>");
	  	sbMsg.append("</font>");
	  	sbMsg.append("<b>" + "Job Name:  " + "</b>");
	  	sbMsg.append(((TextView)findViewById (R.id.texDescription)).getText().toString());
	  	sbMsg.append("<br>");
	  	sbMsg.append("<b>" + "Pipe Tag:  " + "</b>");
	  	sbMsg.append(cObject.getName()); 
	  	sbMsg.append("<br>");	

	  	// Wire list...
	  	sbMsg.append("<font color=\"blue\">");	  		  	
		sbMsg.append("<h4>" + "Wire List" + "</h4>");
	  	sbMsg.append("</font>");
	  	
	  	// Each bundle line holds the count, then the size and type text from Helper. This text is
	  	// not the spinner labels that the screen shows.
	  	for (int i = 0; i < alTmp.size(); i ++)
	  	{
	  		int iWireSize = alTmp.get(i).getiWireSize();
	  		int iWireType = alTmp.get(i).getiWireType();
	  		
			String sWireSize = LocalHelper.fGetWireSizeDescription(iWireSize);
			String sWireType = LocalHelper.fGetWireTypeDescriptionWithCategory(iWireType);
			sbMsg.append("<b>" + "Wire Bundle:  "+ "</b>");
			sbMsg.append(String.valueOf(alTmp.get(i).getiNumWires() + "   " + sWireSize + "   " + sWireType));
			sbMsg.append("<br>");
	  	}

	  	// Results...			        
	  	sbMsg.append("<font color=\"blue\">");	  		  	
	  	sbMsg.append("<h4>" + "Wire Results" + "</h4>");
	  	sbMsg.append("</font>");
	  	sbMsg.append("<b>" + "Total Number of Wires:  " + "</b>");
	  	sbMsg.append("<font color=\"green\">");	  		  	
	  	sbMsg.append(String.valueOf(cObject.getiNumWires()));
	  	sbMsg.append("</font>");
	  	sbMsg.append("<br>");
	  	
	  	sbMsg.append("<b>" + "Area of All Wire:  " + "</b>");
	  	sbMsg.append("<font color=\"green\">");	  		  	
	  	sbMsg.append(fGetDoubleAsString (cObject.getdWireArea(), iAccuracy) + " mm\u00B2");
	  	sbMsg.append("</font>");
	  	sbMsg.append("<br>");
	  	
	  	sbMsg.append("<font color=\"blue\">");
	  	sbMsg.append("<h4>" + "Pipe Results" + "</h4>");
	  	sbMsg.append("</font>");
	  	sbMsg.append("<b>" + "Pipe Type:  " + "</b>");
	  	sbMsg.append(LocalHelper.fGetPipeTypeDescription(cObject.getiPipeType())); 
	  	sbMsg.append("<br>");
	  	
	  	sbMsg.append("<b>" + "Percent Fill Allowed:  " + "</b>");
	  	sbMsg.append("<font color=\"green\">");	  		  	
	  	sbMsg.append(fGetDoubleAsString (cObject.getdMaxPerc(), iAccuracy) + " %" );
	  	sbMsg.append("</font>");
	  	sbMsg.append("<br>");
	  	
	  	sbMsg.append("<b>" + "Percent Filled:  " + "</b>");
	  	sbMsg.append("<font color=\"green\">");	  		  	
	  	sbMsg.append(fGetDoubleAsString (cObject.getdFilledPerc(), iAccuracy) + " %" );
	  	sbMsg.append("</font>");
	  	sbMsg.append("<br>");
	  	
	  	sbMsg.append("<b>" + "Minimum Pipe Size:  " + "</b>");
	  	sbMsg.append("<font color=\"green\">");	  		  	
	  	sbMsg.append(LocalHelper.fGetPipeSizeDescription (cObject.getiPipeSize()));
	  	sbMsg.append("</font>");
	  	sbMsg.append("<br>");
	  	
	  	sbMsg.append("<b>" + "Pipe Area:  " + "</b>");
	  	sbMsg.append("<font color=\"green\">");	  		  	
	  	sbMsg.append(fGetDoubleAsString (cObject.getdPipeArea(), iAccuracy) + " mm\u00B2" );
	  	sbMsg.append("</font>");
	  	sbMsg.append("<br>");	  	
	  	  	
	  	// Footer...
	  	 sbMsg.append("<br>"); 	 
	  	 sbMsg.append(getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]);
	  	 sbMsg.append("<br>"); 	 
	  	 // The legend matches the font colors used above: plain labels are inputs and green spans
	  	 // are calculated results.
	  	 sbMsg.append("Black = user input");	  	 
	  	 sbMsg.append("<br>"); 	  	 
	  	 sbMsg.append("<font color=\"green\">");	  		  	
	  	 sbMsg.append("Green = calculated result"); 
	  	 sbMsg.append("</font>");
	  	 sbMsg.append("<br>");
	  	 sbMsg.append("<font color=\"red\">");	  		  	
	  	 sbMsg.append("Red = user modified result"); 
	  	 sbMsg.append("</font>");
	  	
	  	// And return...
	  	return sbMsg.toString();
	}	
	/**
	 * Builds a CSV table with one header row and one row per pipe in alObject, not just the
	 * selected pipe. Values are the ones stored on each pipe. fSolve only updates the selected
	 * pipe, so other pipes export the figures from their own last solve. Units are written inside
	 * the cells, for example "12.3 mm²" and "40.0 %".
	 */
	private String fGetObjectAsCSV ()
    {		
	    // Return string as csv string...
	    Helper LocalHelper = new Helper ();	
	 	HelperNEC LocalHelperNEC = new HelperNEC ();	
	    StringBuilder sbMsg = new StringBuilder(); 
	    
	    sbMsg.append ("JOB");
		sbMsg.append (",");
		sbMsg.append ("TAG");
		sbMsg.append (",");
		sbMsg.append ("TOTAL NUMBER OF WIRES");
		sbMsg.append (",");
		sbMsg.append ("TOTAL WIRE AREA");
		sbMsg.append (",");
		sbMsg.append ("PIPE TYPE");
		sbMsg.append (",");
		sbMsg.append ("MAX. PERCENT FILL");
		sbMsg.append (",");
		sbMsg.append ("PERCENT FILLED");
		sbMsg.append (",");
		sbMsg.append ("MINIMUM PIPE SIZE");
		sbMsg.append (",");
		sbMsg.append ("PIPE AREA");
		sbMsg.append ("\n");
				
	    for (saPipeFill cObject : alObject) 
	    { 
	  	  	sbMsg.append(((TextView)findViewById (R.id.texDescription)).getText().toString());
		 	sbMsg.append (",");
		 	sbMsg.append (cObject.getName()); 
		 	sbMsg.append (",");
		 	sbMsg.append(String.valueOf(cObject.getiNumWires()));
		 	sbMsg.append (",");
		 	sbMsg.append(fGetDoubleAsString (cObject.getdWireArea(), iAccuracy)  + " mm\u00B2");	
		 	sbMsg.append (",");
		 	sbMsg.append(LocalHelper.fGetPipeTypeDescription (cObject.getiPipeType()));	
		 	sbMsg.append (",");
		 	sbMsg.append(fGetDoubleAsString (cObject.getdMaxPerc(), iAccuracy)  + " %");
		 	sbMsg.append (",");
		 	sbMsg.append(fGetDoubleAsString (cObject.getdFilledPerc(), iAccuracy)  + " %");	
		 	sbMsg.append (",");
		 	sbMsg.append(LocalHelper.fGetPipeSizeDescription (cObject.getiPipeSize()));	
		 	sbMsg.append (",");
		 	sbMsg.append(fGetDoubleAsString (cObject.getdPipeArea(), iAccuracy)  + " mm\u00B2");	
		 	sbMsg.append (",");
		 	// Each row ends with a comma before the newline. Data rows therefore have ten fields
		 	// against the header's nine, and the last field is empty.
		 	sbMsg.append ("\n");
      	}	    
	    
	    return sbMsg.toString();
    }
	/**
	 * Writes sTemp to sTempFile in the app's external files directory, replacing any earlier file
	 * of that name, then hands the file to fEmailFile. try-with-resources closes the stream before
	 * the email intent is built. Only IOException is caught; it shows a toast, and no email is
	 * started.
	 */
	private void fSaveString (String sTemp, Context cContext, String sTempFile)
	{
	    //Saves data as string to external files directory as csv...
		//Then calls email with attachment...
	    try
	    {
	      File file = cContext.getExternalFilesDir(null);
	      file = new File(file, sTempFile);
	      try (FileOutputStream stream = new FileOutputStream (file))
	      {
	        // getBytes uses the platform default charset, which on Android is UTF-8, so the ² in
	        // the area cells is written as two bytes.
	        stream.write(sTemp.getBytes());
	      }
	      
		  // Now email...
		  String sMailto = "";  			
		  String sSubject = "CSV Pipe Fill Schedule";		  
		  String sMessage = "This email was created by Pipe Fill Calculator by Example Studio.  Please open this file with a spreadsheet application to view and edit.";		  
		  fEmailFile (sMailto, sSubject, sMessage, file);
	    }
	    catch (IOException e)
	    {
	      Toast.makeText (this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
	    }
	}	
	private void fEmailFile (String sEmailTo, String sSubject, String sMessage, File fTmpFile)
    {		
		// Email file as attachment...
		// The authority must equal the FileProvider authority declared for the app, and the file
		// must lie in a folder that provider exposes. Otherwise getUriForFile throws
		// IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(this, "com.ralmebex.ec.free", fTmpFile);
		
		// EXTRA_STREAM
		Intent i = new Intent (Intent.ACTION_SEND);
		// The read grant lets the app picked in the chooser open the content URI without any
		// storage permission of its own.
		i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		i.setType ("vnd.android.cursor.dir/email");
		i.putExtra(Intent.EXTRA_EMAIL, sEmailTo);
		i.putExtra(Intent.EXTRA_STREAM, uri);
		i.putExtra(Intent.EXTRA_SUBJECT, sSubject); 
		i.putExtra(Intent.EXTRA_TEXT, sMessage);
		startActivity (Intent.createChooser(i, "Send email..."));
    }
	/**
	 * Prints the HTML report of the selected pipe. A WebView built in code, never attached to the
	 * layout, loads the report, and its client starts the print job in onPageFinished, so printing
	 * begins only once the content has loaded.
	 */
	private void fWebViewPrint ()
	{
		// Get current selected pipe fill object...
		saPipeFill cObject = new saPipeFill ("new pipe", true);	
		if (alObject != null)cObject = fGetSelectedObject();

		// Create a WebView object specifically for printing
	    WebView webView = new WebView (this);
	    
	    webView.setWebViewClient (new WebViewClient() 
	    {
	        @Override
	        public boolean shouldOverrideUrlLoading (WebView view, String url) 
	        {
	            // Returning false lets the WebView load any link inside itself instead of handing
	            // it to another app.
	            return false;
	        }
	
	        @Override
	        public void onPageFinished (WebView view, String url) 
	        {
	            // Print once the page has loaded; dropping the field then lets the WebView be collected.
	            createWebPrintJob(view);
	            mWebView = null;
	        }
	    });
	
	    // Generate an HTML document on the fly
    	String sMsg = fGetObjectAsString (cObject);
	    // With a null base URL the inline report has no base for relative links; it holds only
	    // inline markup.
	    webView.loadDataWithBaseURL (null, sMsg, "text/HTML", "UTF-8", null);
	
	    // Keep a reference to WebView object until the page has loaded and is passed to the PrintManager
	    mWebView = webView;
	}
	/**
	 * Hands the WebView to the system print service with a job named after the app. The default
	 * PrintAttributes leave paper size and orientation to the print dialog.
	 */
	private void createWebPrintJob (WebView webView) 
	{
		// Send web view to print manager...
		PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
		String jobName = getString(R.string.app_name) + " Document";
		PrintDocumentAdapter printAdapter = webView .createPrintDocumentAdapter(jobName);
		printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
	}
	/**
	 * Asks for confirmation, then restores the selected pipe's fields and bundles (through
	 * fResetWire) and recalculates. fSolve then overwrites the wire area, the allowed and filled
	 * percent, the pipe size, the pipe area and the wire total. Of the values set here, only the
	 * selected index, the wire category, pipe type index 8 and the max allowed wire outlast the
	 * recalculation.
	 */
	private void fReset ()
	{
		// Reset...
        AlertDialog.Builder builderReset = new AlertDialog.Builder (this, AlertDialog.THEME_HOLO_LIGHT);
        builderReset.setTitle("Reset");
        builderReset.setMessage("Would you like to reset this pipe to default values?  This will erase all your entered values (white background) and recalculate any calculations you have overidden (red backgrounds).");
        builderReset.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() 
        {
            public void onClick (DialogInterface dialog, int which) 
            {                    	
		    	// Get current selected pipe fill object...
				saPipeFill cObject = new saPipeFill ("new pipe", true);	
				if (alObject != null)cObject = fGetSelectedObject();	    			

            	// Reset...
            	cObject.setiSelectedIndex(0);	        	
            	cObject.setiWireCat(0);	        	
            	cObject.setiNumWires(1);	        	
            	cObject.setdWireArea(0.0);	        	
            	cObject.setdMaxPerc(53.0);	        	
            	cObject.setiPipeSize(1);	        	
            	cObject.setiPipeType(8);	        	
            	cObject.setdFilledPerc(0.0);
            	cObject.setdPipeArea(0.0);
            	cObject.setiMaxAllowWire(12);
            	cObject.fResetWire();
            	
            	// Call solve...
            	fSolve();
    			fRefresh();
            }
        });
        builderReset.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which) 
            {      
            	//DO NOTHING
            }
        });
    	builderReset.show();	
	}
    /**
     * Formats dValue with iRounding decimals by truncating toward zero, not by rounding. Example
     * with iRounding 1: 12.39 becomes 123.9, the int cast gives 123, and dividing by 10.0 gives
     * "12.3". Likewise, -1.25 becomes -12.5, then -12, then "-1.2". The int cast saturates, so any
     * dValue above about 2.1e8 shows as 214748364.7 at one decimal. NaN casts to 0 and shows as
     * "0.0".
     */
    private String fGetDoubleAsString (double dValue, int iRounding)
    {    	
    	Log.v ("Ecalc - ", "fGetDoubleAsString"); 
    	
		// Return a string, truncated to decimal places (iRounding)...
		Double dPowerOfTen = 1.0;    	
		try
		{
			// Math...
			dPowerOfTen = Math.pow(10, iRounding); 		
			return String.valueOf ((int)(dValue * dPowerOfTen) / dPowerOfTen);
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
			return "";
		}
    }
    /**
     * Parses sValue as a double. Null, empty or malformed text shows a toast and yields 0.
     * listFocus then treats that 0 as invalid and substitutes 42, so an empty wire-count field
     * produces two toasts.
     */
    private double fGetStringAsDouble (String sValue)
    {
    	Log.v ("Ecalc - ", "fGetStringAsDouble"); 
    	
		// Return a number from the passed value...
		try
		{
			return Double.parseDouble (sValue);
		}
		catch (Exception e)
		{
			Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
			return 0.00;
		}
	}
	/**
	 * Shows the interstitial only if it has finished loading; otherwise the tab click goes on
	 * without an ad. mInterstitialAd is non-null only when sFree is "yes".
	 */
	private void fShowAd() 
	{
		// Show...
		Log.v ("Ecalc - ", "fShowAd"); 
		if (mInterstitialAd.isLoaded())mInterstitialAd.show();
	}
	/**
	 * Attaches the input handlers. Every clickable view gets its own listButtonClick, but all ten
	 * spinners share one listSpinner. Its userSelect flag is therefore shared too: a touch on any
	 * spinner arms the next selection event, whichever spinner fires it.
	 */
	private void fSetListeners ()
	{
		// Set listeners...
		Log.v ("Ecalc - ", "fSetListeners"); 
		
    	// Set buttons...
        findViewById (R.id.butTab1).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butTab2).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butTab3).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butIcon).setOnClickListener(new listButtonClick ());
        findViewById (R.id.texTitle).setOnClickListener(new listButtonClick ());
        findViewById (R.id.texHeading1).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butHelp).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butAdd).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butDel).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butRight).setOnClickListener(new listButtonClick ());
        findViewById (R.id.butLeft).setOnClickListener(new listButtonClick ());
        
		// Set spinners...
        listSpinner listCustomListener = new listSpinner();
        // Sharing this instance means that one touch covers one handled selection across all
        // spinners, not one per spinner.
        Spinner sp1 = (Spinner) findViewById(R.id.spWireCat);
        sp1.setOnItemSelectedListener(listCustomListener);
        sp1.setOnTouchListener(listCustomListener);
        Spinner sp2 = (Spinner) findViewById(R.id.spWireTypeSTR);
        sp2.setOnItemSelectedListener(listCustomListener);
        sp2.setOnTouchListener(listCustomListener);
        Spinner sp3 = (Spinner) findViewById(R.id.spWireTypeSOL);
        sp3.setOnItemSelectedListener(listCustomListener);
        sp3.setOnTouchListener(listCustomListener);
        Spinner sp4 = (Spinner) findViewById(R.id.spWireTypeRPV);
        sp4.setOnItemSelectedListener(listCustomListener);
        sp4.setOnTouchListener(listCustomListener);
        Spinner sp5 = (Spinner) findViewById(R.id.spWireTypeDLO);
        sp5.setOnItemSelectedListener(listCustomListener);
        sp5.setOnTouchListener(listCustomListener);
        Spinner sp6 = (Spinner) findViewById(R.id.spWireSizeSTR);
        sp6.setOnItemSelectedListener(listCustomListener);
        sp6.setOnTouchListener(listCustomListener);
        Spinner sp7 = (Spinner) findViewById(R.id.spWireSizeSOL);
        sp7.setOnItemSelectedListener(listCustomListener);
        sp7.setOnTouchListener(listCustomListener);
        Spinner sp8 = (Spinner) findViewById(R.id.spWireSizeRPV);
        sp8.setOnItemSelectedListener(listCustomListener);
        sp8.setOnTouchListener(listCustomListener);
        Spinner sp9 = (Spinner) findViewById(R.id.spWireSizeDLO);
        sp9.setOnItemSelectedListener(listCustomListener);
        sp9.setOnTouchListener(listCustomListener);
        Spinner sp10 = (Spinner) findViewById(R.id.spPipeType);
        sp10.setOnItemSelectedListener(listCustomListener);
        sp10.setOnTouchListener(listCustomListener);
        
		// Set text boxes...
        listText listCustomTextListener = new listText();        
        listFocus listCustomFocusListener = new listFocus();    
        listKeyboard listCustomKeyboardListener = new listKeyboard();
        // The wire count is committed by listFocus when this field loses focus. listKeyboard
        // clears focus on the Done key, which triggers that commit.
        EditText tx2 = (EditText) findViewById(R.id.texNumWires);
        tx2.setOnFocusChangeListener(listCustomFocusListener);
        tx2.setOnEditorActionListener(listCustomKeyboardListener);
	}
	/**
	 * Stores the wire type chosen on screen into cWireBundle as one code: the category position
	 * times 100 plus the position in that category's type spinner. Example: category 2 with RPV
	 * position 2 gives 202. It reads the spinners directly rather than taking a position argument.
	 * After a category change it takes the current position of the new category's type spinner,
	 * although that spinner is still hidden. A category position above 3 leaves the type
	 * unchanged, but the size check below still runs.
	 */
	private void fSetWireType (saWire cWireBundle)
	{
		// Get the appropriate wire type...
		
		// Get appropriate stuff...  
		int iIndexCategory = ((Spinner)findViewById(R.id.spWireCat)).getSelectedItemPosition();
		if (iIndexCategory == 0) cWireBundle.setiWireType (((Spinner)findViewById(R.id.spWireTypeSTR)).getSelectedItemPosition());
		else if (iIndexCategory == 1) cWireBundle.setiWireType (((Spinner)findViewById(R.id.spWireTypeSOL)).getSelectedItemPosition() + 100);
		else if (iIndexCategory == 2) cWireBundle.setiWireType (((Spinner)findViewById(R.id.spWireTypeRPV)).getSelectedItemPosition() + 200);
		else if (iIndexCategory == 3) cWireBundle.setiWireType (((Spinner)findViewById(R.id.spWireTypeDLO)).getSelectedItemPosition() + 300);	
		// A size past the category's list is shown as its first size (fRefreshWireSize) and stored so.
		int iMaxSize = (iIndexCategory == 1) ? 2 : (iIndexCategory == 3) ? 21 : 27;
		if (cWireBundle.getiWireSize() > iMaxSize) cWireBundle.setiWireSize (0);
	}
	/**
	 * Shows the type spinner that matches the hundreds band of the stored code and returns that
	 * spinner's label. Codes below 100 go to STR, 100-199 to SOL, 200-299 to RPV, and everything
	 * from 300 up to DLO. The remainder is clamped into the spinner's range: 0-18, 0-18, 0-7 and
	 * 0-1. Example: 205 selects RPV position 5, and 350 selects DLO position 0. Negative codes
	 * fall in the first band and clamp to 0.
	 */
	private String fRefreshWireType (saWire cWireBundle)
	{
		// Set the appropriate wire type...

		// Get wire type...
		int iType = cWireBundle.getiWireType();
		
		// Get spinners...
		Spinner spWireCat = (Spinner)findViewById(R.id.spWireCat);		
		Spinner spWireTypeSTR = (Spinner)findViewById(R.id.spWireTypeSTR);
		Spinner spWireTypeSOL = (Spinner)findViewById(R.id.spWireTypeSOL);
		Spinner spWireTypeRPV = (Spinner)findViewById(R.id.spWireTypeRPV);
		Spinner spWireTypeDLO = (Spinner)findViewById(R.id.spWireTypeDLO);
		
		// Turn off all spinners...
		spWireTypeSTR.setVisibility(View.GONE);			
		spWireTypeSOL.setVisibility(View.GONE);
		spWireTypeRPV.setVisibility(View.GONE);
		spWireTypeDLO.setVisibility(View.GONE);
		
		// Turn on the correct one...
		if (iType < 100)
		{
			// Strand...
			spWireTypeSTR.setVisibility(View.VISIBLE);
			// These setSelection calls make Android call listSpinner.onItemSelected later. Its
			// userSelect guard skips those calls unless a touch has armed it.
			spWireCat.setSelection(0);
			if (iType < 0 || iType > 18) iType = 0;
			spWireTypeSTR.setSelection(iType);
			
			// now return string
			return spWireTypeSTR.getSelectedItem().toString();
		}
		else if (iType < 200)
		{
			// Solid...
			spWireTypeSOL.setVisibility(View.VISIBLE);
			spWireCat.setSelection(1);
			iType = iType - 100;
			if (iType < 0 || iType > 18) iType = 0;
			spWireTypeSOL.setSelection(iType);
			
			// now return string
			return spWireTypeSOL.getSelectedItem().toString();
		}
		else if (iType < 300)
		{
			// RPV...
			spWireTypeRPV.setVisibility(View.VISIBLE);
			spWireCat.setSelection(2);
			iType = iType - 200;
			if (iType < 0 || iType > 7) iType = 0;
			spWireTypeRPV.setSelection(iType);
			
			// now return string
			return spWireTypeRPV.getSelectedItem().toString();
		}
		else
		{
			// DLO...
			spWireTypeDLO.setVisibility(View.VISIBLE);
			spWireCat.setSelection(3);
			iType = iType - 300;
			if (iType < 0 || iType > 1) iType = 0;
			spWireTypeDLO.setSelection(iType);
			
			// now return string
			return spWireTypeDLO.getSelectedItem().toString();
		}
	}
	/**
	 * Applies the same band decode as fRefreshWireType to the size spinners, with clamps 0-27,
	 * 0-2, 0-27 and 0-21. An out-of-range size shows as position 0 on screen, while the stored
	 * value is left unchanged here. fSetWireType keeps the stored size in step by resetting it to
	 * 0 with the same limits.
	 */
	private String fRefreshWireSize (saWire cWireBundle)
	{
		// Set the appropriate wire size...

		// Get wire type & size...
		int iType = cWireBundle.getiWireType();
		int iSize = cWireBundle.getiWireSize();
		
		// Get spinners...
		Spinner spWireSizeSTR = (Spinner)findViewById(R.id.spWireSizeSTR);
		Spinner spWireSizeSOL = (Spinner)findViewById(R.id.spWireSizeSOL);
		Spinner spWireSizeRPV = (Spinner)findViewById(R.id.spWireSizeRPV);
		Spinner spWireSizeDLO = (Spinner)findViewById(R.id.spWireSizeDLO);
		
		// Turn off all spinners...
		spWireSizeSTR.setVisibility(View.GONE);			
		spWireSizeSOL.setVisibility(View.GONE);
		spWireSizeRPV.setVisibility(View.GONE);
		spWireSizeDLO.setVisibility(View.GONE);
		
		// Turn on the correct one...
		if (iType < 100)
		{
			// Strand...
			spWireSizeSTR.setVisibility(View.VISIBLE);
			if (iSize < 0 || iSize > 27) iSize = 0;
			spWireSizeSTR.setSelection(iSize);
			
			// now return string...
			return spWireSizeSTR.getSelectedItem().toString();
		}
		else if (iType < 200)
		{
			// Solid...
			spWireSizeSOL.setVisibility(View.VISIBLE);
			if (iSize < 0 || iSize > 2) iSize = 0;
			spWireSizeSOL.setSelection(iSize);
			
			// now return string...
			return spWireSizeSOL.getSelectedItem().toString();
		}
		else if (iType < 300)
		{
			// RPV...
			spWireSizeRPV.setVisibility(View.VISIBLE);
			if (iSize < 0 || iSize > 27) iSize = 0;
			spWireSizeRPV.setSelection(iSize);
			
			// now return string...
			return spWireSizeRPV.getSelectedItem().toString();
		}
		else
		{
			// DLO...
			spWireSizeDLO.setVisibility(View.VISIBLE);
			if (iSize < 0 || iSize > 21) iSize = 0;
			spWireSizeDLO.setSelection(iSize);
			
			// now return string...
			return spWireSizeDLO.getSelectedItem().toString();
		}
	}
    /**
     * Recalculates the selected pipe. It totals the wire count and area over all bundles, picks
     * the allowed fill fraction dA from the count, then walks the 14 pipe sizes from index 0 up to
     * 13. For each size it shows the fill percent and tints the field by whether the fill exceeds
     * dA. The first size that fits is recorded as the minimum pipe size, along with its area. It
     * then fills the per-size conductor counts and stores the total and filled percent on the
     * pipe.
     */
    public void fSolve()
	{
    	// Do math...
    	Log.v ("Ecalc - ", "fSolve"); 

    	// Get helper...
    	Helper LocalHelper = new Helper();	
    	HelperNEC LocalHelperNEC = new HelperNEC();	
    	
    	// Get current selected pipe fill object...
		saPipeFill cObject = new saPipeFill ("new pipe", true);	
		// fGetSelectedObject may add or flag a pipe, so there is always a pipe to work on.
		if (alObject != null)cObject = fGetSelectedObject();  
		// The selected bundle is used only for the conductor-count table at the end; the count and
		// area totals use every bundle.
		saWire cTmpBundle = new saWire ("new wire", true);		
		cTmpBundle = fGetSelectedWireBundle (cObject);
		
		//Total number of wires & wire area...
    	ArrayList<saWire> alTmp = cObject.getalWire(); 
    	// iTot counts conductors, and dD sums Helper.fGetWireArea over each bundle's size, type
    	// and count, so dD is the total conductor area that the pipe must hold.
    	int iTot = 0;
    	double dD = 0;
    	for (int i = 0; i < alTmp.size(); i ++)
    	{
    		// loop cells to get num wires & area...
    		saWire cTmp = alTmp.get(i);
    		iTot += cTmp.getiNumWires();
    		dD +=  LocalHelper.fGetWireArea (cTmp.getiWireSize(), cTmp.getiWireType(), cTmp.getiNumWires());
    	}
    	cObject.setdWireArea(dD);
    	// dA is the allowed fill as a fraction: 0.53 for one conductor, 0.31 for two, 0.40 for
    	// three or more. A pipe with no wires (iTot 0) also gets 0.53. The stored dMaxPerc is dA
    	// times 100, so it is 40.0 for three wires.
    	double dA = 0;
    	EditText tmp;	    	
    	
    	// Update max %...
    	if (iTot < 2){dA = 0.53;} //53%
    	else if (iTot < 3){dA = 0.31;} //31%
    	else{dA = 0.40;} //40%
    	cObject.setdMaxPerc (dA * 100);
    	
    	// dPerc is the fill of the smallest pipe found so far, dPctTmp the fill of the current size...
    	double dPerc = 0.0;
    	double dPctTmp = 0.0;
    	// dTmpA holds the area of the chosen size. It stays 0 when no size is within the
    	// allowance, so the stored pipe area is then 0 and the size stays 14 ("too big").
    	double dTmpA = 0.0;
    	// Only the first size that fits can overwrite this value, because dPerc then drops to dA
    	// or below and blocks every larger size.
    	cObject.setiPipeSize(14);

		//Pipe size 12...
    	tmp = (EditText) findViewById(R.id.texPerc12);
    	// Size 0 also seeds dPerc. A non-positive area from fGetPipeArea marks a size as unusable:
    	// its field shows "na", and its fill is forced to 100.0, which always exceeds dA.
    	double dPipeArea = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 0);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPerc = 100.0;
		}
		else
		{
			// percent...
			dPerc = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPerc * 100, iAccuracy) + "%");
		}
		
		// update pct color (filled, but exceed % allow)...
		if (dPerc > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);	
			// dPerc is reset to 1, which is above every dA, to mark that no size is chosen yet. If
			// no later size fits either, the stored filled percent stays at 100.
			dPerc = 1;
			dTmpA = 0;
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			// dA never exceeds 0.53, so this test always holds, and size 0 is taken whenever it
			// fits.
			if (1 > dA)	
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 0);
				cObject.setiPipeSize(0);
			}
		}  
	    	
		//Pipe size 16...
    	tmp = (EditText) findViewById(R.id.texPerc16);
    	// From here on, each size keeps its own fill in dPctTmp and leaves dPerc alone unless it
    	// becomes the chosen size.
    	dPipeArea = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 1);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			// dPerc above dA means that no smaller size has fit yet, so this size becomes the
			// minimum, and dPerc takes its fill. Example with dD 100 mm² and dA 0.40: if size 0
			// had area 200 (fill 0.50) and size 1 had area 340 (fill about 0.294), size 1 is
			// chosen, dPipeArea becomes 340 and the filled percent shows 29.4.
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 1);
				cObject.setiPipeSize(1);
				dPerc = dPctTmp;
			}
		} 	    		    			
	    	
		//Pipe size 21...
    	tmp = (EditText) findViewById(R.id.texPerc21);
    	dPipeArea = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 2);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 2);
				cObject.setiPipeSize(2);
				dPerc = dPctTmp;
			}
		} 					    			
	    	
		//Pipe size 27...
    	tmp = (EditText) findViewById(R.id.texPerc27);
    	dPipeArea = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 3);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 3);
				cObject.setiPipeSize(3);
				dPerc = dPctTmp;
			}
		} 						    			
	    	
		//Pipe size 35...
    	tmp = (EditText) findViewById(R.id.texPerc35);
    	dPipeArea = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 4);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 4);
				cObject.setiPipeSize(4);
				dPerc = dPctTmp;
			}
		} 			
	    	
		//Pipe size 41...
    	tmp = (EditText) findViewById(R.id.texPerc41);
    	dPipeArea = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 5);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 5);
				cObject.setiPipeSize(5);
				dPerc = dPctTmp;
			}
		} 	   			
	    	
		//Pipe size 53...
    	tmp = (EditText) findViewById(R.id.texPerc53);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 6);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 6);
				cObject.setiPipeSize(6);
				dPerc = dPctTmp;
			}
		} 	  	    			
	    	
		//Pipe size 63...
    	tmp = (EditText) findViewById(R.id.texPerc63);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 7);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 7);
				cObject.setiPipeSize(7);
				dPerc = dPctTmp;
			}
		} 	 
	    	    	
		//Pipe size 78...
    	tmp = (EditText) findViewById(R.id.texPerc78);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 8);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 8);
				cObject.setiPipeSize(8);
				dPerc = dPctTmp;
			}
		} 	 
	    	
		//Pipe size 91...
    	tmp = (EditText) findViewById(R.id.texPerc91);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 9);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)	
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 9);
				cObject.setiPipeSize(9);
				dPerc = dPctTmp;
			}
		} 	 
	    	
		//Pipe size 103...
    	tmp = (EditText) findViewById(R.id.texPerc103);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 10);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)	
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 10);
				cObject.setiPipeSize(10);
				dPerc = dPctTmp;
			}
		} 	 
	    	
		//Pipe size 116...
    	tmp = (EditText) findViewById(R.id.texPerc116);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 11);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 11);
				cObject.setiPipeSize(11);
				dPerc = dPctTmp;
			}
		} 	 
	    	
		//Pipe size 129...
    	tmp = (EditText) findViewById(R.id.texPerc129);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 12);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)	
			{
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 12);
				cObject.setiPipeSize(12);
				dPerc = dPctTmp;
			}
		} 	 
		//Pipe size 155...
    	tmp = (EditText) findViewById(R.id.texPerc155);
    	dPipeArea  = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 13);
		if (dPipeArea <= 0)
		{
			tmp.setText("na");
			dPctTmp = 100.0;
		}
		else
		{
			// percent...
			dPctTmp = (dD / dPipeArea);
			tmp.setText(fGetDoubleAsString (dPctTmp * 100, iAccuracy) + "%");
		}
		// update pct color (filled, but exceed % allow)...
		if (dPctTmp > dA)
		{
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), Mode.SRC_ATOP);			
		}
		else
		{
			// set /solve min pipe size...
			tmp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), Mode.SRC_ATOP );
			if (dPerc > dA)	
			{
				// Size 13 is the last candidate. If it does not fit either, the size stays 14 and
				// the pipe area stays 0.
				dTmpA = LocalHelper.fGetPipeArea(cObject.getiPipeType(), 13);
				cObject.setiPipeSize(13);
				dPerc = dPctTmp;
			}
		} 				

		//Set pipe area...
		cObject.setdPipeArea(dTmpA);		

		//Fill list...
    	tmp = (EditText) findViewById(R.id.texWire12);
    	// Each texWire field shows fGetMaxConductorsInPipe2018 for the pipe type at that size
    	// index, using the selected bundle's type and size only; the other bundles do not affect
    	// these counts.
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 0, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire16);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 1, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire21);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 2, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire27);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 3, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire35);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 4, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire41);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 5, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire53);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 6, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire63);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 7, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire78);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 8, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire91);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 9, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire103);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 10, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire116);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 11, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire129);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 12, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));
    	tmp = (EditText) findViewById(R.id.texWire155);
    	tmp.setText(String.valueOf (LocalHelper.fGetMaxConductorsInPipe2018(cObject.getiPipeType(), 13, cTmpBundle.getiWireType(), cTmpBundle.getiWireSize())));	    	
		
		//Save results back to object...
		cObject.setiNumWires (iTot);
		// dPerc is the fill fraction of the chosen size, or 1 when no size fit, so the stored
		// percent ranges from 0 to 100.
		cObject.setdFilledPerc (dPerc * 100);		
	}
	
	/**
	 * Copies the selected pipe and bundle into the views: heading, type and size spinners, wire
	 * count, ampacity with derating, the bundle summary line, the bundle index, and the stored
	 * results. It changes nothing on the pipe, so it has to follow fSolve to show current figures.
	 */
	private void fRefresh ()
	{
		// Update field stuff...
    	Log.v ("Ecalc - ", "fRefresh"); 
    	    	
    	// Get helper & NEC helper...
    	Helper LocalHelper = new Helper();	
    	HelperNEC LocalHelperNEC = new HelperNEC();	
    	
    	// Get current selected pipe fill object...
		saPipeFill cObject = new saPipeFill ("new pipe", true);	
		if (alObject != null)cObject = fGetSelectedObject();    		
		saWire cTmpBundle = new saWire ("new wire", true);		
		// These lookups can flag a pipe or bundle, or add a default one, just as they do in
		// fSolve.
		cTmpBundle = fGetSelectedWireBundle (cObject);
		
		// Set title...
		((TextView)findViewById (R.id.texHeading1)).setText(cObject.getName());
		
		// Set type & size spinners...		
		String sType = fRefreshWireType (cTmpBundle);
		// The spinner labels returned here, not the Helper descriptions used in the reports, make
		// up the summary line in texWireList.
		String sSize = fRefreshWireSize (cTmpBundle);
		
		// Number of wires...
		EditText et = (EditText)findViewById (R.id.texNumWires);
		et.setText(String.valueOf (cTmpBundle.getiNumWires()));
		
		//Get wire temperature & allowed amps...
    	int iCCTemp = LocalHelper.fGetWireTemperature2018 (cTmpBundle.getiWireType());
    	// Ampacity comes from Helper for the bundle's size at the temperature that
    	// fGetWireTemperature2018 gives for its type; the last two arguments are passed as 0.
    	double dMaxAmps = LocalHelper.fGetWireMaxAmps (cTmpBundle.getiWireSize(), iCCTemp, 0, 0);
    	// dMaxDerAmps is scaled by the factor for the pipe's total conductor count from the last
    	// fSolve: 50% above 42 wires, 60% for 25-42, 70% for 7-24, 80% for 4-6, and otherwise
    	// 100%. Example: 50 wires at 30 amps show 50.0 % and 15.0 amps.
    	double dMaxDerAmps = dMaxAmps;
    	double dDerating = 1.00;
    	
    	//Derating by total number of wires...
    	if (cObject.getiNumWires() > 42) {dDerating = 0.50; dMaxDerAmps = dMaxDerAmps * 0.50;}
    	else if (cObject.getiNumWires() > 24) {dDerating = 0.60; dMaxDerAmps = dMaxDerAmps * 0.60;}
    	else if (cObject.getiNumWires() > 6) {dDerating = 0.70; dMaxDerAmps = dMaxDerAmps * 0.70;}
    	else if (cObject.getiNumWires() > 3) {dDerating = 0.80; dMaxDerAmps = dMaxDerAmps * 0.80;}
    	else {dDerating = 1.00;}   
    	TextView txtAllowance = (TextView)findViewById (R.id.texAllowAmps);
        txtAllowance.setText(fGetDoubleAsString (dMaxAmps, iAccuracy) + " amps"); 
		TextView txtDerating = (TextView)findViewById (R.id.texDerating);
		txtDerating.setText(fGetDoubleAsString (dDerating * 100, iAccuracy) + " %");    		
		TextView txtAmpsDR = (TextView)findViewById (R.id.texAmpsDR);
		txtAmpsDR.setText(fGetDoubleAsString (dMaxDerAmps, iAccuracy) + " amps");  
		
		//Update wire listbox...
		EditText tmp = (EditText) findViewById(R.id.texWireList);
    	tmp.setText(String.valueOf (cTmpBundle.getiNumWires() + "   " + sSize + "   " + sType));    
    	    
    	// Figure out max & current...
    	int iIndex = fGetWireIndex (cObject);
    	// Position and count go to texIndex and texIndexMax. The position reads 1 even when no
    	// bundle is flagged.
    	int iIndexMax = fGetWireMaxIndex (cObject);
		TextView txtIndex = (TextView) findViewById (R.id.texIndex);		
		txtIndex.setText(String.valueOf (iIndex));
		TextView txtIndexMax = (TextView) findViewById (R.id.texIndexMax);		
		txtIndexMax.setText(String.valueOf (iIndexMax));
		
		// Show results...   
		tmp = (EditText) findViewById(R.id.texTotalWires);
		tmp.setText(String.valueOf (cObject.getiNumWires()));
		tmp = (EditText) findViewById(R.id.texAreaAllWire);
		tmp.setText(fGetDoubleAsString (cObject.getdWireArea(), iAccuracy));
		tmp = (EditText) findViewById(R.id.texPipeAreaMM);
		tmp.setText(fGetDoubleAsString (cObject.getdPipeArea(), iAccuracy));
		
		Spinner spPipeType = (Spinner)findViewById(R.id.spPipeType);
		// Setting the pipe type spinner here makes Android call listSpinner later, and listSpinner
		// ignores that call unless a touch armed userSelect.
		spPipeType.setSelection(cObject.getiPipeType());
		
		tmp = (EditText) findViewById(R.id.texPercFillAllowed);
		tmp.setText(fGetDoubleAsString (cObject.getdMaxPerc(), iAccuracy));
		
		tmp = (EditText) findViewById(R.id.texPercFilled);
		tmp.setText(fGetDoubleAsString (cObject.getdFilledPerc(), iAccuracy));
		
		tmp = (EditText) findViewById(R.id.texMinPipeSize);
		tmp.setText(LocalHelper.fGetPipeSizeDescription(cObject.getiPipeSize()));
	}	
    
    // *****************************************************************************************
    // *****************************************************************************************
    // *****************************************************************************************
	private class listButtonClick implements OnClickListener 
	{	
		/**
		 * Routes clicks by view id. The tab, add, delete and arrow buttons go to their own
		 * handlers. The icon, title and heading all open saPipeFillManager with Key "pipe", and
		 * help shows the menu. Views without a case are ignored.
		 */
		@Override
		public void onClick (View v) 
		{
			// Buttons...
			Log.v ("Ecalc - ", "listButtonClick - onClick"); 
			
    		switch (v.getId()) 
    		{
    			case R.id.butTab1:
    				fTabClicked (v);
    				break;
    			case R.id.butTab2:
    				fTabClicked (v);
    				break;
    			case R.id.butTab3:
    				fTabClicked (v);
    				break;   
    			case R.id.butIcon:
    				// Open pipe manager...
		            Intent iOpen = new Intent (v.getContext(), saPipeFillManager.class); 
		            iOpen.putExtra("Key", "pipe");
		            startActivityForResult (iOpen, 0);    
    				break;    				
    			case R.id.texTitle:
    				// Open pipe manager...
		            Intent iOpenText = new Intent (v.getContext(), saPipeFillManager.class); 
		            iOpenText.putExtra("Key", "pipe");
		            startActivityForResult (iOpenText, 0);    
		            break;
    			case R.id.texHeading1:
    				// Open pipe manager...
		            Intent iOpenName = new Intent (v.getContext(), saPipeFillManager.class); 
		            iOpenName.putExtra("Key", "pipe");
		            startActivityForResult (iOpenName, 0);    
		            break;    		            
    			case R.id.butHelp:
    				// The tapped item's position goes straight to fMenu, so the order of the array
    				// defines the menu actions.
    				AlertDialog.Builder builder = new AlertDialog.Builder (v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
    		        builder.setTitle("Pipe Fill Menu");
    		        builder.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() 
    		        {
    		            public void onClick (DialogInterface dialog, int which) 
    		            {                    	
    		            	//Go to appropriate screen...
    		            	fMenu (which);
    		            }
    		        });
    		        builder.show(); 
    				break;  	              		         		
    			case R.id.butAdd:
    				fAddClicked (v);
    				break;  	              		 
    			case R.id.butDel:
    				fDelClicked (v);
    				break; 
    			case R.id.butRight:
    				fRightClicked (v);
    				break;     
    			case R.id.butLeft:
    				fLeftClicked (v);
    				break;    
    		}
		}
	}
    /**
     * Applies spinner changes to the selected bundle or pipe. Android also reports selections made
     * in code, such as the setSelection calls in fRefresh. userSelect is set by onTouch and
     * cleared after one handled event, which keeps those calls from counting as user edits and
     * from looping through fSolve and fRefresh.
     */
    private class listSpinner implements OnItemSelectedListener, OnTouchListener 
    {    	
    	// Set on touch so that only user selections are handled...
    	boolean userSelect = false;
    	@Override
    	public boolean onTouch (View v, MotionEvent event) 
    	{
    	    // Returning false leaves the touch to the spinner, so it still opens its list.
    	    userSelect = true;
    	    return false;
    	}    	
		@Override
		public void onItemSelected (AdapterView<?> parent, View v, int pos, long l) 
		{
			// Listens for spinner changes.
			Log.v ("Ecalc - ", "listSpinner - onItemSelected"); 
			if (userSelect == true)
			{
				// Get current selected pipe fill object...
				saPipeFill cObject = new saPipeFill ("new pipe", true);	
				if (alObject != null)cObject = fGetSelectedObject();
				saWire cTmpBundle = new saWire ("new wire", true);		
				cTmpBundle = fGetSelectedWireBundle (cObject);
				
				// Update which spinner, etc...
				switch (parent.getId()) 
				{
					// The type spinners and the category spinner all call fSetWireType, which
					// reads every spinner itself rather than using pos.
					case R.id.spWireTypeSTR:
						// Update wire format...
						fSetWireType (cTmpBundle);
						break;	
					case R.id.spWireTypeSOL:
						// Update wire format...
						fSetWireType (cTmpBundle);
						break;	
					case R.id.spWireTypeRPV:
						// Update wire format...
						fSetWireType (cTmpBundle);
						break;	
					case R.id.spWireTypeDLO:
						// Update wire format...
						fSetWireType (cTmpBundle);
						break;	
					case R.id.spWireCat:
						// Update wire format...
						fSetWireType (cTmpBundle);
						break;	
					// The size spinners store pos directly as the size index of the selected
					// bundle.
					case R.id.spWireSizeSTR:
						// Update wire size...
						cTmpBundle.setiWireSize (pos);
						break;	
					case R.id.spWireSizeSOL:
						// Update wire size...
						cTmpBundle.setiWireSize (pos);
						break;	
					case R.id.spWireSizeRPV:
						// Update wire size...
						cTmpBundle.setiWireSize (pos);
						break;	
					case R.id.spWireSizeDLO:
						// Update wire size...
						cTmpBundle.setiWireSize (pos);
						break;	
					// The pipe type is stored on the pipe, not on the bundle. This fRefresh runs
					// before the common fSolve and fRefresh below, which redo it with the new
					// results.
					case R.id.spPipeType:
						// Update setting...
						cObject.setiPipeType (pos);
				    	fRefresh();
						break;						
					default:
						Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
				}  
				// The flag is cleared before fSolve and fRefresh, so the setSelection calls they
				// make are ignored.
				userSelect = false;
				
		    	// Solve & refresh...
		    	fSolve();       
		    	fRefresh();
			}
		}	
		@Override
		public void onNothingSelected (AdapterView<?> arg0) 
		{
			//do nothing...
		} 
    }
    /**
     * Text watcher for numeric fields. It skips empty text and the partial entries "-" and "-.",
     * which cannot be parsed yet. Otherwise it only looks up the selected pipe, which may add a
     * default pipe or flag the first one.
     */
    private class listText implements TextWatcher 
    {		
    	@Override
    	public void afterTextChanged (Editable s) 
    	{
		}
		@Override
		public void beforeTextChanged (CharSequence s, int start, int count, int after) 
		{
		}
    	@Override
		public void onTextChanged (CharSequence s, int start, int before, int count) 
		{    		
			// Looks up the current object when a usable number is typed...
			Log.v ("Ecalc - ", "listText - onTextChanged"); 
			
			// Now...
			boolean bLessThan = s.toString().equalsIgnoreCase("-");
    		boolean bLessThen1 = s.toString().equalsIgnoreCase("-.");
			if (s.length() > 0 && bLessThan == false && bLessThen1 == false)	
			{
				// Get current selected pipe fill object...
				saPipeFill cObject = new saPipeFill ("new pipe", true);	
				if (alObject != null)cObject = fGetSelectedObject();				
			}
		}
     }
   
    /**
     * Commits the wire count when its field loses focus. Zero, negative or unparseable input
     * becomes 42 with a toast, and the value is truncated to an int, so 3.7 stores 3. Only
     * texNumWires is handled. The value goes to the selected bundle, and the pipe is then solved
     * and redrawn.
     */
    private class listFocus implements OnFocusChangeListener
 	{ 		    	
 		@Override
 		public void onFocusChange (View v, boolean hasFocus)
 		{
 			// Does something when keyboard goes away or pops up...
 			Log.v ("Ecalc - ", "listFocus - onFocusChange"); 
 
 			if (hasFocus == false) 
 			{
				// Get current selected pipe fill object...
				saPipeFill cObject = new saPipeFill ("new pipe", true);	
				if (alObject != null)cObject = fGetSelectedObject();				
				saWire cTmpBundle = new saWire ("new wire", true);		
				cTmpBundle = fGetSelectedWireBundle (cObject);
				
				// Save/update results...
	 			EditText et = (EditText) v;
	 			double dTmp = fGetStringAsDouble (et.getText().toString());
	 			if (dTmp <= 0)
	 			{
	 				Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG).show();
	 				dTmp = 42;
	 			}
	 			
				// Store value in the selected wire bundle...
	 			switch (v.getId()) 
	 			{
				    case R.id.texNumWires:
				    	cTmpBundle.setiNumWires ((int)dTmp);
				        break;
	 			}		  
	 			
		    	// Solve & refresh...
		    	fSolve();       
		    	fRefresh();
 			}
 		}
 	}
    /**
     * On the keyboard's Done action, clears focus so that listFocus commits the value, then hides
     * the soft keyboard.
     */
    private class listKeyboard implements OnEditorActionListener
 	{ 		    	
 		@Override
 		public boolean onEditorAction (TextView v, int actionId, KeyEvent event)
 		{
 			// Hides the keyboard when done is pressed...
 
 			if (actionId == EditorInfo.IME_ACTION_DONE) 
 			{
 				v.clearFocus();
 				InputMethodManager imm = (InputMethodManager)getSystemService(v.getContext().INPUT_METHOD_SERVICE);
 		    	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);	
 			}
 			// Returning false lets the default editor handling run after this one.
 			return false;
 		}
 	}
}

/*
 * Runs the motor screen of an electrical calculator: it keeps a list of saMotor records, one of
 * them selected, and sizes that motor's overcurrent device, overload, wire, bond and conduit, plus
 * the mains that feed every motor in the list. onResume loads the list from a per-job file and
 * then calls fSolveOne, fSolveAll and fRefresh in that order. Every user edit through the spinner,
 * focus and dialog handlers repeats those three calls, and onPause writes the list back. The
 * solvers write results both into the selected saMotor and into result widgets, while fRefresh
 * copies the record back into the input widgets. The same state is exported as HTML for email and
 * printing, or as CSV for a spreadsheet.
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
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Motors extends Activity {

    /**
     * Motors of the current job. fLoad replaces this list with whatever saMainData.fLoad returns
     * and fSave writes it back. fGetSelectedObject adds a default motor when the list is empty, so
     * code that runs after that call can index element 0.
     */
    private ArrayList<saMotor> alObject = new ArrayList<>();
    /**
     * Created only when the sFree string is "yes". Otherwise it stays null, which fShowAd checks
     * before using it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the WebView built by fWebViewPrint until its page finishes loading. onPageFinished
     * clears it after handing the view to the print job.
     */
    private WebView mWebView;
    private boolean bShowErrorParallelRuns=true;
    /**
     * iCodeVersion indexes the saCodeVersion string array in the HTML report and comes from the
     * spCode preference, 0 when unset. iAccuracy is the number of decimals fGetDoubleAsString
     * keeps, so 1 turns 12.57 into "12.5".
     */
    private int iCodeVersion, iAccuracy=1;

    /**
     * Builds the layout, the optional ads, the entrance animations and the result-field tints,
     * then wires every listener. No motor data is read here; onResume, which follows onCreate,
     * does the loading and solving.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motors);

        Log.v("Motors - ", "onCreate...");

        // Free builds get a banner appended to mainLayout, plus an interstitial that starts
        // loading now so fShowAd can show it on a later tab switch.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {

            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            LinearLayout mLayout = (LinearLayout) findViewById(R.id.mainLayout);
            mLayout.addView(mAdView);

            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            AdRequest mAdRequest = new AdRequest.Builder().build();
            mAdView.loadAd(mAdRequest);

        }

        // Tab 1 starts visible and tabs 2 and 3 start hidden, matching the highlight colour given
        // to butTab1 below.
        findViewById(R.id.ScrollView1).setVisibility(ScrollView.VISIBLE);
        findViewById(R.id.ScrollView2).setVisibility(ScrollView.GONE);
        findViewById(R.id.ScrollView3).setVisibility(ScrollView.GONE);

        Animation aniSweepRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
        Animation aniSweepLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
        findViewById(R.id.texHeading1).startAnimation(aniSweepLeft);
        findViewById(R.id.texHeading2).startAnimation(aniSweepLeft);
        findViewById(R.id.texHeading3).startAnimation(aniSweepLeft);
        findViewById(R.id.texHeading4).startAnimation(aniSweepLeft);
        findViewById(R.id.llTabBar).startAnimation(aniSweepRight);
        findViewById(R.id.llTopBar).startAnimation(aniSweepRight);

        // The same settings file that fSave and fLoad read.
        SharedPreferences sp = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // Read only here, so the code version shown in the report is the one stored when this
        // activity was created.
        iCodeVersion=sp.getInt("spCode", 0);

        ((Button) findViewById(R.id.butTab1)).setBackgroundColor(0xFF99DDFF);
        ((Button) findViewById(R.id.butTab2)).setBackgroundColor(Color.argb(255, 170, 170, 170));
        ((Button) findViewById(R.id.butTab3)).setBackgroundColor(Color.argb(255, 170, 170, 170));

        // Result fields get the colResult tint so calculated values stand apart from inputs: the
        // seven Single fields here and the four Mains fields below.
        findViewById(R.id.texSingleOCAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texSingleOCPerc).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texSingleOLAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texSingleOLPerc).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texSingleWireAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texSingleWireBond).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texSinglePipeWire).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

        findViewById(R.id.texMainsOCAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texMainsWireAmps).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texMainsWireBond).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texMainsPipeWire).getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

        // Spinners may report an initial selection once laid out. listSpinner ignores that because
        // no touch has set its userSelect flag yet.
        fSetListeners();
    }

    /**
     * Reloads from file every time the activity comes to the foreground, including on return from
     * the saMotorManager activity started by listButtonClick. The order matters: fSolveOne and
     * fSolveAll write into the freshly loaded record, and fRefresh must come last to show their
     * results in the spinners.
     */
    public void onResume() {
        super.onResume();
        Log.v("Motors - ", "onResume...");
        fLoad();
        fSolveOne();
        fSolveAll();
        fRefresh();
    }

    /**
     * Saves on every pause, so the file on disk matches the list before another activity such as
     * saMotorManager takes over, or before the process is stopped.
     */
    public void onPause() {
        Log.v("Motors - ", "onPause...");
        super.onPause();
        fSave();
    }

    /**
     * Switches the visible ScrollView. All three panels are hidden and all tab buttons greyed,
     * then the switch re-shows and highlights only the tapped one, and results are re-solved and
     * redrawn. A view id outside the three cases would leave every panel hidden.
     */
    private void fTabClicked(View v) {

        Log.v("Motors - ", "fTabClicked");

        // On free builds each tab switch tries to show the interstitial. fShowAd does nothing
        // until the ad has loaded.
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
            fShowAd();

        findViewById(R.id.ScrollView1).setVisibility(ScrollView.GONE);
        findViewById(R.id.ScrollView2).setVisibility(ScrollView.GONE);
        findViewById(R.id.ScrollView3).setVisibility(ScrollView.GONE);

        ((Button) findViewById(R.id.butTab1)).setBackgroundColor(Color.argb(255, 170, 170, 170));
        ((Button) findViewById(R.id.butTab2)).setBackgroundColor(Color.argb(255, 170, 170, 170));
        ((Button) findViewById(R.id.butTab3)).setBackgroundColor(Color.argb(255, 170, 170, 170));

        // v comes only from the three tab buttons, through listButtonClick.
        switch (v.getId()) {

            case R.id.butTab1:
                ((Button) findViewById(R.id.butTab1)).setBackgroundColor(0xFF99DDFF);
                findViewById(R.id.ScrollView1).setVisibility(ScrollView.VISIBLE);
                break;

            case R.id.butTab2:
                ((Button) findViewById(R.id.butTab2)).setBackgroundColor(0xFF99DDFF);
                findViewById(R.id.ScrollView2).setVisibility(ScrollView.VISIBLE);
                break;

            case R.id.butTab3:
                ((Button) findViewById(R.id.butTab3)).setBackgroundColor(0xFF99DDFF);
                findViewById(R.id.ScrollView3).setVisibility(ScrollView.VISIBLE);
                break;

        }
        fSolveOne();
        fSolveAll();
        fRefresh();
    }

    /**
     * Returns the first motor whose selected flag is set. An empty list first gets a default "new
     * motor". When no motor is flagged, the first one is flagged and returned, so later calls
     * return the same record. Every solver, dialog and listener reaches the edited motor through
     * here.
     */
    private saMotor fGetSelectedObject() {

        Log.v("Motors - ", "fGetSelectedObject");

        if (alObject.size() == 0)
            alObject.add(new saMotor("new motor", true));

        for(int i = 0; i < alObject.size(); i++) {
            if (alObject.get(i).getbSelected()) {
                return alObject.get(i);
            }
        }
        // Setting the flag makes this choice stick, both for later calls and in the saved file.
        alObject.get(0).setbSelected(true);
        return alObject.get(0);
    }

    /**
     * Writes the list to motors.ser inside a folder named by the sDirectory preference ("default"
     * when unset) under the app's files directory. mkdir creates only that one folder level,
     * directly under getFilesDir().
     */
    private void fSave() {
        Log.v("Motors - ", "fSave");

        SharedPreferences mySharedPreferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        String sDirectory = mySharedPreferences.getString("sDirectory", "default");
        File folder = new File(getFilesDir() + "/" + sDirectory);
        if (!folder.exists()) {
            folder.mkdir();
        }

        saMainData.fSave(getFilesDir() + "/" + sDirectory + "/motors.ser", alObject, this);
    }

    /**
     * Reads the same path that fSave writes. The list is emptied, replaced by the returned list,
     * and given a default motor if that list is empty. The folder name also becomes
     * texDescription, which the reports use as the job name and the CSV file name.
     */
    private void fLoad() {

        Log.v("Motors - ", "fLoad");

        SharedPreferences mySharedPreferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        String sDirectory = mySharedPreferences.getString("sDirectory", "default");
        String sPath = getFilesDir() + "/" + sDirectory + "/motors.ser";

        alObject.clear();
        alObject = saMainData.fLoad(sPath, this, alObject);
        if (alObject.size() == 0)
            alObject.add(new saMotor("new motor", true));

        ((TextView) findViewById(R.id.texDescription)).setText(sDirectory);
    }

    /**
     * Any parse failure, including an empty field, shows a toast and yields 0. Callers must
     * therefore treat 0 as possibly invalid; listFocus does this by replacing any value of 0 or
     * less.
     */
    private double fGetStringAsDouble(String sString) {
        //Description: Receives a number as string and converts to double

        Log.v("Motors - ", "fGetStringAsDouble");

        double dNumber = 0;
        try {
            dNumber = Double.parseDouble(sString);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
        }
        return dNumber;
    }

    /**
     * Each clickable view gets its own listButtonClick, but a single listSpinner instance serves
     * all 20 spinners. Its userSelect flag is therefore shared: a touch on any spinner arms the
     * next onItemSelected from any of them. Only texFLA gets the focus and keyboard listeners.
     */
    private void fSetListeners() {

        Log.v("Motors - ", "fSetListeners");

        findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
        findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());
        findViewById(R.id.butTab3).setOnClickListener(new listButtonClick());
        findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
        findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
        findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());
        findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());

        listSpinner ListSpinner = new listSpinner();

        // Each spinner needs both listeners: onTouch marks the change as the user's, and
        // onItemSelected then applies it.
        Spinner spinner = (Spinner) findViewById(R.id.spNumOfWires);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spDutyCycle);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMinuteRating);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spOcType);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spTypeOfMotor);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spServiceFactor);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spSingleWireSize);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spSingleWireRuns);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spSingleWireTemp);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spSingleWireMetal);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spSinglePipeSize);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spSinglePipeType);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spSinglePipeWireType);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMainsWireSize);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMainsWireRuns);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMainsWireTemp);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMainsWireMetal);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMainsPipeSize);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMainsPipeType);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        spinner = (Spinner) findViewById(R.id.spMainsPipeWireType);
        spinner.setOnItemSelectedListener(ListSpinner);
        spinner.setOnTouchListener(ListSpinner);

        // Losing focus on texFLA commits the typed FLA. listKeyboard's Done action clears focus,
        // so it goes through the same path.
        listFocus ListFocus = new listFocus();
        listKeyboard ListKeyboard = new listKeyboard();
        EditText edittext = (EditText) findViewById(R.id.texFLA);
        edittext.setOnFocusChangeListener(ListFocus);
        edittext.setOnEditorActionListener(ListKeyboard);
    }

    /**
     * Shows the interstitial only when it exists, has finished loading and the build is free.
     * Otherwise the call does nothing.
     */
    private void fShowAd() {

        Log.v("Motors - ", "fShowAd");

        if (mInterstitialAd != null && mInterstitialAd.isLoaded() && getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes")) {
            mInterstitialAd.show();
        }
    }

    /**
     * Snaps a wanted rating to the table of standard sizes. The table must stay in ascending order
     * because the loop stops at the first entry at least as large. With bSmallerFuse false it
     * rounds up, so 18 gives 20. With it true it takes the entry just before that one: 18 gives
     * 17.5, and an exact match still steps down, so 17.5 gives 15. Index 0 has nothing below it,
     * so 0.05 gives 0.1 either way. Anything above the last entry comes back unchanged.
     */
    private double fGetCommonFuseSize(double dWantedSize, boolean bSmallerFuse) {

        Log.v("Motors - ", "fGetCommonFuseSize");

        double[] dCommonSizes = {.1, .15, .2, .4, .5, .6, .8, 1, 1.125, 1.25, 1.4, 1.6, 1.8, 2, 2.25, 2.5, 2.8, 3, 3.2, 3.5, 4,
                4.5, 5, 5.6, 6, 6.25, 7, 8, 9, 10, 12, 15, 17.5, 20, 25, 30, 35, 40, 45, 50, 60, 70, 75, 80,
                90, 100, 110, 125, 150, 175, 200, 225, 250, 300, 350, 400, 450, 500, 600, 601, 650, 700, 750,
                800, 900, 1000, 1200, 1350, 1400, 1500, 1600, 1800, 2000, 2500, 3000, 3500, 4000, 5000, 6000};

        for (int i = 0; i < dCommonSizes.length; i++) {
            if (dCommonSizes[i] >= dWantedSize) {
                if (!bSmallerFuse)
                    return dCommonSizes[i];
                else
                    return dCommonSizes[Math.max(i - 1, 0)];
            }
        }
        return dWantedSize;
    }

    /**
     * Multiplies FLA by the same factor table that fSolveOne holds in dOCFactor. Rows are the
     * overcurrent-type position (0 to 2) and columns the motor-type position (0 to 5); positions
     * outside those ranges throw. FLA 10 with positions 1 and 0 gives 3 × 10 = 30. No snapping to
     * a standard size happens here; fSolveAll uses the raw value.
     */
    private double fGetExactFuse(saMotor motorGet){
        double[][] dFLAfactor={{1.75,1.75,1.75,1.75,1.5,1.5},{3,3,2.5,2,1.5,1.5},{2.5,2.5,2.0,2.0,1.5,1.5}};

        return (dFLAfactor[motorGet.getiOcType()][motorGet.getiMotorType()]*motorGet.getdFLA());
    }

    /**
     * Truncates rather than rounds. The value is scaled by 10^iDec, cast to int and divided back,
     * so 12.57 with iDec 1 becomes 125 / 10.0 = "12.5", and −1.99 becomes "-1.9". String.valueOf
     * on the double quotient prints 15 as "15.0".
     */
    private String fGetDoubleAsString(double dWanted, int iDec) {
        //Description: Receives a double and truncates it to a string with iDec decimals

        Log.v("Motors - ", "fGetDoubleAsString");

        String sDouble="";
        try {
            Double divisor = Math.pow(10, iDec);
            sDouble = String.valueOf((int) (dWanted * divisor) / divisor);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
        }
        return sDouble;
    }

    /**
     * Runs the menu entry picked in the help dialog; iWanted is the row position in the
     * saMenuTransformers array. Position 0 emails the selected motor as styled text and 1 saves
     * and emails a CSV of all motors. Positions 2 and 6 open external addresses, 3 prints, and 4
     * and 5 ask before recalculating or resetting. A position outside 0 to 6 does nothing.
     */
    private void fMenu(int iWanted){

        Log.v("Motors - ", "fMenu");

        if(iWanted==0){

            // Every branch fetches the selected motor this way; the default saMotor built first is
            // kept only when alObject is null.
            saMotor motorGet=null;
            motorGet=new saMotor("new motor", true);

            if(alObject!=null)
                motorGet=fGetSelectedObject();

            // The email body is the same HTML report that printing uses; fEmail turns it into
            // styled text.
            String sData=fGetObjectAsString(motorGet);

            String email = "";
            String subject = "Motor Result";
            String sMessage = sData;
            fEmail(email, subject, sMessage);
        }

        if(iWanted==1){ //csv

            saMotor motorGet=null;
            motorGet=new saMotor("new motor", true);

            if(alObject!=null)
                motorGet=fGetSelectedObject();

            // The CSV is named after the job folder shown in texDescription, so "default" becomes
            // default.csv. It covers every motor, not just the selected one.
            String sFileName=((TextView) findViewById(R.id.texDescription)).getText().toString() + ".csv";
            fSaveString(fGetObjectAsCSV(), this, sFileName);
        }

        if(iWanted==2){ //manuals

            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.manuals.example/MANUALS/Manual_Motors.pdf"));
            startActivity(browseIntent);
        }

        if(iWanted==3){ //PDF

            // Printing has to wait for the WebView to render, so this call only starts the load;
            // the print job begins in onPageFinished.
            fWebViewPrint();
        }

        if(iWanted==4){ //Recalculate

            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            builder.setTitle("Recalculate");
            builder.setMessage("Would you like to recalculate?  This will retain your entered values (white background) but recalculate any calculations you have overidden (red backgrounds).");
            builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    saMotor motorGet=null;
                    motorGet=new saMotor("new motor", true);

                    if(alObject!=null)
                        motorGet=fGetSelectedObject();

                    // Clearing the four override flags lets fSolveOne and fSolveAll write their
                    // computed wire and pipe sizes again. User inputs such as FLA and the other
                    // spinner choices are left alone.
                    motorGet.setbPipeAllMod(false);
                    motorGet.setbPipeMod(false);
                    motorGet.setbWireAllMod(false);
                    motorGet.setbWireMod(false);

                    fSolveOne();
                    fSolveAll();
                    fRefresh();
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            builder.show();
        }

        if(iWanted==5){ //Reset

            fReset();

        }

        if(iWanted==6){ //youtube

            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeMotors)));
            startActivity(browseIntent);
        }
    }

    /**
     * Builds the HTML report used by fEmail and fWebViewPrint. Apart from the name, the FLA and
     * the four override flags taken from saObject, each value is read from the on-screen spinners
     * and result fields. The report therefore matches saObject only after fSolveOne, fSolveAll and
     * fRefresh have run for that same motor. Overridden wire and pipe sizes print in red and
     * computed ones in green, matching the legend at the end.
     */
    private String fGetObjectAsString(saMotor saObject){

        Helper helper=new Helper();
        HelperNEC helperNEC=new HelperNEC();

        StringBuilder sb = new StringBuilder();
        sb.append("<h1>Motor Calculation</h1>" );

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Job and Tag</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Job Name:  </b>");
        sb.append(((TextView) findViewById(R.id.texDescription)).getText().toString());
        sb.append("<br>");
        sb.append("<b>Motor Tag:  </b>");
        sb.append(saObject.getName());
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Motor Specs</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Motor FLA:  </b>");
        sb.append(fGetDoubleAsString(saObject.getdFLA(), iAccuracy));
        sb.append("<br>");
        sb.append("<b>Number of Wires:  </b>");
        sb.append(((Spinner) findViewById(R.id.spNumOfWires)).getSelectedItem().toString());
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Conductor Sizing</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Duty Cycle:  </b>");
        sb.append(((Spinner) findViewById(R.id.spDutyCycle)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Minute Rating:  </b>");
        sb.append(((Spinner) findViewById(R.id.spMinuteRating)).getSelectedItem().toString());
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Overcurrent Sizing</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Overcurrent Type:  </b>");
        sb.append(((Spinner) findViewById(R.id.spOcType)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Type of Motor:  </b>");
        sb.append(((Spinner) findViewById(R.id.spTypeOfMotor)).getSelectedItem().toString());
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Overload Sizing</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Service Factor:  </b>");
        sb.append(((Spinner) findViewById(R.id.spServiceFactor)).getSelectedItem().toString());
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Overcurrent</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Max. OC Size:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texSingleOCAmps)).getText().toString() + " amps");
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Max. OC Percentage:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texSingleOCPerc)).getText().toString() + " %");
        sb.append("</font>");
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Overload</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Max. OL Size:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texSingleOLAmps)).getText().toString() + " amps");
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Max. OL Percentage:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texSingleOLPerc)).getText().toString() + " %");
        sb.append("</font>");
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Wire</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Wire Size (min):  </b>");
        if(saObject.getbWireMod())
            sb.append("<font color=\"red\">");
        else
            sb.append("<font color=\"green\">");
        sb.append(((Spinner) findViewById(R.id.spSingleWireSize)).getSelectedItem().toString());
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Wire Allowable Amps:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texSingleWireAmps)).getText().toString() + " amps");
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Parallel Runs:  </b>");
        sb.append(((Spinner) findViewById(R.id.spSingleWireRuns)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Wire Temp Rating:  </b>");
        sb.append(((Spinner) findViewById(R.id.spSingleWireTemp)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Wire Metal:  </b>");
        sb.append(((Spinner) findViewById(R.id.spSingleWireMetal)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Bond Size:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texSingleWireBond)).getText().toString());
        sb.append("</font>");
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Pipe</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Pipe Size:  </b>");
        if(saObject.getbPipeMod())
            sb.append("<font color=\"red\">");
        else
            sb.append("<font color=\"green\">");
        sb.append(((Spinner) findViewById(R.id.spSinglePipeSize)).getSelectedItem().toString());
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Pipe Type:  </b>");
        sb.append(((Spinner) findViewById(R.id.spSinglePipeType)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Required/Max Wires:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texSinglePipeWire)).getText().toString());
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Wire Type:  </b>");
        sb.append(((Spinner) findViewById(R.id.spSinglePipeWireType)).getSelectedItem().toString());
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Overcurrent of Mains</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Max. OC Size:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texMainsOCAmps)).getText().toString() + " amps");
        sb.append("</font>");
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Wire of Mains</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Wire Size (min):  </b>");

        if(saObject.getbWireAllMod())
            sb.append("<font color=\"red\">");
        else
            sb.append("<font color=\"green\">");

        sb.append(((Spinner) findViewById(R.id.spMainsWireSize)).getSelectedItem().toString());
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Wire Allowable Amps:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texMainsWireAmps)).getText().toString() + " amps");
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Parallel Runs:  </b>");
        sb.append(((Spinner) findViewById(R.id.spMainsWireRuns)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Wire Temp Rating:  </b>");
        sb.append(((Spinner) findViewById(R.id.spMainsWireTemp)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Wire Metal:  </b>");
        sb.append(((Spinner) findViewById(R.id.spMainsWireMetal)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Bond Size:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texMainsWireBond)).getText().toString());
        sb.append("</font>");
        sb.append("<br>");

        sb.append("<font color=\"blue\">" );
        sb.append("<h4>Pipe of Mains</h4>") ;
        sb.append("</font>" );
        sb.append("<b>Pipe Size:  </b>");
        if(saObject.getbPipeAllMod())
            sb.append("<font color=\"red\">");
        else
            sb.append("<font color=\"green\">");
        sb.append(((Spinner) findViewById(R.id.spMainsPipeSize)).getSelectedItem().toString());
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Pipe Type:  </b>");
        sb.append(((Spinner) findViewById(R.id.spMainsPipeType)).getSelectedItem().toString());
        sb.append("<br>");
        sb.append("<b>Required/Max Wires:  </b>");
        sb.append("<font color=\"green\">");
        sb.append(((EditText) findViewById(R.id.texMainsPipeWire)).getText().toString());
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>Wire Type:  </b>");
        sb.append(((Spinner) findViewById(R.id.spMainsPipeWireType)).getSelectedItem().toString());
        sb.append("<br>");

        sb.append("<br>");
        String[] saCodes=getResources().getStringArray(R.array.saCodeVersion);
        // iCodeVersion must be a valid index into saCodeVersion, or this line throws. It is read
        // from the spCode preference in onCreate.
        sb.append(saCodes[iCodeVersion]);
        sb.append("<br>");
        sb.append("Black = user input");
        sb.append("<br>");
        sb.append("<font color=\"green\">");
        sb.append("Green = calculated result");
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<font color=\"red\">");
        sb.append("Red = user modified result");
        sb.append("</font>");

        return sb.toString();
    }

    /**
     * Produces a header row and one line per motor, read from the stored saMotor fields instead of
     * the widgets. Motors other than the selected one therefore show the results saved on their
     * last solve. Stored positions are turned back into the counts the UI shows: a wires position
     * of 2 prints 4, and a runs position of 0 prints 1. Only branch columns are written; mains
     * results do not appear.
     */
    private String fGetObjectAsCSV(){

        Helper helper=new Helper();
        HelperNEC helperNEC=new HelperNEC();

        StringBuilder sb = new StringBuilder();

        // The 23 header names must stay in step with the 23 values appended per row below. The
        // last column has no trailing comma.
        sb.append("JOB,");
        sb.append("TAG,");
        sb.append("FLA,");
        sb.append("NUMBER OF WIRES,");
        sb.append("DUTY CYCLE,");
        sb.append("MINUTE RATING,");
        sb.append("OC TYPE,");
        sb.append("MOTOR TYPE,");
        sb.append("SERVICE FACTOR,");
        sb.append("OC AMPS,");
        sb.append("OC PERCENTAGE,");
        sb.append("OL AMPS,");
        sb.append("OL PERCENTAGE,");
        sb.append("PRI. WIRE SIZE,");
        sb.append("PRI. WIRE AMPACITY,");
        sb.append("PRI. PARALLEL RUNS,");
        sb.append("PRI. WIRE TEMP.,");
        sb.append("PRI. METAL,");
        sb.append("PRI. BOND,");
        sb.append("PRI. PIPE SIZE,");
        sb.append("PRI. PIPE TYPE,");
        sb.append("PRI. WIRE REQUIRED/MAX,");
        sb.append("PRI. WIRE TYPE");
        sb.append("\n");

        for (saMotor saObject : alObject) {

            sb.append(((TextView) findViewById(R.id.texDescription)).getText().toString());
            sb.append(",");
            sb.append(saObject.getName());
            sb.append(",");
            // fGetDoubleAsString truncates to iAccuracy decimals, so an FLA of 10 prints as 10.0.
            sb.append(fGetDoubleAsString(saObject.getdFLA(), iAccuracy));
            sb.append(",");
            sb.append(String.valueOf(saObject.getiNumOfWires()+2));
            sb.append(",");
            sb.append(saObject.fGetDutyCycle());
            sb.append(",");
            sb.append(saObject.fGetMinuteRating());
            sb.append(",");
            sb.append(saObject.fGetOCType());
            sb.append(",");
            sb.append(saObject.fGetMotorType());
            sb.append(",");
            sb.append(saObject.fGetServiceFactor());
            sb.append(",");
            sb.append(fGetDoubleAsString(saObject.getdSingleOCAmps(), iAccuracy));
            sb.append(",");
            sb.append(fGetDoubleAsString(saObject.getdSingleOCPerc(), iAccuracy));
            sb.append(",");
            sb.append(fGetDoubleAsString(saObject.getdSingleOLAmps(), iAccuracy));
            sb.append(",");
            sb.append(fGetDoubleAsString(saObject.getdSingleOLPerc(), iAccuracy));
            sb.append(",");
            sb.append(helper.fGetWireSizeDescription(saObject.getiSingleWireSize()));
            sb.append(",");
            sb.append(fGetDoubleAsString(saObject.getdSingleWireAmps(),iAccuracy));
            sb.append(",");
            sb.append(saObject.getiSingleWireRuns()+1);
            sb.append(",");
            sb.append(saObject.fGetWireTemp());
            sb.append(",");
            sb.append(saObject.fGetWireMetal());
            sb.append(",");
            sb.append(saObject.getsSingleWireBond());
            sb.append(",");
            sb.append(helper.fGetPipeSizeDescription(saObject.getiSinglePipeSize()));
            sb.append(",");
            sb.append(helper.fGetPipeTypeDescription(saObject.getiSinglePipeType()));
            sb.append(",");
            sb.append(saObject.getsSinglePipeWire());
            sb.append(",");
            sb.append(helper.fGetWireTypeDescription(saObject.getiSinglePipeWireType()));

            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Writes sData to the app-specific external files folder under sTitle, overwriting any earlier
     * file of that name, then hands the file to fEmailFile. String.getBytes encodes with the
     * platform default charset, and try-with-resources closes the stream before the email is
     * built. Any IOException from opening or writing skips the email and shows a toast.
     */
    private void fSaveString(String sData, Context context, String sTitle) {

        File path = context.getExternalFilesDir(null);
        File file = null;
        try {
            file = new File(path, sTitle);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(sData.getBytes());
            }

            String email = "";
            String subject = "CSV Motor Schedule";
            String sMessage = "This email was created by Motor Calculator by Example Apps.  Please open this file with a spreadsheet application to view and edit.";

            fEmailFile(email, subject, sMessage, file);

        } catch (IOException e) {
            Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shares the file as a FileProvider content URI rather than a file path. The authority string
     * must match a provider declared for this app, or getUriForFile throws.
     * FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read that URI.
     */
    private void fEmailFile(String sEmail, String sSubject, String sBody, File file) {

        Uri fileUri = FileProvider.getUriForFile(
                this,
                "com.ralmebex.ec.free",
                file);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sEmail);
        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, sBody);

        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    /**
     * Renders the selected motor's HTML report in an off-screen WebView and prints it once loading
     * ends. Printing needs the finished layout, so the print job cannot start straight after
     * loadDataWithBaseURL; onPageFinished starts it instead.
     */
    private void fWebViewPrint(){

        saMotor motorGet=null;
        motorGet=new saMotor("new motor", true);

        if(alObject!=null)
            motorGet=fGetSelectedObject();

        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {

            // Returning false lets the WebView load any navigation itself instead of passing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The print adapter is created from the view before the field drops its reference.
                createWebPrintJob(view);
                mWebView = null;
            }
        });

        webView.loadDataWithBaseURL(null, fGetObjectAsString(motorGet), "text/HTML", "UTF-8", null);
        // The field keeps a reference to the WebView while the page loads, and onPageFinished
        // starts printing and then clears it.
        mWebView = webView;
    }

    /**
     * Hands the WebView's print adapter to the system print service, under a job name built from
     * app_name and with default attributes. Paper size and output, such as saving as PDF, are
     * chosen in the system print dialog.
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

        String jobName = getString(R.string.app_name) + " Document";

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }

    /**
     * Sends the HTML report as plain-text mail. Html.fromHtml turns the markup into styled text
     * before it goes into EXTRA_TEXT. When no app can handle the chooser, a toast replaces the
     * crash.
     */
    private void fEmail(String sEmail, String sSubject, String sBody) {

        Log.v("Motors - ", "fEmail");

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, sEmail);
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, sSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(sBody));

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for confirmation, then puts the selected motor back to fixed defaults: FLA 10, the
     * spinner positions listed, and all four override flags cleared so the solvers recompute the
     * wire and pipe sizes. The motor's name and selection flag are untouched, and other motors in
     * the list are unchanged.
     */
    private void fReset(){

        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("Reset");
        builder.setMessage("Would you like to reset this motor to default values?  This will erase all your entered values (white background) and recalculate any calculations you have overidden (red backgrounds).");
        builder.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                saMotor motorGet=null;
                motorGet=new saMotor("new motor", true);

                if(alObject!=null)
                    motorGet=fGetSelectedObject();

                motorGet.setdFLA(10.0);
                // These values are spinner positions, not counts. Wires position 2 shows as 4
                // wires, and minute rating 3 with duty cycle 4 selects the 1.25 wire factor in
                // fSolveOne.
                motorGet.setiNumOfWires(2);
                motorGet.setiDutyCycle(4);
                motorGet.setiMinuteRating(3);
                motorGet.setiOcType(0);
                motorGet.setiMotorType(0);
                motorGet.setiServiceFactor(0);
                motorGet.setiSingleWireSize(0);
                motorGet.setiSingleWireRuns(0);
                motorGet.setiSingleWireTemp(1);
                motorGet.setiSingleWireMetal(0);
                motorGet.setiSinglePipeSize(0);
                motorGet.setiSinglePipeType(8);
                motorGet.setiSinglePipeWireType(28);
                motorGet.setiMainsWireSize(0);
                motorGet.setiMainsWireRuns(0);
                motorGet.setiMainsWireTemp(1);
                motorGet.setiMainsWireMetal(0);
                motorGet.setiMainsPipeSize(0);
                motorGet.setiMainsPipeType(8);
                motorGet.setiMainsPipeWireType(28);
                motorGet.setbPipeAllMod(false);
                motorGet.setbPipeMod(false);
                motorGet.setbWireAllMod(false);
                motorGet.setbWireMod(false);

                fSolveOne();
                fSolveAll();
                fRefresh();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        builder.show();

    }

    /**
     * Sizes the selected motor's own branch: overcurrent device, overload, wire, bond and conduit.
     * Results go both into the result widgets and into the saMotor, but wire and pipe sizes are
     * written only when their override flags are off, and fRefresh must run afterwards to put them
     * in the spinners. With the reset defaults (FLA 10, both types 0, service factor 0) the fuse
     * is 1.75 × 10 = 17.5, stepped down to 15 and shown as "15.0" and "175.0" %. The overload is
     * 12.5, rounded to 13.
     */
    public void fSolveOne() {

        Log.v("Motors - ", "fSolveOne");

        saMotor motorGet=null;
        motorGet=new saMotor("new motor", true);

        if(alObject!=null)
            motorGet=fGetSelectedObject();

        Helper helper=new Helper();
        HelperNEC helperNEC=new HelperNEC();

        // Rows are the minute-rating position (0 to 3) and columns the duty-cycle position (0 to
        // 4), and every entry in the last column is 1.25. Positions outside those ranges throw
        // here and in fSolveAll's copy.
        double dWireFactor[][] = {{1.1, .85, .85, 1.1, 1.25},
                                  {1.2, .85, .9, 1.2, 1.25},
                                  {1.5, .90, .95, 1.5, 1.25},
                                  {2.0, 1.4, 1.4, 2.0, 1.25}};
        // Same values as the table in fGetExactFuse, which fSolveAll uses for the mains fuse, so
        // the two must change together.
        double dOCFactor[][] = {{1.75, 1.75, 1.75, 1.75, 1.5, 1.5},
                                {3, 3, 2.5, 2, 1.5, 1.5},
                                {2.5, 2.5, 2, 2, 1.5, 1.5}};

        double dFLA = motorGet.getdFLA();
        // Spinner positions are offsets: wires position 0 means 2 conductors, and runs position 0
        // means 1 run.
        int iWire_Number = motorGet.getiNumOfWires() + 2;
        int iWire_DC = motorGet.getiDutyCycle();
        int iWire_MR = motorGet.getiMinuteRating();
        int iOverCurrent_Type = motorGet.getiOcType();
        int iType_Of_Motor = motorGet.getiMotorType();
        int iOverLoad_SF = motorGet.getiServiceFactor();
        int iParallelRuns = motorGet.getiSingleWireRuns() + 1;
        int iWireTemp = motorGet.getiSingleWireTemp();
        int iWireMetalIndex = motorGet.getiSingleWireMetal();
        int iPipeType = motorGet.getiSinglePipeType();
        int iWireType = motorGet.getiSinglePipeWireType();

        /* Calculations */
        double dFuseIdeal = dOCFactor[iOverCurrent_Type][iType_Of_Motor] * dFLA;
        // Passing true picks the standard size below the first one that reaches the ideal value,
        // as described in fGetCommonFuseSize.
        double dFuseSize = fGetCommonFuseSize(dFuseIdeal, true);

        // Small motors never get less than 15: FLA 4 with factor 1.75 gives 7, which steps down to
        // 6.25 and is then raised to 15.
        if (dFuseSize < 15)                                   //default to 15 amp
            dFuseSize = 15;

        // Service-factor position 1 uses 115 %; any other position uses 125 %.
        double dOLFactor = 1.25;
        if (iOverLoad_SF == 1)
            dOLFactor = 1.15;

        double dOLSize = dFLA * dOLFactor;

        // Example: minute rating 0 and duty cycle 0 give 1.1 × FLA, so a 10 A motor needs 11 A of
        // wire.
        double dMinWireAmps = dWireFactor[iWire_MR][iWire_DC] * dFLA;

        int iWire_Index=helper.fGetWireSizeIndex(dMinWireAmps, iWireTemp, iParallelRuns,  iWireMetalIndex);

        // A size the user picked by hand (bWireMod) is kept, and every step below uses the stored
        // size, whichever path set it.
        if(!motorGet.getbWireMod()){
            motorGet.setiSingleWireSize(iWire_Index);
        }

        EditText mEditText = (EditText) findViewById(R.id.texSingleWireAmps);
        // The ampacity is written to the field and then parsed back, so dAmpacity is exactly what
        // the user sees. Text that does not parse becomes 0, with a toast.
        mEditText.setText(String.valueOf(helper.fGetWireMaxAmps(motorGet.getiSingleWireSize(), iWireTemp, 0, iWireMetalIndex)));
        double dAmpacity = fGetStringAsDouble(mEditText.getText().toString());

        /* Pipe Fill Calculation */
        int iFill_Index = helper.fGetPipeSizeIndex(iPipeType, iWireType,  motorGet.getiSingleWireSize(), iWire_Number);

        if(!motorGet.getbPipeMod()) {
            motorGet.setiSinglePipeSize(iFill_Index);
        }

        // iMax is computed for the stored pipe size, so even an overridden pipe shows the
        // conductors needed next to the most it holds, in the form "3/9".
        int iMax = helper.fGetMaxConductorsInPipe(iPipeType, motorGet.getiSinglePipeSize(), iWireType,  motorGet.getiSingleWireSize());
        EditText mEditText2 = (EditText) findViewById(R.id.texSinglePipeWire);
        mEditText2.setText(Integer.toString(iWire_Number) + "/" + Integer.toString(iMax));

        // The bond lookup gets the wire ampacity and the overload amps per run: 12.5 A over 2 runs
        // passes 6.25.
        int iBondIndex = helper.fGetBondIndex2018(dAmpacity,dOLSize/(motorGet.getiSingleWireRuns() + 1), motorGet.getiSingleWireMetal(), true, true);
        EditText mEditText3 = (EditText) findViewById(R.id.texSingleWireBond);

        mEditText3.setText(helper.fGetBondString(iBondIndex,true,true));

        mEditText = (EditText) findViewById(R.id.texSingleOCAmps);
        mEditText.setText(Double.toString(Math.round(dFuseSize)));
        mEditText = (EditText) findViewById(R.id.texSingleOCPerc);
        mEditText.setText(Double.toString(Math.round(dOCFactor[iOverCurrent_Type][iType_Of_Motor] * 100)));
        mEditText = (EditText) findViewById(R.id.texSingleOLAmps);
        mEditText.setText(Double.toString(Math.round(dOLSize)));
        mEditText = (EditText) findViewById(R.id.texSingleOLPerc);
        mEditText.setText(Double.toString(Math.round(dOLFactor * 100)));

        // The stored values are the same rounded numbers that are shown, so the CSV and the
        // reports agree with the screen.
        motorGet.setdSingleOCAmps(Math.round(dFuseSize));
        motorGet.setdSingleOCPerc(Math.round(dOCFactor[iOverCurrent_Type][iType_Of_Motor] * 100));
        motorGet.setdSingleOLAmps(Math.round(dOLSize));
        motorGet.setdSingleOLPerc(Math.round(dOLFactor * 100));
        motorGet.setdSingleWireAmps(dAmpacity);
        motorGet.setsSingleWireBond(helper.fGetBondString(iBondIndex, true, true));
        motorGet.setsSinglePipeWire(Integer.toString(iWire_Number) + "/" + Integer.toString(iMax));
    }

    /**
     * Sizes the mains that feed every motor in the list. The results are stored on the selected
     * motor, using that motor's mains wire, run, metal and pipe settings. The overcurrent is the
     * sum of all FLAs plus the highest exact fuse minus the highest FLA, stepped down to a
     * standard size. The wire load depends on how many motors have duty-cycle position 4. As in
     * fSolveOne, mains wire and pipe sizes are written only when their override flags are off, and
     * fRefresh must follow.
     */
    public void fSolveAll() {

        Log.v("Motors - ", "fSolveOne");

        Helper helper=new Helper();
        HelperNEC helperNEC=new HelperNEC();
        saMotor motorGet=null;
        motorGet=new saMotor("new motor", true);

        if(alObject!=null)
            motorGet=fGetSelectedObject();

        double dWireFactor[][] = {{1.1, .85, .85, 1.1, 1.25},
                {1.2, .85, .9, 1.2, 1.25},
                {1.5, .90, .95, 1.5, 1.25},
                {2.0, 1.4, 1.4, 2.0, 1.25}};

        motorGet.getiMainsWireSize();

        // The highest exact fuse and the highest FLA are tracked separately, so they may come from
        // different motors.
        double dExactFuseHighest=0;
        double dFLAhighest=0;
        double dFLAtotal=0;
        int iMainsWires=0;

        // Both flags start true and each motor clears one of them. With one motor exactly one flag
        // ends true; with a mix of positions both end false.
        boolean bAllDutyCycle4=true;
        boolean bNoneDutyCycle4=true;

        // Every motor in the list feeds the overcurrent sum, the duty cycle flags and the mains
        // wire count here, as it does the load loops below.
        for (int i = 0; i < alObject.size(); i++) {

            if(alObject.get(i).getiDutyCycle()==4){
                bNoneDutyCycle4=false;
            }
            else{
                bAllDutyCycle4=false;
            }

            if(fGetExactFuse(alObject.get(i))>dExactFuseHighest){
                dExactFuseHighest=fGetExactFuse(alObject.get(i));
            }

            if(alObject.get(i).getdFLA()>dFLAhighest){
                dFLAhighest=alObject.get(i).getdFLA();
            }

            dFLAtotal=dFLAtotal+alObject.get(i).getdFLA();

            // The mains conductor count is the largest per-motor count, not a sum: motors with 3
            // and 4 wires give 4.
            if (alObject.get(i).getiNumOfWires() + 2>iMainsWires) {
                iMainsWires = alObject.get(i).getiNumOfWires() + 2;
            }
        }

        // Example: motors of 10 A and 20 A, both with exact-fuse factor 1.75, give 30 + (35 − 20)
        // = 45, and stepping down yields 40.
        double dFuse=dFLAtotal+(dExactFuseHighest-dFLAhighest);
        double dFuseRounded=fGetCommonFuseSize(dFuse, true);

        EditText mEditText = (EditText) findViewById(R.id.texMainsOCAmps);
        // Shown truncated to one decimal, so 40 appears as "40.0".
        mEditText.setText(fGetDoubleAsString(dFuseRounded, iAccuracy));

        double dMainsLoad=0;
        // All motors at duty-cycle position 4: the sum of FLAs plus 25 % of the largest, so 10 A
        // and 20 A give 30 + 5 = 35.
        if(bAllDutyCycle4){
            double dTempFLA=0;
            double dHighestFLA=0;

            for (int i = 0; i < alObject.size(); i++) {
                if(alObject.get(i).getdFLA()>dHighestFLA){
                    dHighestFLA=alObject.get(i).getdFLA();
                }
                dTempFLA=dTempFLA+alObject.get(i).getdFLA();
            }
            dMainsLoad=dTempFLA+(dHighestFLA*.25);
        }
        else{
            // No motor at position 4: the plain FLA sum, with no 25 % adder.
            if(bNoneDutyCycle4){
                dMainsLoad=0;
                for (int i = 0; i < alObject.size(); i++) {
                    dMainsLoad=dMainsLoad+alObject.get(i).getdFLA();
                }
            }
            else{
                // Mixed positions: position-4 motors count at their FLA, the others at FLA times
                // their dWireFactor entry, and then 25 % of dHighestFLA is added. dHighestFLA
                // starts from the highest FLA of all motors. Example: 10 A at position 4 plus 20 A
                // at minute rating 0 and duty cycle 0 (factor 1.1) gives 10 + 22 + 5 = 37.
                dMainsLoad=0;
                double dMotorFLA=0;
                double dHighestFLA=dFLAhighest;
                for (int i = 0; i < alObject.size(); i++) {
                    if(alObject.get(i).getiDutyCycle()==4){
                        if(alObject.get(i).getdFLA()>dHighestFLA)
                            dHighestFLA=alObject.get(i).getdFLA();
                        dMotorFLA=alObject.get(i).getdFLA();
                    }
                    else{
                        dMotorFLA=alObject.get(i).getdFLA()*dWireFactor[alObject.get(i).getiMinuteRating()][alObject.get(i).getiDutyCycle()];
                    }
                    dMainsLoad=dMainsLoad+dMotorFLA;
                }
                dMainsLoad=dMainsLoad+(dHighestFLA*.25);
            }
        }

        if(!motorGet.getbWireAllMod()){
            // The run count passed here is the runs spinner position plus one.
            motorGet.setiMainsWireSize(helper.fGetWireSizeIndex(dMainsLoad, motorGet.getiMainsWireTemp(), motorGet.getiMainsWireRuns()+1,  motorGet.getiMainsWireMetal()));
        }

        EditText mEditText2 = (EditText) findViewById(R.id.texMainsWireAmps);
        mEditText2.setText(String.valueOf(helper.fGetWireMaxAmps(motorGet.getiMainsWireSize(), motorGet.getiMainsWireTemp(), 0, motorGet.getiMainsWireMetal())));
        // Parsed back from the field, as in fSolveOne, so the stored ampacity equals the displayed
        // text.
        double dAmpacity=fGetStringAsDouble(mEditText2.getText().toString());

        // Here the bond lookup gets the stepped mains overcurrent per run rather than an overload
        // value: 40 A over 2 runs passes 20.
        int iBondIndex = helper.fGetBondIndex2018(dAmpacity,dFuseRounded/(motorGet.getiMainsWireRuns()+1),motorGet.getiMainsWireMetal(),true, true);
        EditText mEditText3 = (EditText) findViewById(R.id.texMainsWireBond);

        mEditText3.setText(helper.fGetBondString(iBondIndex,true,true));

        // Uses the largest per-motor conductor count from the first loop and the final mains wire
        // size.
        int iFill_Index=helper.fGetPipeSizeIndex(motorGet.getiMainsPipeType(), motorGet.getiMainsPipeWireType(), motorGet.getiMainsWireSize(), iMainsWires);

        if(!motorGet.getbPipeAllMod()) {
            motorGet.setiMainsPipeSize(iFill_Index);
        }

        int iMax= helper.fGetMaxConductorsInPipe(motorGet.getiMainsPipeType(), motorGet.getiMainsPipeSize(), motorGet.getiMainsPipeWireType(), motorGet.getiMainsWireSize());
        EditText mEditText5 = (EditText) findViewById(R.id.texMainsPipeWire);
        mEditText5.setText(Integer.toString(iMainsWires) + "/" + Integer.toString(iMax));

        motorGet.setdMainsOCAmps(Math.round(dFuseRounded));
        motorGet.setdMainsWireAmps(dAmpacity);
        motorGet.setsMainsWireBond(helper.fGetBondString(iBondIndex, true, true));
        motorGet.setsMainsPipeWire(Integer.toString(iMainsWires) + "/" + Integer.toString(iMax));

    }

    /**
     * Copies the selected motor into the input widgets. Each size spinner is painted with
     * colModifiedResult when its override flag is set and with clear otherwise. Spinner positions
     * come straight from the motor and must lie within each spinner's item count. These
     * setSelection calls are programmatic, so listSpinner ignores the callbacks they cause unless
     * a touch has set userSelect.
     */
    private void fRefresh() {

        Log.v("Motors - ", "fRefresh");

        Helper helper=new Helper();
        HelperNEC helperNEC=new HelperNEC();
        saMotor motorGet=null;
        motorGet=new saMotor("new motor", true);

        if(alObject!=null)
            motorGet=fGetSelectedObject();

        ((TextView) findViewById(R.id.texHeading1)).setText(motorGet.getName());

        ((EditText) findViewById(R.id.texFLA)).setText(String.valueOf(motorGet.getdFLA()));
        ((Spinner) findViewById(R.id.spNumOfWires)).setSelection(motorGet.getiNumOfWires());
        ((Spinner) findViewById(R.id.spDutyCycle)).setSelection(motorGet.getiDutyCycle());
        ((Spinner) findViewById(R.id.spMinuteRating)).setSelection(motorGet.getiMinuteRating());
        ((Spinner) findViewById(R.id.spOcType)).setSelection(motorGet.getiOcType());
        ((Spinner) findViewById(R.id.spTypeOfMotor)).setSelection(motorGet.getiMotorType());
        ((Spinner) findViewById(R.id.spServiceFactor)).setSelection(motorGet.getiServiceFactor());

        Spinner spinner = (Spinner) findViewById(R.id.spSingleWireSize);
        spinner.setSelection(motorGet.getiSingleWireSize());
        if(motorGet.getbWireMod())
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
        else
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);

        ((Spinner) findViewById(R.id.spSingleWireRuns)).setSelection(motorGet.getiSingleWireRuns());
        ((Spinner) findViewById(R.id.spSingleWireTemp)).setSelection(motorGet.getiSingleWireTemp());
        ((Spinner) findViewById(R.id.spSingleWireMetal)).setSelection(motorGet.getiSingleWireMetal());

        spinner = (Spinner) findViewById(R.id.spSinglePipeSize);
        spinner.setSelection(motorGet.getiSinglePipeSize());
        if(motorGet.getbPipeMod())
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
        else
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);

        ((Spinner) findViewById(R.id.spSinglePipeType)).setSelection(motorGet.getiSinglePipeType());
        ((Spinner) findViewById(R.id.spSinglePipeWireType)).setSelection(motorGet.getiSinglePipeWireType());

        spinner = (Spinner) findViewById(R.id.spMainsWireSize);
        spinner.setSelection(motorGet.getiMainsWireSize());
        if(motorGet.getbWireAllMod())
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
        else
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);

        ((Spinner) findViewById(R.id.spMainsWireRuns)).setSelection(motorGet.getiMainsWireRuns());
        ((Spinner) findViewById(R.id.spMainsWireTemp)).setSelection(motorGet.getiMainsWireTemp());
        ((Spinner) findViewById(R.id.spMainsWireMetal)).setSelection(motorGet.getiMainsWireMetal());
        spinner = (Spinner) findViewById(R.id.spMainsPipeSize);
        spinner.setSelection(motorGet.getiMainsPipeSize());
        if(motorGet.getbPipeAllMod())
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
        else
            spinner.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);

        ((Spinner) findViewById(R.id.spMainsPipeType)).setSelection(motorGet.getiMainsPipeType());
        ((Spinner) findViewById(R.id.spMainsPipeWireType)).setSelection(motorGet.getiMainsPipeWireType());

    }

    /**
     * Routes taps. The three tab buttons go to fTabClicked. The icon, the title and the first
     * heading all open saMotorManager with the extra Key = "Motor" and request code 0; onPause
     * saves the list before it takes over, and onResume reloads the list on return. The help
     * button shows the menu.
     */
    private class listButtonClick implements View.OnClickListener {
        public void onClick(View v) {

            Log.v("Motors - ", "listButtonClick - onClick");

            switch (v.getId()) {

                case R.id.butTab1:
                    fTabClicked(v);
                    break;

                case R.id.butTab2:
                    fTabClicked(v);
                    break;

                case R.id.butTab3:
                    fTabClicked(v);
                    break;

                case R.id.butIcon:

                    Intent intentA = new Intent(v.getContext(), saMotorManager.class);
                    intentA.putExtra("Key", "Motor");
                    startActivityForResult(intentA, 0);
                    break;

                case R.id.texTitle:

                    Intent intent = new Intent(v.getContext(), saMotorManager.class);
                    intent.putExtra("Key", "Motor");
                    startActivityForResult(intent, 0);
                    break;

                case R.id.texHeading1:

                    Intent intentB = new Intent(v.getContext(), saMotorManager.class);
                    intentB.putExtra("Key", "Motor");
                    startActivityForResult(intentB, 0);
                    break;

                case R.id.butHelp:

                    AlertDialog.Builder selection = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    selection.setTitle("Motor Menu");
                    // Menu rows come from saMenuTransformers, and a row's position becomes fMenu's
                    // argument, so the array order must match the iWanted cases.
                    selection.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int num) {
                            fMenu(num);
                        }
                    });
                    selection.show();
                    break;
            }
        }
    }

    /**
     * Tells user choices from programmatic ones: onTouch sets userSelect, and only then does
     * onItemSelected write the new position into the selected motor and re-solve. Picking a wire
     * or pipe size by hand also sets its override flag, so the solvers stop replacing that size
     * until Recalculate or Reset clears the flag.
     */
    private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        boolean userSelect = false;

        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;  //mark that the user made the selection.
            // Returning false leaves the touch to the spinner, so its dropdown still opens.
            return false;
        }

        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

            Log.v("Motors - ", "listSpinner - onItemSelected");

            if (userSelect == true) {

                saMotor motorGet=null;
                motorGet=new saMotor("new motor", true);

                if(alObject!=null)
                    motorGet=fGetSelectedObject();

                switch (parent.getId()) {
                    case R.id.spNumOfWires:
                        motorGet.setiNumOfWires(position);
                        break;
                    case R.id.spDutyCycle:
                        motorGet.setiDutyCycle(position);
                        break;
                    case R.id.spMinuteRating:
                        motorGet.setiMinuteRating(position);
                        break;
                    case R.id.spOcType:
                        motorGet.setiOcType(position);
                        break;
                    case R.id.spTypeOfMotor:
                        motorGet.setiMotorType(position);
                        break;
                    case R.id.spServiceFactor:
                        motorGet.setiServiceFactor(position);
                        break;

                    case R.id.spSingleWireSize:
                        motorGet.setiSingleWireSize(position);
                        motorGet.setbWireMod(true);
                        break;
                    case R.id.spSingleWireRuns:
                        motorGet.setiSingleWireRuns(position);
                        break;
                    case R.id.spSingleWireTemp:
                        motorGet.setiSingleWireTemp(position);
                        break;
                    case R.id.spSingleWireMetal:
                        motorGet.setiSingleWireMetal(position);
                        break;

                    case R.id.spSinglePipeSize:
                        motorGet.setiSinglePipeSize(position);
                        motorGet.setbPipeMod(true);
                        break;
                    case R.id.spSinglePipeType:
                        motorGet.setiSinglePipeType(position);
                        break;
                    case R.id.spSinglePipeWireType:
                        motorGet.setiSinglePipeWireType(position);
                        break;

                    case R.id.spMainsWireSize:
                        motorGet.setiMainsWireSize(position);
                        motorGet.setbWireAllMod(true);
                        break;
                    case R.id.spMainsWireRuns:
                        motorGet.setiMainsWireRuns(position);
                        break;
                    case R.id.spMainsWireTemp:
                        motorGet.setiMainsWireTemp(position);
                        break;
                    case R.id.spMainsWireMetal:
                        motorGet.setiMainsWireMetal(position);
                        break;

                    case R.id.spMainsPipeSize:
                        motorGet.setiMainsPipeSize(position);
                        motorGet.setbPipeAllMod(true);
                        break;
                    case R.id.spMainsPipeType:
                        motorGet.setiMainsPipeType(position);
                        break;
                    case R.id.spMainsPipeWireType:
                        motorGet.setiMainsPipeWireType(position);
                        break;

                    default:

                        // Reached only by a spinner that is registered with this listener but
                        // missing from the cases. The flag is still cleared and the results
                        // re-solved.
                        Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
                        break;
                }

                // Cleared before re-solving, so the setSelection calls in fRefresh, which fire
                // onItemSelected again, are ignored.
                userSelect = false;
                fSolveOne();
                fSolveAll();
                fRefresh();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Commits an FLA when texFLA loses focus, including when listKeyboard clears the focus. A
     * blank, unparsable, zero or negative entry becomes 42 with a toast: typing "abc" shows the
     * conversion toast from fGetStringAsDouble, then this one, and the motor gets FLA 42.
     */
    private class listFocus implements EditText.OnFocusChangeListener {
        public void onFocusChange(View view, boolean hasFocus) {

            Log.v("Motors - ", "listFocus - onFocusChange");

            if (!hasFocus) {

                saMotor motorGet = null;
                motorGet = new saMotor("new motor", true);

                if (alObject != null)
                    motorGet = fGetSelectedObject();

                EditText edit = (EditText) view;
                double dRef = fGetStringAsDouble(edit.getText().toString());

                if (dRef <= 0) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG);
                    toast.show();
                    dRef = 42;
                }

                // Only texFLA is wired to this listener. The new FLA is stored, solved and shown.
                switch (view.getId()) {

                    case R.id.texFLA:
                        motorGet.setdFLA(dRef);
                        break;
                }
                fSolveOne();
                fSolveAll();
                fRefresh();
            }
        }
    }

    /**
     * On the Done action it clears focus, which fires listFocus to store and solve the value, and
     * hides the soft keyboard. Returning false lets the editor's default handling continue for
     * every action.
     */
    private class listKeyboard implements EditText.OnEditorActionListener {
        public boolean onEditorAction(TextView textview, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                textview.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(textview.getContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textview.getWindowToken(), 0);
            }
            return false;
        }
    }

}

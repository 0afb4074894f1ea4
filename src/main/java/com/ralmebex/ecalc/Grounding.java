/*
 * Shows one bonding calculation taken from a per-job list of bonds. The user picks an ampacity
 * from a spinner, and the activity looks up four conductor sizes from a fixed table: copper and
 * aluminum wire, and copper and aluminum bus. The list is read from a serialized file in the job's
 * folder on each resume and written back on each pause. Every step works on the entry that
 * fGetSelectedObject picks, in one order: a listener edits it, fSolve fills its results, and
 * fRefresh copies them into the views. A help menu can email or print the selected result, email a
 * CSV of all bonds, or reset and recalculate.
 */
package com.ralmebex.ecalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.text.NumberFormat;
import java.util.ArrayList;

public class Grounding extends Activity {
    /**
     * All bonds of the current job. fLoad replaces this field with whatever list the loader
     * returns, and fGetSelectedObject returns the first entry whose selected flag is set.
     */
    private ArrayList<saGrounding> alObject = new ArrayList<>();
    private int iAccuracy = 1; //number of decimal places to display
    /**
     * Index into the saCodeVersion string array for the report. It is read from settings only in
     * onCreate, so the report uses the value that was stored when the activity was created.
     */
    private int iCodeVersion;
    private WebView mWebView;
    private InterstitialAd mInterstitialAd;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grounding);

        //initialize admob
        int bFree = getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes") ? 1:0;
        // The banner is shown only when the sFree string resource reads yes, in any letter case.
        // It is appended to the end of mainLayout and loaded straight away.
        if( bFree == 1 ){
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
            layout.addView(mAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        Animation animSlideLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
        Animation animSlideRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
        findViewById(R.id.texHeading1).startAnimation(animSlideLeft);
        findViewById(R.id.texHeading2).startAnimation(animSlideLeft);
        findViewById(R.id.llTopBar).startAnimation(animSlideRight);

        //load code version setting
        SharedPreferences settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // Falls back to 0, the first code version entry, when the setting has never been stored.
        iCodeVersion = settings.getInt("spCode", 0);

        // this will show the default background color but coded colors are needed to remain consistant with other results fields through the app
        TextView temp = (TextView) findViewById(R.id.texCopperBus);
        // SRC_ATOP tints only the pixels the background already draws, so each field keeps its
        // shape and takes the colResult colour.
        temp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        temp = (TextView) findViewById(R.id.texCopperWire);
        temp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        temp = (TextView) findViewById(R.id.texAlumBus);
        temp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
        temp = (TextView) findViewById(R.id.texAlumWire);
        temp.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);

        // Listeners are attached once here, but no data is loaded until onResume, so the first
        // solve and refresh happen there.
        fSetListeners();
    }

	public void onResume(){
	    super.onResume();
		Log.v("Dev - ", "onResume...");
        // Loading must come first because fSolve and fRefresh read the selected entry from the
        // list it rebuilds. Refresh runs last so the views show the sizes just computed.
        fLoad();
        fSolve();
        fRefresh();
    }

    @Override
    public void onPause(){
        Log.v("Dev - ", "onPause...");
        super.onPause();
        // Each pause writes the list to the job folder and the next onResume reads it back, so the
        // file carries the data between visits to this screen.
        fSave();
    }

    /**
     * Never returns null. An empty list gets a fresh selected "new bond" entry, and if no entry is
     * flagged, the first is flagged and returned. Example: flags false, true, true return the
     * second entry.
     */
    private saGrounding fGetSelectedObject(){
        Log.v("Dev - ", "fGetSelectedObject");
        if(alObject.size() == 0){
            alObject.add(new saGrounding("new bond", true));
        }
        for(int x = 0; x < alObject.size(); x++){
            if(alObject.get(x).getbSelected()){
                return alObject.get(x);
            }
        }
        alObject.get(0).setbSelected(true);
        return alObject.get(0);
    }

    private void fSave(){
        Log.v("Dev - ", "fSave");
        SharedPreferences settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // The job folder name, which is also shown as the job name. "default" is used when none
        // has been stored.
        String sDirectory = settings.getString("sDirectory", "default");

        File dir = new File(this.getFilesDir() + "/" + sDirectory);
        // Creates the job folder on the first save so the file path passed below can be written.
        if(!dir.exists()) dir.mkdir(); //creates folder if doesnt exist

        saMainData.fSave(this.getFilesDir() + "/" + sDirectory + "/grounding.ser", alObject, Grounding.this);
    }

    private void fLoad(){
        Log.v("Dev - ", "fLoad");
        SharedPreferences settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        String sDirectory = settings.getString("sDirectory", "default");
        String sJobFilePath = this.getFilesDir() + "/" + sDirectory + "/grounding.ser";

        alObject.clear();
        // The loader receives the cleared list, and its return value becomes the field, so only
        // the returned list is used from here on.
        alObject = saMainData.fLoad(sJobFilePath, Grounding.this, alObject);

        // Ensures there is at least one bond to show, even for a new job with no file yet.
        if(alObject.size() == 0)
            alObject.add(new saGrounding("new bond", true));

        TextView texDescription = (TextView) findViewById(R.id.texDescription);
        // The folder name doubles as the job name. The CSV file name, the CSV rows and the HTML
        // report all read it back from this view.
        texDescription.setText(sDirectory);
    }

    private void fSetListeners(){
        Log.v("Dev - ", "fSetListeners");
        //option buttons
        findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
        findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
        findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());
        findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());

        //dropdown selects
        listSpinner dListenerSpinner = new listSpinner(); //cant make this efficient, need to be different classes for each spinner
        // One listener takes both touches and selections. onTouch marks the next selection as
        // user-made, so onItemSelected can ignore the setSelection calls that fRefresh makes.
        Spinner spinner = (Spinner) findViewById(R.id.spAmps);
        spinner.setOnItemSelectedListener(dListenerSpinner);
        spinner.setOnTouchListener(dListenerSpinner);
    }

    /**
     * Any parse failure, including null or empty text, shows a toast and returns 0. Callers
     * therefore cannot tell a typed zero from bad input.
     */
    private double fGetStringAsDouble(String sValue){
        Log.v("Dev - ", "fGetStringAsDouble");
        try {
            return Double.parseDouble(sValue);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
        }
        return 0;
    }

    private int fGetStringAsInt(String sValue){
        Log.v("Dev - ", "fGetStringAsInt");
        // Keeps only digits, dots, commas and minus signs, then parses with the default locale's
        // NumberFormat. For example "12 A" becomes "12" and returns 12, and intValue drops any
        // fraction, so "7.9" gives 7 in a locale that uses a dot for decimals.
        sValue = sValue.replaceAll("[^\\d.,-]","");
        try {
            return NumberFormat.getInstance().parse(sValue).intValue();
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
        }
        return 0;
    }

    private String fGetDoubleAsString(double dValue, int iPlaces){
        Log.v("Dev - ", "fGetDoubleAsString");
        try {
            // Truncates toward zero instead of rounding. For example 3.146 with 2 places becomes
            // 314.6, is cast to 314 and divided by 100 to give 3.14, while -1.239 gives -1.23. A
            // scaled value past the int range is clamped by the cast.
            Double dPlace = Math.pow(10, iPlaces);
            return String.valueOf((int)(dValue * dPlace) / dPlace);
        } catch (Exception e) {
            Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
        }
        return "";
    }

    private void fMenu(int which){
        Log.v("Dev - ", "fMenu");
        // which is the position chosen in the help dialog, so the order of that item array decides
        // which branch runs. Positions above 6 do nothing.
        if(which == 0){
            saGrounding tmp = new saGrounding("new bond", true);
            // The placeholder bond is used only if the list field is null.
            if(alObject!=null) tmp = fGetSelectedObject();
            fEmail("", "Bonding Result", fGetObjectAsString(tmp));
        }else if(which == 1){
            saGrounding tmp = new saGrounding("new bond", true);
            if(alObject!=null) tmp = fGetSelectedObject();

            TextView texDescription = (TextView) findViewById(R.id.texDescription);
            // The CSV is named after the job, so folder "default" gives default.csv. It holds
            // every bond, not only the selected one.
            String filename = texDescription.getText().toString() + ".csv";
            fSaveString(fGetObjectAsCSV(), this, filename);
        }else if(which == 2){
            // Opens the PDF manual in an app that handles web links.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.acmecalc.example/MANUALS/Manual_Grounding.pdf")));
        }else if(which == 3){
            fWebViewPrint();
        }else if(which == 4){
            // Recalculates only the selected bond, then redraws the views.
            fSolve();
            fRefresh();
            Toast.makeText(this, "All results recalculated", Toast.LENGTH_SHORT).show();
        }else if(which == 5){
            fReset();
        }else if(which == 6){
            // The video link comes from a string resource, not from a literal here.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeGrounding))));
        }
    }

    private void fEmailFile(String sAddress, String sSubject, String sMessage, File f) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // FileProvider turns the file into a content URI under this authority. The authority must
        // match a provider declared for the app, and getUriForFile throws IllegalArgumentException
        // for a file outside that provider's configured paths.
        Uri share = FileProvider.getUriForFile(this, "com.ralmebex.ec.free", f);

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The read grant lets the chosen email app open the attached content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("vnd.android.cursor.dir/email"); //new way to intent only email
        intent.putExtra(Intent.EXTRA_EMAIL, sAddress);
        intent.putExtra(Intent.EXTRA_STREAM, share);
        intent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        intent.putExtra(Intent.EXTRA_TEXT, sMessage);

        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    private void fSaveString(String sBody, Context context, String sFilename) {
        try {
            // App-specific external storage needs no storage permission. getExternalFilesDir can
            // return null when that storage is unavailable.
            File root = context.getExternalFilesDir( null );

            File csvFile = new File(root, sFilename);
            try (FileOutputStream writer = new FileOutputStream(csvFile)) {
                // getBytes encodes with the platform's default charset.
                writer.write(sBody.getBytes());
            }

            // The email starts only after a successful write. An IOException skips it and shows
            // the toast below.
            fEmailFile("", "CSV Bonding Schedule", "This email was created by Bonding Calculator by Acme Calc.  Please open this file with a spreadsheet application to view and edit.", csvFile);
        } catch (IOException e) {
            Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one header row, then one row per bond with these fields: job name, tag, the amp label
     * from saGndBusAmps at the bond's index, copper wire, aluminum wire, copper bus and aluminum
     * bus. Each field is followed by a comma, so every data row ends with an extra empty field.
     */
    private String fGetObjectAsCSV() {
        Helper helper = new Helper();
        HelperNEC helperNEC = new HelperNEC();

        String[] sAmpType = getResources().getStringArray(R.array.saGndBusAmps);
        StringBuilder temp = new StringBuilder();
        temp.append("JOB,TAG,OC/WIRE AMPS,COPPER WIRE,ALUMINUM WIRE,COPPER BUS,ALUMINUM BUS");
        temp.append("\n");
        for(saGrounding obj : alObject){
            TextView texDescription = (TextView) findViewById(R.id.texDescription);
            temp.append(texDescription.getText().toString()); temp.append(",");
            temp.append(obj.getName()); temp.append(",");
            // The bond's amp index must lie inside saGndBusAmps, or this lookup throws.
            temp.append(sAmpType[obj.getiAmpIndex()]); temp.append(",");

            temp.append(obj.getsCopperWire()); temp.append(",");
            temp.append(obj.getsAlumWire()); temp.append(",");
            temp.append(obj.getsCopperBus()); temp.append(",");
            temp.append(obj.getsAlumBus()); temp.append(",");

            temp.append("\n");
        }
        return temp.toString();
    }

    private void fWebViewPrint(){
        saGrounding tmp = new saGrounding("new bond", true);
        if(alObject!=null) tmp = fGetSelectedObject();

        // The WebView is never attached to a layout. It exists only to render the report for the
        // print framework.
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                // Returning false lets this WebView load any URL itself instead of handing it to
                // another app.
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url){
                // Printing waits for the load to finish so the adapter renders the complete page.
                createWebPrintJob(view);
                mWebView = null;
            }
        });
        String data = fGetObjectAsString(tmp);
        // The report is inline HTML with no external references, so no base URL is given.
        webView.loadDataWithBaseURL(null, data, "text/HTML", "UTF-8", null);
        // The field keeps a reference to the WebView while the page loads; onPageFinished starts
        // the print job and then clears it.
        mWebView = webView;
    }

    private void createWebPrintJob(WebView webView){
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        String jobName = getString(R.string.app_name) + " Document";
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);
        // Default attributes leave paper size and margins to the system print dialog that print()
        // opens.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    }

    private void fReset(){
        saGrounding tmp = new saGrounding("new bond", true);
        if(alObject!=null) tmp = fGetSelectedObject();
        // Only the amp index returns to 0. The name and selection stay as they are, and fSolve
        // rebuilds all four results from table row 0.
        tmp.setiAmpIndex(0);

        fSolve();
        fRefresh();
    }

    private void fEmail(String sTo, String sSubject, String sMessage) {
        Log.v("Dev - ", "fEmail");
        Intent email = new Intent(Intent.ACTION_SEND);

        email.setType("text/plain");
        email.putExtra(email.EXTRA_EMAIL, sTo);
        email.putExtra(email.EXTRA_SUBJECT, sSubject);
        // Html.fromHtml turns the HTML report into styled text, so mail apps receive bold labels
        // and colours instead of raw tags.
        email.putExtra(email.EXTRA_TEXT, Html.fromHtml(sMessage));

        try {
            // the user can choose the email client
            startActivity(Intent.createChooser(email, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the HTML report that both fEmail and fWebViewPrint use. It holds the job and tag, the
     * ampacity label, the four results in green, the code version label and a colour legend.
     */
    private String fGetObjectAsString(saGrounding myObject) {
        Helper helper = new Helper();
        HelperNEC helperNEC = new HelperNEC();

        String[] sAmpType = getResources().getStringArray(R.array.saGndBusAmps);
        TextView texDescription = (TextView) findViewById(R.id.texDescription);
        String sReturn =    "<h1>Bonding Calculation</h1>";
        sReturn +=          "<font color=\"blue\"><h4>Job and Tag</h4></font>";
        sReturn +=          "<b>Job Name:  </b>" + texDescription.getText().toString();
        sReturn +=          "<br>";
        sReturn +=          "<b>Bond Tag:  </b>" + myObject.getName();

        sReturn +=          "<br>";
        sReturn +=          "<font color=\"blue\"><h4>Overcurrent or Wire Ampacity</h4></font>";
        sReturn +=          "<b>Ampacity:  </b>";
        // Uses the same amp index that fSolve uses as its table row, so the label and the sizes
        // are read from the same position.
        sReturn +=          sAmpType[myObject.getiAmpIndex()];

        sReturn +=          "<br>";
        sReturn +=          "<font color=\"blue\"><h4>Results</h4></font>";
        sReturn +=          "<b>Copper Wire:  </b>";
        sReturn +=          "<font color=\"green\">" + myObject.getsCopperWire() + "</font>";

        sReturn +=          "<br>";
        sReturn +=          "<b>Aluminum Wire:  </b>";
        sReturn +=          "<font color=\"green\">" + myObject.getsAlumWire() + "</font>";

        sReturn +=          "<br>";
        sReturn +=          "<b>Copper Bus:  </b>";
        sReturn +=          "<font color=\"green\">" + myObject.getsCopperBus() + "</font>";

        sReturn +=          "<br>";
        sReturn +=          "<b>Aluminum Bus:  </b>";
        sReturn +=          "<font color=\"green\">" + myObject.getsAlumBus() + "</font>";

        sReturn +=          "<br>";
        sReturn +=          "<br>";
        String[] sACVersion = getResources().getStringArray(R.array.saCodeVersion);
        // iCodeVersion must lie inside saCodeVersion, or building the report throws.
        sReturn +=          sACVersion[iCodeVersion];

        sReturn +=          "<br>";
        sReturn +=          "Black = user input";
        sReturn +=          "<br>";
        sReturn +=          "<font color=\"green\">Green = calculated result</font>";
        sReturn +=          "<br>";
        sReturn +=          "<font color=\"red\">Red = user modified result</font>";
        return sReturn;
    }

    /**
     * Overwrites all four results of the selected bond on every call, so any value typed over a
     * result is replaced.
     */
    private void fSolve(){
        saGrounding tmp = new saGrounding("new bond", true);
        if(alObject!=null) tmp = fGetSelectedObject();

        String[][] copperGndTable = {    {"2.0 mm\u00B2", "3.5 mm\u00B2", "#14 awg", "#12 awg"},
                                        {"3.5 mm\u00B2", "5.5 mm\u00B2", "#12 awg", "#10 awg"},
                                        {"5.5 mm\u00B2", "8.5 mm\u00B2", "#10 awg", "#8 awg"},
                                        {"8.5 mm\u00B2", "10.5 mm\u00B2", "#8 awg", "#6 awg"},
                                        {"10.5 mm\u00B2", "21.0 mm\u00B2", "#6 awg", "#4 awg"},
                                        {"21.0 mm\u00B2", "26.5 mm\u00B2", "#4 awg", "#2 awg"},
                                        {"26.5 mm\u00B2", "33.5 mm\u00B2", "#3 awg", "#1 awg"},
                                        {"33.5 mm\u00B2", "42.5 mm\u00B2", "#2 awg", "1/0"},
                                        {"42.5 mm\u00B2", "53.5 mm\u00B2", "#1 awg", "2/0"},
                                        {"53.5 mm\u00B2", "67.5 mm\u00B2", "1/0", "3/0"},
                                        {"67.5 mm\u00B2", "84.0 mm\u00B2", "2/0", "4/0"},
                                        {"84.0 mm\u00B2", "127.0 mm\u00B2", "3/0", "250 mcm"},
                                        {"107.0 mm\u00B2", "177.5 mm\u00B2", "4/0", "350 mcm"},
                                        {"127.5 mm\u00B2", "203.0 mm\u00B2", "250 mcm", "400 mcm"},
                                        {"177.5 mm\u00B2", "253.5 mm\u00B2", "350 mcm", "500 mcm"},
                                        {"203.0 mm\u00B2", "355.0 mm\u00B2", "400 mcm", "600 mcm"},
                                        {"253.5 mm\u00B2", "405.5 mm\u00B2", "500 mcm", "800 mcm"},
                                        {"355.0 mm\u00B2", "507.0 mm\u00B2", "700 mcm", "1000 mcm"},
                                        {"405.5 mm\u00B2", "633.5 mm\u00B2", "800 mcm", "1250 mcm"}, };

        // The amp index picks the row, and the columns map as 2 to copper wire, 3 to aluminum
        // wire, 0 to copper bus and 1 to aluminum bus. Example: index 0 gives #14 awg, #12 awg,
        // 2.0 mm² and 3.5 mm². The index must be 0 to 18 for the 19 rows, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        tmp.setsCopperWire(copperGndTable[tmp.getiAmpIndex()][2]);
        tmp.setsAlumWire(copperGndTable[tmp.getiAmpIndex()][3]);
        tmp.setsCopperBus(copperGndTable[tmp.getiAmpIndex()][0]);
        tmp.setsAlumBus(copperGndTable[tmp.getiAmpIndex()][1]);
    }

    /**
     * Copies the selected bond into the views. The setSelection call can fire onItemSelected,
     * which the spinner listener ignores because no touch came before it.
     */
    private void fRefresh(){
        saGrounding tmp = new saGrounding("new bond", true);
        if(alObject!=null) tmp = fGetSelectedObject();

        Spinner spAmpType = (Spinner) findViewById(R.id.spAmps);
        EditText texCopperWire = (EditText) findViewById(R.id.texCopperWire);
        EditText texCopperBus = (EditText) findViewById(R.id.texCopperBus);
        EditText texAlumWire = (EditText) findViewById(R.id.texAlumWire);
        EditText texAlumBus = (EditText) findViewById(R.id.texAlumBus);

        TextView texHeading = (TextView) findViewById(R.id.texHeading1);
        // The heading shows the bond's name, and tapping it opens the bond list.
        texHeading.setText(tmp.getName());

        spAmpType.setSelection(tmp.getiAmpIndex());
        texCopperWire.setText(tmp.getsCopperWire());
        texCopperBus.setText(tmp.getsCopperBus());
        texAlumWire.setText(tmp.getsAlumWire());
        texAlumBus.setText(tmp.getsAlumBus());
    }
///////////////////////////////////listeners
    private class listButtonClick implements View.OnClickListener {
        /**
         * fSolve and fRefresh run after every click, including clicks that only open a dialog or
         * another screen.
         */
        public void onClick(View v) {
            Log.v("Dev - ", "listButtonClick - onClick");
            saGrounding tmp = new saGrounding("new bond", true);
            if(alObject!=null) tmp = fGetSelectedObject();

            switch (v.getId()) {
                case R.id.butHelp:
                    //Alert all dropdown selection options
                    AlertDialog.Builder builderBtn = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    builderBtn.setTitle("Bonding Menu");

                    // Item positions are passed unchanged to fMenu, so the order of this array
                    // must match fMenu's branches.
                    builderBtn.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        fMenu(which);
                    }});
                    builderBtn.show();
                    break;
                case R.id.texHeading1:
                    //goto list form
                    Intent headingIntent = new Intent(v.getContext(), saGroundingManager.class);
                    headingIntent.putExtra("Key", "Grounding");
                    startActivityForResult(headingIntent, 0);
                    break;
                case R.id.butIcon:
                    //goto list form
                    Intent iconIntent = new Intent(v.getContext(), saGroundingManager.class);
                    iconIntent.putExtra("Key", "Grounding");
                    startActivityForResult(iconIntent, 0);
                    break;
                case R.id.texTitle:
                    //goto list form
                    Intent titleIntent = new Intent(v.getContext(), saGroundingManager.class);
                    titleIntent.putExtra("Key", "Grounding");
                    startActivityForResult(titleIntent, 0);
                    break;
            }
            fSolve();
            fRefresh();
        }
    }

    private class listSpinner implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
        /**
         * Set by a touch and cleared after one processed selection, so selections made in code
         * between touches are ignored.
         */
        boolean userSelect = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            userSelect = true;
            // Returning false leaves the touch for the spinner itself, so its dropdown still
            // opens.
            return false;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            Log.v("Dev - ", "listSpinner - onItemSelected");

            if( userSelect ){ //if the selection is a user selection, process the select
                saGrounding tmp = new saGrounding("new bond", true);
                if(alObject != null) tmp = fGetSelectedObject();

                switch (parent.getId()) {
                    case R.id.spAmps:
                        // pos becomes the amp index, which fSolve then uses as the table row.
                        tmp.setiAmpIndex(pos);
                        break;
                    default:
                        Toast.makeText(getApplicationContext(), "no spinner match", Toast.LENGTH_SHORT).show();
                        break;
                }
                // The flag is cleared before fRefresh calls setSelection, so that call is not
                // processed as a user choice.
                userSelect = false;
                fSolve();
                fRefresh();
            }
        }

        public void onNothingSelected(AdapterView<?> adapterView) { }
    }
}

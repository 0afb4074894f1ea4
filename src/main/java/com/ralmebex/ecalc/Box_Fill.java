/*
 * Runs a box fill calculator screen. It keeps a list of saBoxFill records that is loaded from a
 * per-job serialized file on resume and saved back on pause, and it works only on the record
 * marked selected. User edits arrive through listButtonClick, listFocus and listKeyboard, which
 * write into that record and then call fSolve, which derives fill and remaining volumes and
 * percentages in mL. fRefresh then copies the record back onto the views in mL or in³. The
 * selected record is also rendered as HTML for email and printing, and the whole list as CSV for a
 * shared file.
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * Every handler reaches its record through fGetSelectedObject, so the list must hold at least one
 * entry; both that method and fLoad add a default record when the list is empty.
 */
public class Box_Fill extends Activity
{
    /////////////////////
    // private members //
    /////////////////////
    private int iCodeVersion; // Description:  Version number in array... so i can update array values without update version if no code change.
    /**
     * Number of decimal places passed to every fGetDoubleAsString call. With 1, values are cut,
     * not rounded, to tenths, so 70.2857 shows as 70.2.
     */
    private int _iAccuracy = 1; // Description:  Accuracy of numbers to the javascreen.
    /**
     * All boxes of the current job. fLoad replaces this reference with what saMainData.fLoad
     * returns, and fSave writes the whole list, so edits made in place on any record reach the
     * file at the next pause.
     */
    private ArrayList<saBoxFill> alObject = new ArrayList<saBoxFill>(); // Description:  Array to pull from external file.
    /**
     * Stays null unless the sFree string resource reads yes, which is why fShowAd tests for null
     * before use.
     */
    private InterstitialAd mInterstitialAd; // Description:  Ad to show.
    /**
     * Holds the print WebView from fWebViewPrint while its page loads; onPageFinished clears it
     * after starting the print job.
     */
    private WebView mWebView; // Description:  For PDF printing.

    ////////////////////
    // public methods //
    ////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, otherwise those lookups
        // find no views.
        setContentView(R.layout.activity_box_fill); // Upload layout
        Log.v("Trace - ","onCreate...");

        // Ad
        if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
        {
            // Create the adView.
            AdView mAdView = new AdView(this);
            // Reached only when the sFree string resource equals yes in any letter case. The
            // banner is appended after the existing children of mainLayout, and both ad unit ids
            // come from string resources.
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getResources().getText(R.string.AdmobBannerId).toString());
            LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
            layout.addView(mAdView);

            // Interstitial
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getText(R.string.AdmobInterId).toString());

            // Begin loading your interstitial.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Both ads start loading here, but only the banner shows itself; the interstitial
            // appears later, and only through fShowAd once isLoaded reports true.
            mAdView.loadAd(new AdRequest.Builder().build());

        }

        // Hide tabs
        findViewById(R.id.ScrollView1).setVisibility(View.VISIBLE);
        // The first tab's panel starts visible and the other two hidden, matching the highlighted
        // butTab1 set below; fTabClicked keeps the same one-visible rule afterwards.
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);
        findViewById(R.id.ScrollView3).setVisibility(View.GONE);

        // Set up animations
        Animation aniSweepRight = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_right);
        // Each loaded Animation is shared by several views: the three headings sweep one way and
        // the two bars the other.
        Animation aniSweepLeft = AnimationUtils.loadAnimation(this, R.anim.anim_sweep_left);
        findViewById(R.id.texHeading1).startAnimation(aniSweepLeft);
        findViewById(R.id.texHeading2).startAnimation(aniSweepLeft);
        findViewById(R.id.texHeading3).startAnimation(aniSweepLeft);
        findViewById(R.id.llTabBar).startAnimation(aniSweepRight);
        findViewById(R.id.llTopBar).startAnimation(aniSweepRight);

        // Code version
        SharedPreferences mySharedPreferences;
        // Same settings file that fSave and fLoad read for the job directory. spCode defaults to 0
        // and later indexes the saCodeVersion string array in the HTML report, so it must stay
        // within that array's length.
        mySharedPreferences = getSharedPreferences("settings", Activity.MODE_PRIVATE);
        iCodeVersion = mySharedPreferences.getInt("spCode", 0);

        // Default tab
        findViewById(R.id.butTab1).setBackgroundColor(0xFF99DDFF);
        // The light blue colour marks the active tab and grey 170,170,170 the inactive ones;
        // fTabClicked uses the same two colours.
        findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255,170,170,170));
        findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255,170,170,170));

        // Results image background
        int colorToUse = getResources().getColor(R.color.colResult);
        // All five result fields start tinted with colResult; fRefresh retints them per record,
        // for example with colModifiedResult when a box is over full.
        findViewById(R.id.texBoxTotalVolume).getBackground().setColorFilter(colorToUse, PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texRemaining).getBackground().setColorFilter(colorToUse,PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texRemainingPerc).getBackground().setColorFilter(colorToUse,PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texFilled).getBackground().setColorFilter(colorToUse,PorterDuff.Mode.SRC_ATOP);
        findViewById(R.id.texFilledPerc).getBackground().setColorFilter(colorToUse, PorterDuff.Mode.SRC_ATOP);

        // Listeners are attached once here, but no values are loaded yet; that happens in
        // onResume, which the platform always runs after onCreate.
        fSetListeners(); // Create buttons listeners
    } // Description:  Main menu create function chooser.
    @Override
    public void onResume()
    {
        super.onResume();
        Log.v("Trace - ","onResume...");
        // Reloading first makes values changed in the manager activity replace the in-memory list.
        // fSolve must run before fRefresh, because fRefresh only reads the results fSolve stores
        // in the record.
        fLoad(); // Load values
        fSolve();
        fRefresh();
    } // Description:  Called when screen is on again.  May have just come from manager activity, so load in user selection values.
    @Override
    public void onPause()
    {
        Log.v("Trace - ","onPause...");
        super.onPause();
        // Saving on every pause means the manager activity, started with startActivityForResult,
        // sees the current edits, and onResume reads its changes back afterwards.
        fSave(); // Save values
    } // Description:  Save layout values.
    private void fTabClicked(View v)
    {
        Log.v("Trace - ","fTabClicked");
        // All three panels are hidden and all tabs greyed first, so exactly one panel ends visible
        // when the id matches a tab; any other id leaves every panel hidden.
        findViewById(R.id.ScrollView1).setVisibility(View.GONE);
        findViewById(R.id.ScrollView2).setVisibility(View.GONE);
        findViewById(R.id.ScrollView3).setVisibility(View.GONE);

        findViewById(R.id.butTab1).setBackgroundColor(Color.argb(255,170,170,170));
        findViewById(R.id.butTab2).setBackgroundColor(Color.argb(255,170,170,170));
        findViewById(R.id.butTab3).setBackgroundColor(Color.argb(255,170,170,170));

        switch (v.getId())
        {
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
        }
    } // Desription:  Tab listener, hide them all, then show the one you wanted.
    private saBoxFill fGetSelectedObject()
    {
        Log.v("Trace - ","fGetSelectedObject");
        // An empty list gets a default record marked selected, so the method never returns null
        // and the fallback below can safely use element 0.
        if (alObject.size() == 0) alObject.add(new saBoxFill("new box", true));
        // Returns the first record flagged selected; if several are flagged, the later ones are
        // ignored.
        for (int i = 0; i < alObject.size(); i++)
        {
            if (alObject.get(i).getbSelected())
            {
                return alObject.get(i);
            }
        }
        // because above if no selected was found, then default to first one selected.
        alObject.get(0).setbSelected(true);
        // When no record was flagged, the first one has just been marked selected, and that flag
        // is written out at the next fSave.
        return alObject.get(0);
    } // Description:  Get the selected object and return it.
    private void fSave()
    {
        Log.v("Trace - ","fSave");
        String sDir, sFile, sPath;
        File myDir;
        SharedPreferences mySharedPreferences;

        mySharedPreferences = this.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        // The job directory name comes from the shared settings and defaults to default. fLoad
        // uses the same key, default and file name, so the two methods must stay in step or saved
        // data will not be found.
        sDir = mySharedPreferences.getString("sDirectory", "default");
        sFile = "boxfill.ser";
        myDir = new File(this.getFilesDir() + "/" + sDir);
        // mkdir creates only the last path level. getFilesDir already exists, so one level is
        // enough for a job directory name.
        if (!myDir.exists()) myDir.mkdir();
        sPath = this.getFilesDir() + "/" + sDir + "/" + sFile;

        // Writes the whole list, not just the selected record, to the built path.
        saMainData.fSave(sPath, alObject, this);
    } // Description:  Save the selection array.
    private void fLoad()
    {
        Log.v("Trace - ", "fLoad");
        String sDir, sFile, sPath;
        SharedPreferences mySharedPreferences;

        // Get directory
        mySharedPreferences = this.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        sDir = mySharedPreferences.getString("sDirectory", "default");
        sFile = "boxfill.ser";
        sPath = this.getFilesDir() + "/" + sDir + "/" + sFile;

        // Load array up
        alObject.clear();
        // The cleared list is passed in and the returned list replaces the field. If that list is
        // empty, a default selected record is added so fSolve and fRefresh always have a record to
        // work on.
        alObject = saMainData.fLoad(sPath, this, alObject);
        if (alObject.size() == 0) alObject.add(new saBoxFill("new box", true));

        // Set job description
        TextView texDescription = (TextView) findViewById(R.id.texDescription);
        // The job directory name doubles as the job description shown on screen. That text is read
        // back as the job name in CSV rows, in the HTML report and in the CSV file name.
        texDescription.setText(sDir);

    } // Description:  Load the selection array.
    private void fMenu(int which)
    {
        Log.v("Trace - ","fMenu");

        // which is the position of the tapped entry in the saMenuTransformers array set up in
        // listButtonClick, so the branches below must follow that array's order; an unmatched
        // position does nothing.
        if (which == 0) // Email
        {
            saBoxFill boxfillDefault = new saBoxFill("new box", true);
            saBoxFill boxfillSelected;

            if (alObject == null)
                boxfillSelected = boxfillDefault;
            else
                boxfillSelected = fGetSelectedObject();

            // Emails only the selected record, as the HTML report that fEmail turns into styled
            // text.
            fEmail("", "Box Fill Result", fGetObjectAsString(boxfillSelected));
        }
        else if (which == 1) // CSV
        {
            saBoxFill boxfillDefault = new saBoxFill("new box", true);
            saBoxFill boxfillSelected;

            if (alObject == null)
            {
                boxfillSelected = boxfillDefault;
            }
            else
            {
                boxfillSelected = fGetSelectedObject();
            }

            // Save out CSV file
            String sTagFile = ((TextView) findViewById(R.id.texDescription)).getText().toString() + ".csv";
            // The file is named after the job description plus .csv, and it holds one row for
            // every record in alObject, not only the selected one.
            fSaveString(fGetObjectAsCSV(), this, sTagFile);

        }else if (which == 2) // Manual
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.calcmanuals.example/MANUALS/Manual_BoxFill.pdf"));
            startActivity(browserIntent);
        }
        else if (which == 3) // Print
        {
            fWebViewPrint(); // Print the selected box
        }
        else if (which == 4) // Recalculate
        {
            // Runs the same solve-then-redraw pair that follows every edit, applied to the
            // selected record.
            fSolve();
            fRefresh();
            Toast.makeText(this, "All results recalculated", Toast.LENGTH_SHORT).show();
        } 
        else if (which == 5) // Reset
        {
            // fReset only shows a confirmation dialog; the values are cleared later, in its OK
            // callback.
            fReset(); // Reset the user selections, not the name.
        }
        else if (which == 6) // Video
        {
            // The video address comes from a string resource, so it can change without touching
            // this code.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.sYouTubeBoxFill)));
            startActivity(browserIntent);
        }
    } // Desription:  Handle the selected menu item.
    private void fEmailFile(String sEmail, String sSubject, String sMessage, File file)
    {
        Intent hidden = new Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FileProvider turns the file into a content URI under the given authority, which must
        // match a provider declared for the app. The read-permission flag on the send intent lets
        // the receiving mail app open that URI.
        Uri uri = FileProvider.getUriForFile(this, "com.ralmebex.ec.free", file);

        //Email Intent
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The email MIME type narrows the chooser toward mail apps, while the CSV itself travels
        // as EXTRA_STREAM.
        emailIntent.setType("vnd.android.cursor.dir/email");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sEmail);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, sMessage);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }
    private void fSaveString(String sHTML, Context context, String sFileName)
    {
        try
        {
            // getExternalFilesDir(null) is the app's own external directory. FileOutputStream
            // truncates an existing file of the same name, so re-exporting a job replaces its old
            // CSV.
            File root = context.getExternalFilesDir(null);
            File csvFile = new File(root, sFileName);
            FileOutputStream writer = new FileOutputStream(csvFile);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the in³
            // suffix is written as UTF-8 bytes.
            writer.write(sHTML.getBytes());
            writer.close();

            // Emailing happens only after the write and close have succeeded; any IOException
            // skips it and shows the failure toast instead.
            fEmailFile("", "CSV Box Schedule", "This email was created by Box Fill Calculator by Acme Tools.  Please open this file with a spreadsheet application to view and edit.", csvFile);
        }
        catch(IOException e)
        {
            Toast.makeText(this, "Failed to save CSV file.", Toast.LENGTH_LONG).show();
        }
    } // Description:  Save a string to a file and email it.
    private String fGetObjectAsCSV()
    {
        // Declare objects
        Helper helper = new Helper(); // Used for helper functions to return strings
        HelperNEC helperNEC = new HelperNEC(); // For NEC foolproofing

        // Setup header
        StringBuilder sb = new StringBuilder();
        // Box names are looked up in this resource array by iBoxIndex, the same index that selects
        // the volume table entry in fSolve, so the array and the table must list boxes in the same
        // order.
        String[] saBoxSizesVolume = getResources().getStringArray(R.array.saBoxSizesVolume);

        //Header line
        sb.append("JOB");
        sb.append(",");
        sb.append("TAG");
        sb.append(",");
        sb.append("BOX TYPE");
        sb.append(",");
        sb.append("BOX VOLUME");
        sb.append(",");
        sb.append("QUANTITY");
        sb.append(",");
        sb.append("TOTAL VOLUME");
        sb.append(",");
        sb.append("#14 AWG");
        sb.append(",");
        sb.append("#12AWG");
        sb.append(",");
        sb.append("#10 AWG");
        sb.append(",");
        sb.append("#8 AWG");
        sb.append(",");
        sb.append("#6 AWG");
        sb.append(",");
        sb.append("WIRE NUTS");
        sb.append(",");
        sb.append("FIXTURE STUD");
        sb.append(",");
        sb.append("DEVICES");
        sb.append(",");
        sb.append("OTHER");
        sb.append(",");
        sb.append("FILLED VOLUME");
        sb.append(",");
        sb.append("REMAINING VOLUME");
        sb.append(",");
        sb.append("FILLED PERCENTAGE");
        sb.append(",");
        sb.append("REMAINING PERCENTAGE");
        // The header has 19 columns, and every row in the loop below must append the same 19
        // values in the same order.
        sb.append("\n");

        // Looped lines
        for (saBoxFill theBox : alObject)
        {
            // The job name is read from the on-screen description for every row, so all rows share
            // it; each record supplies the other columns.
            sb.append(String.valueOf(((TextView) findViewById(R.id.texDescription)).getText().toString())); // Job Name
            sb.append(",");
            sb.append(String.valueOf(theBox.getName())); // Box Tag
            sb.append(",");
            // A record with a typed volume reports custom instead of a catalogue name, the same
            // rule fRefresh and the HTML report use.
            sb.append(theBox.getbBoxVolumeMod() == false ? saBoxSizesVolume[theBox.getiBoxIndex()] : "custom"); // Box Type
            sb.append(",");
            // Volumes are stored in mL and converted per record: a record set to in³ with 344 mL
            // writes 344 × 0.0610237 = 20.99, cut to 20.9, followed by the in³ suffix.
            sb.append(fGetDoubleAsString(theBox.getdBoxVolume() * (theBox.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy));
            if (theBox.getbUnitIN() == true)
                sb.append(" in\u00B3");
            else
                sb.append(" mL");
            sb.append(",");
            sb.append(fGetDoubleAsString(theBox.getdGangs(),_iAccuracy)); // Number of gangs
            sb.append(",");
            sb.append(fGetDoubleAsString(theBox.getdTotalVolume() * (theBox.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy)); // Total Volume
            sb.append(",");
            sb.append(String.valueOf(theBox.geti14())); // #14awg Wire Qty
            sb.append(",");
            sb.append(String.valueOf(theBox.geti12())); // #12awg Wire Qty
            sb.append(",");
            sb.append(String.valueOf(theBox.geti10())); // #10awg Wire Qty
            sb.append(",");
            sb.append(String.valueOf(theBox.geti8())); // #8awg Wire Qty
            sb.append(",");
            sb.append(String.valueOf(theBox.geti6())); // #6awg Wire Qty
            sb.append(",");
            sb.append(String.valueOf(theBox.getiWireNuts())); // Wire nuts Qty
            sb.append(",");
            if (theBox.getbStud() == true)
                sb.append("yes");   // Hickey
            else
                sb.append("no");
            sb.append(",");
            sb.append(String.valueOf(theBox.getiDevices())); // Devices Qty
            sb.append(",");
            // Other volume is written without conversion and always labelled mL, whatever unit the
            // record uses.
            sb.append(fGetDoubleAsString(theBox.getdOther(),_iAccuracy));
            sb.append(" mL");
            sb.append(",");
            sb.append(fGetDoubleAsString(theBox.getdFillmL() * (theBox.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy)); // Filled ml
            if (theBox.getbUnitIN() == true)
                sb.append(" in\u00B3");
            else
                sb.append(" mL");
            sb.append(",");
            sb.append(fGetDoubleAsString(theBox.getdRemainmL() * (theBox.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy)); // Remaining ml
            if (theBox.getbUnitIN() == true)
                sb.append(" in\u00B3");
            else
                sb.append(" mL");
            sb.append(",");
            // Percentages are unit-free and written without a % sign.
            sb.append(fGetDoubleAsString(theBox.getdFillPerc(),_iAccuracy)); // Filled perc
            sb.append(",");
            sb.append(fGetDoubleAsString(theBox.getdRemainPerc(),_iAccuracy)); // Remaining perc
            sb.append("\n");
        }

        return sb.toString();
    } // Description:  Create the CSV object for people using spreadsheet.
    private void fWebViewPrint()
    {
        saBoxFill boxfillDefault = new saBoxFill("new box", true);
        saBoxFill boxfillSelected;

        if (alObject == null)
            boxfillSelected = boxfillDefault;
        else
            boxfillSelected = fGetSelectedObject();

        // A new WebView that is never added to the layout renders the report; printing is started
        // from onPageFinished so the adapter is created only after the HTML has loaded.
        WebView tempWebView = new WebView(this);
        tempWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Returning false keeps any navigation inside this WebView instead of handing it
                // to another app.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                createWebPrintJob(view);
                mWebView = null;
            }
        });
        // The report HTML is passed inline with a null base URL, declared as UTF-8 so characters
        // such as the superscript three are decoded correctly.
        tempWebView.loadDataWithBaseURL(null, fGetObjectAsString(boxfillSelected), "text/HTML", "UTF-8", null);
        // The field keeps the WebView referenced while it loads; onPageFinished prints it, then
        // releases it.
        mWebView = tempWebView;
    } // Description:  Print the html string.
    private void createWebPrintJob(WebView webView)
    {

        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);

        // The job name shown in the system print queue is the app name resource followed by
        // Document.
        String jobName = getString(R.string.app_name) + " Document";

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter(jobName);

        // Default PrintAttributes leave paper size and margins to the system print dialog.
        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
    } // Description:  Create the web print job for printer.
    private void fReset()
    {
        // l. Create builder dialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

        // 2. Setup the box of AlertDialog
        alertDialog.setTitle("Reset");
        alertDialog.setMessage("Would you like to reset this box to default values?  This will erase all your entered values (white background) and recalculate any calculations you have overidden (red backgrounds).");
        alertDialog.setPositiveButton(R.string.sOK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                saBoxFill boxfillDefault = new saBoxFill("new box", true);
                saBoxFill boxfillSelected;

                if (alObject == null)
                    boxfillSelected = boxfillDefault;
                else
                    boxfillSelected = fGetSelectedObject();

                // Every input, flag and result on the selected record is cleared; its name and its
                // selected flag are kept.
                boxfillSelected.setbOverFull(false);
                boxfillSelected.setbUnitIN(false);
                boxfillSelected.setbStud(false);
                boxfillSelected.setbVolumeLocked(false);
                boxfillSelected.setbBoxVolumeMod(false);

                // Index 0 picks the first catalogue box, so the next fSolve takes the box volume
                // from the first entry of the volume table.
                boxfillSelected.setiBoxIndex(0);
                boxfillSelected.seti14(0);
                boxfillSelected.seti12(0);
                boxfillSelected.seti10(0);
                boxfillSelected.seti8(0);
                boxfillSelected.seti6(0);
                boxfillSelected.setiWireNuts(0);
                boxfillSelected.setiDevices(0);

                boxfillSelected.setdBoxVolume(0);
                // Gangs are reset to 1, not 0, so fSolve's box volume × gangs gives a non-zero
                // total and the percentages stay finite.
                boxfillSelected.setdGangs(1);
                boxfillSelected.setdTotalVolume(0);
                boxfillSelected.setdOther(0);
                boxfillSelected.setdFillPerc(0);
                boxfillSelected.setdFillmL(0);
                boxfillSelected.setdRemainPerc(0);
                boxfillSelected.setdRemainmL(0);

                // The derived values zeroed above are recomputed and drawn straight away.
                fSolve();
                fRefresh();

            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
        {

            // Cancel leaves the record untouched; the dialog just closes.
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        // 3. Display dialog
        alertDialog.show();
    } // Description:  Reset all values in working array on request from dialog.
    private void fEmail(String sTo, String sSubject, String sBody)
    {
        Log.v("Trace - ", "fEmail");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, sTo);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sSubject);
        // Html.fromHtml turns the report markup into styled text, with br tags becoming line
        // breaks, before it goes into the mail body.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sBody));

        try
        {
            // If no app handles ACTION_SEND, the start fails with ActivityNotFoundException and a
            // toast is shown instead.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
        }
        catch (ActivityNotFoundException ex)
        {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    } // Description:  Send an email.
    private String fGetObjectAsString(saBoxFill saSelected)
    {
        // Declare objects
        Helper helper = new Helper(); // Used for helper functions to return strings
        HelperNEC helperNEC = new HelperNEC(); // For NEC foolproofing

        // Setup header
        StringBuilder sb = new StringBuilder();
        String[] saBoxSizesVolume = getResources().getStringArray(R.array.saBoxSizesVolume);

        //Header line
        sb.append("<h1>");
        sb.append("Box Fill Calculation");
        sb.append("</h1>");

        sb.append("<font color=\"blue\">");
        sb.append("<h4>");
        sb.append("Job and Tag");
        sb.append("</h4>");
        sb.append("</font>");
        sb.append("<b>");
        sb.append("Job Name:  ");
        sb.append("</b>");
        // The job name comes from the on-screen description that fLoad set, so it matches the CSV
        // export.
        sb.append(((TextView) findViewById(R.id.texDescription)).getText().toString());
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Box Tag:  ");
        sb.append("</b>");
        sb.append(saSelected.getName());
        sb.append("<br>");

        sb.append("<font color=\"blue\">");
        sb.append("<h4>");
        sb.append("Box Specs");
        sb.append("</h4>");
        sb.append("</font>");
        sb.append("<b>");
        sb.append("Box Type:  ");
        sb.append("</b>");
        // Same custom fallback as the CSV export and fRefresh; otherwise the catalogue name at
        // iBoxIndex.
        sb.append(saSelected.getbBoxVolumeMod() == false ? saBoxSizesVolume[saSelected.getiBoxIndex()] : "custom");
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Box Volume:  ");
        sb.append("</b>");
        sb.append(fGetDoubleAsString(saSelected.getdBoxVolume() * (saSelected.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy));
        if (saSelected.getbUnitIN() == true)
            sb.append(" in\u00B3");
        else
            sb.append(" mL");
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Number of Boxes/Gangs:  ");
        sb.append("</b>");
        sb.append(fGetDoubleAsString(saSelected.getdGangs(),_iAccuracy));
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Total Volume:  ");
        sb.append("</b>");
        // Total volume is converted like box volume but is printed without a unit suffix.
        sb.append(fGetDoubleAsString(saSelected.getdTotalVolume() * (saSelected.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy));
        sb.append("<br>");

        sb.append("<font color=\"blue\">");
        sb.append("<h4>");
        sb.append("Fillers");
        sb.append("</h4>");
        sb.append("</font>");
        sb.append("<b>");
        sb.append("#14awg Wire:  ");
        sb.append("</b>");
        sb.append(saSelected.geti14());
        sb.append("<br>");
        sb.append("<b>");
        sb.append("#12awg Wire:  ");
        sb.append("</b>");
        sb.append(saSelected.geti12());
        sb.append("<br>");
        sb.append("<b>");
        sb.append("#10awg Wire:  ");
        sb.append("</b>");
        sb.append(saSelected.geti10());
        sb.append("<br>");
        sb.append("<b>");
        sb.append("#8awg Wire:  ");
        sb.append("</b>");
        sb.append(saSelected.geti8());
        sb.append("<br>");
        sb.append("<b>");
        sb.append("#6awg Wire:  ");
        sb.append("</b>");
        sb.append(saSelected.geti6());
        sb.append("<br>");

        sb.append("<b>");
        sb.append("Wire Nuts:  ");
        sb.append("</b>");
        sb.append(saSelected.getiWireNuts());
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Fixture Stud:  ");
        sb.append("</b>");
        if (saSelected.getbStud() == true)
            sb.append("yes");   // Hickey
        else
            sb.append("no");
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Devices:  ");
        sb.append("</b>");
        sb.append(saSelected.getiDevices());
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Other Volume:  ");
        sb.append("</b>");
        // This value is taken straight from the record in mL and never converted, even when the
        // record uses in³.
        sb.append(fGetDoubleAsString(saSelected.getdOther(),_iAccuracy));
        sb.append(" mL");
        sb.append("<br>");

        sb.append("<font color=\"blue\">");
        sb.append("<h4>");
        sb.append("Results");
        sb.append("</h4>");
        sb.append("</font>");

        sb.append("<b>");
        sb.append("Filled Percentage:  ");
        sb.append("</b>");
        sb.append("<font color=\"green\">");
        // Green marks derived values, matching the legend at the end of the report; like every
        // number here, the value is cut to one decimal by fGetDoubleAsString.
        sb.append(fGetDoubleAsString(saSelected.getdFillPerc(),_iAccuracy));
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Remaining Percentage:  ");
        sb.append("</b>");
        sb.append("<font color=\"green\">");
        sb.append(fGetDoubleAsString(saSelected.getdRemainPerc(),_iAccuracy));
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Filled Volume:  ");
        sb.append("</b>");
        sb.append("<font color=\"green\">");
        sb.append(fGetDoubleAsString(saSelected.getdFillmL() * (saSelected.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy));
        if (saSelected.getbUnitIN() == true)
            sb.append(" in\u00B3");
        else
            sb.append(" mL");
        sb.append("</font>");
        sb.append("<br>");
        sb.append("<b>");
        sb.append("Remaining Volume:  ");
        sb.append("</b>");
        sb.append("<font color=\"green\">");
        sb.append(fGetDoubleAsString(saSelected.getdRemainmL() * (saSelected.getbUnitIN() == true ? 0.0610237 : 1),_iAccuracy));
        if (saSelected.getbUnitIN() == true)
            sb.append(" in\u00B3");
        else
            sb.append(" mL");
        sb.append("</font>");
        sb.append("<br>");


        sb.append("<br>");
        // iCodeVersion, read from the spCode setting in onCreate, selects which saCodeVersion line
        // is printed; a value beyond that array's length would throw here.
        sb.append(getResources().getStringArray(R.array.saCodeVersion)[iCodeVersion]);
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
    } // Description:  Return object as html string.
    private void fSetListeners()
    {
        Log.v("Trace - ","fSetListeners");

        // Each view gets its own listButtonClick instance, but the class holds no fields, so all
        // instances behave the same and dispatch on the clicked view's id.
        findViewById(R.id.butTab1).setOnClickListener(new listButtonClick());
        findViewById(R.id.butTab2).setOnClickListener(new listButtonClick());
        findViewById(R.id.butTab3).setOnClickListener(new listButtonClick());
        findViewById(R.id.butIcon).setOnClickListener(new listButtonClick());
        findViewById(R.id.texTitle).setOnClickListener(new listButtonClick());
        findViewById(R.id.texHeading1).setOnClickListener(new listButtonClick());
        findViewById(R.id.butHelp).setOnClickListener(new listButtonClick());

        findViewById(R.id.butBox).setOnClickListener(new listButtonClick());
        findViewById(R.id.butVolumeLock).setOnClickListener(new listButtonClick());
        findViewById(R.id.butAddVolume).setOnClickListener(new listButtonClick());
        findViewById(R.id.but14).setOnClickListener(new listButtonClick());
        findViewById(R.id.but12).setOnClickListener(new listButtonClick());
        findViewById(R.id.but10).setOnClickListener(new listButtonClick());
        findViewById(R.id.but8).setOnClickListener(new listButtonClick());
        findViewById(R.id.but6).setOnClickListener(new listButtonClick());
        findViewById(R.id.swHickey).setOnClickListener(new listButtonClick());
        findViewById(R.id.texBoxUnit).setOnClickListener(new listButtonClick());

        // EditText Boxes
        listFocus focus = new listFocus();
        // One focus listener and one keyboard listener serve all eleven fields; listFocus tells
        // the fields apart by view id. The keyboard listener only clears focus, and that fires
        // listFocus, which commits the typed value.
        listKeyboard kb = new listKeyboard();

        EditText editText;

        editText = (EditText)findViewById(R.id.texBoxVolume);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.texBoxQuantity);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.texBoxTotalVolume);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.tex14);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.tex12);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.tex10);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.tex8);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.tex6);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.texWireNuts);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.texDevices);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);

        editText = (EditText)findViewById(R.id.texOther);
        editText.setOnFocusChangeListener(focus);
        editText.setOnEditorActionListener(kb);
    } // Description:  Create the listeners for the buttons.
    private double fGetStringAsDouble(String sTemp)
    {
        // declare
        double dTemp = 0;

        Log.v("Trace - ","fGetStringAsDouble");
        try
        {
            // Double.parseDouble accepts a dot decimal and exponent forms. An empty field, a comma
            // decimal such as 1,5, or any letters throw; the method then shows a toast and returns
            // 0.
            dTemp = Double.parseDouble(sTemp);
        }
        catch(Exception e)
        {
            // something bad happened to change decimal before?
            Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
        }
        // worked
        return dTemp;
    } // Description:  Convert string to double number.
    private int fGetStringAsInt(String sTemp)
    {
        // Every character except digits, dots, commas and minus signs is dropped first, so 12 pcs
        // becomes 12.
        String value = sTemp.replaceAll("[^\\d.,-]","");

        Log.v("Trace - ","fGetStringAsInt");

        try
        {
            // NumberFormat follows the device locale, so in a dot-decimal locale 1,234 parses as
            // 1234, and intValue truncates 3.9 to 3. An empty string throws a ParseException,
            // which leads to the toast and 0.
            return NumberFormat.getInstance().parse(value).intValue();
        }
        catch(Exception e)
        {
            Toast.makeText(this, "Failed to convert number properly.  Returning zero value.", Toast.LENGTH_LONG).show();
        }
        return 0;
    } // Descripyion:  Return string as int.
    private String fGetDoubleAsString(double dTemp, int iAccuracy)
    {
        // Declare
        String sTemp = "";
        Double dAccuracy;

        Log.v("Trace - ","fGetDoubleAsString");
        try
        {
            // dAccuracy is 10 raised to the number of decimals: 1 gives 10 and 2 gives 100.
            dAccuracy = Math.pow(10,iAccuracy);
            // Truncates toward zero instead of rounding: 88.197 with accuracy 1 gives (int)881.97
            // = 881, then 88.1; -3.27 gives -3.2. Binary noise is rounded off to 1e-9 first, so
            // 15.999999999999998 gives 16.0 and 40.599999999999966 gives 40.6. The int cast caps
            // very large values at Integer.MAX_VALUE.
            sTemp = String.valueOf(((int)(Math.round(dTemp * dAccuracy * 1e9) / 1e9)) / dAccuracy);
        }
        catch(Exception e)
        {
            // something bad happened to change decimal before?
            Toast.makeText(this, "Failed to convert string properly.  Returning empty value.", Toast.LENGTH_LONG).show();
        }
        // worked
        return sTemp;
    } // Description:  Convert double to string based on accuracy.
    private void fShowAd()
    {
        Log.v("Trace - ","fShowAd");
        // Shows the interstitial only when it exists and has finished loading; the free flag is
        // checked again before showing it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            if (getResources().getText(R.string.sFree).toString().equalsIgnoreCase("yes"))
                mInterstitialAd.show();
        }
    } // Description:  Method to show the ad if it's loaded.
    private void fSolve()
    {
        // 1. declare local data
        double[] daBoxSizeVolume = new double[]{245,344,344,491,491,688,81.0,131.0,163.0,163.0,204.0,245.0,147.0,229.0,262.0,229.0,344.0,331.0,364.0,3.8,7.7,229.0,557.0,426.0,671.0,917.0,368.0,671.0,983.0,1392.0,0};
        // The volume table above is indexed by iBoxIndex and needs one entry for each item in
        // saBoxSizesVolume. These five constants are the mL each wire of a gauge adds, and they
        // also serve as the allowance unit chosen below.
        double dVolume14 = 24.6;
        double dVolume12 = 28.7;
        double dVolume10 = 36.9;
        double dVolume8 = 45.1;
        double dVolume6 = 73.7;
        double dLargestVolume = dVolume10;

        // 2. get selected object
        saBoxFill boxfill = new saBoxFill("new box", true);
        // A fresh default record is used only when the list reference is null; otherwise the
        // selected record is solved and written to in place.
        if (alObject != null) boxfill = fGetSelectedObject();

        // 3. set the box volume and total volume if box used not modified.
        if (boxfill.getbBoxVolumeMod() == false)    boxfill.setdBoxVolume(daBoxSizeVolume[boxfill.getiBoxIndex()]);
        // A catalogue box takes its volume from the table on every solve, while a typed volume is
        // kept. An unlocked total is box volume × gangs, so 245 with 2 gangs gives 490; a locked
        // total keeps whatever was stored, including amounts added by butAddVolume.
        if (boxfill.getbVolumeLocked() == false)    boxfill.setdTotalVolume(boxfill.getdBoxVolume() * boxfill.getdGangs());
        double dTotalVolume = boxfill.getdTotalVolume();

        // 4. find largest gauge for device multiplier dFillVolume to be added.
        // Now this may be an issue because if you have all boxes at multiplier for #14 devices, and lets say 50 #6 wires, the contents fill will only be used as the customer wouldn't really double size for the #6's, he'd
        // just have a bigger substation box and trunking.  It may prompt him for a new value, but really for 'a' box it's hard to figure this out.
        double dVolume14Total = boxfill.geti14() * dVolume14;
        double dVolume12Total = boxfill.geti12() * dVolume12;
        double dVolume10Total = boxfill.geti10() * dVolume10;
        double dVolume8Total = boxfill.geti8() * dVolume8;
        double dVolume6Total = boxfill.geti6() * dVolume6;

        // The allowance unit is the per-wire volume of whichever gauge has the largest total, not
        // the thickest gauge present: ten #14 (246) beat one #6 (73.7), so 24.6 is used. Every
        // comparison is strict, so a tie at the top, or no wires at all, falls through to #14.
        // Single & evaluates every operand, which gives the same result as && for plain
        // comparisons.
        if (dVolume14Total > dVolume12Total & dVolume14Total > dVolume10Total & dVolume14Total > dVolume8Total & dVolume14Total > dVolume6Total) dLargestVolume = dVolume14;
        else if (dVolume12Total > dVolume14Total &dVolume12Total > dVolume10Total & dVolume12Total > dVolume8Total & dVolume12Total > dVolume6Total) dLargestVolume = dVolume12;
        else if (dVolume10Total > dVolume12Total &dVolume10Total > dVolume14Total & dVolume10Total > dVolume8Total & dVolume10Total > dVolume6Total) dLargestVolume = dVolume10;
        else if (dVolume8Total > dVolume12Total &dVolume8Total > dVolume10Total & dVolume8Total > dVolume14Total & dVolume8Total > dVolume6Total) dLargestVolume = dVolume8;
        else if (dVolume6Total > dVolume12Total &dVolume6Total > dVolume10Total & dVolume6Total > dVolume8Total & dVolume6Total > dVolume14Total) dLargestVolume = dVolume6;
        else dLargestVolume = dVolume14;

        // 5. Sum up all the total inside volumes
        double dVolumeFillTotal = 0;
        // Each device counts as two allowance units and a fixture stud as one; the other volume is
        // added as entered, in mL.
        double dVolumeDevicesTotal = dLargestVolume * 2 * boxfill.getiDevices();
        double dVolumeHickey = dLargestVolume * (boxfill.getbStud() ? 1 : 0);
        double dVolumeOther = boxfill.getdOther();
        int iNutPairs = 0;
        // Integer division counts only whole pairs, so 3 wire nuts give one pair and one allowance
        // unit.
        iNutPairs = boxfill.getiWireNuts() / 2;
        // Example: catalogue box of 245 mL, one gang, four #14, three nuts and one device gives
        // 98.4 + 24.6 + 49.2 = 172.2 mL filled, leaving 72.8 remaining.
        dVolumeFillTotal = dVolume14Total + dVolume12Total + dVolume10Total + dVolume8Total + dVolume6Total + (iNutPairs * dLargestVolume) + dVolumeDevicesTotal + dVolumeHickey + dVolumeOther;
        boxfill.setdFillmL(dVolumeFillTotal);

        // 6. Sum up the remaining
        double dVolumeRemainingTotal = 0;
        dVolumeRemainingTotal = dTotalVolume - dVolumeFillTotal;
        boxfill.setdRemainmL(dVolumeRemainingTotal);

        // 7. Calculate percentages for outputs
        double dFillPerc = 0;
        // Continuing the example, 172.2 / 245 × 100 = 70.29 filled and 29.71 remaining; the two
        // percentages always sum to 100. A total of 0 divides by zero: any content makes the fill
        // Infinity, while an empty box gives NaN for both.
        dFillPerc = (dVolumeFillTotal / dTotalVolume) * 100.0;
        boxfill.setdFillPerc(dFillPerc);

        double dRemainingPerc = 0;
        dRemainingPerc = (dVolumeRemainingTotal / dTotalVolume) * 100.0;
        // Exactly 100 already counts as over full below, while a NaN fill compares false and
        // leaves the flag cleared.
        boxfill.setdRemainPerc(dRemainingPerc);

        // 8. put up the flag if greater than 100 fill
        if (dFillPerc >= 100) boxfill.setbOverFull(true);
        else boxfill.setbOverFull(false);
    } // Description:  Method to solve the arrays.
    private void fRefresh()
    {
        Log.v("Trace - ","fRefresh");

        String[] saBoxSizesVolume = getResources().getStringArray(R.array.saBoxSizesVolume);
        String[] saBoxImages = getResources().getStringArray(R.array.saBoxImages);
        // This copy of the volume table must match the ones in fSolve and fAutoFill entry for
        // entry, because for catalogue boxes the volume field is filled from here rather than from
        // the record.
        double[] daBoxSizeVolume = new double[]{245,344,344,491,491,688,81.0,131.0,163.0,163.0,204.0,245.0,147.0,229.0,262.0,229.0,344.0,331.0,364.0,3.8,7.7,229.0,557.0,426.0,671.0,917.0,368,671,983,1392,0};
        EditText editText;

        // 1. declare
        Helper helper = new Helper();
        saBoxFill boxfillDefault = new saBoxFill("new boxfill", true);
        saBoxFill boxfillSelected;

        // 2. get selected object
        if (alObject == null)
            boxfillSelected = boxfillDefault;
        else
        {
            boxfillSelected = fGetSelectedObject();
        }

        // 3. write out values.
        // Top title
        TextView texTitle = (TextView)findViewById(R.id.texHeading1);
        String sTitle = boxfillSelected.getName();
        texTitle.setText(sTitle);

        // Box Type
        TextView texBoxType = (TextView)findViewById(R.id.texBoxType);
        // Catalogue boxes show their name from saBoxSizesVolume by index; a box with a typed
        // volume shows custom.
        if (boxfillSelected.getbBoxVolumeMod() == false)
            texBoxType.setText(saBoxSizesVolume[boxfillSelected.getiBoxIndex()]);
        else
            texBoxType.setText("custom");

        // Box image
        ImageButton imgBox = (ImageButton)findViewById(R.id.butBox);
        int resId;
        // The picture is looked up by name among mipmap resources, taken from saBoxImages at the
        // same index. getIdentifier returns 0 for an unknown name and getDrawable throws for 0, so
        // every name in that array needs a matching image.
        if (boxfillSelected.getbBoxVolumeMod() == false)
            resId = this.getResources().getIdentifier(saBoxImages[boxfillSelected.getiBoxIndex()], "mipmap", this.getPackageName());
        else
            resId = this.getResources().getIdentifier("custom", "mipmap", this.getPackageName());
        imgBox.setImageDrawable(getResources().getDrawable(resId));

        // Box Volume
        editText = (EditText)findViewById(R.id.texBoxVolume);
        // Table and typed box volumes are both shown in the chosen unit: converted to in³ by
        // 0.0610237 when that unit is chosen, so 245 mL shows 14.9.
        if (boxfillSelected.getbBoxVolumeMod() == false) // Only overwrite user value of not modified entry
        {
            editText.setText(fGetDoubleAsString(daBoxSizeVolume[boxfillSelected.getiBoxIndex()], _iAccuracy));
            if (boxfillSelected.getbUnitIN() == true)
                editText.setText(fGetDoubleAsString(daBoxSizeVolume[boxfillSelected.getiBoxIndex()] * 0.0610237, _iAccuracy));
            // A clear tint marks a catalogue value and colModifiedResult marks a typed one, which
            // is how the user sees that the box volume was overridden.
            editText.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
        }
        else
        {
            editText.setText(fGetDoubleAsString(boxfillSelected.getdBoxVolume(), _iAccuracy));
            if (boxfillSelected.getbUnitIN() == true)
                editText.setText(fGetDoubleAsString(boxfillSelected.getdBoxVolume() * 0.0610237, _iAccuracy));
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
        }

        // Units
        TextView texBoxUnit = (TextView)findViewById(R.id.texBoxUnit);
        if (boxfillSelected.getbUnitIN() == true)
            texBoxUnit.setText("in³");
        else
            texBoxUnit.setText("mL");

        // Gangs
        editText = (EditText)findViewById(R.id.texBoxQuantity);
        // Gangs are shown with one decimal, so 2 appears as 2.0.
        editText.setText(fGetDoubleAsString(boxfillSelected.getdGangs(), _iAccuracy));

        // Total Volume
        editText = (EditText)findViewById(R.id.texBoxTotalVolume);
        Button butLock = (Button)findViewById(R.id.butVolumeLock);
        // The mL text is written first and replaced when the record uses in³; the stored total
        // stays in mL either way.
        editText.setText(fGetDoubleAsString(boxfillSelected.getdTotalVolume(), _iAccuracy));
        if (boxfillSelected.getbUnitIN() == true)
            editText.setText(fGetDoubleAsString(boxfillSelected.getdTotalVolume() * 0.0610237, _iAccuracy));
        // A locked total is tinted as modified, the button offers unlock and add-volume appears.
        // Unlocked, the total shows as a plain result and add-volume is hidden, so that button can
        // only be pressed while locked.
        if (boxfillSelected.getbVolumeLocked() == true)
        {
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
            butLock.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP);
            butLock.setText("unlock");
            ((Button)findViewById(R.id.butAddVolume)).setVisibility(View.VISIBLE);
        }
        else
        {
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colResult), PorterDuff.Mode.SRC_ATOP);
            butLock.getBackground().setColorFilter(getResources().getColor(R.color.clear), PorterDuff.Mode.SRC_ATOP);
            butLock.setText("lock");
            ((Button)findViewById(R.id.butAddVolume)).setVisibility(View.GONE);
        }

        // Qty 14-6 wire
        editText = (EditText)findViewById(R.id.tex14);
        // Counts are written with String.valueOf rather than fGetDoubleAsString, so 4 shows as 4,
        // not 4.0.
        editText.setText(String.valueOf(boxfillSelected.geti14()));
        editText = (EditText)findViewById(R.id.tex12);
        editText.setText(String.valueOf(boxfillSelected.geti12()));
        editText = (EditText)findViewById(R.id.tex10);
        editText.setText(String.valueOf(boxfillSelected.geti10()));
        editText = (EditText)findViewById(R.id.tex8);
        editText.setText(String.valueOf(boxfillSelected.geti8()));
        editText = (EditText)findViewById(R.id.tex6);
        editText.setText(String.valueOf(boxfillSelected.geti6()));

        // Wire nuts
        editText = (EditText)findViewById(R.id.texWireNuts);
        editText.setText(String.valueOf(boxfillSelected.getiWireNuts()));

        // Devices
        editText = (EditText)findViewById(R.id.texDevices);
        editText.setText(String.valueOf(boxfillSelected.getiDevices()));

        // Other
        editText = (EditText)findViewById(R.id.texOther);
        // Other volume is shown in stored mL even when in³ is selected, unlike the volume fields
        // above.
        editText.setText(fGetDoubleAsString(boxfillSelected.getdOther(), _iAccuracy));

        // Hickey
        CheckBox swHickey = (CheckBox)findViewById(R.id.swHickey);
        // setChecked does not fire the click listener, so a redraw never writes the checkbox state
        // back into the record.
        swHickey.setChecked(boxfillSelected.getbStud());

        // Over fill?
        ImageButton imgBoxResult = (ImageButton)findViewById(R.id.imgBoxResult);
        int iTemp;
        // The over-full flag set by fSolve picks the red or green box image and, below, the tint
        // of all four result fields.
        if (boxfillSelected.getbOverFull() == true)
            iTemp = R.mipmap.bf_box_red;
        else
            iTemp = R.mipmap.bf_box_green;
        imgBoxResult.setImageDrawable(getResources().getDrawable(iTemp));

        // Perc filled
        TextView labFilledPerc = (TextView)findViewById(R.id.labFilledPerc);
        // The label casts to int, so 70.29 shows 70% while the field below shows 70.2 %; both cut
        // rather than round.
        labFilledPerc.setText(String.valueOf((int)boxfillSelected.getdFillPerc()) + "%");

        // Filled mL
        editText = (EditText)findViewById(R.id.texFilled);
        // Filled and remaining volumes carry their unit in the text itself; an over-full box shows
        // a negative remaining value as is.
        editText.setText(fGetDoubleAsString(boxfillSelected.getdFillmL(), _iAccuracy) + " mL");
        if (boxfillSelected.getbUnitIN() == true)
            editText.setText(fGetDoubleAsString(boxfillSelected.getdFillmL() * 0.0610237, _iAccuracy) + " in³");
        if (boxfillSelected.getbOverFull()== true)
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult),PorterDuff.Mode.SRC_ATOP);
        else
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colResult),PorterDuff.Mode.SRC_ATOP);

        // Filled Perc
        editText = (EditText)findViewById(R.id.texFilledPerc);
        editText.setText(fGetDoubleAsString(boxfillSelected.getdFillPerc(), _iAccuracy) + " %");
        if (boxfillSelected.getbOverFull()== true)
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult),PorterDuff.Mode.SRC_ATOP);
        else
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colResult),PorterDuff.Mode.SRC_ATOP);

        // Remaining mL
        editText = (EditText)findViewById(R.id.texRemaining);
        editText.setText(fGetDoubleAsString(boxfillSelected.getdRemainmL(), _iAccuracy) + " mL");
        if (boxfillSelected.getbUnitIN() == true)
            editText.setText(fGetDoubleAsString(boxfillSelected.getdRemainmL() * 0.0610237, _iAccuracy) + " in³");
        if (boxfillSelected.getbOverFull() == true)
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult),PorterDuff.Mode.SRC_ATOP);
        else
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colResult),PorterDuff.Mode.SRC_ATOP);

        // Remaining Perc
        editText = (EditText)findViewById(R.id.texRemainingPerc);
        editText.setText(fGetDoubleAsString(boxfillSelected.getdRemainPerc(), _iAccuracy) + " %");
        if (boxfillSelected.getbOverFull()== true)
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colModifiedResult),PorterDuff.Mode.SRC_ATOP);
        else
            editText.getBackground().setColorFilter(getResources().getColor(R.color.colResult),PorterDuff.Mode.SRC_ATOP);

    } // Description:  Method to refresh all values based on array selection.
    private void fAutoFill(int iWire)
    {
        /* 0 = #14awg, 1 = #12awg, 2 = #10awg, 3 = #8awg, 4 = #6awg */

        // 1. declare local data
        double[] daBoxSizeVolume = new double[]{245,344,344,491,491,688,81.0,131.0,163.0,163.0,204.0,245.0,147.0,229.0,262.0,229.0,344.0,331.0,364.0,3.8,7.7,229.0,557.0,426.0,671.0,917.0,368.0,671.0,983.0,1392.0,0};
        // Repeats fSolve's table, constants and steps up to the remaining volume, storing the same
        // fill and remaining values in the record before the count step.
        double dVolume14 = 24.6;
        double dVolume12 = 28.7;
        double dVolume10 = 36.9;
        double dVolume8 = 45.1;
        double dVolume6 = 73.7;
        double dLargestVolume = dVolume10;

        // 2. get selected object
        saBoxFill boxfill = new saBoxFill("new box", true);
        if (alObject != null) boxfill = fGetSelectedObject();

        // 3. set the box volume and total volume if box used not modified.
        if (boxfill.getbBoxVolumeMod() == false) boxfill.setdBoxVolume(daBoxSizeVolume[boxfill.getiBoxIndex()]);
        if (boxfill.getbVolumeLocked() == false) boxfill.setdTotalVolume(boxfill.getdBoxVolume() * boxfill.getdGangs());
        double dTotalVolume = boxfill.getdTotalVolume();

        // 4. find largest gauge for device multiplier dFillVolume to be added.
        double dVolume14Total = boxfill.geti14() * dVolume14;
        double dVolume12Total = boxfill.geti12() * dVolume12;
        double dVolume10Total = boxfill.geti10() * dVolume10;
        double dVolume8Total = boxfill.geti8() * dVolume8;
        double dVolume6Total = boxfill.geti6() * dVolume6;

        // The checks start at #12 but reach the same choice as fSolve: the gauge with the strictly
        // largest total, otherwise #14.
        if (dVolume12Total > dVolume14Total & dVolume12Total > dVolume10Total & dVolume12Total > dVolume8Total & dVolume12Total > dVolume6Total) dLargestVolume = dVolume12;
        else if (dVolume10Total > dVolume14Total & dVolume10Total > dVolume12Total & dVolume10Total > dVolume8Total & dVolume10Total > dVolume6Total) dLargestVolume = dVolume10;
        else if (dVolume8Total > dVolume14Total & dVolume8Total > dVolume12Total & dVolume8Total > dVolume10Total & dVolume8Total > dVolume6Total) dLargestVolume = dVolume8;
        else if (dVolume6Total > dVolume8Total & dVolume6Total > dVolume14Total & dVolume6Total > dVolume12Total & dVolume6Total > dVolume10Total) dLargestVolume = dVolume6;
        else dLargestVolume = dVolume14;

        // 5. Sum up all the total inside volumes
        double dVolumeFillTotal = 0;
        double dVolumeDevicesTotal = dLargestVolume * 2 * boxfill.getiDevices();
        double dVolumeHickey = dLargestVolume * (boxfill.getbStud() ? 1 : 0);
        double dVolumeOther = boxfill.getdOther();
        int iNutPairs = 0;
        iNutPairs = boxfill.getiWireNuts() / 2;
        // Example: empty catalogue box of 245 mL with one gang gives fill 0 and remaining 245, so
        // choosing #14 below adds (int)(245 / 24.6) = 9 wires.
        dVolumeFillTotal = dVolume14Total + dVolume12Total + dVolume10Total + dVolume8Total + dVolume6Total + (iNutPairs * dLargestVolume) + dVolumeDevicesTotal + dVolumeHickey + dVolumeOther;
        boxfill.setdFillmL(dVolumeFillTotal);

        // 6. Sum up the remaining
        double dVolumeRemainingTotal = 0;
        dVolumeRemainingTotal = dTotalVolume - dVolumeFillTotal;
        boxfill.setdRemainmL(dVolumeRemainingTotal);

        // 7. Add the remaining amount of wire divide by the wire volume selected.
        int iQty = 0;
        // Adds as many whole wires of the chosen gauge as fit in the remaining volume: 100 left
        // with #14 gives (int)(100 / 24.6) = 4. An over full box has no room, so nothing is added.
        if (iWire == 0) iQty = (int)(dVolumeRemainingTotal / dVolume14);
        else if (iWire == 1) iQty = (int)(dVolumeRemainingTotal / dVolume12);
        else if (iWire == 2) iQty = (int)(dVolumeRemainingTotal / dVolume10);
        else if (iWire == 3) iQty = (int)(dVolumeRemainingTotal / dVolume8);
        else if (iWire == 4) iQty = (int)(dVolumeRemainingTotal / dVolume6);
        // The cast truncates toward zero, so an over-full remainder of -30 with #14 gives -1;
        // clamping to 0 stops that from removing a wire.
        if (iQty < 0) iQty = 0;

        // Only the wire count changes here. The fill and percentages still reflect the old counts
        // until the caller's final fSolve recomputes them, and an iWire outside 0 to 4 adds
        // nothing.
        if (iWire == 0) boxfill.seti14(boxfill.geti14() + iQty);
        else if (iWire == 1) boxfill.seti12(boxfill.geti12() + iQty);
        else if (iWire == 2) boxfill.seti10(boxfill.geti10() + iQty);
        else if (iWire == 3) boxfill.seti8(boxfill.geti8() + iQty);
        else if (iWire == 4) boxfill.seti6(boxfill.geti6() + iQty);

    } // Description:  Add remaining amout of wire (modulus) to wire gauge passed up for selection.

    //////////////////////////////////
    // listener event private class //
    //////////////////////////////////
    private class listButtonClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Here we need the object we are manipulating
            Log.v("Trace - ","listButtonClick - onClick");
            // Resolving the selected record first means every case edits the same object that
            // fSolve and fRefresh then read.
            saBoxFill boxfillDefault = new saBoxFill("new box", true);
            saBoxFill boxfillSelected = boxfillDefault;

            // Try to grab set selection, as long as array not new and empty
            if (alObject != null)
            {
                boxfillSelected = fGetSelectedObject();
            }

            Intent goToPage;

            switch (v.getId()) // Big case statement to control which button was clicked for listener
            {
                case R.id.butHelp:
                    AlertDialog.Builder MenuBuilder = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    MenuBuilder.setTitle("Box Fill Menu");
                    MenuBuilder.setItems(R.array.saMenuTransformers, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            fMenu(which); // This will handle the menu.
                        }
                    });
                    MenuBuilder.show();
                    break;
                case R.id.butIcon: // Opens the manager activity.
                    // The manager activity gets the key BoxFill. onPause saves before it opens and
                    // onResume reloads on return, so changes made there replace the list here.
                    goToPage = new Intent(v.getContext(), saBoxFillManager.class);
                    goToPage.putExtra("Key", "BoxFill");
                    startActivityForResult(goToPage, 0); // We use request code 0 for meter as result with intent for return page
                    break;
                case R.id.butTab1:
                    fTabClicked(v);
                    break;
                case R.id.butTab2:
                    fTabClicked(v);
                    break;
                case R.id.butTab3:
                    fTabClicked(v);
                    break;

                case R.id.butBox:
                    // Try box change
                    AlertDialog.Builder myAlertDialogSize = new AlertDialog.Builder(v.getContext(), AlertDialog.THEME_HOLO_LIGHT);
                    // The tapped position in saBoxSizesVolume becomes iBoxIndex, so that array and
                    // the volume tables must stay in the same order. The choice arrives in the
                    // callback after this onClick has already solved and drawn the old box, so the
                    // callback solves and redraws again.
                    myAlertDialogSize.setTitle("Select a box.");
                    myAlertDialogSize.setItems(R.array.saBoxSizesVolume, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Try to grab set selection, as long as array not new and empty
                            saBoxFill boxfillDefault = new saBoxFill("new box", true);
                            saBoxFill boxfillSelected = boxfillDefault;

                            if (alObject == null)
                            {
                                // Leave default saoject, as the calling array doesn't exist yet
                            }
                            else
                            {
                                boxfillSelected = fGetSelectedObject();
                            }
                            boxfillSelected.setiBoxIndex(which); // Store the chosen box.
                            boxfillSelected.setbBoxVolumeMod(false); // If we change box size, we don't need to worry about custom modified box value.
                            fSolve();
                            fRefresh();
                        }
                    });

                    // Show it!
                    myAlertDialogSize.show();
                    break;
                case R.id.butVolumeLock:
                    // Locking freezes the total volume so fSolve stops recomputing it from box
                    // volume × gangs; unlocking lets the next solve recompute it.
                    if (boxfillSelected.getbVolumeLocked()) boxfillSelected.setbVolumeLocked(false);
                    else boxfillSelected.setbVolumeLocked(true);
                    break;
                case R.id.butAddVolume:
                    // Adds one more box volume × gangs to the stored total: a locked single 245 mL
                    // box becomes 490, then 735 on the next press.
                    boxfillSelected.setdTotalVolume(boxfillSelected.getdTotalVolume() + (boxfillSelected.getdBoxVolume() * boxfillSelected.getdGangs()));
                    break;
                case R.id.but14:
                    fAutoFill(0);
                    fRefresh();
                    break;
                case R.id.but12:
                    fAutoFill(1);
                    fRefresh();
                    break;
                case R.id.but10:
                    fAutoFill(2);
                    fRefresh();
                    break;
                case R.id.but8:
                    fAutoFill(3);
                    fRefresh();
                    break;
                case R.id.but6:
                    fAutoFill(4);
                    fRefresh();
                    break;
                case R.id.swHickey:
                    CheckBox swHickey = (CheckBox) findViewById(R.id.swHickey);
                    // The click has already toggled the checkbox, so its current state is copied
                    // into the record.
                    boxfillSelected.setbStud(swHickey.isChecked());
                    break;
                case R.id.texBoxUnit:
                    // Only the display unit flips; stored values stay in mL and fRefresh converts
                    // them when drawing.
                    if (boxfillSelected.getbUnitIN() == false) boxfillSelected.setbUnitIN(true);
                    else boxfillSelected.setbUnitIN(false);
                    break;
                case R.id.texTitle: // Opens the manager activity.
                    goToPage = new Intent(v.getContext(), saBoxFillManager.class);
                    goToPage.putExtra("Key", "BoxFill");
                    startActivityForResult(goToPage, 0); // We use request code 0 for meter as result with intent for return page
                    break;
                case R.id.texHeading1: // Opens the manager activity.
                    goToPage = new Intent(v.getContext(), saBoxFillManager.class);
                    goToPage.putExtra("Key", "BoxFill");
                    startActivityForResult(goToPage, 0); // We use request code 0 for meter as result with intent for return page
                    break;
            }
            // After we have taken care of the buttons, lets just solve it.
            fSolve();
            // Every click, including ones that only open a dialog or another activity, ends with a
            // solve and redraw of the selected record.
            fRefresh();
        }



    } // Description:  Private class to control All buttons.
    private class listFocus implements View.OnFocusChangeListener
    {
        public void onFocusChange(View v, boolean hasFocus)
        {
            // updatelistData old string entered
            Log.v("Trace - ","listFocus - onFocusChange");

            // Only losing focus commits a value, so typing alone changes nothing until the user
            // moves to another field or presses Done.
            if (!hasFocus){
                // Try to grab set selection, as long as array not new and empty
                saBoxFill boxfillDefault = new saBoxFill("new box", true);
                saBoxFill boxfillSelected = boxfillDefault;
                if (alObject == null)
                {
                    // Leave default saoject, as the calling array doesn't exist yet
                }
                else
                {
                    boxfillSelected = fGetSelectedObject();
                }
                // Focus lost on an editText
                EditText editText=(EditText)v;
                String sTemp=editText.getText().toString();
                // Unparseable text becomes 0 through fGetStringAsDouble, and any negative number
                // is forced to 0 just below.
                double dTemp = fGetStringAsDouble(sTemp);
                if (dTemp < 0)
                {
                    Toast.makeText(getApplicationContext(), "Failure to convert value to number.  Arbitrary value of 42 has been assigned.", Toast.LENGTH_LONG).show();
                    dTemp = 0;
                }
                if (v.getId() == R.id.texBoxVolume) // Box volume
                {
                    // A volume typed in in³ is stored in mL: 15 / 0.0610237 = 245.8. Setting the
                    // modified flag stops fSolve from overwriting it with the table value.
                    boxfillSelected.setdBoxVolume(boxfillSelected.getbUnitIN() == true ? dTemp / 0.0610237 : dTemp);
                    boxfillSelected.setbBoxVolumeMod(true); // Set modified flag
                }
                else if (v.getId() == R.id.texBoxQuantity) // Gangs/Qty
                {
                    // Gangs keep fractions, so 1.5 gives 1.5 × box volume when the total is
                    // unlocked.
                    boxfillSelected.setdGangs(dTemp);
                }
                else if (v.getId() == R.id.tex14)
                {
                    // Count fields truncate toward zero, so 3.7 stores 3.
                    boxfillSelected.seti14((int)dTemp);
                }
                else if (v.getId() == R.id.tex12)
                {
                    boxfillSelected.seti12((int)dTemp);
                }
                else if (v.getId() == R.id.tex10)
                {
                    boxfillSelected.seti10((int)dTemp);
                }
                else if (v.getId() == R.id.tex8)
                {
                    boxfillSelected.seti8((int)dTemp);
                }
                else if (v.getId() == R.id.tex6)
                {
                    boxfillSelected.seti6((int)dTemp);
                }
                else if (v.getId() == R.id.texWireNuts)
                {
                    boxfillSelected.setiWireNuts((int)dTemp);
                }
                else if (v.getId() == R.id.texDevices)
                {
                    boxfillSelected.setiDevices((int)dTemp);
                }
                else if (v.getId() == R.id.texOther)
                {
                    boxfillSelected.setdOther(dTemp);
                }

                fSolve();
                fRefresh();
            }
        } // Description:  Method for triggering KB value to a variable.
    } // Description:  Edit text has had focus changed, so refresh the variable.
    private class listKeyboard implements TextView.OnEditorActionListener
    {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            // Clearing focus on Done fires listFocus with hasFocus false, which stores and solves
            // the value; the soft keyboard is then hidden.
            if (actionId == EditorInfo.IME_ACTION_DONE) {

                // Clear focus here from edittext
                v.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs.
            return false;
        } // Description:  Method for taking action on the keyboard done button to clear focus from edit text.
    } // Description:  Private listener event handler for dismissing keyboard when done button hit.
}

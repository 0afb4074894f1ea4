/*
 * Computes allowable conductor ampacity from the CEC tables held in this activity, on a screen
 * with a specs pane and a results pane. onResume restores the amps text and every spinner position
 * from the "amps" preferences, and onPause writes them back under the same keys, so the two key
 * lists must stay in step. fResultsClicked reads the specs and takes a temperature factor from
 * table 5A and a wire-count factor from 5B (free air) or 5C (conduit). It then calls one of four
 * methodTable lookups, chosen by metal and installation method, either to find the smallest
 * suitable size or to read a tabulated ampacity, and fills a 3x3 result grid. The inner listener
 * classes only switch which input rows are visible, and fHelp shows help text chosen by the tapped
 * view.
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
 * Spinner positions are used directly as row and column indexes into the tables below, so the
 * order of each spinner's items must match those indexes.
 */
public class Amps extends Activity {
    private Spinner spSolveWith;
    private EditText texAmps;
    private Spinner spWireSize;
    private Spinner spWireType;
    private Spinner spAmbTemp;
    private Spinner spMetal;
    /**
     * Position 0 is read as conduit and position 1 as free air, both by fResultsClicked and by
     * listMethod.
     */
    private Spinner spMethod;
    /**
     * Only one of the two wire-count spinners is visible at a time, and fResultsClicked reads the
     * one that matches spMethod.
     */
    private Spinner spNumWiresCond;
	private Spinner spNumWiresAir;
    /**
     * layAmps holds the amperage entry and layWireSize the size spinner; listSolveWith shows
     * exactly one of them.
     */
    private LinearLayout layAmps;
    private LinearLayout layWireSize;
    private LinearLayout layNumWiresCond;
    private LinearLayout layNumWiresAir;
    /**
     * These three fields are outputs only, holding the temperature factor, the wire-count factor
     * and their product.
     */
    private EditText texCFTemp;
    private EditText texCFNofW;
    private EditText texCFTotal;
    /**
     * Header cells of the 3x3 result grid: columns are wire types and rows are wire sizes.
     */
    private EditText texCol1;
    private EditText texCol2;
    private EditText texCol3;
    private EditText texRow1;
    private EditText texRow2;
    private EditText texRow3;
    /**
     * Grid cells run row by row, so tex5 is the centre cell and the only one that gets a computed
     * ampacity.
     */
    private EditText tex1;
    private EditText tex2;
    private EditText tex3;
    private EditText tex4;
    private EditText tex5;
    private EditText tex6;
    private EditText tex7;
    private EditText tex8;
    private EditText tex9;

    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on ids in this layout; a missing id gives null, which
        // fails later when onResume uses the field.
        setContentView(R.layout.activity_amps);

        // Create the adView
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // The banner is inserted as the third child of mainLayout, so it sits between whatever the
        // layout declares at positions 0 and 1 and the rest.
        LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
        layout.addView(adView, 2);
        // The ad request is built with no targeting, and loading proceeds asynchronously while
        // setup continues.
        adView.loadAd(new AdRequest());

        spSolveWith = (Spinner) findViewById(R.id.Spinner01);
        texAmps = (EditText) findViewById(R.id.EditText01);
        spWireSize = (Spinner) findViewById(R.id.Spinner02);
        spWireType = (Spinner) findViewById(R.id.Spinner03);
        spAmbTemp = (Spinner) findViewById(R.id.Spinner04);
        spMetal = (Spinner) findViewById(R.id.Spinner05);
        spMethod = (Spinner) findViewById(R.id.Spinner06);
        spNumWiresCond = (Spinner) findViewById(R.id.Spinner07);
        spNumWiresAir = (Spinner) findViewById(R.id.Spinner08);
        layAmps = (LinearLayout) findViewById(R.id.Linear01);
        layWireSize = (LinearLayout) findViewById(R.id.Linear02);
        layNumWiresCond = (LinearLayout) findViewById(R.id.Linear03);
        layNumWiresAir = (LinearLayout) findViewById(R.id.Linear04);
            
        // The correction-factor output boxes.
        texCFTemp = (EditText) findViewById(R.id.EditText02);
        texCFNofW = (EditText) findViewById(R.id.EditText03);
        texCFTotal = (EditText) findViewById(R.id.EditText04);
            
        // Ids go row by row through the grid, each row header followed by its three cells, which
        // is why texRow2 and texRow3 jump to 13 and 17.
        texCol1 = (EditText) findViewById(R.id.EditText06);
        texCol2 = (EditText) findViewById(R.id.EditText07);
        texCol3 = (EditText) findViewById(R.id.EditText08);
        texRow1 = (EditText) findViewById(R.id.EditText09);
        texRow2 = (EditText) findViewById(R.id.EditText13);
        texRow3 = (EditText) findViewById(R.id.EditText17);
        tex1 = (EditText) findViewById(R.id.EditText10);
        tex2 = (EditText) findViewById(R.id.EditText11);
        tex3 = (EditText) findViewById(R.id.EditText12);
        tex4 = (EditText) findViewById(R.id.EditText14);
        tex5 = (EditText) findViewById(R.id.EditText15);
        tex6 = (EditText) findViewById(R.id.EditText16);
        tex7 = (EditText) findViewById(R.id.EditText18);
        tex8 = (EditText) findViewById(R.id.EditText19);
        tex9 = (EditText) findViewById(R.id.EditText20);
            
        // Marks the end of onCreate in the log under the "Calc_log" tag.
        Log.v("Calc_log", "Amps loaded...");
    }

    /**
     * Colours are reapplied on every resume, not only on first creation.
     */
    public void onResume() {
        super.onResume();

        // Grey marks the read-only correction factor boxes.
        texCFTemp.setBackgroundColor(Color.argb(255,170,170,170));
        texCFNofW.setBackgroundColor(Color.argb(255,170,170,170));
        texCFTotal.setBackgroundColor(Color.argb(255,170,170,170));

        // Blue marks the grid's column and row headings.
        texCol1.setBackgroundColor(Color.argb(255,170,170,255));
        texCol2.setBackgroundColor(Color.argb(255,170,170,255));
        texCol3.setBackgroundColor(Color.argb(255,170,170,255));
        texRow1.setBackgroundColor(Color.argb(255,170,170,255));
        texRow2.setBackgroundColor(Color.argb(255,170,170,255));
        texRow3.setBackgroundColor(Color.argb(255,170,170,255));
        // Light grey for the neighbouring cells, which only ever show "upgrade".
        tex1.setBackgroundColor(Color.argb(255,200,200,200));
        tex2.setBackgroundColor(Color.argb(255,200,200,200));
        tex3.setBackgroundColor(Color.argb(255,200,200,200));
        tex4.setBackgroundColor(Color.argb(255,200,200,200));
        // tex5 is set apart in green because it carries the calculated result.
        tex5.setBackgroundColor(Color.argb(255,170,255,170));
        tex6.setBackgroundColor(Color.argb(255,200,200,200));
        tex7.setBackgroundColor(Color.argb(255,200,200,200));
        tex8.setBackgroundColor(Color.argb(255,200,200,200));
        tex9.setBackgroundColor(Color.argb(255,200,200,200));

        // The listeners are attached before the saved selections are applied, so the restored
        // positions also drive the amps/wire-size and conduit/air row visibility.
        spSolveWith.setOnItemSelectedListener(new listSolveWith());
        spMethod.setOnItemSelectedListener(new listMethod());

        // Mode 0 is the private mode; the file name "amps" and each key must match what onPause
        // writes.
        SharedPreferences mySettings = getSharedPreferences("amps", 0);
        // With no saved value, the amps field starts at "15" and every spinner starts at position
        // 0.
        texAmps.setText(mySettings.getString("texAmps", "15"));
        // The second argument animates the change to the restored position.
        spSolveWith.setSelection(mySettings.getInt("spSolveWith", 0), true);
        spWireSize.setSelection(mySettings.getInt("spWireSize", 0), true);
        spWireType.setSelection(mySettings.getInt("spWireType", 0), true);
        spAmbTemp.setSelection(mySettings.getInt("spAmbTemp", 0), true);
        spMetal.setSelection(mySettings.getInt("spMetal", 0), true);
        spMethod.setSelection(mySettings.getInt("spMethod", 0), true);
        spNumWiresCond.setSelection(mySettings.getInt("spNumWiresCond", 0), true);
        spNumWiresAir.setSelection(mySettings.getInt("spNumWiresAir", 0), true);
    }

    /**
     * Saves the current inputs so the next onResume can put them back, including after the process
     * is recreated.
     */
    public void onPause() {
        super.onPause();

        SharedPreferences mySettings = getSharedPreferences("amps", 0);
        SharedPreferences.Editor	myEditor = mySettings.edit();
        // The amps text is stored as typed, even if it is not a valid number; parsing only happens
        // in fResultsClicked.
        myEditor.putString("texAmps", texAmps.getText().toString());
        myEditor.putInt("spSolveWith", spSolveWith.getSelectedItemPosition());
        myEditor.putInt("spWireSize", spWireSize.getSelectedItemPosition());
        myEditor.putInt("spWireType", spWireType.getSelectedItemPosition());
        myEditor.putInt("spAmbTemp", spAmbTemp.getSelectedItemPosition());
        myEditor.putInt("spMetal", spMetal.getSelectedItemPosition());
        myEditor.putInt("spMethod", spMethod.getSelectedItemPosition());
        myEditor.putInt("spNumWiresCond", spNumWiresCond.getSelectedItemPosition());
        myEditor.putInt("spNumWiresAir", spNumWiresAir.getSelectedItemPosition());
        // commit writes synchronously before onPause returns.
        myEditor.commit();
    }

    /**
     * Its public View-taking signature lets it serve as a click handler; it only swaps the specs
     * pane back in.
     */
    public void fSpecsClicked(View view) {
        ScrollView svScrollerSpecs = (ScrollView) findViewById(R.id.scrollView1);
        ScrollView svScrollerResults = (ScrollView) findViewById(R.id.scrollView2);

        svScrollerSpecs.setVisibility(View.VISIBLE);
        svScrollerResults.setVisibility(View.GONE);
    }

    /**
     * Shows the results pane and recomputes everything from the current specs on each tap; nothing
     * is cached between taps.
     */
    public void fResultsClicked(View view) {
        try {
            ScrollView svScrollerSpecs = (ScrollView) findViewById(R.id.scrollView1);
            ScrollView svScrollerResults = (ScrollView) findViewById(R.id.scrollView2);

            svScrollerSpecs.setVisibility(View.GONE);
            svScrollerResults.setVisibility(View.VISIBLE);

            //specs
            int _metal = spMetal.getSelectedItemPosition();
            // _container 1 is free air and 0 is conduit; the branches below test this together
            // with _metal (0 copper, 1 aluminum).
            int _container = spMethod.getSelectedItemPosition();
            int _size = spWireSize.getSelectedItemPosition();
            int _type = spWireType.getSelectedItemPosition();
            String sAmpsUI = texAmps.getText().toString();
            // _solveWith is false in amperage mode (position 0), where a wire size is found, and
            // true in wire-size mode, where the chosen size is looked up.
            boolean _solveWith;
            if (spSolveWith.getSelectedItemPosition() == 0)
                _solveWith = false;
            else
                _solveWith = true;
            int _numOfWires;
            // Free air draws its wire count from the air spinner and conduit from the conduit
            // spinner, and that position becomes a row index into table 5B or 5C respectively.
            if (spMethod.getSelectedItemPosition() == 1)
                _numOfWires = spNumWiresAir.getSelectedItemPosition();
            else
                _numOfWires = spNumWiresCond.getSelectedItemPosition();

            //CEC tables
            double[][] _table5A = new double[17][]; //amb temps x wire temperature rating
            // Column 0 is the ambient label and is never read; columns 1 to 6 line up with wire
            // type positions 0 to 5, and a 0 entry yields a zero correction factor.
            _table5A[0] = new double[] { 30, 1, 1, 1, 1, 1, 1 };
            _table5A[1] = new double[] { 35, .91, .94, .96, .97, .97, .99 };
            _table5A[2] = new double[] { 40, .82, .88, .91, .94, .95, .97 };
            _table5A[3] = new double[] { 45, .71, .82, .87, .9, .92, .95 };
            _table5A[4] = new double[] { 50, .58, .75, .82, .87, .89, .94 };
            _table5A[5] = new double[] { 55, .41, .67, .76, .83, .86, .92 };
            _table5A[6] = new double[] { 60, 0, .58, .71, .79, .83, .91 };
            _table5A[7] = new double[] { 65, 0, .47, .65, .75, .79, .89 };
            _table5A[8] = new double[] { 70, 0, .33, .58, .71, .76, .87 };
            _table5A[9] = new double[] { 75, 0, 0, .5, .66, .73, .86 };
            _table5A[10] = new double[] { 80, 0, 0, .41, .61, .69, .84 };
            _table5A[11] = new double[] { 90, 0, 0, 0, .5, .61, .8 };
            _table5A[12] = new double[] { 100, 0, 0, 0, .35, .51, .77 };
            _table5A[13] = new double[] { 110, 0, 0, 0, 0, .4, .73 };
            _table5A[14] = new double[] { 120, 0, 0, 0, 0, .23, .69 };
            _table5A[15] = new double[] { 130, 0, 0, 0, 0, 0, .64 };
            _table5A[16] = new double[] { 140, 0, 0, 0, 0, 0, .59 };

            // Only column 1 of each row is read, with the row chosen by the free-air wire-count
            // spinner position, e.g. position 2 gives 0.85.
            double[][] _table5B = new double[4][]; //num of wires
            _table5B[0] = new double[] { 1, 1 };
            _table5B[1] = new double[] { 2, .9 };
            _table5B[2] = new double[] { 3, .85 };
            _table5B[3] = new double[] { 4, .8 };

            // As with 5B, only column 1 is read, with the row chosen by the conduit wire-count
            // spinner position, e.g. position 3 gives 0.6; column 0 is never used.
            double[][] _table5C = new double[5][]; //num of wires
            _table5C[0] = new double[] { 1.3, 1 };
            _table5C[1] = new double[] { 4.6, .8 };
            _table5C[2] = new double[] { 7.24, .7 };
            _table5C[3] = new double[] { 25.42, .6 };
            _table5C[4] = new double[] { 43, .5 };

            // Padded with "na" at both ends so that, for a table row index size, entry size+1 is
            // that size and entries size and size+2 are its neighbours; row 0 (#14) maps to entry
            // 1.
            String[] _wireSizes = new String[30];
            _wireSizes[0] = "na";
            _wireSizes[1] = "#14 awg";
            _wireSizes[2] = "#12 awg";
            _wireSizes[3] = "#10 awg";
            _wireSizes[4] = "#8 awg";
            _wireSizes[5] = "#6 awg";
            _wireSizes[6] = "#4 awg";
            _wireSizes[7] = "#3 awg";
            _wireSizes[8] = "#2 awg";
            _wireSizes[9] = "#1 awg";
            _wireSizes[10] = "1/0";
            _wireSizes[11] = "2/0";
            _wireSizes[12] = "3/0";
            _wireSizes[13] = "4/0";
            _wireSizes[14] = "250 mcm";
            _wireSizes[15] = "300 mcm";
            _wireSizes[16] = "350 mcm";
            _wireSizes[17] = "400 mcm";
            _wireSizes[18] = "500 mcm";
            _wireSizes[19] = "600 mcm";
            _wireSizes[20] = "700 mcm";
            _wireSizes[21] = "750 mcm";
            _wireSizes[22] = "800 mcm";
            _wireSizes[23] = "900 mcm";
            _wireSizes[24] = "1000 mcm";
            _wireSizes[25] = "1250 mcm";
            _wireSizes[26] = "1500 mcm";
            _wireSizes[27] = "1750 mcm";
            _wireSizes[28] = "2000 mcm";
            _wireSizes[29] = "na";

            // Padded the same way: for wire type position t, entry t+1 is the chosen rating and t
            // and t+2 label the neighbouring columns.
            String[] _wireTypes = new String[8];
            _wireTypes[0] = "na";
            _wireTypes[1] = "60 C";
            _wireTypes[2] = "75 C";
            _wireTypes[3] = "90 C";
            _wireTypes[4] = "110 C";
            _wireTypes[5] = "125 C";
            _wireTypes[6] = "200 C";
            _wireTypes[7] = "na";

            //grab from UI
            double _ampsUI = 1;
            // In wire-size mode the amps field is hidden and its text is ignored, so a parse
            // failure there leaves _ampsUI at 1, which the lookup never reads when bSolveWith is
            // true.
            try {
                _ampsUI = Double.parseDouble(sAmpsUI);
            } catch (NumberFormatException nfe) {
                // Only the amperage mode reads the amps field; the wire size mode hides it.
                if (!_solveWith) throw nfe;
            }
            // Row is the ambient spinner position and column is the wire type plus one, e.g.
            // ambient position 2 (40) with type 2 (90 C) gives 0.91.
            double _cf_temp = _table5A[spAmbTemp.getSelectedItemPosition()][spWireType.getSelectedItemPosition()+1];
            // Starts at 1 and is replaced in whichever branch runs, so texCFNofW always shows the
            // factor for the chosen installation method.
            double _cf_wires = 1;
            double _cf_total;

            //cec logic
            if ((_container==1) & (_metal== 0)) { // free air, copper
                // Free air uses table 5B; here the total factor is its entry times the temperature
                // factor.
                _cf_wires = _table5B[_numOfWires][1];
                _cf_total = _cf_wires * _cf_temp;
                // In amperage mode the required current is divided by the total factor before
                // searching, e.g. 15 A with factor 0.91 searches for the first size rated at least
                // 16.48 A, which raises the size when derating is heavy.
                if (!_solveWith) //if _solveWith param is false resolve wire size since it might upgrade - charactersitic of method logic
                    _size = methodTable1(_type, 1, _ampsUI / _cf_total, false); //deference size to prevent downsizing
                // Only the centre cell gets a number; the surrounding cells show a fixed label.
                tex1.setText("upgrade");
                tex2.setText("upgrade");
                tex3.setText("upgrade");
                tex4.setText("upgrade");
                // Reads the tabulated ampacity for the final size and type, then applies the total
                // factor and truncates, e.g. #14 at 60 C gives 25, and 25 x 0.91 = 22.75 is shown
                // as 22.
                tex5.setText(Integer.toString((int)(methodTable1(_type, _size, _ampsUI, true) * _cf_total)));
                tex6.setText("upgrade");
                tex7.setText("upgrade");
                tex8.setText("upgrade");
                tex9.setText("upgrade");
            } else if ((_container==0) & (_metal==0)) { //conduit, copper
                _cf_wires = _table5C[_numOfWires][1];
                _cf_total = _cf_wires * _cf_temp;
                if (!_solveWith) //if _solveWith param is false resolve wire size since it might upgrade - charactersitic of method logic
                    _size = methodTable2(_type, 1, _ampsUI / _cf_total, false); //deference size to prevent downsizing
                tex1.setText("upgrade");
                tex2.setText("upgrade");
                tex3.setText("upgrade");
                tex4.setText("upgrade");
                tex5.setText(Integer.toString((int)(methodTable2(_type, _size, _ampsUI, true) * _cf_total)));
                tex6.setText("upgrade");
                tex7.setText("upgrade");
                tex8.setText("upgrade");
                tex9.setText("upgrade");
            } else if ((_container==1) & (_metal==1)) { // free air, aluminum
                _cf_wires = _table5B[_numOfWires][1];
                _cf_total = _cf_wires * _cf_temp;
                if (!_solveWith) //if _solveWith param is false resolve wire size since it might upgrade - charactersitic of method logic
                    _size = methodTable3(_type, 1, _ampsUI / _cf_total, false); //deference size to prevent downsizing
                tex1.setText("upgrade");
                tex2.setText("upgrade");
                tex3.setText("upgrade");
                tex4.setText("upgrade");
                tex5.setText(Integer.toString((int)(methodTable3(_type, _size, _ampsUI, true) * _cf_total)));
                tex6.setText("upgrade");
                tex7.setText("upgrade");
                tex8.setText("upgrade");
                tex9.setText("upgrade");
            } else { //conduit, aluminum
                _cf_wires = _table5C[_numOfWires][1];
                _cf_total = _cf_wires * _cf_temp;
                if (!_solveWith) //if _solveWith param is false resolve wire size since it might upgrade - charactersitic of method logic
                    _size = methodTable4(_type, 1, _ampsUI / _cf_total, false); //deference size to prevent downsizing
                tex1.setText("upgrade");
                tex2.setText("upgrade");
                tex3.setText("upgrade");
                tex4.setText("upgrade");
                tex5.setText(Integer.toString((int)(methodTable4(_type, _size, _ampsUI, true) * _cf_total)));
                tex6.setText("upgrade");
                tex7.setText("upgrade");
                tex8.setText("upgrade");
                tex9.setText("upgrade");
            }

            // Headers are offset per the padding of both name arrays, so texCol2 and texRow2 name
            // the centre cell's type and size.
            texCol1.setText(_wireTypes[_type]);
            texCol2.setText(_wireTypes[_type+1]);
            texCol3.setText(_wireTypes[_type+2]);
            texRow1.setText(_wireSizes[_size]);
            texRow2.setText(_wireSizes[_size+1]);
            texRow3.setText(_wireSizes[_size+2]);

            // The total is recomputed here from the same two factors, so it matches _cf_total.
            texCFTemp.setText(Double.toString(_cf_temp));
            texCFNofW.setText(Double.toString(_cf_wires));
            texCFTotal.setText(Double.toString(_cf_temp * _cf_wires));
        } catch (NumberFormatException nfe) {
            // Reached only when the amps text fails to parse in amperage mode, which the inner
            // catch rethrows.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Amps.this);
            dialogBuilder.setTitle("Error!");
            dialogBuilder.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");
            // Not cancelable, so only the OK button closes it; its listener does nothing beyond
            // that.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            dialogBuilder.show();
        }
    }

    ////////////////////////////////////////////////// CEC calc tables //////////////////////////////////////////
    public int methodTable1(int iTemp, int iSize, double dAmps, boolean bSolveWith) { //if _solveWith is false then only find closest wire size upgrade - prevents downsizing
        int iResult = 0;
        // Free-air copper ratings: row index is the size (0 = #14 through 27 = 2000), column 0 is
        // a label never read, columns 1 to 6 follow temperature index 0 to 5, and 0 means no
        // rating.
        int[][] _table1 = {
            { 14, 25, 30, 35, 40, 40, 50 },
            { 12, 30, 35, 40, 45, 45, 55 },
            { 10, 40, 50, 55, 65, 65, 80 },
            { 8, 60, 70, 80, 90, 95, 115 },
            { 6, 80, 95, 105, 120, 130, 155 },
            { 4, 105, 125, 140, 160, 170, 205 },
            { 3, 120, 145, 165, 185, 195, 240 },
            { 2, 140, 170, 190, 215, 230, 280 },
            { 1, 165, 195, 220, 245, 265, 320 },
            { 0, 195, 230, 260, 290, 310, 375 },
            { 2*0, 220, 265, 300, 335, 355, 435 },
            { 3*0, 260, 310, 350, 390, 420, 510 },
            { 4*0, 300, 360, 405, 455, 485, 590 },
            { 250, 340, 405, 455, 510, 545, 0 },
            { 300, 370, 445, 500, 560, 600, 0 },
            { 350, 425, 505, 570, 640, 680, 0 },
            { 400, 455, 545, 615, 690, 735, 0 },
            { 500, 520, 620, 700, 785, 835, 0 },
            { 600, 580, 690, 780, 870, 930, 0 },
            { 700, 630, 755, 850, 955, 1020, 0 },
            { 750, 655, 785, 885, 990, 1060, 0 },
            { 800, 680, 815, 920, 1030, 1100, 0 },
            { 900, 730, 870, 980, 1100, 1175, 0 },
            { 1000, 785, 935, 1055, 1180, 1260, 0 },
            { 1250, 890, 1065, 1200, 1345, 0, 0 },
            { 1500, 985, 1175, 1325, 1485, 0, 0 },
            { 1750, 1070, 1280, 1445, 1620, 0, 0 },
            { 2000, 1160, 1385, 1560, 1750, 0, 0 } };

        // Out-of-range temperature or size indexes return 0, which the caller shows as zero
        // ampacity or treats as the smallest size.
        if (iTemp>=0 && iSize>=0 && iTemp<=5 && iSize<=27) {
            // Since iSize is already at most 27, this is true exactly when bSolveWith is false,
            // i.e. size search mode.
            if (!(iSize<28 & bSolveWith)) {
                // Scans sizes from smallest upward and returns the first row whose rating covers
                // dAmps; 0 entries never match a positive current, e.g. 16.48 A at 60 C returns
                // row 0 because 25 >= 16.48.
                for (iResult = 0; iResult<28; iResult++)
                {
                    if (_table1[iResult][iTemp+1] >= dAmps)
                        return iResult;
                }
                // No row covers the current, so the largest size index is returned.
                return 27;
            }
            // Lookup mode returns the tabulated rating itself rather than a row index, so the
            // return type means different things by mode.
            iResult = _table1[iSize][iTemp+1];
        } else
            return 0;

        return iResult;
    }

    /**
     * Conduit copper ratings, searched and read exactly as in methodTable1 with its own table.
     */
    public int methodTable2(int iTemp, int iSize, double dAmps, boolean bSolveWith) {
        int iResult = 0;
        int[][] _table2 = {
            { 14, 20, 20, 25, 25, 30, 35 },
            { 12, 25, 25, 30, 30, 35, 40 },
            { 10, 30, 35, 40, 45, 45, 65 },
            { 8, 40, 50, 55, 65, 65, 105 },
            { 6, 55, 65, 75, 80, 90, 155 },
            { 4, 70, 85, 95, 105, 115, 205 },
            { 3, 85, 100, 115, 125, 135, 240 },
            { 2, 95, 115, 130, 145, 155, 280 },
            { 1, 110, 130, 145, 165, 175, 320 },
            { 0, 125, 150, 170, 190, 200, 375 },
            { 2*0, 145, 175, 195, 220, 235, 435 },
            { 3*0, 165, 200, 225, 255, 270, 510 },
            { 4*0, 195, 230, 260, 290, 310, 590 },
            { 250, 215, 255, 290, 320, 345, 0 },
            { 300, 240, 285, 320, 360, 385, 0 },
            { 350, 260, 310, 350, 390, 420, 0 },
            { 400, 280, 335, 380, 425, 450, 0 },
            { 500, 320, 380, 430, 480, 510, 0 },
            { 600, 350, 420, 475, 530, 565, 0 },
            { 700, 385, 460, 520, 580, 620, 0 },
            { 750, 400, 475, 535, 600, 640, 0 },
            { 800, 410, 490, 555, 620, 660, 0 },
            { 900, 435, 520, 585, 655, 700, 0 },
            { 1000, 455, 545, 615, 690, 735, 0 },
            { 1250, 495, 590, 665, 745, 0, 0 },
            { 1500, 525, 625, 705, 790, 0, 0 },
            { 1750, 545, 650, 735, 820, 0, 0 },
            { 2000, 555, 665, 750, 840, 0, 0 } };

        // Out-of-range temperature or size indexes return 0.
        if (iTemp>=0 && iSize>=0 && iTemp<=5 && iSize<=27) {
            // With bSolveWith false this returns a size index, otherwise it falls through to
            // return a rating.
            if (!bSolveWith) {
                for (iResult = 0; iResult<28; iResult++)
                {
                    // First size whose rating is at least dAmps, e.g. 16.48 A at 60 C gives row 0
                    // since 20 >= 16.48.
                    if (_table2[iResult][iTemp+1] >= dAmps)
                        return iResult;
                }
                return 27;
            }
            // Returns the rating for the given size and temperature index, which may be 0 for
            // sizes above 4/0 in the last column.
            iResult = _table2[iSize][iTemp+1];
        } else
            return 0;

        return iResult;
    }

    /**
     * Free-air aluminum ratings; row 0 is all zeros, so a search for a positive current never
     * returns #14 and starts at #12.
     */
    public int methodTable3(int iTemp, int iSize, double dAmps, boolean bSolveWith) {
        int iResult = 0;
        int[][] _table3 = {
            { 14, 0, 0, 0, 0, 0, 0 },
            { 12, 25, 30, 35, 40, 40, 50 },
            { 10, 35, 40, 40, 50, 55, 65 },
            { 8, 45, 55, 60, 70, 75, 90 },
            { 6, 65, 75, 85, 95, 100, 125 },
            { 4, 85, 100, 115, 125, 135, 165 },
            { 3, 95, 115, 130, 145, 155, 190 },
            { 2, 115, 135, 150, 170, 180, 220 },
            { 1, 130, 155, 175, 195, 210, 255 },
            { 0, 150, 180, 205, 225, 245, 295 },
            { 2*0, 175, 210, 235, 265, 285, 345 },
            { 3*0, 200, 240, 270, 305, 325, 395 },
            { 4*0, 235, 280, 315, 355, 375, 460 },
            { 250, 265, 315, 355, 400, 425, 0 },
            { 300, 295, 350, 395, 440, 470, 0 },
            { 350, 330, 395, 445, 500, 535, 0 },
            { 400, 355, 425, 480, 535, 575, 0 },
            { 500, 405, 485, 545, 615, 655, 0 },
            { 600, 455, 545, 615, 690, 735, 0 },
            { 700, 500, 595, 670, 750, 800, 0 },
            { 750, 520, 620, 700, 785, 835, 0 },
            { 800, 540, 645, 725, 815, 870, 0 },
            { 900, 585, 700, 790, 885, 945, 0 },
            { 1000, 630, 750, 845, 950, 1010, 0 },
            { 1250, 715, 855, 965, 1080, 0, 0 },
            { 1500, 795, 950, 1070, 1200, 0, 0 },
            { 1750, 880, 1050, 1185, 1325, 0, 0 },
            { 2000, 965, 1150, 1295, 1455, 0, 0 } };
        
        // Out-of-range temperature or size indexes return 0.
        if (iTemp>=0 && iSize>=0 && iTemp<=5 && iSize<=27) {
            if (!bSolveWith) {
                for (iResult = 0; iResult<28; iResult++)
                {
                    // First row rated at least dAmps; zero rows and zero cells are skipped
                    // naturally for positive currents.
                    if (_table3[iResult][iTemp+1] >= dAmps)
                        return iResult;
                }
                return 27;
            }
            // In wire-size mode a #14 selection reads 0 here, so the result cell shows 0.
            iResult = _table3[iSize][iTemp+1];
        } else
            return 0;

        return iResult;
    }

    /**
     * Conduit aluminum ratings; like table 3, row 0 is zero throughout, so the smallest size a
     * search can pick is #12.
     */
    public int methodTable4(int iTemp, int iSize, double dAmps, boolean bSolveWith) {
        int iResult = 0;
        int[][] _table4 = {
            { 14, 0, 0, 0, 0, 0, 0 },
            { 12, 20, 20, 25, 25, 25, 35 },
            { 10, 25, 30, 35, 40, 40, 50 },
            { 8, 35, 40, 45, 50, 55, 65 },
            { 6, 40, 50, 55, 65, 70, 80 },
            { 4, 55, 65, 75, 80, 90, 105 },
            { 3, 65, 75, 85, 95, 100, 125 },
            { 2, 75, 90, 100, 115, 120, 150 },
            { 1, 85, 100, 115, 125, 135, 165 },
            { 0, 100, 120, 135, 150, 160, 195 },
            { 2*0, 115, 135, 150, 170, 180, 220 },
            { 3*0, 130, 155, 175, 195, 210, 255 },
            { 4*0, 150, 180, 205, 225, 245, 295 },
            { 250, 170, 205, 230, 260, 275, 0 },
            { 300, 195, 230, 260, 290, 310, 0 },
            { 350, 210, 250, 280, 315, 335, 0 },
            { 400, 225, 270, 305, 340, 365, 0 },
            { 500, 260, 310, 350, 390, 420, 0 },
            { 600, 285, 340, 385, 430, 460, 0 },
            { 700, 315, 375, 425, 475, 505, 0 },
            { 750, 320, 385, 435, 485, 520, 0 },
            { 800, 330, 395, 445, 500, 535, 0 },
            { 900, 355, 425, 480, 535, 575, 0 },
            { 1000, 375, 445, 500, 560, 600, 0 },
            { 1250, 405, 485, 545, 615, 0, 0 },
            { 1500, 435, 520, 585, 655, 0, 0 },
            { 1750, 455, 545, 615, 690, 0, 0 },
            { 2000, 470, 560, 630, 710, 0, 0 } };

        // Out-of-range temperature or size indexes return 0.
        if (iTemp>=0 && iSize>=0 && iTemp<=5 && iSize<=27) {
            if (!bSolveWith) {
                for (iResult = 0; iResult<28; iResult++)
                {
                    // First row whose rating covers dAmps, e.g. 16.48 A at 60 C gives row 1 (#12)
                    // since 20 >= 16.48.
                    if (_table4[iResult][iTemp+1] >= dAmps)
                        return iResult;
                }
                return 27;
            }
            // Returns the tabulated rating for the chosen size and temperature column.
            iResult = _table4[iSize][iTemp+1];
        } else
            return 0;

        return iResult;
    }


    ////////////////////////////////////////////////// END CEC calc tables //////////////////////////////////////////
    public class listSolveWith implements AdapterView.OnItemSelectedListener {
        /**
         * Reads the spinner's own position, which is the same value as pos for this spinner.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Amperage mode shows the amps field and hides the size spinner.
            if (spSolveWith.getSelectedItemPosition() == 0)
            {
                layAmps.setVisibility(View.VISIBLE);
                layWireSize.setVisibility(View.GONE);
            }
            else
            {
                // Wire-size mode hides the amps field, which is why fResultsClicked tolerates an
                // unparsable amps value there.
                layAmps.setVisibility(View.GONE);
                layWireSize.setVisibility(View.VISIBLE);
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {	}
    }

    public class listMethod implements AdapterView.OnItemSelectedListener {
        /**
         * Conduit shows the conduit wire-count row; any other position shows the free-air row.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if (spMethod.getSelectedItemPosition() == 0)
            {
                layNumWiresCond.setVisibility(View.VISIBLE);
                layNumWiresAir.setVisibility(View.GONE);
            }
            else
            {
                layNumWiresCond.setVisibility(View.GONE);
                layNumWiresAir.setVisibility(View.VISIBLE);
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {	}
    }

    /**
     * Each tappable title maps to its own help text; any other view gets the default apology.
     */
    public void fHelp(View view) {
        // Logs the tapped view's id under the "ID" tag.
        Log.v("ID", "xxx-" + view.getId());
        String sBody = "     Sorry, no help available.";
        // Compares the tapped view with the view found for each id, checking ids in order until
        // one matches.
        if (view.equals(findViewById(R.id.Button01))) //help button
        {
            sBody = "     The ampacity calculator is used to find the maximum allowable ampacity of any wire.\n\n"
                + "     There are two ways to use this screen and they are selectable with the first spinner control.  By amperage will allow you to enter desired amperage and find minimum wire size and by wire size will allow you to look up wire sizes and obtain amperage.\n\n"
                + "     Once you have all your specs and conditions entered you can click the 'results' button at the top to view the calculated results.  The top of the results show your derating factors being applied to the chart.  The chart shows your calculated result in the center (a white box) and also shows the closest results to this so that you may make a decision to up or downsize (grey boxes).\n\n"
                + "     The ampacity screen also features context sensitive help by clicking the title of each component to get further help.\n\n"
                + "     All results are based on tables 1 to 5 of the CEC.  Be aware that allowable ampacity does not always reflect allowable overcurrent sizing.  See rule 14-104(2) inparticular for overcurrent sizing of #14, #12, and #10 awg wire sizes.";
        }
        else if (view.equals(findViewById(R.id.TextView01))) //solve with
        {
            sBody = "     Select here wether you want to enter a known amperage and find wire sizing or you want to select a wire size to obtain amperage.";
        }
        else if (view.equals(findViewById(R.id.TextView03))) //wire size
        {
            sBody = "     This slider is only active if solve for wire size is selected.  Select your desired wire size here.";
        }
        else if (view.equals(findViewById(R.id.TextView02))) //amperage
        {
            sBody = "     This field is only active if solve for amperage is selected.  Enter your desired amperage here.";
        }
        else if (view.equals(findViewById(R.id.TextView04))) //Wiretype
        {
            sBody = "     Select your wire type here based on it's temperature rating.";
        }
        else if (view.equals(findViewById(R.id.TextView05))) //ambient temperature
        {
            sBody = "     Select your ambient temperature here.  This number will effect the temperature correction factor of your results.\n\nRelevant Code Rules;\n  Table 5A";
        }
        else if (view.equals(findViewById(R.id.TextView06))) //Conductor metal
        {
            sBody = "     Select between copper and aluminum wire types here.";
        }
        else if (view.equals(findViewById(R.id.TextView07))) //Free air / conduit
        {
            sBody = "     Select between either conduit (raceway or cable) installations or free air installations here.  This will effect which look up tables the app will use.\n\nRelevant Code Rules;\n  free air - Tables 1 and 3\n  in conduit - Tables 2 and 4";
        }
        else if (view.equals(findViewById(R.id.TextView09))) //wires in cable
        {
            sBody = "     Select the number of wires you are running here.  This component will change depending on wether you are running free air or not.  The number you select here will effect your number of wires correction factor.\n\nRelevant Code Rules;\n  free air - Tables 5B\n  in conduit - Table 5C";
        }
        else if (view.equals(findViewById(R.id.TextView08))) //wires in air
        {
            sBody = "     Select the number of wires you are running here.  This component will change depending on wether you are running free air or not.  The number you select here will effect your number of wires correction factor.\n\nRelevant Code Rules;\n  free air - Tables 5B\n  in conduit - Table 5C";
        }
        else if (view.equals(findViewById(R.id.TextView10))) //correction factors
        {
            sBody = "     This section shows how much correction is being applied to your results based on the ambient temperature and number of wires you selected from the specs screen.  A total correction factor of .5 will half your results.\n\nRelevant Code Rules;\n  Table 5A, 5B, 5C";
        }
        else if (view.equals(findViewById(R.id.TextView11))) //temperature correction factor
        {
            sBody = "     This shows how much correction is being applied to your results based on the ambient temperature you selected from the specs screen.  A correction factor of .5 will half your results.\n\nRelevant Code Rules;\n  Table 5A";
        }
        else if (view.equals(findViewById(R.id.TextView12))) //number of wires correction factor
        {
            sBody = "     This shows how much correction is being applied to your results based on the number of wires you selected from the specs screen.  A correction factor of .5 will half your results.\n\nRelevant Code Rules;\n  free air - Tables 5B\n  in conduit - Table 5C";
        }
        else if (view.equals(findViewById(R.id.TextView13))) //total correction factor
        {
            sBody = "     This is the total correction being applied to your results.  This number is the product of the temperature correction factor and the number of wires correction factor.";
        }
        else if (view.equals(findViewById(R.id.TextView14))) //results grid
        {
            sBody = "     This is the grid that shows you your corrected ampacities.  The blue boxes are simply the headings which show wire types for columns and wire sizes for rows.  The grey boxes are the closest results to the actual result and may be more desirable in some situations.  The center white box shows the actual calculated result based on your selections.";
        }
            
        // Every path ends in one non-cancelable dialog showing sBody, closed only by OK.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Amps.this);
        dialogBuilder.setTitle("Help");
        dialogBuilder.setMessage(sBody);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialogBuilder.show();
    }
}

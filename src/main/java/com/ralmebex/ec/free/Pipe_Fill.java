/*
 * Sizes electrical conduit for a list of wire bundles on one Android screen with three panels: a
 * wire picker with a bundle list, totals for the list, and a results grid with one row per pipe
 * size. fAddClick looks up one wire's area for the chosen type, insulation and size, and stores
 * the count and count times area in parallel arrays. fSolve sums those arrays and tests the total
 * against each pipe area under a fill limit set by the wire count. fSolveTable6 instead fills the
 * grid with maximum conductor counts, and the grid mode is held only in the text of
 * labPipeListTitle.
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
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * The public void methods taking a View have the shape Android accepts for click handlers named in
 * a layout; the shown code sets a listener only on spWireType, through listWireType.
 */
public class Pipe_Fill extends Activity {
	/**
	 * Exactly one of these three panels is visible at a time; the three panel buttons switch
	 * between them.
	 */
	private ScrollView svWireList, svWireResults, svPipeResults;
	private Spinner spWireType, spWireInsul, spWireSize1, spWireSize2;
	private EditText texNumberOfWires, texListDisplay;
	private TextView labWireIndex, labWireIndexTotal;
	private LinearLayout llWireInsul;
	/**
	 * Read-only result boxes of the totals panel, written only by fSolve.
	 */
	private EditText texTotalNumberOfWires, texAreaOfAllWire, texPercentFillAllowed, texPipeSize, texPercentFillOfMinPipe;
	private TextView labPipeListTitle;
	/**
	 * tex1 to tex13 form the results grid in pipe size order from 1/2 inch to 6 inch, so texN
	 * pairs with _table9[N-1], _pipe_sizes[N-1] and column N of the _table6 tables.
	 */
	private EditText tex1, tex2, tex3, tex4, tex5, tex6, tex7, tex8, tex9, tex10, tex11, tex12, tex13;
	private AdView adView;

	int _result = 0;

	/**
	 * Number of bundles in the list and also the slot the next bundle is written to; fAddClick
	 * caps it at 21, so only slots 0 to 20 ever hold data.
	 */
	int _list_number = 0;
	/**
	 * One-based position of the bundle shown in texListDisplay and labWireIndex, 0 when the list
	 * is empty; fLeftClick and fRightClick keep it between 1 and _list_number, and slot
	 * _list_index - 1 is the one displayed.
	 */
	int _list_index = 0;
	/**
	 * Total area of each bundle (single wire area times count), kept in step by slot with
	 * _number_of_wires and myWireList. The arrays have 23 slots while only 21 are used, which
	 * keeps the i + 1 reads of fMinusClick's compaction loop, reaching slot 21, inside the array.
	 */
	double[] _list_areas = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	int[] _number_of_wires = new int[23];
	/**
	 * Pipe areas, one per pipe size in _pipe_sizes order; fSolve divides the total wire area by
	 * these to get each pipe's fill fraction, so they share the unit of the _table10 areas.
	 */
	double[] _table9 = {196, 344, 557.6, 965, 1313, 2165, 3089, 4769, 6379, 8213, 10288, 12907, 18639};
	/**
	 * Minimum pipe found by fSolve; reset to this text on each fSolve call and left as is when no
	 * pipe size can take the total area under the allowed fill.
	 */
	String _pipe_required = "too much wire!";
	/**
	 * Display text of each bundle, built by fAddClick as count, size and type joined by three
	 * spaces; an empty string marks a free slot, and fMinusClick relies on that when it shifts
	 * entries down.
	 */
	String[] myWireList = {"","","","","","","","","","","","","","","","","","","","","","",""};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, or each lookup would return null.
		setContentView(R.layout.activity_pipe_fill);

		// The banner is inserted at child index 2 of mainLayout, so that layout must already hold
		// at least two children when this runs.
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		layout.addView(adView, 2);
		adView.loadAd(new AdRequest());
		
		// All view lookups happen once here, and every other method works through these fields, so
		// onCreate must run before any handler or lifecycle method below.
		svWireList = (ScrollView)findViewById(R.id.scrollView1);
		svWireResults = (ScrollView)findViewById(R.id.scrollView2);
		svPipeResults = (ScrollView)findViewById(R.id.scrollView3);
		spWireType = (Spinner)findViewById(R.id.Spinner01);
		spWireInsul = (Spinner)findViewById(R.id.Spinner02);
		spWireSize1 = (Spinner)findViewById(R.id.Spinner03);
		spWireSize2 = (Spinner)findViewById(R.id.Spinner04);
		texNumberOfWires = (EditText)findViewById(R.id.EditText01);
		texListDisplay = (EditText)findViewById(R.id.EditText02);
		labWireIndex = (TextView)findViewById(R.id.TextView32);
		labWireIndexTotal = (TextView)findViewById(R.id.TextView34);
		llWireInsul = (LinearLayout)findViewById(R.id.LinearLayout01);
		texTotalNumberOfWires = (EditText)findViewById(R.id.EditText03);
		texAreaOfAllWire = (EditText)findViewById(R.id.EditText04);
		texPercentFillAllowed = (EditText)findViewById(R.id.EditText05);
		texPipeSize = (EditText)findViewById(R.id.EditText06);
		texPercentFillOfMinPipe = (EditText)findViewById(R.id.EditText07);
		labPipeListTitle = (TextView)findViewById(R.id.TextView18);
		tex1 = (EditText)findViewById(R.id.EditText09);
		tex2 = (EditText)findViewById(R.id.EditText10);
		tex3 = (EditText)findViewById(R.id.EditText11);
		tex4 = (EditText)findViewById(R.id.EditText12);
		tex5 = (EditText)findViewById(R.id.EditText13);
		tex6 = (EditText)findViewById(R.id.EditText14);
		tex7 = (EditText)findViewById(R.id.EditText15);
		tex8 = (EditText)findViewById(R.id.EditText16);
		tex9 = (EditText)findViewById(R.id.EditText17);
		tex10 = (EditText)findViewById(R.id.EditText18);
		tex11 = (EditText)findViewById(R.id.EditText19);
		tex12 = (EditText)findViewById(R.id.EditText20);
		tex13 = (EditText)findViewById(R.id.EditText21);

		Log.v("Calc_log","Pipe fill loaded...");

	}

	@Override
	public void onResume(){
		super.onResume();

		// Result and grid boxes all get the same opaque grey; fSolve later turns grid boxes red or
		// green and fMaxWiresClick returns them to this grey.
		texListDisplay.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texTotalNumberOfWires.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texAreaOfAllWire.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texPercentFillAllowed.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texPipeSize.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texPercentFillOfMinPipe.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex1.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex2.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex3.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex4.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex5.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex6.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex7.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex8.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex9.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex10.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex11.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex12.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex13.setBackgroundColor(Color.argb(255, 170, 170, 170));
		
		// The listener is attached before the saved positions are applied below, so a restored
		// wire type can also set the visibility of the insulation row and of the size spinners.
		spWireType.setOnItemSelectedListener(new listWireType());

		// Mode 0 is MODE_PRIVATE. The keys here must match those written in onPause; a missing key
		// gives position 0 and a bundle count text of "1".
		SharedPreferences mySettings = getSharedPreferences("settings", 0);
		spWireType.setSelection(mySettings.getInt("spWireType", 0), true);
		spWireInsul.setSelection(mySettings.getInt("spWireInsul", 0), true);
		spWireSize1.setSelection(mySettings.getInt("spWireSize1", 0), true);
		spWireSize2.setSelection(mySettings.getInt("spWireSize2", 0), true);
		// The count box comes back as the exact saved text, even if it is not a number; fAddClick
		// then treats such text as 0 wires.
		texNumberOfWires.setText(mySettings.getString("texNumberOfWires", "1"));
 	}

	@Override
	public void onPause(){
		super.onPause();

		// Only the four spinner positions and the raw count text are saved; the bundle list lives
		// only in the array fields and is not written here.
		SharedPreferences mySettings = getSharedPreferences("settings", 0);
		SharedPreferences.Editor myEditor = mySettings.edit();
		myEditor.putInt("spWireType", spWireType.getSelectedItemPosition());
		myEditor.putInt("spWireInsul", spWireInsul.getSelectedItemPosition());
		myEditor.putInt("spWireSize1", spWireSize1.getSelectedItemPosition());
		myEditor.putInt("spWireSize2", spWireSize2.getSelectedItemPosition());
		myEditor.putString("texNumberOfWires", texNumberOfWires.getText().toString());

        // commit writes synchronously, so the values are stored before the next onResume reads
        // them.
        myEditor.commit();
	}

	/**
	 * Picks a help text by testing the clicked view against each labelled view in turn, then shows
	 * it in a dialog; a view matched by no branch keeps the default apology text.
	 */
	public void fHelp(View v){
		Log.v("ID","xxx-"+ v.getId());
		String sBody = "     Sorry, no help available.";

		// View does not override equals, so each test is an identity check against the view the
		// layout returns for that id.
		if (v.equals(findViewById(R.id.Button01))){
			sBody = "     The pipe fill screen is used to find how many similar sized wires can fit in a pipe.  Also you can build a list of wire bundles and the app will calculate pipe fill.  This screen has context sensitive help by clicking the title of any component you need help for.  The three sections of this screen are selected by the three buttons along the top labelled 'wire list', 'wire results', and 'pipe results'.\n\n"

				+"     The 'wire list' section is where you can select the type and size of wire you are working with.  You can stop at that if you simply need to know the maximum number of wires that fit in each pipe size or you can add wire bundles to a list in order to calculate different types and sizes of wire.\n\n"

				+"     The 'wire results' section is only active once you add wires to the wire list.  At this point it will calculate all the pertinent information based on all the wire within your list.\n\n"

				+"     The 'pipe results' section has two sub sections selected from the buttons at the top.  The 'max. wires' section displays the maximum number of wires allowed in each pipe size based on the wire type selected in the 'wire type' section.  The '% fill' section shows the percentage fill of each pipe size based on your total wire list.  Red results represent pipes that are over 40% fill   and green results represent pipes that are within 40% fill.\n\n"

				+"     All the results on the pipe screen are based on table 6, 8, 9, and 10A of the CEC.";

		} else if (v.equals(findViewById(R.id.TextView01))){
			sBody = "     Select the specs of your wire you wish to calculate for here.  Number of conductors can be ignored if you are simply trying to find maximum number of similar sized wires.";

		} else if (v.equals(findViewById(R.id.TextView02))){
			sBody = "     Choose the type of wire you are calculating for here.  For certain wire types the wire insulation selection will be required.  If wire insulation is not required then it will be disabled.";

		} else if (v.equals(findViewById(R.id.TextView03))){
			sBody = "     Choose the wire insulation of the wire you are calculating for here.  Many wire types don't require this component in which case the component will be disabled.";

		} else if (v.equals(findViewById(R.id.TextView04))){
			sBody = "     Select the size of the wire you are calculating for here.";

		} else if (v.equals(findViewById(R.id.TextView05))){
			sBody = "     Enter the number of wires you want to add to the list here.  This number is only for the bundle you are adding and not the total.  The total will be calculated by the app.  For example you can use this box to enter 6 #10 wires and then 3 #6 wires if you desire.";

		} else if (v.equals(findViewById(R.id.TextView07))){
			sBody = "     The wire list represents the wires and wire bundles you desire to pull into a single pipe.  If this list is empty then the app will calculate an empty pipe.  You must add at least 1 bundle of wires to obtain results unless you are only interested in maximum number of similar wires in each pipe size.\n\n"

			+"     To add the selected bundle of wire simply click the 'add' button.  To delete a bundle simply select it using the '<' and '>' buttons and then click the 'del' button.  The numbers below the wire list displays which bundle you are viewing and how many total bundles you have added to your pipe.";

		} else if (v.equals(findViewById(R.id.TextView08))){
			sBody = "     This sections shows the results based on your wire list.  If there are no wires in your list then these values will be 0.";

		} else if (v.equals(findViewById(R.id.TextView09))){
			sBody = "     This is the total number of individual wires that are in your pipe based on the wire list.";

		} else if (v.equals(findViewById(R.id.TextView11))){
			sBody = "     This is the total area (in square millimeters) of all the wires that are in your pipe based on the wire list.";

		} else if (v.equals(findViewById(R.id.TextView13))){
			sBody = "     This is the maximum allowable fill percent based on the CEC.  This is the percentage of the cross sectional pipe area allowed to be filled by wire.";

		} else if (v.equals(findViewById(R.id.TextView15))){
			sBody = "     This is the minimum pipe size required for your wire list to safely fit in.  To view exact percentages of each pipe size view the pipe results section.";

		} else if (v.equals(findViewById(R.id.TextView16))){
			sBody = "     This is the percent of the minimum pipe size that your wire list is consuming.  For percentages of all pipe sizes view the pipe results section.";

		} else if (v.equals(findViewById(R.id.TextView18))){
			sBody = "     The 'pipe results' section has two sub sections selected from the buttons at the top.  The 'max. wires' section displays the maximum number of wires allowed in each pipe size based on the wire type selected in the 'wire list' section.  This list does not use your wire list.  The '% fill' section shows the percentage fill of each pipe size based on your total wire list.  Red results represent pipes that are over 40% fill and green results represent pipes that are within 40% fill.\n\n"

				+"     All the results on the pipe screen are based on table 6, 8, 9, and 10A of the CEC.";

		} else if (v.equals(findViewById(R.id.TextView19))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 1/2''(16mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 1/2''(16mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView20))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 3/4''(21mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 3/4''(21mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView21))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 1''(27mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 1''(27mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView22))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 1-1/4''(35mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 1-1/4''(35mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView23))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 1-1/2''(41mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 1-1/2''(41mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView24))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 2''(53mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 2''(53mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView25))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 2-1/2''(63mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 2-1/2''(63mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView26))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 3''(78mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 3''(78mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView27))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 3-1/2''(91mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 3-1/2''(91mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView28))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 4''(103mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 4''(103mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView29))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 4-1/2''(116mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 4-1/2''(116mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView30))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 5''(129mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 5''(129mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		} else if (v.equals(findViewById(R.id.TextView31))){
			sBody = "     If 'max wires' is selected then this result shows the maximum allowable number of selected wire type allowed in 6''(155mm) conduit.  Otherwise '% fill' is selected and this result shows the percentage of 6''(155mm) conduit filled by the wires in the wire list.  The result will be red if over 40% and green if 40% or less.";

		}

		// The dialog is not cancelable, so back or outside taps do not close it; only OK does, and
		// its listener just returns, leaving the dialog to dismiss itself.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("Help");
			dialogBuilder.setMessage(sBody);
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					return;
				}
			});
		dialogBuilder.show();
	}

	/**
	 * Reacts to the wire type spinner by choosing which of the insulation row and the two size
	 * spinners is shown. fSolveTable6 and fAddClick read the size from whichever size spinner is
	 * visible, so this visibility also decides which size list is in effect.
	 */
	public class listWireType implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
			// Positions 0 to 2 show the insulation row and 3 and up hide it, matching the lookups,
			// which only count insulation when the type is below 3. A hidden row keeps its last
			// selection; that value is still read but has no effect there.
			if (spWireType.getSelectedItemPosition() > 2){
				llWireInsul.setVisibility(View.GONE);
			}else{
				llWireInsul.setVisibility(View.VISIBLE);
			}

			// Both size spinners are hidden first so exactly one ends up visible: spWireSize1 for
			// positions 11 and up, spWireSize2 for the rest.
			spWireSize1.setVisibility(View.GONE);
			spWireSize2.setVisibility(View.GONE);

			if (spWireType.getSelectedItemPosition() > 10){
				spWireSize1.setVisibility(View.VISIBLE);
			}else{
				spWireSize2.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}

	/**
	 * Shows the picker panel only; no recalculation is needed because nothing in the list changes
	 * here.
	 */
	public void fWireListClick(View v){
		svWireList.setVisibility(View.VISIBLE);
		svWireResults.setVisibility(View.GONE);
		svPipeResults.setVisibility(View.GONE);
	}

    public void fWireResultsClick(View v){
    	svWireList.setVisibility(View.GONE);
		svWireResults.setVisibility(View.VISIBLE);
		svPipeResults.setVisibility(View.GONE);

        // The totals are recomputed each time this panel opens, so they reflect every list change
        // made since.
        fSolve();
    }

    public void fPipeResultsClick(View v){
        svWireList.setVisibility(View.GONE);
        svWireResults.setVisibility(View.GONE);
        svPipeResults.setVisibility(View.VISIBLE);

		// The title text doubles as the grid mode. When it reads Number of Conductors the grid is
		// refilled from the maximum-conductor tables; otherwise fSolve runs, and fSolve writes the
		// grid only when the title is Percentage Fill.
		if (labPipeListTitle.getText().toString().contentEquals("Number of Conductors")){
			fMaxWiresClick(v);
		}else{
			fSolve();
		}
    }

    public void fMaxWiresClick(View v){
    	// The title must change before the grid is filled, since fPipeResultsClick and fSolve read
    	// it back to know the mode.
    	labPipeListTitle.setText("Number of Conductors");

		// Clears the red or green left by percentage mode, because fSolveTable6 sets only text.
		tex1.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex2.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex3.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex4.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex5.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex6.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex7.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex8.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex9.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex10.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex11.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex12.setBackgroundColor(Color.argb(255, 170, 170, 170));
		tex13.setBackgroundColor(Color.argb(255, 170, 170, 170));

		// Fills the grid from the current spinner picks; the bundle list plays no part in this
		// mode.
		fSolveTable6();
    }

    public void fPercentFillClick(View v){
    	// Set first because fSolve writes the grid only when it finds this exact title.
    	labPipeListTitle.setText("Percentage Fill");

    	fSolve();
    }

	/**
	 * Fills the grid with the maximum count of identical conductors per pipe size for the selected
	 * wire. Each table has one row per size spinner position; column 0 holds the size label and
	 * columns 1 to 13 line up with tex1 to tex13. Only the first two pipe sizes get numbers, and
	 * tex3 to tex13 get the text upgrade.
	 */
	public void fSolveTable6(){
		// each row: wire size, then the maximum number of conductors for each of the 13 pipe sizes
		int[][] _table6A = new int[29][];
			// The row read is the size spinner's position, so the nth row serves the nth item of
			// that spinner.
			_table6A[0] = new int[]{14, 8,  15, 25,  43,  59,   97,   139,  200,  200,  200,  200,  200,  200};
			_table6A[1] = new int[]{12, 6,  11, 19,  33,  45,   74,   106,  164,  200,  200,  200,  200,  200};
			_table6A[2] = new int[]{10, 5,  8,  14,  24,  33,   55,   78,   121,  162,  200,  200,  200,  200};
			_table6A[3] = new int[]{8,  2,  4,  7,   13,  18,   30,   43,   67,   90,   116,  146,  183,  200};
			_table6A[4] = new int[]{6,  1,  3,  5,   10,  13,   22,   32,   50,   67,   86,   108,  136,  196};
			_table6A[5] = new int[]{4,  1,  2,  4,   7,   10,   16,   23,   36,   48,   62,   78,   98,   142};
			_table6A[6] = new int[]{3,  1,  1,  3,   6,   8,    14,   19,   30,   41,   53,   66,   83,   120};
			_table6A[7] = new int[]{2,  1,  1,  3,   5,   7,    11,   16,   25,   34,   44,   55,   70,   101};
			_table6A[8] = new int[]{1,  1,  1,  1,   3,   5,    8,    12,   19,   25,   33,   41,   52,   75};
			_table6A[9] = new int[]{1,  0,  1,  1,   3,   4,    7,    10,   16,   21,   27,   34,   44,   63};
			_table6A[10] = new int[]{2, 0,  1,  1,   2,   3,    6,    8,    13,   17,   23,   29,   36,   53};
			_table6A[11] = new int[]{3, 0,  1,  1,   1,   3,    5,    7,    11,   14,   19,   24,   30,   44};
			_table6A[12] = new int[]{4, 0,  0,  1,   1,   1,    4,    6,    9,    12,   15,   20,   25,   36};
			_table6A[13] = new int[]{250, 0,  0,  1,   1,   1,    3,    4,    7,    10,   13,   16,   21,   30};
			_table6A[14] = new int[]{300, 0,  0,  1,   1,   1,    2,    4,    6,    8,    11,   14,   18,   25};
			_table6A[15] = new int[]{350, 0,  0,  0,   1,   1,    2,    3,    5,    7,    9,    12,   16,   23};
			_table6A[16] = new int[]{400, 0,  0,  0,   1,   1,    1,    3,    5,    6,    8,    11,   14,   20};
			_table6A[17] = new int[]{450, 0,  0,  0,   1,   1,    1,    3,    4,    6,    8,    10,   13,   18};
			_table6A[18] = new int[]{500, 0,  0,  0,   1,   1,    1,    2,    4,    5,    7,    9,    11,   17};
			_table6A[19] = new int[]{600, 0,  0,  0,   0,   1,    1,    1,    3,    4,    5,    7,    9,    13};
			_table6A[20] = new int[]{700, 0,  0,  0,   0,   1,    1,    1,    3,    4,    5,    6,    8,    12};
			_table6A[21] = new int[]{750, 0,  0,  0,   0,   1,    1,    1,    2,    3,    4,    6,    8,    11};
			_table6A[22] = new int[]{800, 0,  0,  0,   0,   1,    1,    1,    2,    3,    4,    5,    7,    10};
			_table6A[23] = new int[]{900, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    9};
			_table6A[24] = new int[]{1000, 0,  0,  0,   0,   0,    1,    1,    1,    2,    3,    4,    6,    9};
			_table6A[25] = new int[]{1250, 0,  0,  0,   0,   0,    1,    1,    1,    1,    3,    3,    5,    7};
			_table6A[26] = new int[]{1500, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    3,    4,    6};
			_table6A[27] = new int[]{1750, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    2,    3,    5};
			_table6A[28] = new int[]{2000, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    1,    3,    4};


		// Same layout as _table6A; read for insulation position 1 with wire types 0 to 2.
		int[][] _table6B = new int[29][];
			_table6B[0] = new int[]{14, 5,  10, 16,  28,  39,   64,   92,   142,  190,  200,  200,  200,  200};
			_table6B[1] = new int[]{12, 4,  8,  13,  23,  31,   52,   74,   114,  153,  197,  200,  200,  200};
			_table6B[2] = new int[]{10, 3,  6,  10,  18,  24,   40,   57,   88,   118,  153,  191,  200,  200};
			_table6B[3] = new int[]{8,  2,  4,  7,   13,  18,   30,   43,   67,   90,   116,  146,  183,  200};
			_table6B[4] = new int[]{6,  1,  2,  4,   8,   11,   18,   26,   40,   54,   70,   88,   110,  159};
			_table6B[5] = new int[]{4,  1,  1,  3,   6,   8,    13,   19,   30,   40,   52,   65,   82,   118};
			_table6B[6] = new int[]{3,  1,  1,  3,   5,   7,    11,   16,   26,   34,   44,   56,   70,   102};
			_table6B[7] = new int[]{2,  1,  1,  2,   4,   6,    10,   14,   22,   29,   38,   47,   60,   86};
			_table6B[8] = new int[]{1,  0,  1,  1,   3,   4,    7,    10,   15,   20,   26,   33,   42,   60};
			_table6B[9] = new int[]{1,  0,  1,  1,   2,   3,    6,    8,    13,   17,   22,   28,   35,   51};
			_table6B[10] = new int[]{2, 0,  1,  1,   1,   3,    5,    7,    11,   15,   19,   24,   30,   43};
			_table6B[11] = new int[]{3, 0,  0,  1,   1,   2,    4,    6,    9,    12,   16,   20,   25,   37};
			_table6B[12] = new int[]{4, 0,  0,  1,   1,   1,    3,    5,    8,    10,   13,   17,   21,   31};
			_table6B[13] = new int[]{250, 0,  0,  1,   1,   1,    3,    4,    6,    8,    11,   14,   17,   25};
			_table6B[14] = new int[]{300, 0,  0,  0,   1,   1,    2,    3,    5,    7,    9,    12,   15,   22};
			_table6B[15] = new int[]{350, 0,  0,  0,   1,   1,    1,    3,    5,    6,    8,    11,   13,   20};
			_table6B[16] = new int[]{400, 0,  0,  0,   1,   1,    1,    2,    4,    6,    7,    9,    12,   17};
			_table6B[17] = new int[]{450, 0,  0,  0,   1,   1,    1,    2,    4,    5,    7,    8,    11,   16};
			_table6B[18] = new int[]{500, 0,  0,  0,   1,   1,    1,    1,    3,    5,    6,    8,    10,   15};
			_table6B[19] = new int[]{600, 0,  0,  0,   0,   1,    1,    1,    3,    4,    5,    7,    8,    12};
			_table6B[20] = new int[]{700, 0,  0,  0,   0,   1,    1,    1,    2,    3,    4,    6,    7,    11};
			_table6B[21] = new int[]{750, 0,  0,  0,   0,   1,    1,    1,    2,    3,    4,    5,    7,    10};
			_table6B[22] = new int[]{800, 0,  0,  0,   0,   0,    1,    1,    2,    3,    4,    5,    7,    10};
			_table6B[23] = new int[]{900, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    9};
			_table6B[24] = new int[]{1000, 0,  0,  0,   0,   0,    1,    1,    1,    2,    3,    4,    5,    8};
			_table6B[25] = new int[]{1250, 0,  0,  0,   0,   0,    1,    1,    1,    1,    2,    3,    4,    6};
			_table6B[26] = new int[]{1500, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    3,    3,    5};
			_table6B[27] = new int[]{1750, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    2,    3,    4};
			_table6B[28] = new int[]{2000, 0,  0,  0,   0,   0,    0,    0,    1,    1,    1,    1,    3,    4};


		// Table read by the final else branch, for every case no earlier branch takes.
		int[][] _table6C = new int[29][];
			_table6C[0] = new int[]{14, 5,  10, 16,  28,  39,   64,   92,   142,  190,  200,  200,  200,  200};
			_table6C[1] = new int[]{12, 4,  8,  13,  23,  31,   52,   74,   114,  153,  197,  200,  200,  200};
			_table6C[2] = new int[]{10, 3,  6,  10,  18,  24,   40,   57,   88,   118,  153,  191,  200,  200};
			_table6C[3] = new int[]{8,  1,  3,  6,   10,  14,   24,   34,   53,   71,   91,   115,  144,  200};
			_table6C[4] = new int[]{6,  1,  1,  3,   6,   9,    15,   21,   33,   45,   58,   72,   91,   132};
			_table6C[5] = new int[]{4,  1,  1,  3,   5,   7,    11,   16,   25,   34,   44,   55,   69,   101};
			_table6C[6] = new int[]{3,  1,  1,  2,   4,   6,    10,   14,   22,   30,   38,   48,   60,   87};
			_table6C[7] = new int[]{2,  1,  1,  1,   3,   5,    8,    12,   19,   25,   33,   41,   52,   75};
			_table6C[8] = new int[]{1,  0,  1,  1,   2,   4,    6,    8,    13,   17,   22,   28,   36,   52};
			_table6C[9] = new int[]{1,  0,  1,  1,   1,   3,    5,    7,    11,   15,   19,   24,   31,   44};
			_table6C[10] = new int[]{2, 0,  0,  1,   1,   2,    4,    6,    9,    13,   16,   21,   26,   38};
			_table6C[11] = new int[]{3, 0,  0,  1,   1,   1,    3,    5,    8,    11,   14,   18,   22,   32};
			_table6C[12] = new int[]{4, 0,  0,  1,   1,   1,    3,    4,    7,    9,    12,   15,   19,   27};
			_table6C[13] = new int[]{250, 0,  0,  0,   1,   1,    1,    3,    5,    7,    9,    11,   14,   21};
			_table6C[14] = new int[]{300, 0,  0,  0,   1,   1,    1,    3,    4,    6,    8,    10,   12,   18};
			_table6C[15] = new int[]{350, 0,  0,  0,   1,   1,    1,    2,    4,    5,    7,    9,    11,   16};
			_table6C[16] = new int[]{400, 0,  0,  0,   1,   1,    1,    1,    3,    5,    6,    8,    10,   15};
			_table6C[17] = new int[]{450, 0,  0,  0,   0,   1,    1,    1,    3,    4,    6,    7,    9,    13};
			_table6C[18] = new int[]{500, 0,  0,  0,   0,   1,    1,    1,    3,    4,    5,    7,    8,    12};
			_table6C[19] = new int[]{600, 0,  0,  0,   0,   1,    1,    1,    2,    3,    4,    5,    7,    10};
			_table6C[20] = new int[]{700, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    9};
			_table6C[21] = new int[]{750, 0,  0,  0,   0,   0,    1,    1,    1,    3,    3,    4,    6,    8};
			_table6C[22] = new int[]{800, 0,  0,  0,   0,   0,    1,    1,    1,    2,    3,    4,    5,    8};
			_table6C[23] = new int[]{900, 0,  0,  0,   0,   0,    1,    1,    1,    2,    3,    4,    5,    7};
			_table6C[24] = new int[]{1000, 0,  0,  0,   0,   0,    1,    1,    1,    1,    3,    3,    4,    7};
			_table6C[25] = new int[]{1250, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    2,    3,    5};
			_table6C[26] = new int[]{1500, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    1,    3,    4};
			_table6C[27] = new int[]{1750, 0,  0,  0,   0,   0,    0,    0,    1,    1,    1,    1,    2,    4};
			_table6C[28] = new int[]{2000, 0,  0,  0,   0,   0,    0,    0,    1,    1,    1,    1,    1,    3};


		// Read for wire types 6 to 8.
		int[][] _table6D = new int[29][];
			_table6D[0] = new int[]{14, 4,  7,  11,  20,  28,   46,   66,   102,  136,  175,  200,  200,  200};
			_table6D[1] = new int[]{12, 3,  6,  9,   17,  23,   38,   54,   84,   113,  145,  182,  200,  200};
			_table6D[2] = new int[]{10, 2,  4,  8,   13,  18,   30,   44,   68,   91,   117,  147,  184,  200};
			_table6D[3] = new int[]{8,  1,  2,  4,   8,   11,   18,   26,   40,   53,   69,   87,   109,  157};
			_table6D[4] = new int[]{6,  1,  1,  3,   6,   8,    14,   20,   31,   42,   55,   68,   86,   124};
			_table6D[5] = new int[]{4,  1,  1,  2,   5,   6,    11,   15,   24,   32,   42,   52,   66,   95};
			_table6D[6] = new int[]{3,  1,  1,  1,   4,   5,    9,    13,   21,   28,   36,   46,   57,   83};
			_table6D[7] = new int[]{2,  1,  1,  1,   3,   5,    8,    11,   18,   24,   31,   39,   49,   72};
			_table6D[8] = new int[]{1,  0,  1,  1,   2,   3,    6,    9,    13,   18,   23,   29,   37,   54};
			_table6D[9] = new int[]{1,  0,  1,  1,   1,   3,    5,    7,    11,   16,   20,   25,   32,   46};
			_table6D[10] = new int[]{2, 0,  1,  1,   1,   2,    4,    6,    10,   13,   17,   21,   27,   39};
			_table6D[11] = new int[]{3, 0,  0,  1,   1,   1,    3,    5,    8,    11,   14,   18,   23,   33};
			_table6D[12] = new int[]{4, 0,  0,  1,   1,   1,    3,    4,    7,    9,    12,   15,   19,   28};
			_table6D[13] = new int[]{250, 0,  0,  0,   1,   1,    2,    3,    6,    8,    10,   12,   16,   23};
			_table6D[14] = new int[]{300, 0,  0,  0,   1,   1,    1,    3,    5,    7,    9,    11,   14,   20};
			_table6D[15] = new int[]{350, 0,  0,  0,   1,   1,    1,    3,    4,    6,    8,    10,   12,   18};
			_table6D[16] = new int[]{400, 0,  0,  0,   1,   1,    1,    2,    4,    5,    7,    9,    11,   16};
			_table6D[17] = new int[]{450, 0,  0,  0,   1,   1,    1,    1,    3,    5,    6,    8,    10,   15};
			_table6D[18] = new int[]{500, 0,  0,  0,   0,   1,    1,    1,    3,    4,    6,    7,    9,    13};
			_table6D[19] = new int[]{600, 0,  0,  0,   0,   1,    1,    1,    2,    3,    5,    6,    7,    11};
			_table6D[20] = new int[]{700, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    10};
			_table6D[21] = new int[]{750, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    9};
			_table6D[22] = new int[]{800, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    9};
			_table6D[23] = new int[]{900, 0,  0,  0,   0,   0,    1,    1,    1,    2,    3,    4,    5,    8};
			_table6D[24] = new int[]{1000, 0,  0,  0,   0,   0,    1,    1,    1,    1,    3,    4,    5,    7};
			_table6D[25] = new int[]{1250, 0,  0,  0,   0,   0,    0,    1,    1,    1,    2,    3,    4,    6};
			_table6D[26] = new int[]{1500, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    2,    3,    5};
			_table6D[27] = new int[]{1750, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    1,    3,    4};
			_table6D[28] = new int[]{2000, 0,  0,  0,   0,   0,    0,    0,    0,    1,    1,    1,    2,    4};


		// Read for wire types 9 and 10.
		int[][] _table6E = new int[29][];
			_table6E[0] = new int[]{14, 8,  15, 25,  43,  59,   97,   139,  200,  200,  200,  200,  200,  200};
			_table6E[1] = new int[]{12, 6,  11, 19,  33,  45,   74,   106,  164,  200,  200,  200,  200,  200};
			_table6E[2] = new int[]{10, 5,  8,  14,  24,  33,   55,   78,   121,  162,  200,  200,  200,  200};
			_table6E[3] = new int[]{8,  2,  4,  7,   13,  18,   30,   43,   67,   90,   116,  146,  183,  200};
			_table6E[4] = new int[]{6,  1,  2,  4,   8,   11,   18,   26,   40,   54,   70,   88,   110,  159};
			_table6E[5] = new int[]{4,  1,  1,  3,   6,   8,    13,   19,   30,   40,   52,   65,   82,   118};
			_table6E[6] = new int[]{3,  1,  1,  3,   5,   7,    11,   16,   26,   34,   44,   56,   70,   102};
			_table6E[7] = new int[]{2,  1,  1,  2,   4,   6,    10,   14,   22,   29,   38,   47,   60,   86};
			_table6E[8] = new int[]{1,  0,  1,  1,   3,   4,    7,    10,   15,   20,   26,   33,   42,   60};
			_table6E[9] = new int[]{1,  0,  1,  1,   2,   3,    6,    8,    13,   17,   22,   28,   35,   51};
			_table6E[10] = new int[]{2, 0,  1,  1,   1,   3,    5,    7,    11,   15,   19,   24,   30,   43};
			_table6E[11] = new int[]{3, 0,  0,  1,   1,   2,    4,    6,    9,    12,   16,   20,   25,   37};
			_table6E[12] = new int[]{4, 0,  0,  1,   1,   1,    3,    5,    8,    10,   13,   17,   21,   31};
			_table6E[13] = new int[]{250, 0,  0,  1,   1,   1,    2,    4,    6,    8,    11,   13,   17,   25};
			_table6E[14] = new int[]{300, 0,  0,  0,   1,   1,    1,    3,    5,    7,    9,    12,   15,   21};
			_table6E[15] = new int[]{350, 0,  0,  0,   1,   1,    1,    3,    5,    6,    8,    10,   13,   19};
			_table6E[16] = new int[]{400, 0,  0,  0,   1,   1,    1,    2,    4,    6,    7,    9,    12,   17};
			_table6E[17] = new int[]{450, 0,  0,  0,   1,   1,    1,    2,    4,    5,    7,    8,    11,   15};
			_table6E[18] = new int[]{500, 0,  0,  0,   1,   1,    1,    1,    3,    5,    6,    8,    10,   14};
			_table6E[19] = new int[]{600, 0,  0,  0,   0,   1,    1,    1,    3,    4,    5,    6,    8,    11};
			_table6E[20] = new int[]{700, 0,  0,  0,   0,   1,    1,    1,    2,    3,    4,    5,    7,    10};
			_table6E[21] = new int[]{750, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    9};
			_table6E[22] = new int[]{800, 0,  0,  0,   0,   0,    1,    1,    1,    3,    4,    5,    6,    9};
			_table6E[23] = new int[]{900, 0,  0,  0,   0,   0,    1,    1,    1,    2,    3,    4,    5,    8};
			_table6E[24] = new int[]{1000, 0,  0,  0,   0,   0,    1,    1,    1,    2,    3,    4,    5,    7};
			_table6E[25] = new int[]{1250, 0,  0,  0,   0,   0,    0,    1,    1,    1,    2,    3,    4,    5};
			_table6E[26] = new int[]{1500, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    2,    3,    5};
			_table6E[27] = new int[]{1750, 0,  0,  0,   0,   0,    0,    1,    1,    1,    1,    2,    3,    4};
			_table6E[28] = new int[]{2000, 0,  0,  0,   0,   0,    0,    0,    1,    1,    1,    1,    2,    4};


		// Read for wire types 11 and 12, which show spWireSize1; it holds 19 rows ending at the
		// 500 size, against 29 in the other tables.
		int[][] _table6F = new int[19][];
			_table6F[0] = new int[]{14, 12, 22, 36,  62,  85,   140,  200,  200,  200,  200,  200,  200,  200};
			_table6F[1] = new int[]{12, 9,  16, 26,  45,  62,   102,  145,  200,  200,  200,  200,  200,  200};
			_table6F[2] = new int[]{10, 5,  10, 16,  28,  38,   63,   90,   139,  187,  200,  200,  200,  200};
			_table6F[3] = new int[]{8,  3,  5,  9,   16,  22,   36,   52,   80,   100,  138,  173,  200,  200};
			_table6F[4] = new int[]{6,  1,  4,  6,   11,  16,   26,   37,   58,   80,   100,  125,  157,  200};
			_table6F[5] = new int[]{4,  1,  2,  4,   7,   9,    16,   23,   35,   47,   61,   77,   96,   140};
			_table6F[6] = new int[]{3,  1,  1,  3,   6,   8,    13,   19,   30,   40,   52,   65,   82,   118};
			_table6F[7] = new int[]{2,  1,  1,  2,   5,   7,    11,   16,   25,   34,   43,   55,   69,   99};
			_table6F[8] = new int[]{1,  1,  1,  2,   3,   5,    8,    12,   18,   25,   32,   40,   51,   73};
			_table6F[9] = new int[]{1,  0,  1,  1,   3,   4,    7,    10,   15,   21,   27,   34,   42,   62};
			_table6F[10] = new int[]{2, 0,  1,  1,   2,   3,    6,    8,    13,   17,   22,   28,   35,   51};
			_table6F[11] = new int[]{3, 0,  1,  1,   1,   3,    5,    7,    11,   14,   19,   23,   29,   43};
			_table6F[12] = new int[]{4, 0,  0,  1,   1,   1,    4,    5,    9,    12,   15,   19,   24,   35};
			_table6F[13] = new int[]{250, 0,  0,  1,   1,   1,    3,    4,    7,    10,   12,   16,   20,   29};
			_table6F[14] = new int[]{300, 0,  0,  1,   1,   1,    2,    4,    6,    8,    11,   13,   17,   25};
			_table6F[15] = new int[]{350, 0,  0,  0,   1,   1,    2,    3,    5,    7,    9,    12,   15,   22};
			_table6F[16] = new int[]{400, 0,  0,  0,   1,   1,    1,    3,    5,    6,    8,    10,   13,   19};
			_table6F[17] = new int[]{450, 0,  0,  0,   1,   1,    1,    2,    4,    6,    7,    9,    12,   17};
			_table6F[18] = new int[]{500, 0,  0,  0,   1,   1,    1,    2,    4,    5,    7,    9,    11,   16};

		int _wire_size, _wire_insul;
		// Positions are read straight from the spinners on each call, so the result always follows
		// the current picks, with or without any bundle added.
		int _wire_type = spWireType.getSelectedItemPosition();

		_wire_insul = spWireInsul.getSelectedItemPosition();

			// The visible size spinner is the one listWireType chose for this type, and its
			// position is the table row.
			if (spWireSize1.getVisibility() == View.VISIBLE){
				_wire_size = spWireSize1.getSelectedItemPosition();
			}else{
				_wire_size = spWireSize2.getSelectedItemPosition();
			}

			// table 6A
			if ((_wire_insul == 0) & (_wire_type < 3)){
				// Branches are tried in order: insulation 0, then insulation 1, each with types 0
				// to 2; then types 6 to 8, 9 to 10 and 11 to 12. Types 3 to 5, types below 3 with
				// insulation 2 or more, and types 13 and up fall to table 6C. The & is the
				// non-short-circuit boolean and, which gives the same result as && here. Example:
				// type 7 with size position 2 shows 2 and 4.
				tex1.setText(Integer.toString(_table6A[_wire_size][1]));
				tex2.setText(Integer.toString(_table6A[_wire_size][2]));
				// Larger pipe sizes show the text upgrade instead of a number.
				tex3.setText("upgrade");
				tex4.setText("upgrade");
				tex5.setText("upgrade");
				tex6.setText("upgrade");
				tex7.setText("upgrade");
				tex8.setText("upgrade");
				tex9.setText("upgrade");
				tex10.setText("upgrade");
				tex11.setText("upgrade");
				tex12.setText("upgrade");
				tex13.setText("upgrade");

			// table 6B
			}else if ((_wire_insul == 1) & (_wire_type < 3)){
				tex1.setText(Integer.toString(_table6B[_wire_size][1]));
				tex2.setText(Integer.toString(_table6B[_wire_size][2]));
				tex3.setText("upgrade");
				tex4.setText("upgrade");
				tex5.setText("upgrade");
				tex6.setText("upgrade");
				tex7.setText("upgrade");
				tex8.setText("upgrade");
				tex9.setText("upgrade");
				tex10.setText("upgrade");
				tex11.setText("upgrade");
				tex12.setText("upgrade");
				tex13.setText("upgrade");

			// table 6D
			}else if ((_wire_type < 9) & (_wire_type > 5)){
				// Only the first two cells differ from branch to branch; the other eleven always
				// read upgrade.
				tex1.setText(Integer.toString(_table6D[_wire_size][1]));
				tex2.setText(Integer.toString(_table6D[_wire_size][2]));
				tex3.setText("upgrade");
				tex4.setText("upgrade");
				tex5.setText("upgrade");
				tex6.setText("upgrade");
				tex7.setText("upgrade");
				tex8.setText("upgrade");
				tex9.setText("upgrade");
				tex10.setText("upgrade");
				tex11.setText("upgrade");
				tex12.setText("upgrade");
				tex13.setText("upgrade");

			// table 6E
			}else if ((_wire_type < 11) & (_wire_type > 8)){
				tex1.setText(Integer.toString(_table6E[_wire_size][1]));
				tex2.setText(Integer.toString(_table6E[_wire_size][2]));
				tex3.setText("upgrade");
				tex4.setText("upgrade");
				tex5.setText("upgrade");
				tex6.setText("upgrade");
				tex7.setText("upgrade");
				tex8.setText("upgrade");
				tex9.setText("upgrade");
				tex10.setText("upgrade");
				tex11.setText("upgrade");
				tex12.setText("upgrade");
				tex13.setText("upgrade");

			// table 6F
			}else if ((_wire_type < 13) & (_wire_type > 10)){
				tex1.setText(Integer.toString(_table6F[_wire_size][1]));
				tex2.setText(Integer.toString(_table6F[_wire_size][2]));
				tex3.setText("upgrade");
				tex4.setText("upgrade");
				tex5.setText("upgrade");
				tex6.setText("upgrade");
				tex7.setText("upgrade");
				tex8.setText("upgrade");
				tex9.setText("upgrade");
				tex10.setText("upgrade");
				tex11.setText("upgrade");
				tex12.setText("upgrade");
				tex13.setText("upgrade");

			// everything else - table 6C
			}else{
				// Example: type 4 with size position 0 shows 5 and 10 from the first row of table
				// 6C.
				tex1.setText(Integer.toString(_table6C[_wire_size][1]));
				tex2.setText(Integer.toString(_table6C[_wire_size][2]));
				tex3.setText("upgrade");
				tex4.setText("upgrade");
				tex5.setText("upgrade");
				tex6.setText("upgrade");
				tex7.setText("upgrade");
				tex8.setText("upgrade");
				tex9.setText("upgrade");
				tex10.setText("upgrade");
				tex11.setText("upgrade");
				tex12.setText("upgrade");
				tex13.setText("upgrade");
			}
	}

	/**
	 * Recomputes the wire results from the bundle arrays and, in percentage mode, the grid. It
	 * sums counts and areas, picks the allowed fill fraction from the total count, and takes the
	 * first pipe whose area times that fraction exceeds the total. It then writes the totals, the
	 * allowed percent, that pipe and its percent fill. Adds, deletes and the results and percent
	 * buttons all call it.
	 */
	public void fSolve(){
		int i;
		int _total_number_of_wires = 0;
		double _total_wire_area = 0;
		double _percent_fill;
		String _fill = "";
		// Labels follow the order of _table9, so index i names the pipe whose area is _table9[i].
		String[] _pipe_sizes = {"1/2 inch (16 mm)", "3/4 inch (21 mm)", "1 inch (27 mm)", "1-1/4 inch (35mm)", "1-1/2 inch (41 mm)", "2 inch (53 mm)", "2-1/2 inch (63 mm)", "3 inch (78mm)", "3-1/2 inch (91 mm)", "4 inch (103 mm)", "4-1/2 inch (116 mm)", "5 inch (129 mm)", "6 inch (155 mm)"};
		// Reset on each call so an earlier run's pipe does not linger when nothing fits now.
		_pipe_required = "too much wire!";

		// Only the first 21 slots are summed, the same bound fAddClick puts on the list.
		for (i=0;i<21;i++){
			_total_number_of_wires = _total_number_of_wires + _number_of_wires[i];
		}

		for (i=0;i<21;i++){
			_total_wire_area = _total_wire_area + _list_areas[i];
		}

		// Fill limit by conductor count: 0 or 1 wire allows 53 percent, exactly 2 allows 31
		// percent, and 3 or more allow 40 percent. An empty list counts as under 2 and gets 0.53.
		if(_total_number_of_wires < 2){
			_percent_fill = 0.53;
		}else if(_total_number_of_wires < 3){
			_percent_fill = 0.31;
		}else{
			_percent_fill = 0.4;
		}

		// Scans pipes smallest first and stops at the first that fits by setting i to 13, which
		// ends the loop. Example: 3 wires totalling 100 with limit 0.4; 196 × 0.4 = 78.4 is not
		// above 100, but 344 × 0.4 = 137.6 is, so the pipe is 3/4 inch (21 mm) and the fill is
		// (int)(100 / 344 × 100) = 29. The test is strict, so an area exactly at the limit moves
		// on to the next size. An empty list gets 1/2 inch and 0; if nothing fits, _fill stays
		// empty.
		for (i=0;i<13;i++){
			if(_table9[i] * _percent_fill > _total_wire_area){
				_pipe_required = _pipe_sizes[i];
				_fill = Integer.toString((int)((_total_wire_area / _table9[i]) * 100));
				i = 13;
			}
		}

		// Runs only in percentage mode; in max-wires mode the grid keeps fSolveTable6's counts.
		if (labPipeListTitle.getText().toString().contentEquals("Percentage Fill")){
			// Each cell shows fraction × 100 as a double and turns red (255,170,170) when the
			// fraction is above the limit, or green (170,255,170) at or below it. The colour test
			// uses the raw fraction, so with area 100 and limit 0.4, 100/196 = 0.51 is red and
			// 100/344 = 0.29 is green.
			tex1.setText(Double.toString((_total_wire_area / _table9[0]) * 100));
			if((_total_wire_area / _table9[0]) > _percent_fill){
				tex1.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex1.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex2.setText(Double.toString((_total_wire_area / _table9[1]) * 100));
			if((_total_wire_area / _table9[1]) > _percent_fill){
				tex2.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex2.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex3.setText(Double.toString((_total_wire_area / _table9[2]) * 100));
			if((_total_wire_area / _table9[2]) > _percent_fill){
				tex3.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex3.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex4.setText(Double.toString((_total_wire_area / _table9[3]) * 100));
			if((_total_wire_area / _table9[3]) > _percent_fill){
				tex4.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex4.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex5.setText(Double.toString((_total_wire_area / _table9[4]) * 100));
			if((_total_wire_area / _table9[4]) > _percent_fill){
				tex5.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex5.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex6.setText(Double.toString((_total_wire_area / _table9[5]) * 100));
			if((_total_wire_area / _table9[5]) > _percent_fill){
				tex6.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex6.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex7.setText(Double.toString((_total_wire_area / _table9[6]) * 100));
			if((_total_wire_area / _table9[6]) > _percent_fill){
				tex7.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex7.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex8.setText(Double.toString((_total_wire_area / _table9[7]) * 100));
			if((_total_wire_area / _table9[7]) > _percent_fill){
				tex8.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex8.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex9.setText(Double.toString((_total_wire_area / _table9[8]) * 100));
			if((_total_wire_area / _table9[8]) > _percent_fill){
				tex9.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex9.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex10.setText(Double.toString((_total_wire_area / _table9[9]) * 100));
			if((_total_wire_area / _table9[9]) > _percent_fill){
				tex10.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex10.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex11.setText(Double.toString((_total_wire_area / _table9[10]) * 100));
			if((_total_wire_area / _table9[10]) > _percent_fill){
				tex11.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex11.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex12.setText(Double.toString((_total_wire_area / _table9[11]) * 100));
			if((_total_wire_area / _table9[11]) > _percent_fill){
				tex12.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex12.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}
			tex13.setText(Double.toString((_total_wire_area / _table9[12]) * 100));
			if((_total_wire_area / _table9[12]) > _percent_fill){
				tex13.setBackgroundColor(Color.argb(255, 255, 170, 170));
			}else{
				tex13.setBackgroundColor(Color.argb(255, 170, 255, 170));
			}

			// truncate text results to whole numbers
			int iTex1 = (int)Double.parseDouble(tex1.getText().toString());
			// Each value is parsed back from the text just written, and the int cast drops the
			// fraction toward zero, so 51.02 becomes 51.
			int iTex2 = (int)Double.parseDouble(tex2.getText().toString());
			int iTex3 = (int)Double.parseDouble(tex3.getText().toString());
			int iTex4 = (int)Double.parseDouble(tex4.getText().toString());
			int iTex5 = (int)Double.parseDouble(tex5.getText().toString());
			int iTex6 = (int)Double.parseDouble(tex6.getText().toString());
			int iTex7 = (int)Double.parseDouble(tex7.getText().toString());
			int iTex8 = (int)Double.parseDouble(tex8.getText().toString());
			int iTex9 = (int)Double.parseDouble(tex9.getText().toString());
			int iTex10 = (int)Double.parseDouble(tex10.getText().toString());
			int iTex11 = (int)Double.parseDouble(tex11.getText().toString());
			int iTex12 = (int)Double.parseDouble(tex12.getText().toString());
			int iTex13 = (int)Double.parseDouble(tex13.getText().toString());

			// Only the first two cells get the whole number; tex3 to tex13 read upgrade but keep
			// the red or green set above.
			tex1.setText(Integer.toString(iTex1));
			tex2.setText(Integer.toString(iTex2));
			tex3.setText("upgrade");
			tex4.setText("upgrade");
			tex5.setText("upgrade");
			tex6.setText("upgrade");
			tex7.setText("upgrade");
			tex8.setText("upgrade");
			tex9.setText("upgrade");
			tex10.setText("upgrade");
			tex11.setText("upgrade");
			tex12.setText("upgrade");
			tex13.setText("upgrade");
		}

		// Totals are cast to int, so area and percentages are truncated, not rounded: a limit of
		// 0.4 shows 40, and an area of 100.9 shows 100.
		texTotalNumberOfWires.setText(Integer.toString(_total_number_of_wires));
		texAreaOfAllWire.setText(Integer.toString((int)_total_wire_area));
		texPercentFillAllowed.setText(Integer.toString((int)(_percent_fill * 100)));
		texPipeSize.setText(_pipe_required);
		texPercentFillOfMinPipe.setText(_fill);
	}

	/**
	 * Adds one bundle of the chosen wire at the next free slot after looking up the area of a
	 * single wire, then runs fSolve whether or not anything was added.
	 */
	public void fAddClick(View v){
		int Selected_Index_Size;

		// At most 21 bundles; on the 22nd try only the warning dialog shows and the arrays stay as
		// they are.
		if(_list_number < 21){
			// The size position comes from the visible size spinner, as in fSolveTable6, and
			// selects the _table10 row.
			if (spWireSize1.getVisibility() == View.VISIBLE){
				Selected_Index_Size = spWireSize1.getSelectedItemPosition();
			}else{
				Selected_Index_Size = spWireSize2.getSelectedItemPosition();
			}

			int _wire_type = spWireType.getSelectedItemPosition();
			int _wire_insul = spWireInsul.getSelectedItemPosition();

			// each row: wire size, then diameter and area pairs per insulation type
			double[][] _table10 = {
				{14      ,3.36 ,8.89 ,4.12 ,13.36 ,4.12 ,13.36 ,2.8    ,6.18 ,3.36 ,8.89 ,4.88 ,18.7},
				{12      ,3.84 ,11.61,4.6  ,16.65 ,4.6  ,16.75 ,3.28   ,8.47 ,3.84 ,11.61,5.36 ,22.56},
				{10      ,4.47 ,15.67,5.23 ,21.45 ,5.23 ,21.45 ,4.17   ,13.63,4.47 ,15.67,5.97 ,27.99},
				{8       ,5.99 ,28.17,5.99 ,28.17 ,6.75 ,35.77 ,5.49   ,23.66,5.99 ,28.17,7.76 ,47.29},
				{6       ,6.95 ,37.98,7.71 ,46.73 ,8.47 ,56.39 ,6.45   ,32.71,7.71 ,46.73,8.72 ,59.72},
				{4       ,8.17 ,52.46,8.93 ,62.67 ,9.69 ,73.79 ,8.23   ,53.23,8.93 ,62.67,9.95 ,77.76},
				{3       ,8.88 ,61.99,9.64 ,73.05 ,10.4 ,85.01 ,8.94   ,62.83,9.64 ,73.05,10.67,89.42},
				{2       ,9.7  ,73.85,10.46,85.88 ,11.22,98.82 ,9.76   ,74.77,10.46,85.88,11.48,103.5},
				{1       ,11.23,99.1 ,12.49,122.6 ,13.51,143.4 ,11.33  ,100.9,12.49,122.6,13.25,137.9},
				{1       ,12.27,118.3,13.53,143.9 ,14.55,166.4 ,12.37  ,120.3,13.53,143.9,14.28,160.2},
				{2       ,13.44,141.9,14.7 ,169.8 ,15.72,194.2 ,13.54  ,144  ,14.7 ,169.8,15.45,187.5},
				{3       ,14.74,170.6,16   ,201   ,17.02,227.5 ,14.84  ,172.9,16   ,201  ,16.76,220.6},
				{4       ,16.21,206.4,17.47,239.7 ,18.49,268.5 ,16.31  ,209  ,17.47,239.7,18.28,262.4},
				{250     ,17.9 ,251.8,19.17,288.5 ,21.21,353.2 ,18.04  ,255.7,19.43,296.4,20.2 ,320.5},
				{300     ,19.3 ,292.6,20.56,332.1 ,22.6 ,401.2 ,19.44  ,296.9,20.82,340.5,21.54,364.4},
				{350     ,20.53,331  ,21.79,372.9 ,23.83,446   ,20.67  ,335.6,22.05,381.9,22.81,408.6},
				{400     ,21.79,373  ,23.05,417.3 ,25.09,494.5 ,21.93  ,377.8,23.31,426.8,24.07,455},
				{450     ,22.91,412.2,24.17,458.8 ,26.21,539.5 ,23.05  ,417.3,24.43,468.7,25.19,498.4},
				{500     ,23.95,450.5,25.21,499.2 ,27.25,583.2 ,24.09  ,455.8,25.47,509.5,26.24,540.8},
				{600     ,26.74,561.7,27.24,582.9 ,30.04,708.8 ,0      ,0    ,28.26,627.3,29.02,661.4},
				{700     ,28.55,640  ,29.05,662.6 ,31.85,796.5 ,0      ,0    ,30.07,710  ,30.82,746},
				{750     ,29.41,679.3,29.91,702.6 ,32.71,840.3 ,0      ,0    ,30.93,751.3,31.69,788.7},
				{800     ,30.25,718.7,30.75,742.6 ,33.55,884   ,0      ,0    ,31.77,792.7,32.53,831.1},
				{900     ,31.85,796.6,32.35,821.8 ,35.15,970.2 ,0      ,0    ,33.37,874.5,34.13,914.9},
				{1000    ,33.32,872  ,33.82,898.4 ,36.62,1053  ,0      ,0    ,34.84,953.4,35.6 ,995.4},
				{1250    ,37.56,1108 ,38.32,1153  ,42.38,1411  ,0      ,0    ,39.08,1200 ,39.08,1199},
				{1500    ,40.68,1300 ,41.44,1349  ,45.5 ,1626  ,0      ,0    ,42.2 ,1399 ,42.96,1449},
				{1750    ,43.58,1492 ,44.34,1544  ,48.4 ,1840  ,0      ,0    ,45.1 ,1598 ,45.86,1652},
				{2000    ,46.27,1681 ,47.03,1737  ,51.09,2050  ,0      ,0    ,47.79,1794 ,48.55,1851}
			};

			double _single_wire_area;
			// Column choice follows the same branch order as fSolveTable6. The 6A case reads
			// column 2, the 6B case column 4, types 6 to 8 column 12, types 9 to 10 column 10,
			// types 11 to 12 column 8, and everything else column 6. Example: type 0, insulation
			// 0, size position 1 gives 11.61.
			if ((_wire_insul==0)&(_wire_type<3)){
				_single_wire_area = _table10[Selected_Index_Size][2];
			}else if ((_wire_insul==1)&(_wire_type<3)){
				_single_wire_area = _table10[Selected_Index_Size][4];
			}else if ((_wire_type<9)&(_wire_type>5)){
				_single_wire_area = _table10[Selected_Index_Size][12];
			}else if ((_wire_type<11)&(_wire_type>8)){
				_single_wire_area = _table10[Selected_Index_Size][10];
			}else if ((_wire_type<13)&(_wire_type>10)){
				_single_wire_area = _table10[Selected_Index_Size][8];
			}else{ // everything else
				_single_wire_area = _table10[Selected_Index_Size][6];
			}

			// A zero area marks a type and size pair with no table value, as in the rows from 600
			// up in column 8; nothing is stored and only the warning shows.
			if(_single_wire_area == 0){
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Pipe_Fill.this);
					dialogBuilder.setTitle("Warning!");
					dialogBuilder.setMessage("The wire size/type you selected doesn't exist.");
					dialogBuilder.setCancelable(false);
					dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							return;
						}
					});
				dialogBuilder.show();
			}else{
				int iNumberOfWires = 0;
				// Text that is not a whole number, an empty box included, leaves the count at 0,
				// and the bundle is still added with 0 wires and 0 area.
				try{
					iNumberOfWires = Integer.parseInt(texNumberOfWires.getText().toString());
				}catch (NumberFormatException nfe){
					//just keep value of 0
				}

				// Count and area go into the slot _list_number points at; example: 3 wires of area
				// 11.61 store 3 and about 34.83.
				_number_of_wires[_list_number] = iNumberOfWires;
				_list_areas[_list_number] = _single_wire_area * iNumberOfWires;

				String sWireSizeTemp;
				if (spWireSize1.getVisibility() == View.VISIBLE){
					sWireSizeTemp = spWireSize1.getSelectedItem().toString();
				}else{
					sWireSizeTemp = spWireSize2.getSelectedItem().toString();
				}
				
				// The list text uses the raw box text, so a count that failed to parse still shows
				// as typed while 0 is stored.
				String Result_str = texNumberOfWires.getText().toString();
				Result_str = Result_str + "   ";
				Result_str = Result_str + sWireSizeTemp;
				Result_str = Result_str + "   ";
				Result_str = Result_str + spWireType.getSelectedItem().toString();
				myWireList[_list_number] = Result_str;
				// After the add, the new bundle is the one shown: both labels read the new count
				// and _list_index points at it.
				_list_number ++;
				_list_index = _list_number;
				labWireIndex.setText(Integer.toString(_list_number));
				labWireIndexTotal.setText(Integer.toString(_list_number));
				texListDisplay.setText(Result_str);
			}
		}else{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Pipe_Fill.this);
				dialogBuilder.setTitle("Warning!");
				dialogBuilder.setMessage("No more than 21 items allowed in list.  Sorry.");
				dialogBuilder.setCancelable(false);
				dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						return;
					}
				});
			dialogBuilder.show();
		}

		fSolve();
	}

	/**
	 * Deletes the bundle shown, which sits in slot _list_index - 1, then closes the gap in all
	 * three arrays. It then shows the bundle just before the deleted one, or the first bundle when
	 * the first was deleted. On an empty list it only runs fSolve.
	 */
	public void fMinusClick(View v){
		int iCount;
		int i;

		if(_list_number > 0){
			// Turns the one-based shown position into the zero-based slot; example: viewing 2 of 3
			// clears slot 1.
			_list_index = _list_index - 1;
			myWireList[_list_index] = "";
			_list_number = _list_number - 1;
			_number_of_wires[_list_index] = 0;
			_list_areas[_list_index] = 0;

			// close the gap left by the removed bundle
			for (i=_list_index;i<21;i++) {
				// The pass starts at the removed slot, so a bundle added with zero wires before it
				// is not taken for the gap. From there each slot is zero when reached, and each
				// later entry moves down one place as the loop passes, so one pass closes the gap.
				if(_number_of_wires[i] == 0){
					_number_of_wires[i] = _number_of_wires[i+1];
					_number_of_wires[i+1] = 0;
				}
				// Areas get the same pass in their own test. A stored area is zero exactly when
				// its count is zero, since the single-wire area is never zero for a stored bundle,
				// so both arrays shift the same entries.
				if(_list_areas[i] == 0){
					_list_areas[i] = _list_areas[i+1];
					_list_areas[i+1] = 0;
				}
			}

			// The text list is compacted by a separate pass over all 23 slots keyed on empty
			// strings. Stored entries always contain the separator spaces, so only freed slots are
			// empty, and this pass stays in step with the numeric one.
			for (iCount = 0; iCount < (myWireList.length - 1); iCount++) {
				if (myWireList[iCount].contentEquals("")){
					myWireList[iCount] = myWireList[iCount + 1];
					myWireList[iCount + 1] = "";
				}
			}

			// When the first bundle was deleted the index falls to 0; with bundles left it moves
			// to 1 so the new first entry is shown. Example: with 3 bundles, viewing 2 clears slot
			// 1, slot 2 moves to slot 1, the total becomes 2, the index stays 1 and slot 0 is
			// shown.
			if((_list_index == 0) & (_list_number > 0)){
				_list_index = 1;
			}

			labWireIndexTotal.setText(Integer.toString(_list_number));
			labWireIndex.setText(Integer.toString(_list_index));

			// With the list now empty the index is 0 and slot 0 has been cleared, so the display
			// shows an empty string.
			if(_list_number==0){
				texListDisplay.setText(myWireList[_list_index]);
			}else{
				if(_list_index != 0){
					texListDisplay.setText(myWireList[_list_index - 1]);
				}else{
					texListDisplay.setText(myWireList[0]);
				}
			}
		}

		// Runs even when nothing was deleted, so the totals are always refreshed.
		fSolve();
	}

	/**
	 * Steps the shown bundle back one place, stopping at 1; no recalculation is needed because the
	 * list itself is unchanged.
	 */
	public void fLeftClick(View v){
		if(_list_number > 0){
			if(_list_index > 1){
				_list_index = _list_index - 1;
			}

			labWireIndex.setText(Integer.toString(_list_index));
			// The one-based index maps to slot _list_index - 1.
			texListDisplay.setText(myWireList[_list_index-1]);
		}
	}

	/**
	 * Steps forward one place, clamped to _list_number, so repeated clicks keep the last bundle
	 * shown.
	 */
	public void fRightClick(View v){
		if(_list_number > 0){
			_list_index = _list_index + 1;

			if(_list_index > _list_number){
				_list_index = _list_number;
			}

			labWireIndex.setText(Integer.toString(_list_index));
			texListDisplay.setText(myWireList[_list_index-1]);
		}
	}
}

/*
 * Implements a two-pane box-fill calculator. The volume pane adds up the space taken by wires,
 * wire nuts, devices, fixture studs and an extra amount, and compares it with a box volume. The
 * wire pane subtracts filler counts from a per-box, per-size table of allowed wires. Spinners pick
 * a box position that indexes hard-coded volume arrays and the table, and every listener or text
 * watcher ends by rerunning fSolveV or fSolveW. Inputs are saved to the "box_fill" preferences in
 * onPause and restored in onResume before any listener is attached. Writers of the volume field
 * detach its watcher first, because that watcher switches the spinner to the custom entry (30).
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class Box_Fill extends Activity {

	/**
	 * Banner built in onCreate and inserted as the third child of the main layout.
	 */
	private AdView adView;

	// variables for all spinners, toggles, text boxes
	private ScrollView svVolume, svWire;
	/**
	 * Row holding the volume-pane quantity input. It is hidden whenever the custom entry (30) is
	 * chosen, since the typed volume is then used without a multiplier.
	 */
	private LinearLayout llVQuantity;
	/**
	 * Positions index the 31-entry volume arrays (0-30) in the listeners and, for the wire pane,
	 * the rows of the table in fGetMaxNumberOfWiresInBox.
	 */
	private Spinner spVBoxType, spWBoxType;
	/**
	 * V-prefixed views belong to the volume pane and W-prefixed ones to the wire pane. texVFilled
	 * through texVRemainingPer and texW14 through texW6 are outputs written by the solve methods
	 * and greyed in onResume; the other fields are inputs that onPause saves.
	 */
	private EditText texVQuantity, texVVolume, texV14, texV12, texV10, texV8,
			texV6, texVWireNuts, texVDevices, texVOther, texVFilled,
			texVFilledPer, texVRemaining, texVRemainingPer, texWQuantity,
			texWVolume, texWWireNuts, texWDevices, texW14, texW12, texW10,
			texW8, texW6;
	/**
	 * When checked, the volume side adds 24.6 to the fill and the wire side subtracts one wire.
	 */
	private ToggleButton tbVStuds, tbWStuds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which only search this
		// content view.
		setContentView(R.layout.activity_box_fill);

		// the following lines are for the ad
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		// addView with index 2 needs the main layout to already hold at least two children,
		// otherwise the insert throws.
		LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
		layout.addView(adView, 2);
		adView.loadAd(new AdRequest());

		// link views to variables
		svVolume = (ScrollView) findViewById(R.id.scrollView1);
		// The two scroll views are the two panes; fVolumeClicked and fWireClicked show one and
		// hide the other.
		svWire = (ScrollView) findViewById(R.id.scrollView2);

		llVQuantity = (LinearLayout) findViewById(R.id.llQuantity);
		spVBoxType = (Spinner) findViewById(R.id.Spinner01);
		texVQuantity = (EditText) findViewById(R.id.EditText01);
		texVVolume = (EditText) findViewById(R.id.EditText02);
		texV14 = (EditText) findViewById(R.id.EditText03);
		texV12 = (EditText) findViewById(R.id.EditText04);
		texV10 = (EditText) findViewById(R.id.EditText05);
		texV8 = (EditText) findViewById(R.id.EditText06);
		texV6 = (EditText) findViewById(R.id.EditText07);
		texVWireNuts = (EditText) findViewById(R.id.EditText08);
		texVDevices = (EditText) findViewById(R.id.EditText09);
		// The cast requires the view with this id to be a ToggleButton in the layout, otherwise a
		// ClassCastException is thrown here.
		tbVStuds = (ToggleButton) findViewById(R.id.EditText10);
		texVOther = (EditText) findViewById(R.id.EditText09b);
		texVFilled = (EditText) findViewById(R.id.EditText11);
		texVFilledPer = (EditText) findViewById(R.id.EditText12);
		texVRemaining = (EditText) findViewById(R.id.EditText13);
		texVRemainingPer = (EditText) findViewById(R.id.EditText14);

		spWBoxType = (Spinner) findViewById(R.id.Spinner02);
		texWQuantity = (EditText) findViewById(R.id.EditText16);
		texWVolume = (EditText) findViewById(R.id.EditText17);
		texWWireNuts = (EditText) findViewById(R.id.EditText18);
		texWDevices = (EditText) findViewById(R.id.EditText19);
		tbWStuds = (ToggleButton) findViewById(R.id.EditText20);
		texW14 = (EditText) findViewById(R.id.EditText21);
		texW12 = (EditText) findViewById(R.id.EditText22);
		texW10 = (EditText) findViewById(R.id.EditText23);
		texW8 = (EditText) findViewById(R.id.EditText24);
		texW6 = (EditText) findViewById(R.id.EditText25);

		Log.v("Brindle_log", "Box fill loaded...");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.v("Brindle", "onResume...");

		// restore values from previous open
		SharedPreferences mySettings = getSharedPreferences("box_fill", 0);

		// Values are restored before this method attaches any watcher, and onPause removed the
		// earlier ones, so these setText calls run no watcher. The first-run defaults agree with
		// each other: position 0 with quantity 1 gives volume 245, which is entry 0 of the volume
		// arrays.
		spVBoxType.setSelection(mySettings.getInt("spVBoxType", 0), true);
		texVQuantity.setText(mySettings.getString("texVQuantity", "1"));
		texVVolume.setText(mySettings.getString("texVVolume", "245"));
		texV14.setText(mySettings.getString("texV14", "0"));
		texV12.setText(mySettings.getString("texV12", "0"));
		texV10.setText(mySettings.getString("texV10", "0"));
		texV8.setText(mySettings.getString("texV8", "0"));
		texV6.setText(mySettings.getString("texV6", "0"));
		texVWireNuts.setText(mySettings.getString("texVWireNuts", "0"));
		texVDevices.setText(mySettings.getString("texVDevices", "0"));
		tbVStuds.setChecked(mySettings.getBoolean("tbVStuds", false));
		texVOther.setText(mySettings.getString("texVOther", "0"));

		spWBoxType.setSelection(mySettings.getInt("spWBoxType", 0), true);
		texWQuantity.setText(mySettings.getString("texWQuantity", "1"));
		// fSolveW never reads this field; it is restored only so the wire pane shows the volume it
		// had.
		texWVolume.setText(mySettings.getString("texWVolume", "245"));
		texWWireNuts.setText(mySettings.getString("texWWireNuts", "0"));
		texWDevices.setText(mySettings.getString("texWDevices", "0"));
		tbWStuds.setChecked(mySettings.getBoolean("tbWStuds", false));

		// make results editable text field grey
		texVFilled.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texVFilledPer.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texVRemaining.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texVRemainingPer.setBackgroundColor(Color.argb(255, 170, 170, 170));
		// The wire-pane volume is greyed with the outputs because the wire listeners overwrite it
		// from table volume times quantity.
		texWVolume.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texW14.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texW12.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texW10.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texW8.setBackgroundColor(Color.argb(255, 170, 170, 170));
		texW6.setBackgroundColor(Color.argb(255, 170, 170, 170));

		// start listeners
		spVBoxType.setOnItemSelectedListener(new listSpinnerV());
		// The volume field gets its own watcher, which switches the spinner to the custom entry;
		// every other volume-pane input shares watcherTextV.
		texVQuantity.addTextChangedListener(this.watcherTextV);
		texVVolume.addTextChangedListener(this.watcherTextVolumeChange);
		texV14.addTextChangedListener(this.watcherTextV);
		texV12.addTextChangedListener(this.watcherTextV);
		texV10.addTextChangedListener(this.watcherTextV);
		texV8.addTextChangedListener(this.watcherTextV);
		texV6.addTextChangedListener(this.watcherTextV);
		texVWireNuts.addTextChangedListener(this.watcherTextV);
		texVDevices.addTextChangedListener(this.watcherTextV);
		tbVStuds.setOnCheckedChangeListener(new listToggleV());
		texVOther.addTextChangedListener(this.watcherTextV);

		// The wire volume field gets no watcher here; listSpinnerW attaches watcherTextW to it.
		spWBoxType.setOnItemSelectedListener(new listSpinnerW());
		texWQuantity.addTextChangedListener(this.watcherTextW);
		texWWireNuts.addTextChangedListener(this.watcherTextW);
		texWDevices.addTextChangedListener(this.watcherTextW);
		// The set methods replace any previous listener, so new instances each resume do not pile
		// up. addTextChangedListener does add duplicates, which is why onPause removes each
		// watcher.
		tbWStuds.setOnCheckedChangeListener(new listToggleW());

		// calculate results
		fSolveV();
		// Both panes are solved once so the outputs match the restored inputs even if no listener
		// fires.
		fSolveW();

		// make sure scrollviews start at top
		svVolume.smoothScrollTo(0, 0);
		svWire.smoothScrollTo(0, 0);
	}

	/**
	 * Saves every user input, the spinner positions and the toggles so onResume can restore them.
	 * Detaches the text watchers that onResume attaches again, so they never double and the
	 * restored values fire none of them.
	 */
	public void onPause() {
		super.onPause();
		Log.v("Brindle", "onPause...");

		texVQuantity.removeTextChangedListener(this.watcherTextV);
		texVVolume.removeTextChangedListener(this.watcherTextVolumeChange);
		texV14.removeTextChangedListener(this.watcherTextV);
		texV12.removeTextChangedListener(this.watcherTextV);
		texV10.removeTextChangedListener(this.watcherTextV);
		texV8.removeTextChangedListener(this.watcherTextV);
		texV6.removeTextChangedListener(this.watcherTextV);
		texVWireNuts.removeTextChangedListener(this.watcherTextV);
		texVDevices.removeTextChangedListener(this.watcherTextV);
		texVOther.removeTextChangedListener(this.watcherTextV);
		texWQuantity.removeTextChangedListener(this.watcherTextW);
		texWWireNuts.removeTextChangedListener(this.watcherTextW);
		texWDevices.removeTextChangedListener(this.watcherTextW);

		// grab values to be saved to restore later
		SharedPreferences mySettings = getSharedPreferences("box_fill", 0);
		// The same file name and mode 0 (MODE_PRIVATE) are used as in onResume. Each key must
		// match the key and type read there: spinner positions as int, toggles as boolean,
		// everything else as string.
		SharedPreferences.Editor myEditor = mySettings.edit();

		myEditor.putInt("spVBoxType", spVBoxType.getSelectedItemPosition());
		myEditor.putString("texVQuantity", texVQuantity.getText().toString());
		myEditor.putString("texVVolume", texVVolume.getText().toString());
		myEditor.putString("texV14", texV14.getText().toString());
		myEditor.putString("texV12", texV12.getText().toString());
		myEditor.putString("texV10", texV10.getText().toString());
		myEditor.putString("texV8", texV8.getText().toString());
		myEditor.putString("texV6", texV6.getText().toString());
		myEditor.putString("texVWireNuts", texVWireNuts.getText().toString());
		myEditor.putString("texVDevices", texVDevices.getText().toString());
		myEditor.putBoolean("tbVStuds", tbVStuds.isChecked());
		myEditor.putString("texVOther", texVOther.getText().toString());

		myEditor.putInt("spWBoxType", spWBoxType.getSelectedItemPosition());
		myEditor.putString("texWQuantity", texWQuantity.getText().toString());
		// Saved to keep the keys paired with onResume, though the wire volume is rebuilt from
		// spinner and quantity whenever the wire side updates with a quantity.
		myEditor.putString("texWVolume", texWVolume.getText().toString());
		myEditor.putString("texWWireNuts", texWWireNuts.getText().toString());
		myEditor.putString("texWDevices", texWDevices.getText().toString());
		myEditor.putBoolean("tbWStuds", tbWStuds.isChecked());
		// commit writes synchronously before onPause returns, so the values are stored by the time
		// onResume reads them.
		myEditor.commit();
	}

	/**
	 * Public with a single View parameter so the layout can bind it by name. The dialog text is
	 * picked by which heading view was passed in, and any view not matched below keeps the "no
	 * help" text.
	 */
	public void fHelp(View view) {
		Log.v("ID", "xxx-" + view.getId());
		String sBody = "     Sorry, no help available.";

		Log.v("Brindle", "fHelp...");

		// using referenced name in xml so can't switch here -- findViewById
		// search for id's in layout and converts
		if (view.equals(findViewById(R.id.Button01))) {
			// Matching is by the view found in this activity's layout. An id missing from the
			// layout makes findViewById return null, and equals(null) is false, so that branch is
			// skipped.
			sBody = "     There are two ways to use the box fill calculator.  The first is by volumes and the second is by wires.  The two methods can be selected by the buttons at the top of the main screen.\n\nBoth methods first allow you to enter the box you are using and how many of that box you are using in order to obtain your volume.  You then enter 'fillers' which are the items that will be in your box (ie. wire nuts, devices, etc.).  Then the results section will show the volume results or the maximum allowable wire results depending on the section you are using.  \n\nContext sensitive help can be obtained by press and holding any heading or title.  A pop up will show what the particular section or field does and any relevant code rules.";
		}

		/*
		 * ----------------------------------------- ****************VOLUME WINODW
		 * OPENING************* -----------------------------------------
		 * 
		 * volume title
		 */
		else if (view.equals(findViewById(R.id.TextView01))) {
			sBody = "     The container section is where you will layout what you are calculating fill for.  You can select predefined boxes from the slider or simply type in a volume of your own.  You can also use the quantity number field to allow you to calculate large multigang boxes, extension ring situations, or for depth when using through boxes or concrete rings.\n\nsee Table 23 of the CEC";
		}

		// volume box type title
		else if (view.equals(findViewById(R.id.TextView02))) {
			sBody = "     Adjust the slider to obtain the desired box you are using.  The volume field will display the box volume as you adjust the slider.  The total volume displayed by the volume field is also multiplied by the quantity number field.\n\nsee Table 23 of the CEC";
		}

		// volume quantity title
		else if (view.equals(findViewById(R.id.TextView03))) {
			sBody = "     This number field allows you to apply a multiplication factor to the selected box's volume.  This value can be any number except zero.  This field allows you to adjust for extension rings, multigang boxes, and depths for through boxes or concrete rings.";
		}

		// Volume total title
		else if (view.equals(findViewById(R.id.TextView05))) {
			sBody = "     This number field shows the total volume of the container you are calculating for.  This field will automatically adjust as you change your box type and your quantity fields.  You can also edit this field directly to input a custom volume.\n\nsee Table 23 of the CEC";
		}

		// wires title
		else if (view.equals(findViewById(R.id.TextView07))) {
			sBody = "     Enter the number of wires that either enter the box or pass straight through the box.  Do not include wire tails or #18 awg/#16 awg fixture wires.\n\nsee rule 12-3034 of the CEC\nsee Table 22 of the CEC";
		}

		// #14 title
		else if (view.equals(findViewById(R.id.TextView08))) {
			sBody = "     Enter the number of #14 awg wires that either enter the box or pass straight through the box.  Do not include wire tails or #18 awg/#16 awg fixture wires.\n\nsee rule 12-3034 of the CEC\nsee Table 22 of the CEC";
		}

		// #12 title
		else if (view.equals(findViewById(R.id.TextView10))) {
			sBody = "     Enter the number of #12 awg wires that either enter the box or pass straight through the box.  Do not include wire tails or #18 awg/#16 awg fixture wires.\n\nsee rule 12-3034 of the CEC\nsee Table 22 of the CEC";
		}

		// #10 title
		else if (view.equals(findViewById(R.id.TextView12))) {
			sBody = "     Enter the number of #10 awg wires that either enter the box or pass straight through the box.  Do not include wire tails or #18 awg/#16 awg fixture wires.\n\nsee rule 12-3034 of the CEC\nsee Table 22 of the CEC";
		}

		// #8 title
		else if (view.equals(findViewById(R.id.TextView14))) {
			sBody = "     Enter the number of #8 awg wires that either enter the box or pass straight through the box.  Do not include wire tails or #18 awg/#16 awg fixture wires.\n\nsee rule 12-3034 of the CEC\nsee Table 22 of the CEC";
		}

		// #6 title
		else if (view.equals(findViewById(R.id.TextView16))) {
			sBody = "     Enter the number of #6 awg wires that either enter the box or pass straight through the box.  Do not include wire tails or #18 awg/#16 awg fixture wires.\n\nsee rule 12-3034 of the CEC\nsee Table 22 of the CEC";
		}

		// wire nuts title
		else if (view.equals(findViewById(R.id.TextView18))) {
			sBody = "     Enter the number of wire nuts in the box.  Every 2 wire nuts counts for 1 wire (rounded down).  The size of wire used is based on the wire volume of the maximum number of wires.  For example if your box has 6 #14's and 2 #12's then the wire nut volume will be based on the #14's.\n\nsee rule 12-3034(2)(b) of the CEC";
		}

		// devices title
		else if (view.equals(findViewById(R.id.TextView20))) {
			sBody = "     Enter the number of devices in the box.  Each device counts for 2 wires.  This field is only for devices 2.54cm and less in depth as measured from the mounting straps (ears) to the back of the device.  Any larger devices (usually dimmers, timers, motor controls) should be entered in the 'other' field.\n\nsee rule 12-3034(2)(c) of the CEC\nsee rule 12-3034(3) of the CEC";
		}

		// studs title
		else if (view.equals(findViewById(R.id.TextView22))) {
			// The one-wire stud allowance described here becomes 24.6 in fSolveV and 1 in fSolveW.
			sBody = "     If you are mounting a fixture to the box which includes fixture studs or hickeys then turn this switch on.  This will include 1 extra wire to the calculation.\n\nsee rule 12-3034(2)(a) of the CEC";
		}

		// other title
		else if (view.equals(findViewById(R.id.TextView20b))) {
			sBody = "     This field is used to add volumes that don't fit into the other categories and specifically for large devices.";
		}

		// volume results title
		else if (view.equals(findViewById(R.id.TextView24))) {
			sBody = "     This section shows the results based on your selections and numbers entered.  These fields are for results only and can not be editted.  The results show the volume occupied by your 'filler section' in milliliters and by percent.  Also the remaining volume not yet filled is shown in milliliters and by percent.";
		}

		// volume filled title
		else if (view.equals(findViewById(R.id.TextView25))) {
			sBody = "     These results show the amount of total volume that is filled by milliliters and by percent.  This is a result of the volume of all the 'fillers'.  These fields are calculated results and cannot be editted.";
		}

		// volume filled percentage
		else if (view.equals(findViewById(R.id.TextView27))) {
			sBody = "     These results show the amount of total volume that is filled by milliliters and by percent.  This is a result of the volume of all the 'fillers'.  These fields are calculated results and cannot be editted.";
		}

		// volume remaining title
		else if (view.equals(findViewById(R.id.TextView29))) {
			sBody = "     These results show the amount of volume that is not yet filled by milliliters and by percent.  This is a result of the total volume minus the volume of all the 'fillers'.  These fields are calculated results and cannot be editted.";
		}

		// volume remaining percentage
		else if (view.equals(findViewById(R.id.TextView31))) {
			sBody = "     These results show the amount of volume that is not yet filled by milliliters and by percent.  This is a result of the total volume minus the volume of all the 'fillers'.  These fields are calculated results and cannot be editted.";
		}

		/*
		 * ----------------------------------------- ****************WIRE WINDOW
		 * OPENING************* -----------------------------------------
		 * 
		 * wire container title
		 */
		else if (view.equals(findViewById(R.id.TextView33))) {
			sBody = "     The container section is where you will layout what you are calculating fill for.  You can select predefined boxes from the slider and use the quantity number field to calculate large multigang boxes, extension ring situations, or for depth when using through boxes or concrete rings.\n\nsee Table 23 of the CEC";
		}

		// wire box type title
		else if (view.equals(findViewById(R.id.TextView34))) {
			sBody = "     Adjust the slider to obtain the desired box you are using.  The volume field will display the box volume as you adjust the slider.  The total volume displayed by the volume field is also multiplied by the quantity number field.\n\nsee Table 23 of the CEC";
		}

		// wire quantity title
		else if (view.equals(findViewById(R.id.TextView35))) {
			sBody = "     This number field allows you to apply a multiplication factor to the selected box's volume.  This value can be any number except zero.  This field allows you to adjust for extension rings, multigang boxes, and depths for through boxes or concrete rings.";
		}

		// Wire volume title
		else if (view.equals(findViewById(R.id.TextView37))) {
			sBody = "     This number field shows the total volume of the container you are calculating for.  This field will automatically adjust as you change your box type and your quantity fields.  This field is a calculated value and cannot be modified.\n\nsee Table 23 of the CEC";
		}

		// filler title
		else if (view.equals(findViewById(R.id.TextView39))) {
			sBody = "     The filler section is used to enter how many wire nuts, how many devices and wether fixture studs are being used in the box to fill.\n\nsee rule 12-3034 of the CEC";
		}

		// wire nuts title
		else if (view.equals(findViewById(R.id.TextView40))) {
			// The 3-nuts-to-1-wire example matches the integer halving in fSolveW: (int) (3 / 2.0)
			// is 1.
			sBody = "     Enter the number of wire nuts in the box.  Every 2 wire nuts counts for 1 wire (rounded down).  For example 3 wire nuts would count for 1 wire.\n\nsee rule 12-3034(2)(b) of the CEC";
		}

		// wire devices title
		else if (view.equals(findViewById(R.id.TextView42))) {
			sBody = "     Enter the number of devices in the box.  Each device counts for 2 wires.  This field is only for devices 2.54cm and less in depth as measured from the mounting straps (ears) to the back of the device.  Any larger devices (usually dimmers, timers, motor controls) will require a volume style calculation.\n\nsee rule 12-3034(2)(c) of the CEC\nsee rule 12-3034(3) of the CEC";
		}

		// wire studs title
		else if (view.equals(findViewById(R.id.TextView44))) {
			sBody = "     If you are mounting a fixture to the box which includes fixture studs or hickeys then turn this switch on.  This will include 1 extra wire to the calculation.\n\nsee rule 12-3034(2)(a) of the CEC";
		}

		// wire results title
		else if (view.equals(findViewById(R.id.TextView46))) {
			sBody = "     The results section shows the maximum number of wires allowed for each wire size.  This includes any wire entering the box and any wire passing through the box.  Wire tails and #16 awg/#18 awg fixture wires do not count towards fill.\n\nsee rule 12-3034 of the CEC\nsee table 23 of the CEC";
		}

		// wire results #14 title
		else if (view.equals(findViewById(R.id.TextView47))) {
			sBody = "     This result shows the maximum number of #14 awg wires allowed in the selected box after subtracting the 'fillers'.  This includes any wire entering the box and any wire passing through the box.  Wire tails and #16 awg/#18 awg fixture wires do not count towards fill.\n\nsee rule 12-3034 of the CEC\nsee table 23 of the CEC";
		}

		// wire results #12 title
		else if (view.equals(findViewById(R.id.TextView49))) {
			sBody = "     This result shows the maximum number of #12 awg wires allowed in the selected box after subtracting the 'fillers'.  This includes any wire entering the box and any wire passing through the box.  Wire tails and #16 awg/#18 awg fixture wires do not count towards fill.\n\nsee rule 12-3034 of the CEC\nsee table 23 of the CEC";
		}

		// wire results #10 title
		else if (view.equals(findViewById(R.id.TextView51))) {
			sBody = "     This result shows the maximum number of #10 awg wires allowed in the selected box after subtracting the 'fillers'.  This includes any wire entering the box and any wire passing through the box.  Wire tails and #16 awg/#18 awg fixture wires do not count towards fill.\n\nsee rule 12-3034 of the CEC\nsee table 23 of the CEC";
		}

		// wire results #8 title
		else if (view.equals(findViewById(R.id.TextView53))) {
			sBody = "     This result shows the maximum number of #8 awg wires allowed in the selected box after subtracting the 'fillers'.  This includes any wire entering the box and any wire passing through the box.  Wire tails and #16 awg/#18 awg fixture wires do not count towards fill.\n\nsee rule 12-3034 of the CEC\nsee table 23 of the CEC";
		}

		// wire results #6 title
		else if (view.equals(findViewById(R.id.TextView55))) {
			sBody = "     This result shows the maximum number of #6 awg wires allowed in the selected box after subtracting the 'fillers'.  This includes any wire entering the box and any wire passing through the box.  Wire tails and #16 awg/#18 awg fixture wires do not count towards fill.\n\nsee rule 12-3034 of the CEC\nsee table 23 of the CEC";
		}

		// help pop up
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		// One dialog builder is created per call, so each tap opens a new dialog.
		dialogBuilder.setTitle("Help");
		dialogBuilder.setMessage(sBody);
		// With cancel disabled, the back key does not close the dialog; OK is the only way out.
		// Its empty listener is enough because an AlertDialog button dismisses the dialog by
		// itself.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		dialogBuilder.show();
	}

	/**
	 * GONE removes the hidden pane from layout, so the visible pane takes the full space.
	 */
	public void fVolumeClicked(View button) {
		Log.v("Brindle", "fVolumeClicked...");
		svVolume.setVisibility(ScrollView.VISIBLE);
		svWire.setVisibility(ScrollView.GONE);
	}

	public void fWireClicked(View button) {
		Log.v("Brindle", "fWireClicked...");
		svVolume.setVisibility(ScrollView.GONE);
		svWire.setVisibility(ScrollView.VISIBLE);
	}

	/**
	 * Runs after every volume-pane change. Every input is parsed to a double first, then each wire
	 * count is scaled by the per-wire volume for its size; devices, studs and the other field are
	 * added, and the total fill is written. Any empty or invalid input stops it in the catch block
	 * before an output is touched.
	 */
	public void fSolveV() {
		Log.v("Brindle", "fSolveV...");
		// room for saftety
		try {
			// grab values from text boxes
			double dVolume = Double.parseDouble(texVVolume.getText().toString());
			// Each count is multiplied by the volume used per wire of that size; for example, 4
			// #14 wires give 4 × 24.6 = 98.4.
			double d14 = 24.6d * Double.parseDouble(texV14.getText().toString());
			double d12 = 28.7d * Double.parseDouble(texV12.getText().toString());
			double d10 = 36.9d * Double.parseDouble(texV10.getText().toString());
			double d8 = 45.1d * Double.parseDouble(texV8.getText().toString());
			double d6 = 73.7d * Double.parseDouble(texV6.getText().toString());
			// Each device counts as 49.2, which is 2 × 24.6, the #14 per-wire volume.
			double dDeviceVolume = 49.2d * Double.parseDouble(texVDevices.getText().toString());
			double dStudVolume = 0d;
			// The other field is added as a raw volume, with no multiplier.
			double dOtherVolume = Double.parseDouble(texVOther.getText().toString());
			if (tbVStuds.isChecked()) {
				dStudVolume += 24.6d;
			}

			// find wire with largest volume
			boolean bIsLargest = true;
			// The nut allowance starts at the #14 value and changes only when another size has a
			// strictly larger total volume. Totals are compared, not counts: 6 #14 (147.6) against
			// 2 #12 (57.4) keeps 24.6, while 1 #6 (73.7) against 2 #14 (49.2) picks 73.7.
			double dWireNutVolume = 24.6d;

			bIsLargest &= (d12 > d14);
			bIsLargest &= (d12 > d10);
			bIsLargest &= (d12 > d8);
			bIsLargest &= (d12 > d6);
			// Every comparison is strict, so a tie for largest keeps the default. For example,
			// equal #12 and #10 totals above the rest give 24.6, and all-zero wires also give
			// 24.6.
			if (bIsLargest) {
				dWireNutVolume = 28.7d;
			} else {
				bIsLargest = true;
				bIsLargest &= (d10 > d14);
				bIsLargest &= (d10 > d12);
				bIsLargest &= (d10 > d8);
				bIsLargest &= (d10 > d6);
				if (bIsLargest) {
					dWireNutVolume = 36.9d;
				} else {
					bIsLargest = true;
					bIsLargest &= (d8 > d14);
					bIsLargest &= (d8 > d12);
					bIsLargest &= (d8 > d10);
					bIsLargest &= (d8 > d6);
					if (bIsLargest) {
						dWireNutVolume = 45.1d;
					} else {
						// The #6 check is reached only when #12, #10 and #8 each failed to be
						// strictly largest.
						bIsLargest = true;
						bIsLargest &= (d6 > d8);
						bIsLargest &= (d6 > d14);
						bIsLargest &= (d6 > d12);
						bIsLargest &= (d6 > d10);
						if (bIsLargest) {
							dWireNutVolume = 73.7d;
						}
					}
				}
			}

			// Nuts are halved and truncated toward zero: 3 gives 1, 1 gives 0, and 5.5 gives 2.
			int iWireNuts = (int) (Double.parseDouble(texVWireNuts.getText().toString()) / 2d);
			dWireNutVolume = iWireNuts * dWireNutVolume;

			double dTotalVolumeUsed = d14 + d12 + d10 + d8 + d6 + dWireNutVolume + dDeviceVolume + dStudVolume + dOtherVolume;
			// Rounds to one decimal place: 172.24 becomes 1722.4, then 1722, then 172.2.
			dTotalVolumeUsed = (double) Math.round(dTotalVolumeUsed * 10d) / 10d;
			// Worked case: 4 #14 (98.4), 1 device (49.2) and 3 nuts (1 × 24.6, since #14 is the
			// default size) give a fill of 172.2.
			texVFilled.setText(Double.toString(dTotalVolumeUsed));

			double dRemaining = (double) Math.round((dVolume - dTotalVolumeUsed) * 10d) / 10d;
			texVRemaining.setText("upgrade");

			int iFilledPer = (int) (dTotalVolumeUsed / dVolume * 100d);
			texVFilledPer.setText("upgrade");

			double dRemainingPer = (dVolume - dTotalVolumeUsed) / dVolume * 100d;
			texVRemainingPer.setText("upgrade");
		}
		// deal with saftey incase a text box is empty, or invalid
		catch (NumberFormatException e) {
			// Reached when any field is empty or unparsable, such as "" or ".". All parses happen
			// before any setText, so the previous results stay on screen. Because watchers solve
			// on each edit, an empty field elsewhere raises this dialog on every change.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("Error!");
			dialogBuilder
					.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			dialogBuilder.show();
		}
	}

	/**
	 * Counts fillers as wires and subtracts them from the table allowance for each size. Only the
	 * spinner position, the nut and device fields and the stud toggle are read; the wire volume
	 * and quantity fields do not enter the result.
	 */
	public void fSolveW() {
		Log.v("Brindle", "fSolveW...");
		// room for saftety
		try {
			// grab values from text boxes
			int iWireNuts = (int) (Double.parseDouble(texWWireNuts.getText().toString()) / 2d);
			// Doubling happens before truncating: 1 device gives 2 and 1.5 devices give 3.
			int iDevices = (int) (2d * Double.parseDouble(texWDevices.getText().toString()));
			int iFixtureStuds = 0;
			if (tbWStuds.isChecked()) {
				iFixtureStuds += 1;
			}
			// Example: 2 nuts (1) + 1 device (2) + studs on (1) = 4 wires to subtract.
			int iTotalSubtractedWire = iWireNuts + iDevices + iFixtureStuds;

			// Column 0-4 maps to #14, #12, #10, #8, #6, matching the order of the output fields.
			// With box 0 (row 10, 8, 6, 5, 3) and 4 subtracted, #14 gives 6 and #12 gives 4.
			double dWire14 = fGetMaxNumberOfWiresInBox(0, spWBoxType.getSelectedItemPosition()) - iTotalSubtractedWire;
			double dWire12 = fGetMaxNumberOfWiresInBox(1, spWBoxType.getSelectedItemPosition()) - iTotalSubtractedWire;
			double dWire10 = fGetMaxNumberOfWiresInBox(2, spWBoxType.getSelectedItemPosition()) - iTotalSubtractedWire;
			double dWire8 = fGetMaxNumberOfWiresInBox(3, spWBoxType.getSelectedItemPosition()) - iTotalSubtractedWire;
			double dWire6 = fGetMaxNumberOfWiresInBox(4, spWBoxType.getSelectedItemPosition()) - iTotalSubtractedWire;

			// The table values are whole numbers, so the cast drops nothing. A result goes
			// negative when fillers exceed the allowance; for example, row 6 with 4 subtracted
			// gives -1 for #14.
			texW14.setText(Integer.toString((int) dWire14));
			texW12.setText(Integer.toString((int) dWire12));
			texW10.setText("upgrade");
			texW8.setText("upgrade");
			texW6.setText("upgrade");
		}
		// deal with saftey incase a text box is empty, or invalid
		catch (NumberFormatException e) {
			// Same handling as in fSolveV: an empty or invalid filler field leaves the previous
			// outputs unchanged.
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
			dialogBuilder.setTitle("Error!");
			dialogBuilder
					.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");
			dialogBuilder.setCancelable(false);
			dialogBuilder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			dialogBuilder.show();
		}
	}

	/**
	 * The lookup requires iBoxSize in 0-29 and iWireSize in 0-4. Any other index throws
	 * ArrayIndexOutOfBoundsException, which the NumberFormatException handlers in the callers do
	 * not catch.
	 */
	public double fGetMaxNumberOfWiresInBox(int iWireSize, int iBoxSize) {
		Log.v("Brindle", "fGetMaxNumberOfWiresInBox...");
		// 23 table in CEC [box size][wire size]
		double[][] dTable23 = { { 10d, 8d, 6d, 5d, 3d },
		{ 14d, 12d, 9d, 7d, 4d },
		{ 14d, 12d, 9d, 7d, 4d },
		{ 20d, 17d, 13d, 10d, 6d },
		{ 20d, 17d, 13d, 10d, 6d },
		{ 28d, 24d, 18d, 15d, 9d },
		{ 3d, 2d, 2d, 1d, 1d },
		{ 5d, 4d, 3d, 2d, 1d },
		{ 6d, 5d, 4d, 3d, 2d },
		{ 6d, 5d, 4d, 3d, 2d },
		{ 8d, 7d, 5d, 4d, 2d },
		{ 10d, 8d, 6d, 5d, 3d },
		{ 6d, 5d, 4d, 3d, 2d },
		{ 9d, 8d, 6d, 5d, 3d },
		{ 10d, 9d, 7d, 5d, 3d },
		{ 9d, 8d, 6d, 5d, 3d },
		{ 14d, 12d, 9d, 7d, 4d },
		{ 13d, 11d, 9d, 7d, 4d },
		{ 14d, 12d, 9d, 8d, 4d },
		{ 4d, 3d, 2d, 2d, 1d },
		{ 8d, 6d, 5d, 4d, 2d },
		{ 9d, 8d, 6d, 5d, 3d },
		{ 22d, 19d, 15d, 12d, 7d },
		{ 17d, 14d, 11d, 9d, 5d },
		{ 27d, 23d, 18d, 14d, 9d },
		{ 37d, 32d, 24d, 20d, 12d },
		{ 15d, 12d, 10d, 8d, 5d },
		{ 27d, 23d, 18d, 14d, 9d },
		{ 40d, 34d, 26d, 21d, 13d },
		{ 56d, 48d, 37d, 30d, 18d } };
		// Row is the box position and column is the wire size; for example, (0, 0) gives 10 and
		// (1, 4) gives 4.
		return dTable23[iBoxSize][iWireSize];
	}

	/**
	 * Sets the volume to the table entry times quantity for the chosen box, then solves. The
	 * custom entry (30) keeps its typed volume, and an empty quantity (or a lone point) leaves the
	 * volume as it is.
	 */
	public class listSpinnerV implements AdapterView.OnItemSelectedListener {

		/**
		 * The spinner's current position is read rather than pos, and the rest of the class also
		 * reads the position this way.
		 */
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int pos, long id) {
			Log.v("Brindle", "listSpinnerV...");
			// cm^3 or ml
			double[] dVolumes = { 245d, 344d, 344d, 491d, 491d, 688d, 81d, 131d, 163d, 163d, 204d, 245d, 147d, 229d, 262d, 229d, 344d, 331d, 364d, 3.8d, 7.7d, 229d, 557d, 426d, 671d, 917d, 368d, 671d, 983d, 1392d,

			245d };

			// hide quantity field when the custom volume entry is selected
			if (spVBoxType.getSelectedItemPosition() == 30) {
				// For the custom entry, the quantity row is hidden because the volume is typed
				// directly.
				llVQuantity.setVisibility(LinearLayout.GONE);
			} else {
				llVQuantity.setVisibility(LinearLayout.VISIBLE);
			}

			// remove listener and update text
			texVVolume
					.removeTextChangedListener(watcherTextVolumeChange);

			// The arrays have 31 entries, indices 0-30. The value at 30 is read but not used,
			// because the branch below skips position 30.
			double dVolumeTemp = dVolumes[spVBoxType.getSelectedItemPosition()];

			// Stripping points makes a lone "." count as empty, so the volume is not rewritten.
			// Example: position 3 (491) with quantity 2 writes 982, and 245 × 1.5 = 367.5 is
			// truncated to 367.
			if ((spVBoxType.getSelectedItemPosition() != 30) && (texVQuantity.getText().toString().replace(".", "").length() > 0)) {
				double dQuantity = Double.parseDouble(texVQuantity.getText()
						.toString());
				dVolumeTemp = dVolumeTemp * dQuantity;
				// The volume watcher is detached while this write happens; otherwise the write
				// would switch the spinner to the custom entry and undo the box choice.
				texVVolume.setText(Integer.toString((int) dVolumeTemp));
			}

			// add listener back and solve
			texVVolume.addTextChangedListener(watcherTextVolumeChange);
			fSolveV();
		}

		/**
		 * No selection needs no update; the last volume and results stay.
		 */
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	/**
	 * Stud volume is read inside fSolveV, so a re-solve is all a toggle needs.
	 */
	public class listToggleV implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			Log.v("Brindle", "watcherToggleV...");
			fSolveV();
		}
	}

	/**
	 * Kept in a field so onResume and onPause add and remove the same instance; an anonymous
	 * watcher created per call could not be removed.
	 */
	public TextWatcher watcherTextV = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// Any edit to a volume-side input rebuilds the volume from the spinner's table entry times
		// quantity before solving. A custom volume (entry 30) and an empty quantity (or lone point)
		// leave the volume as it is, and only the solve runs.
		public void afterTextChanged(Editable s) {
			Log.v("Brindle", "watcherTextV...");
			// Clearing a field does nothing here: no volume rewrite and no solve. The old outputs
			// remain until the next non-empty edit.
			if (s.length() > 0) {
				// remove listener and update text
				texVVolume
						.removeTextChangedListener(watcherTextVolumeChange);

				// cm^3 or ml
				double[] dVolumes = { 245d, 344d, 344d, 491d, 491d, 688d, 81d, 131d, 163d, 163d, 204d, 245d, 147d, 229d, 262d, 229d, 344d, 331d, 364d, 3.8d, 7.7d, 229d, 557d, 426d, 671d, 917d, 368d, 671d, 983d, 1392d,

                        245d };

				int selection = spVBoxType.getSelectedItemPosition();
				double dVolumeTemp = dVolumes[selection];

				if ((selection != 30) && (texVQuantity.getText().toString().replace(".", "").length() > 0)) {
					double dQuantity = Double.parseDouble(texVQuantity.getText()
							.toString());
					dVolumeTemp = dVolumeTemp * dQuantity;
					// Any volume-pane input, such as a wire count, also triggers this rewrite.
					// Typing a custom volume while a table entry is selected therefore gets
					// overwritten on the next input edit unless the spinner is at 30.
					texVVolume.setText(Integer.toString((int) dVolumeTemp));
				}

				// add listener back and solve
				texVVolume
						.addTextChangedListener(watcherTextVolumeChange);
				fSolveV();
			}
		}
	};

	/**
	 * Attached only to the volume-pane volume field. It runs for user edits and for any write done
	 * while it is attached.
	 */
	public TextWatcher watcherTextVolumeChange = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			Log.v("Brindle", "watcherTextVolumeChange...");
			// make sure there is a number in the field
			if (s.length() > 0) {
				// switch to custom volume and remove quantity field if volume changed
				spVBoxType.setSelection(30);
				// Selecting entry 30 makes the typed volume the custom one. If the spinner reports
				// the change, listSpinnerV runs and, at 30, leaves the typed volume alone before
				// solving again.
				llVQuantity.setVisibility(LinearLayout.GONE);
				fSolveV();
			}
		}
	};

	/**
	 * Rewrites the wire view's volume for the chosen box and quantity (an empty quantity or a lone
	 * point leaves it as it is), then solves the wire view.
	 */
	public class listSpinnerW implements AdapterView.OnItemSelectedListener {

		/**
		 * There is no custom branch on this side: position 30 uses 245 × quantity like any other
		 * entry.
		 */
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int pos, long id) {
			Log.v("Brindle", "listSpinnerW...");

			// remove listener and update text
			texWVolume.removeTextChangedListener(watcherTextW);

			// cm^3 or ml
			double[] dVolumes = { 245d, 344d, 344d, 491d, 491d, 688d, 81d, 131d, 163d, 163d, 204d, 245d, 147d, 229d, 262d, 229d, 344d, 331d, 364d, 3.8d, 7.7d, 229d, 557d, 426d, 671d, 917d, 368d, 671d, 983d, 1392d, 245d };

			int selection = spWBoxType.getSelectedItemPosition();
			double dVolumeTemp = dVolumes[selection];

			// Same quantity rule as the volume pane: an empty field or a lone point leaves the
			// volume as it is.
			if (texWQuantity.getText().toString().replace(".", "").length() > 0) {
				double dQuantity = Double.parseDouble(texWQuantity.getText()
						.toString());
				dVolumeTemp = dVolumeTemp * dQuantity;
				texWVolume.setText(Integer.toString((int) dVolumeTemp));
			}

			// add listener back and solve
			texWVolume.addTextChangedListener(watcherTextW);
			fSolveW();
		}

		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	}

	public class listToggleW implements CompoundButton.OnCheckedChangeListener {
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			Log.v("Brindle", "watcherTextW...");
			// The stud allowance is read inside fSolveW, so a re-solve is enough.
			fSolveW();
		}
	}

	/**
	 * Attached in onResume to the wire quantity, nut and device fields, and by listSpinnerW to the
	 * wire volume field. It rebuilds the wire volume from the spinner entry times quantity and
	 * then solves the wire pane.
	 */
	public TextWatcher watcherTextW = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void afterTextChanged(Editable s) {
			Log.v("Brindle", "watcherTextW...");
			// An empty field skips both the volume rewrite and the solve, so the previous wire
			// results stay.
			if (s.length() > 0) {
				// remove listener and update text
				texWVolume.removeTextChangedListener(watcherTextW);

				// cm^3 or ml
				double[] dVolumes = { 245d, 344d, 344d, 491d, 491d, 688d, 81d, 131d, 163d, 163d, 204d, 245d, 147d, 229d, 262d, 229d, 344d, 331d, 364d, 3.8d, 7.7d, 229d, 557d, 426d, 671d, 917d, 368d, 671d, 983d, 1392d,

                        245d };

				int selection = spWBoxType.getSelectedItemPosition();
				double dVolumeTemp = dVolumes[selection];

				if (texWQuantity.getText().toString().replace(".", "").length() > 0) {
					double dQuantity = Double.parseDouble(texWQuantity.getText()
							.toString());
					dVolumeTemp = dVolumeTemp * dQuantity;
					// Example: entry 1 (344) with quantity 3 writes 1032.
					texWVolume.setText(Integer.toString((int) dVolumeTemp));
				}

				// add listener back and solve
				texWVolume.addTextChangedListener(watcherTextW);
				// The solve runs after the watcher is reattached, so a later spinner or quantity
				// change still updates the volume.
				fSolveW();
			}
		}
	};
}

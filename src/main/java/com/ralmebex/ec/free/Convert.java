/*
 * Runs a unit converter screen: the user types a value, picks a conversion type and a from/to unit
 * pair, and the converted value appears in a second field rounded to two decimals. onCreate looks
 * up the views and adds an ad banner. onResume attaches the spinner and text listeners and then
 * restores the last selections and texts from the "convert" preferences; onPause detaches the text
 * watcher and saves the same keys back. A change in any spinner goes through listSolve, which
 * shows only the unit spinner pair for the chosen type before calling fSolve; typing goes through
 * listTextEdit. fSolve uses the temperature formulas or a factor table indexed by from-row and
 * to-column.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * The views are looked up once in onCreate and then shared by the lifecycle methods, the two
 * listener inner classes and fSolve, which read spinner positions and text fields directly rather
 * than taking them as parameters.
 */
public class Convert extends Activity
	{	private Spinner sp1a, sp1b, sp1c, sp1d, sp1e;
		/**
		 * Unit spinners come in pairs by suffix: sp1x holds the from-unit and sp2x the to-unit for
		 * one conversion type, with suffixes a through e matching spType positions 0 through 4.
		 */
		private Spinner sp2a, sp2b, sp2c, sp2d, sp2e;
		private Spinner spType;
		/**
		 * texValue is the input; in this class texResult is written only by fSolve and by the
		 * restore in onResume. labValue and labResult show the names of the selected from and to
		 * units.
		 */
		private EditText  texValue, texResult;
		private TextView labValue, labResult;
		
		private AdView adView;
		/**
		 * A single watcher instance is kept so that onPause can remove exactly the object onResume
		 * added.
		 */
		private listTextEdit watcherValue = new listTextEdit();

		@Override
		public void onCreate(Bundle savedInstanceState)
			{	super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_convert);

				adView = new AdView(this, AdSize.BANNER, "YOUR_PUBLISHER_ID");			// publisher ID here	
				LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout); 
				// The banner is built in code and inserted at child index 1 of mainLayout, so it
				// sits directly after the layout's first child.
				layout.addView(adView, 1);
				adView.loadAd(new AdRequest());
				
				// These lookups must stay in onCreate, because onResume, onPause and every
				// listener dereference the fields without null checks.
				spType = (Spinner)findViewById(R.id.Spinner03);
			
				sp1a = (Spinner)findViewById(R.id.Spinner1a);
				sp1b = (Spinner)findViewById(R.id.Spinner1b);
				sp1c = (Spinner)findViewById(R.id.Spinner1c);
				sp1d = (Spinner)findViewById(R.id.Spinner1d);
				sp1e = (Spinner)findViewById(R.id.Spinner1e);
				
				sp2a = (Spinner)findViewById(R.id.Spinner2a);
				sp2b = (Spinner)findViewById(R.id.Spinner2b);
				sp2c = (Spinner)findViewById(R.id.Spinner2c);
				sp2d = (Spinner)findViewById(R.id.Spinner2d);
				sp2e = (Spinner)findViewById(R.id.Spinner2e);
				
			    texValue = (EditText)findViewById(R.id.EditText01);
			    texResult = (EditText)findViewById(R.id.EditText02);

			    labValue = (TextView)findViewById(R.id.TextView03);
			    labResult = (TextView)findViewById(R.id.TextView09);
			    Log.v("Convert_log", "Conversions loaded...");
			}

		@Override
		public void onResume()
			{	super.onResume();
			    
				// Opaque gray (alpha 255, each colour channel 170) sets the result field apart
				// from the editable input.
				texResult.setBackgroundColor(Color.argb(255, 170, 170, 170));

			    // Listeners are attached before the saved positions are restored below, so
			    // restored selections are reported to listSolve just as user choices are.
			    spType.setOnItemSelectedListener(new listSolve());
			    
				// Each spinner gets its own listSolve object; the class holds no state, so all of
				// them behave the same.
				sp1a.setOnItemSelectedListener(new listSolve());
			    sp1b.setOnItemSelectedListener(new listSolve());
			    sp1c.setOnItemSelectedListener(new listSolve());
			    sp1d.setOnItemSelectedListener(new listSolve());
			    sp1e.setOnItemSelectedListener(new listSolve());
			    
			    sp2a.setOnItemSelectedListener(new listSolve());
			    sp2b.setOnItemSelectedListener(new listSolve());
			    sp2c.setOnItemSelectedListener(new listSolve());
			    sp2d.setOnItemSelectedListener(new listSolve());
			    sp2e.setOnItemSelectedListener(new listSolve());
			    
				// The watcher goes on before texValue.setText below, so restoring the saved value
				// runs onTextChanged and hence fSolve, with the spinner positions already restored
				// above.
				texValue.addTextChangedListener(watcherValue);

				// The preference file name and keys read here must match those written in onPause.
				// Missing keys fall back to position 0, the value "21" and the "celcius" labels.
				SharedPreferences mySettings = getSharedPreferences("convert", Activity.MODE_PRIVATE);				
			    
				spType.setSelection(mySettings.getInt("spType", 0), true);
			    
				sp1a.setSelection(mySettings.getInt("sp1a", 0), true);
			    sp1b.setSelection(mySettings.getInt("sp1b", 0), true);
			    sp1c.setSelection(mySettings.getInt("sp1c", 0), true);
			    sp1d.setSelection(mySettings.getInt("sp1d", 0), true);
			    sp1e.setSelection(mySettings.getInt("sp1e", 0), true);

			    sp2a.setSelection(mySettings.getInt("sp2a", 0), true);
			    sp2b.setSelection(mySettings.getInt("sp2b", 0), true);
			    sp2c.setSelection(mySettings.getInt("sp2c", 0), true);
			    sp2d.setSelection(mySettings.getInt("sp2d", 0), true);
			    sp2e.setSelection(mySettings.getInt("sp2e", 0), true);
			    
			    // This setText fires the watcher and fSolve, but the next line then puts the saved
			    // result text back into texResult.
			    texValue.setText(mySettings.getString("texValue", "21"));
			    texResult.setText(mySettings.getString("texResult", "21"));
			    
			    // Labels are restored as saved; listSolve replaces them with the selected unit
			    // names whenever it runs.
			    labValue.setText(mySettings.getString("labValue", "celcius"));
			    labResult.setText(mySettings.getString("labResult", "celcius"));
			}				

		/**
		 * Saves every spinner position and the four texts under the keys onResume reads. Removing
		 * the watcher keeps it registered once per resume; otherwise each pause/resume cycle would
		 * add another copy and every keystroke would call fSolve once per copy.
		 */
		@Override
		public void onPause()
			{	super.onPause();
				// onResume adds the watcher again.
				texValue.removeTextChangedListener(watcherValue);
			
				SharedPreferences mySettings = getSharedPreferences("convert", Activity.MODE_PRIVATE);
				SharedPreferences.Editor myEditor = mySettings.edit();
	            
	            // Positions rather than item texts are stored, so a saved value only means the
	            // same unit while each spinner's entry list keeps its order.
	            myEditor.putInt("spType", spType.getSelectedItemPosition());
	            
	            myEditor.putInt("sp1a", sp1a.getSelectedItemPosition());
	            myEditor.putInt("sp1b", sp1b.getSelectedItemPosition());
	            myEditor.putInt("sp1c", sp1c.getSelectedItemPosition());
	            myEditor.putInt("sp1d", sp1d.getSelectedItemPosition());
	            myEditor.putInt("sp1e", sp1e.getSelectedItemPosition());
	            
	            myEditor.putInt("sp2a", sp2a.getSelectedItemPosition());
	            myEditor.putInt("sp2b", sp2b.getSelectedItemPosition());
	            myEditor.putInt("sp2c", sp2c.getSelectedItemPosition());
	            myEditor.putInt("sp2d", sp2d.getSelectedItemPosition());
	            myEditor.putInt("sp2e", sp2e.getSelectedItemPosition());
	            
	            myEditor.putString("texValue", texValue.getText().toString());
	            myEditor.putString("texResult", texResult.getText().toString());

	            myEditor.putString("labValue", labValue.getText().toString());
	            myEditor.putString("labResult", labResult.getText().toString());

	             // commit writes the changes synchronously, so they are on disk before onPause
	             // returns.
	             myEditor.commit();
			}

		/**
		 * Shows a help dialog whose text depends on which view was passed in, matching it against
		 * views found by id; any view not listed gets the default apology text. The view's id is
		 * logged first.
		 */
		public void fHelp(View v)
			{	Log.v("ID", "xxx-" + v.getId());
				String sBody = "     Sorry, no help available.";
				
				// View does not override equals, so this is an identity check against the views in
				// the current layout.
				if (v.equals(findViewById(R.id.Button01)))
					sBody = "     The conversion screen allows you to convert many common units.  Simply enter the value you wish to convert in the first text field.  Then adjust the spinners to the type of conversion, the unit to convert from, and the unit to convert to.  The app will instantly calculate the result in the lower text field.";
				else if (v.equals(findViewById(R.id.TextView01)))
					sBody = "    Enter the value you wish to convert from.";
				else if (v.equals(findViewById(R.id.TextView04)))
					sBody = "     Enter the type of conversion.";
				else if (v.equals(findViewById(R.id.TextView05)))
					sBody = "     Enter the unit you wish to convert from.  The units available will change depending on the type of conversion selected.";
				else if (v.equals(findViewById(R.id.TextView06)))
					sBody = "     Enter the unit you wish to convert to.  The units available will change depending on the type of conversion selected.";
				else if (v.equals(findViewById(R.id.TextView07)))
					sBody = "     This is the result of the calculation and will recalculate anytime you make any change in your selections.";
				
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setTitle("Help");
				dialogBuilder.setMessage(sBody);
				// Not cancelable, so the back key does not close it; only OK does, because dialog
				// buttons dismiss the dialog after their empty click handler runs.
				dialogBuilder.setCancelable(false);
				dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
					{	public void onClick(DialogInterface dialog, int id) 
							{ }
					});
				dialogBuilder.show(); 
			}
		
		// Listener classes
		public class listSolve implements AdapterView.OnItemSelectedListener
			{	@Override
				public void onItemSelected(AdapterView<?> a, View v, int p, long id)
					{	sp1a.setVisibility(View.GONE);
						// listSolve runs for a change in any spinner, type or unit. It first hides
						// all ten unit spinners and then shows only the pair for the selected
						// type, so switching type never leaves another type's units on screen.
						sp1b.setVisibility(View.GONE);
						sp1c.setVisibility(View.GONE);
						sp1d.setVisibility(View.GONE);
						sp1e.setVisibility(View.GONE);
						
						sp2a.setVisibility(View.GONE);
						sp2b.setVisibility(View.GONE);
						sp2c.setVisibility(View.GONE);
						sp2d.setVisibility(View.GONE);
						sp2e.setVisibility(View.GONE);
						
						// Type positions 0 to 4 choose pairs a to e. For any other position no
						// pair is shown, the labels keep their text, and fSolve leaves its result
						// at 0, displayed as "0.0".
						if (spType.getSelectedItemPosition() == 0)
							{	sp1a.setVisibility(View.VISIBLE);
								sp2a.setVisibility(View.VISIBLE);
								
								// Each label takes the display text of the entry at its spinner's
								// current position.
								labValue.setText(sp1a.getItemAtPosition(sp1a.getSelectedItemPosition()).toString());
								labResult.setText(sp2a.getItemAtPosition(sp2a.getSelectedItemPosition()).toString());
							}
						else if (spType.getSelectedItemPosition() == 1)
							{	sp1b.setVisibility(View.VISIBLE);
								sp2b.setVisibility(View.VISIBLE);
								
								labValue.setText(sp1b.getItemAtPosition(sp1b.getSelectedItemPosition()).toString());
								labResult.setText(sp2b.getItemAtPosition(sp2b.getSelectedItemPosition()).toString());
							}							
						else if (spType.getSelectedItemPosition() == 2)
							{	sp1c.setVisibility(View.VISIBLE);
								sp2c.setVisibility(View.VISIBLE);
								
								labValue.setText(sp1c.getItemAtPosition(sp1c.getSelectedItemPosition()).toString());
								labResult.setText(sp2c.getItemAtPosition(sp2c.getSelectedItemPosition()).toString());
							}							
						else if (spType.getSelectedItemPosition() == 3)
							{	sp1d.setVisibility(View.VISIBLE);
								sp2d.setVisibility(View.VISIBLE);
								
								labValue.setText(sp1d.getItemAtPosition(sp1d.getSelectedItemPosition()).toString());
								labResult.setText(sp2d.getItemAtPosition(sp2d.getSelectedItemPosition()).toString());
							}							
						else if (spType.getSelectedItemPosition() == 4)
							{	sp1e.setVisibility(View.VISIBLE);
								sp2e.setVisibility(View.VISIBLE);
								
								labValue.setText(sp1e.getItemAtPosition(sp1e.getSelectedItemPosition()).toString());
								labResult.setText(sp2e.getItemAtPosition(sp2e.getSelectedItemPosition()).toString());
							}							
						// The result is recalculated on every selection, including unit-only
						// changes. If texValue is empty or unparsable at this point, fSolve shows
						// its error dialog.
						fSolve();
						return;
					}

				/**
				 * Losing the selection leaves the current display as it is.
				 */
				@Override
				public void onNothingSelected(AdapterView<?> arg0)
					{ }
			}
		
		/**
		 * Only onTextChanged acts; the before and after callbacks are required by TextWatcher and
		 * do nothing.
		 */
		public class listTextEdit implements TextWatcher
			{	@Override
				public void afterTextChanged(Editable s)
					{ }

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{ }

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
					{	boolean bValidate = true;
					
						// a lone minus sign, "-." or "." is not yet a number
						if (s.toString().equalsIgnoreCase("-") || s.toString().equalsIgnoreCase("-.") || s.toString().equalsIgnoreCase("."))
							bValidate = false;
						
						// Empty text and the partial entries "-", "-." and "." are skipped, so
						// clearing the field or starting a number does not trigger fSolve's error
						// dialog. Other incomplete input, such as "1e", is still passed on and can
						// raise it.
						if (s.length() > 0 & bValidate)
							fSolve();
					}
			}
		
		// Calculation functions
		public void fSolve()
			{	Log.v("Convert", "Solve");
				// fSolve takes no arguments: it reads texValue and the spinner positions directly,
				// computes, rounds and writes texResult. Only NumberFormatException is caught; any
				// other exception propagates to the caller.
				try
					{	double _text_box, _result=0;
						// Double.parseDouble trims surrounding whitespace and accepts forms like
						// "1e3", but throws for "" and ".", which lands in the catch below.
						_text_box = Double.parseDouble(texValue.getText().toString());
						
						int _type = spType.getSelectedItemPosition();
						
						// Temperature is the only type not handled by a table. Each from/to
						// position pair maps to a formula code from 1 to 6; for example, from 0 to
						// 1 is code 1, so 21 becomes 21*1.8+32 = 69.8. Equal positions, and any
						// position outside 0 to 2, return the value unchanged.
						if (_type == 0)
							if (sp1a.getSelectedItemPosition() == 0 & sp2a.getSelectedItemPosition() == 1)
								_result = fConvertTemperature(_text_box, 1);
							else if (sp1a.getSelectedItemPosition() == 0 & sp2a.getSelectedItemPosition() == 2)
								_result = fConvertTemperature(_text_box, 2);
							else if (sp1a.getSelectedItemPosition() == 1 & sp2a.getSelectedItemPosition() == 0)
								_result = fConvertTemperature(_text_box, 3);					
							else if (sp1a.getSelectedItemPosition() == 1 & sp2a.getSelectedItemPosition() == 2)
								_result = fConvertTemperature(_text_box, 4);
							else if (sp1a.getSelectedItemPosition() == 2 & sp2a.getSelectedItemPosition() == 0)
								_result = fConvertTemperature(_text_box, 5);
							else if (sp1a.getSelectedItemPosition() == 2 & sp2a.getSelectedItemPosition() == 1)
								_result = fConvertTemperature(_text_box, 6);
							else
								_result = _text_box;	// same unit on both sides
						else if (_type == 1)
							_result = fConvertDistance(sp1b.getSelectedItemPosition(), sp2b.getSelectedItemPosition(), _text_box);
						else if (_type == 2)
							_result = fConvertAngles(sp1c.getSelectedItemPosition(), sp2c.getSelectedItemPosition(), _text_box);
						else if (_type == 3)
							_result = fConvertAreas(sp1d.getSelectedItemPosition(), sp2d.getSelectedItemPosition(), _text_box);
						else if (_type == 4)
							_result = fConvertVolumes(sp1e.getSelectedItemPosition(), sp2e.getSelectedItemPosition(), _text_box);							
						
						// Rounds half up to two decimals: 3.048 gives round(304.8) = 305, then
						// 305/100 = 3.05. The cast makes the division floating point. Values whose
						// hundredfold lies outside the long range saturate at Long.MAX_VALUE or
						// Long.MIN_VALUE.
						_result = (double)Math.round(_result*100)/100;
						
						// Double.toString always keeps at least one decimal digit, as in 69.8 or
						// 3.0, and switches to scientific notation at 1e7 and above or below
						// 0.001, as in 1.0E7.
						texResult.setText(Double.toString(_result));
						}
					catch(NumberFormatException e)
					{	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
						// A non-cancelable dialog reports the parse failure; texResult keeps its
						// previous text because the setText above is never reached.
						dialogBuilder.setTitle("Error!");
						dialogBuilder.setMessage("A number format exception has occured.  This is most likely caused by a number entry field with no number or an invalid number.");
						dialogBuilder.setCancelable(false);
						dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{	public void onClick(DialogInterface dialog, int id) 
									{ }
							});
						dialogBuilder.show(); 
					}
			}
		
		/**
		 * Applies one of six fixed formulas chosen by _conv. Codes 1 to 5 are tested explicitly,
		 * and any other code, including 6, uses the last formula. 1.8 and 0.555555555556 are the
		 * two directions of one scale factor, so 69.8 under code 3 gives 0.555555555556*37.8,
		 * about 21.
		 */
		public double fConvertTemperature(double _quantity, int _conv)
			{	double _result;
			
				if (_conv == 1)		// C to F
					_result = (_quantity * 1.8) + 32;
				else if (_conv == 2)	// C to K
					_result = _quantity + 273;
				else if (_conv == 3)	// F to C
					_result = 0.555555555556*(_quantity - 32);
				else if (_conv == 4)	// F to K
					_result = 0.555555555556*(_quantity - 32) + 273;
				else if (_conv == 5)	// K to C
					_result = _quantity - 273;
				else					// K to F
					_result = (_quantity - 273) * 1.8 + 32;

				return _result;
			}
		
		/**
		 * The result is table[_row][_col] times _value, where _row is the from-unit position and
		 * _col the to-unit position; the diagonal holds 1, so equal units return the value. For
		 * example, row 2, column 4 holds 12, so 3 becomes 36. The 13 by 13 table is rebuilt on
		 * every call. A position outside 0 to 12 throws ArrayIndexOutOfBoundsException, which
		 * fSolve does not catch.
		 */
		public double fConvertDistance(int _row, int _col, double _value)
{		double _table_distance[][] = {		{1,				0.001,		0.0328083,		0.0001,			0.3937008,		0.00001,				0.01,		10000.0,		393.701,		0.000006210,				10,			0.0000054, 			0.0109361},
											{1000,			1,			32.8083,		0.1,			393.6996,		0.01,					10,			1.e7,			393699.6,		0.00621371,					1e4,			0.00539955,			10.9361},
											{30.48,			0.03048,	1,				0.003048,		12,				0.0003048,				0.3048,		304800.,		12000,			0.00018939,					304.8,		0.00016458,			.33333333},
											{1e4,			10,			328.083,		1,				3936.996,		0.1,					100,		1e8,			3.936996e6,		0.06213712,					1e5,			0.05399568,			109.361},
											{2.54,			0.00254,	0.08333333,		0.000254,		1,				0.0000254,				0.0254,		25400,			1000,			0.00001578,					25.4,			0.00001371,			0.02777778},
											{1e5,			1e2,		3280.83,		10,				39369.96,		1,						1e3,		1.e9,			39369960,		0.62137119,					1.e6,			0.53995546,			1093.6134},
											{1e2,			1e-1,		3.28083,		0.01,			39.36996,		0.001,					1,			1.e6,			39370.1,		0.00062137,					1e3,			0.00053996,			1.09361},
											{0.0001,		1.e-7,		0.00000328,		1.e-8,			0.00003937,		0,						1.e-6,		1,				0.03937008,		0.000000000,				0.001,		0.00000000,			0.00000109},
											{0.00254,		0.00000254,	8.333e-05,		0.00000025,		0.001,			0.00000003,				0.0000254,	25.4,			1,				0.00000002,					0.0254,		0.00000001,			0.00002778},
											{160934.4,		160.9344,	5280,			16.09344,		63360,			1.609344,				1609.344,	1.609344e9,		63360000,		1,							1609344,	0.86897409,			1760},
											{0.1,			0.0001,		0.00328083	,	1.e-5,			0.03936996,		1.e-6,					0.001,		1000,			39.3701,		.000000620,					1,			.000000540,			0.00109361},
											{185200,		185.2,		6076.130555,	18.52,			72913.56665,	1.852,					1852,		1852000000,		72913566.65,	1.1507823,					1852000,	1,					2025.376852},
											{91.44,			0.09144,	3,				0.009144,		36,				.0009144,				0.9144,		914400,			36000,			0.00056818,					914.4,		0.00049374,			1}};
				// A single multiplication makes each conversion linear with no offset, so 0
				// converts to 0 in every unit and negative inputs stay negative.
				return (_table_distance[_row][_col]) * _value; }

		/**
		 * Uses the same from-row, to-column scheme as fConvertDistance over a 20 by 20 table. For
		 * example, row 8, column 5 holds 16, so 2 becomes 32.
		 */
		public double fConvertVolumes(int _row, int _col, double _value)
{		double _table_volume[][] = {		{1,				3.53147e-05,	0.06102374,		1e-06,			1.308e-06,		0.004226753,	0.2705104,		15.41963,		0.0002641721,	0.0002199692,	0.001,			1,			16.23073,		0.03381402,		0.03519506,		0.002113376,	0.001759754,	0.001056688,	0.06762805,		0.2028841},
									{28316.85,		1,				1728,			0.02831685,		0.03703704,		119.6883,		7660,			436635.3,		7.480519,		6.228833,		28.31685,		28316.85,	459603.1,		957.5065,		996.6132,		59.84416,		49.83068,		29.92208,		1915.013,		5745.039},
									{16.38706,		0.0005787037,	1,				1.63871e-05,	2.14335e-05,	0.06926407,		4.43287,		252.6825,		0.004329004,	0.003604649,	0.01638706,		16.38706,	265.974,		0.5541126,		0.5767438,		0.03463203,		0.0288372,		0.01731602,		1.108225,		3.324675},
									{1e6,			35.31467,		61023.74,		1,				1.307951,		4226.753,		270510.4,		1.541963e7,		264.1721,		219.9692,		1000,			1e6,		1.623073e7,		33814.02,		35195.06,		2113.376,		1759.754,		1056.688,		67628.05,		202884.1},
									{764554.9,		27,				46656,			0.7645549,		1,				3231.584,		206820,			1.178915e7,		201.974,		168.1785,		764.5549,		764554.9,	1.240928e7,		25852.68,		26908.56,		1615.792,		1345.429,		807.8961,		51705.35,		155116.1},
									{236.5882,		0.008355035,	14.4375,		0.0002365882,	0.0003094457,	1,				63.99957,		3648.103,		0.0625,			0.05204211,		0.2365882,		236.5882,	3840,			8,				8.326738,		0.5,			0.4163373,		0.25,			16,				48},
									{3.696716,		0.0001305483,	0.2255875,		3.6967e-06,		4.8351e-06,		0.01562511,		1,				57.002,			0.0009765691,	0.0008131635,	0.003696716,	3.696716,	60.00041,		0.1250008,		0.1301062,		0.007812553,	0.006505314,	0.003906276,	0.2500018,		0.750005},
									{0.0648524,		2.2902e-06,		0.003957536,	6.49e-08,		8.48e-08,		0.0002741151,	0.01754325,		1,				1.71322e-05,	1.42655e-05,	6.48524e-05,	0.0648524,	1.052602,		0.00219292,		0.002282486,	0.0001370575,	0.0001141243,	6.85288e-05,	0.004385842,	0.01315752},
									{3785.412,		0.1336806,		231,			0.003785412,	0.004951132,	16,				1023.993,		58369.65,		1,				0.8326738,		3.785412,		3785.412,	61440,			128,			133.2278,		8,				6.661393,		4,				256,			768},
									{4546.092,		0.1605437,		277.4196,		0.004546092,	0.005946064,	19.21521,		1229.765,		70099.06,		1.20095,		1,				4.546092,		4546.092,	73786.4,		153.7217,		160,			9.607604,		8,				4.803802,		307.4433,		922.3299},
									{1000,			0.03531467,		61.02374,		0.001,			0.001307951,	4.226753,		270.5104,		15419.63,		0.2641721,		0.2199692,		1,				1000,		16230.73,		33.81402,		35.19506,		2.113376,		1.759754,		1.056688,		67.62805,		202.8841},
									{1,				3.53147e-05,	0.06102374,		1e-06,			1.308e-06,		0.004226753,	0.2705104,		15.41963,		0.0002641721,	0.0002199692,	0.001,			1,			16.23073,		0.03381402,		0.03519506,		0.002113376,	0.001759754,	0.001056688,	0.06762805,		0.2028841},
									{0.06161152,	2.1758e-06,		0.003759766,	6.16e-08,		8.06e-08,		0.0002604167,	0.01666655,		0.9500268,		1.6276e-05,		1.35526e-05,	6.16115e-05,	0.06161152,	1,				0.002083333,	0.002168423,	0.0001302083,	0.0001084212,	6.51042e-05,	0.004166668,	0.0125},
									{29.57353,		0.001044379,	1.804688,		2.95735e-05,	3.86807e-05,	0.125,			7.999946,		456.0129,		0.0078125,		0.006505264,	0.02957353,		29.57353,	480,			1,				1.040842,		0.0625,			0.05204216,		0.03125,		2,				6},
									{28.41307,		0.001003398,	1.733872,		2.84131e-05,	3.71629e-05,	0.120095,		7.686027,		438.1189,		0.00750594,		0.00625,		0.02841307,		28.41307,	461.1647,		0.9607604,		1,				0.06004752,		0.05000002,		0.03002376,		1.921521,		5.764562},
									{473.1765,		0.01671007,		28.875,			0.0004731765,	0.0006188915,	2,				127.9991,		7296.206,		0.125,			0.1040842,		0.4731765,		473.1765,	7680,			16,				16.65348,		1,				0.8326742,		0.5,			32,				96},
									{568.261,		0.02006795,		34.67741,		0.000568261,	0.0007432573,	2.401899,		153.7205,		8762.374,		0.1501187,		0.1249999,		0.568261,		568.261,	9223.291,		19.21519,		19.99999,		1.200949,		1,				0.6004747,		38.43039,		115.2911},
									{946.3529,		0.03342014,		57.75,			0.0009463529,	0.001237783,	4,				255.9983,		14592.41,		0.25,			0.2081685,		0.9463529,		946.3529,	15360,			32,				33.30695,		2,				1.665348,		1,				64,				192},
									{14.78676,		0.0005221897,	0.9023438,		1.47868e-05,	1.93404e-05,	0.0625,			3.999972,		228.0064,		0.00390625,		0.003252632,	0.01478676,		14.78676,	239.9999,		0.5,			0.5204211,		0.03125,		0.02602107,		0.015625,		1,				3},
									{4.928922,		0.0001740632,	0.3007813,		4.9289e-06,		6.4468e-06,		0.02083333,		1.333324,		76.00215,		0.001302083,	0.001084211,	0.004928922,	4.928922,	80.00001,		0.1666667,		0.1734737,		0.01041667,		0.008673694,	0.005208333,	0.3333333,		1}};
				// Positions outside 0 to 19 throw ArrayIndexOutOfBoundsException, which fSolve's
				// catch does not handle.
				return (_table_volume[_row][_col]) * _value; }

		/**
		 * Uses the same from-row, to-column scheme over a 7 by 7 table. For example, row 4, column
		 * 0 holds 360, so 0.5 becomes 180, and row 4, column 5 holds 4, so 0.5 becomes 2.
		 */
		public double fConvertAngles(int _row, int _col, double _value)
{		double _table_angles[][] = 	{		{1,				1.111111111,		60,				0.0174532863,	0.0027777703,	0.01111111111,	3600},
											{0.9000009,		1,					54,				0.0157079734,	0.0024999958,	0.01,			3240},
											{0.0166666667,	0.0185185,			1,				0.0002908881,	0.0000462962,	0.0001851852,	60},
											{57.2958,		63.661936338,		3437.75,		1,				0.159154976,	0.636618283,	206265},
											{360,			400,				21600,			6.2831840,		1,				4,				1296000},
											{90,			100,				5400,			1.5708,			0.25,			1,				324000},
											{0.0002777778,	0.000308641,		0.0166666667,	0.0000048481,	0.0000007716,	0.0000030864,	1}};
				// Positions outside 0 to 6 throw ArrayIndexOutOfBoundsException, uncaught by
				// fSolve.
				return (_table_angles[_row][_col]) * _value; }

		/**
		 * Uses the same from-row, to-column scheme over a 10 by 10 table. For example, row 9,
		 * column 2 holds 9, so 4 becomes 36, and row 3, column 5 holds 0.01, so 250 becomes 2.5.
		 */
		public double fConvertAreas(int _row, int _col, double _value)
{		double _table_areas[][] = 	{		{1,				4.04685642239999e7,	43560,			0.404686267,	6.27259144285e6,	0.0040468594,	4046.82525194,		0.0015625,		4.0468564224e9,		4839.96253307},
											{2.47e-08,		1,					0.001076391,	1e-08,			0.15500031,			1e-10,			0.0001,				0,				100,				0.000119599},
											{2.29567e-05,	929.0304,			1,				9.2903e-06,		144,				9.29e-08,		0.09290304,			3.59e-08,		92903.04,			0.1111111111},
											{2.47104393,	1e8,				107639.1042,	1,				1.5500031e7,		0.01,			10000,				0.0038610216,	1e10,				11959.90046},
											{1.594e-07,		6.4516,				0.0069444444,	6.45e-08,		1,					6e-10,			0.00064516,			2e-10,			645.16,				0.0007716049},
											{247.104393,	1e10,				1.076391042e7,	100,			1.5500031e9,		1,				1e6,				0.3861021585,	1e12,				1.195990046e6},
											{0.0002471044,	10000,				10.76391042,	0.0001,			1550.0031,			1e-06,			1,					3.861e-07,		1e6,				1.195990046},
											{639.99744,		2.58998811e10,		2.78784e7,		258.998811,		4.0144896e9,		2.58998811,		2.58998810999999e6,	1,				2.58998811e12,		3.0976e6},
											{2e-10,			0.01,				1.07639e-05,	1e-10,			0.0015500031,		0,				1e-06,				0,				1,					1.196e-06},
											{0.0002066107,	8361.2736,			9,				8.36127e-05,	1296,				8.361e-07,		0.83612736,			3.228e-07,		836127.36,			1}};
				// fSolve rounds this product to two decimals afterwards, so a small factor times a
				// small input shows as 0.0; for example, 1e-8 times 21 rounds to 0.
				return (_table_areas[_row][_col]) * _value; }

		
	}

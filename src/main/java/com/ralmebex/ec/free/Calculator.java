package com.ralmebex.ec.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Construction-style calculator. Lengths are entered as yard, feet, inch and fraction parts, or as
 * meter, cm and mm parts, and totalled in millimetres. Repeated presses of a unit key turn a
 * length into an area or a volume. Three displays share one slot: texDisplay for plain numbers,
 * texDispFeet for imperial and texDispMeter for metric. Which one is VISIBLE is the state the
 * other methods branch on.
 */
public class Calculator extends Activity {
	//state vars
	private boolean bCls = true;
	private boolean bLockedDen = false;//this is for locked denominator (do we keep 16/64)
	private boolean bYard = false;
	private boolean bSound = true;	
	private boolean bLog = true;
	private double dAbsDisplay = 0;//display value
	private double dAbsFeet = 0;//total imperial value in mm
	private double dAbsMeter = 0;//total metric value in mm
	/**
	 * For a dimension of 0 or 1 this holds millimetres. For an area or volume it holds the count
	 * of square or cubic units times the length of one unit in mm, so 4 sq ft is held as 4 * 304.8
	 * = 1219.2. fConvertActiveToArea and fConvertActiveToVolume undo exactly this scaling.
	 */
	private double dAbsActive = 0;//internal measurement NOT necessarily mm, however all math base unit
	private double dResultEquals = 0;
	private double dYard = 0;
	private double dInch = 0;
	private double dNum = 0;
	private double dDen = 0;
	private double dFeet = 0;
	private double dMeter = 0;
	private double dCM = 0;
	private double dMM = 0;
	private double dFontMain = .8;
	private double dFontStatus = .6;
	private double dLastNumber = 0;//initialize equation vars
	/**
	 * Replaced in onResume by 2 to the power (setting + 2), so it is always a power of two:
	 * setting 0 gives 4ths, the default 4 gives 64ths.
	 */
	private double dInchAccuracy = 64;
	private double dAnswer = 0;

	//memory variables
	private double dMemMM[] = {0,0,0,0,0,0,0,0,0,0};
	/**
	 * "NONE" marks a slot holding a plain number; dMemMM then holds the number itself rather than
	 * a measurement.
	 */
	private String sMemUnit[] = { "NONE", "NONE", "NONE", "NONE", "NONE", "NONE", "NONE", "NONE", "NONE", "NONE" };
	private String sMemDim[] = {"0","0","0","0","0","0","0","0","0","0"};
	/**
	 * Measured in characters of texHistory; each key trims from the front once the text grows past
	 * it.
	 */
	private int iHistory_Max = 500;//the maximum size of the history
	private int iMaxDigits = 100;
	/**
	 * Overwritten in onResume with the stored setting plus 2, so the default setting 6 gives 8
	 * decimal places.
	 */
	private int iDecAccuracy = 8;
	
	private int iMemIndex = 0;//index for memory array
	private int iButtonCount = 1;//used to calculate area/volume (remember that one entry each unit)

	//dimension and unit setup
	private String sLastUnit = "NONE";
	private String sActiveUnit = "NONE";
	private String sLastDim = "0";//used to calculate area/volume (remember that one entry each unit)
	private String sLastButton = "";//name of last button (binded method) pressed
	/**
	 * The operator waiting to be applied by the next fEquals. With dLastNumber at 0, the starting
	 * "+" lets the first operator press pass the entered value through: 0 + 5 = 5.
	 */
	private String sOldOperand = "+";
	
	//buttons, TextViews and EditText boxes
	private Button	b0,bmc,bmup,bmdown,bmplus,bmminus,bmr,bm,bcm,bmm,bdel,bc,bca,byd,b7,b8,b9,bplus,
						bsquare,bft,b4,b5,b6,bminus,bcube,bin,b1,b2,b3,bmult,broot,bnum,bneg,bdecimal,
						bdiv,bcuberoot,bden,bequals,bhelp,bdisplay;
	private TextView		texDim,texMode,texUnit;
	private EditText 		texDisplay,texDispFeet,texDispMeter,texHistory,texMemory,texAccuracy;
	/**
	 * bFeetCls makes the next digit wipe the stored unit parts. bOperator is true while the last
	 * key was an operator, so a second operator only swaps sOldOperand and equals skips the
	 * calculation.
	 */
	private boolean 		bFeetCls,bClsMode,bOperator;

	//find the main screen views
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Only looks up the views; listeners and preferences are set in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);

    	//set buttons to controls
        b0  	= (Button)findViewById(R.id.Button0);
        bmc 	= (Button)findViewById(R.id.Buttonmc);
        bmup 	= (Button)findViewById(R.id.Buttonmup);
        bmdown 	= (Button)findViewById(R.id.Buttonmdown);
        bmplus 	= (Button)findViewById(R.id.Buttonmplus);
        bmminus	= (Button)findViewById(R.id.Buttonmminus);
        bmr 	= (Button)findViewById(R.id.Buttonmr);
        bm 		= (Button)findViewById(R.id.Buttonm);
        bcm		= (Button)findViewById(R.id.Buttoncm);
        bmm 	= (Button)findViewById(R.id.Buttonmm);
        bdel 	= (Button)findViewById(R.id.Buttondel);
        bc 		= (Button)findViewById(R.id.Buttonc);
        bca 	= (Button)findViewById(R.id.Buttonca);
        byd 	= (Button)findViewById(R.id.Buttonyd);
        b7 		= (Button)findViewById(R.id.Button7);
        b8 		= (Button)findViewById(R.id.Button8);
        b9 		= (Button)findViewById(R.id.Button9);
        bplus 	= (Button)findViewById(R.id.Buttonplus);
        bsquare = (Button)findViewById(R.id.Buttonsquare);
        bft 	= (Button)findViewById(R.id.Buttonft);
        b4 		= (Button)findViewById(R.id.Button4);
        b5 		= (Button)findViewById(R.id.Button5);
        b6 		= (Button)findViewById(R.id.Button6);
        bminus 	= (Button)findViewById(R.id.Buttonminus);
        bcube 	= (Button)findViewById(R.id.Buttoncube);
        bin 	= (Button)findViewById(R.id.Buttonin);
        b1 		= (Button)findViewById(R.id.Button1);
        b2 		= (Button)findViewById(R.id.Button2);
        b3 		= (Button)findViewById(R.id.Button3);
        bmult 	= (Button)findViewById(R.id.Buttonmultiply);
        broot 	= (Button)findViewById(R.id.Buttonroot);
        bnum 	= (Button)findViewById(R.id.Buttonnum);
        bneg 	= (Button)findViewById(R.id.Buttonnegative);
        b0 		= (Button)findViewById(R.id.Button0);
        bdecimal= (Button)findViewById(R.id.Buttondecimal);
        bdiv 	= (Button)findViewById(R.id.Buttondivide);
        bcuberoot=(Button)findViewById(R.id.Buttoncuberoot);
        bden 	= (Button)findViewById(R.id.Buttonden);
        bequals = (Button)findViewById(R.id.Buttonequals);
        bhelp 	= (Button)findViewById(R.id.Buttonhelp);
        bdisplay= (Button)findViewById(R.id.Buttondisplay);
        
    	//initialize TEXTVIEWS
    	texDisplay 	= (EditText)findViewById(R.id.texDisplay);
    	texDispFeet = (EditText)findViewById(R.id.texDispFeet);
    	texDispMeter= (EditText)findViewById(R.id.texDispMeter);
    	texHistory 	= (EditText)findViewById(R.id.texHistory);
    	texMemory 	= (EditText)findViewById(R.id.texMemory);
    	texAccuracy	= (EditText)findViewById(R.id.texAccuracy);
    	texMode		= (TextView)findViewById(R.id.texMode);
    	texUnit 	= (TextView)findViewById(R.id.texUnit);
    	texDim 		= (TextView)findViewById(R.id.texDim);
    }
	/**
	 * Listeners and settings are set here rather than in onCreate, so changes to the "settings"
	 * preferences apply each time the activity resumes. Memory slots are reloaded from the
	 * "calculator" preferences, which onPause writes.
	 */
	@Override
	public void onResume(){
		super.onResume();
		 
		//set buttons to listen for events
    	b0.setOnTouchListener(new listButtonTouch());
    	bmc.setOnTouchListener(new listButtonTouch());
    	bmup.setOnTouchListener(new listButtonTouch());
    	bmdown.setOnTouchListener(new listButtonTouch());
    	bmplus.setOnTouchListener(new listButtonTouch());
    	bmminus.setOnTouchListener(new listButtonTouch());
    	bmr.setOnTouchListener(new listButtonTouch());
    	bm.setOnTouchListener(new listButtonTouch());
    	bcm.setOnTouchListener(new listButtonTouch());
    	bmm.setOnTouchListener(new listButtonTouch());
    	bdel.setOnTouchListener(new listButtonTouch());
    	bc.setOnTouchListener(new listButtonTouch());
    	bca.setOnTouchListener(new listButtonTouch());
    	byd.setOnTouchListener(new listButtonTouch());
    	b7.setOnTouchListener(new listButtonTouch());
    	b8.setOnTouchListener(new listButtonTouch());
    	b9.setOnTouchListener(new listButtonTouch());
    	bplus.setOnTouchListener(new listButtonTouch());
    	bsquare.setOnTouchListener(new listButtonTouch());
    	bft.setOnTouchListener(new listButtonTouch());
    	b4.setOnTouchListener(new listButtonTouch());
    	b5.setOnTouchListener(new listButtonTouch());
    	b6.setOnTouchListener(new listButtonTouch());
    	bminus.setOnTouchListener(new listButtonTouch());
    	bcube.setOnTouchListener(new listButtonTouch());
    	bin.setOnTouchListener(new listButtonTouch());
    	b1.setOnTouchListener(new listButtonTouch());
    	b2.setOnTouchListener(new listButtonTouch());
    	b3.setOnTouchListener(new listButtonTouch());
    	bmult.setOnTouchListener(new listButtonTouch());
    	broot.setOnTouchListener(new listButtonTouch());
    	bnum.setOnTouchListener(new listButtonTouch());
    	bneg.setOnTouchListener(new listButtonTouch());
    	b0.setOnTouchListener(new listButtonTouch());
    	bdecimal.setOnTouchListener(new listButtonTouch());
    	bdiv.setOnTouchListener(new listButtonTouch());
    	bcuberoot.setOnTouchListener(new listButtonTouch());
    	bden.setOnTouchListener(new listButtonTouch());
    	bequals.setOnTouchListener(new listButtonTouch());
    	bhelp.setOnTouchListener(new listButtonTouch());
    	bdisplay.setOnTouchListener(new listButtonTouch());

		SharedPreferences mySettings;
		
		//get settings from preferences
    	mySettings = getSharedPreferences("settings", 0);
    	dInchAccuracy = mySettings.getInt("spInch", 4);
    	// A stored setting n becomes 2^(n+2): 0 gives 4, 2 gives 16, and the default 4 gives 64.
    	dInchAccuracy = Math.pow(2, dInchAccuracy+2);//make trick set 0 = 4
    	// The stored decimal setting is offset by 2, so the default 6 means rounding to 8 places.
    	iDecAccuracy = mySettings.getInt("spDec", 6);iDecAccuracy += 2;
    	bLockedDen = mySettings.getBoolean("cbLockedDen", false);
     	bYard = mySettings.getBoolean("cbIncludeYards", false);
     	bSound = mySettings.getBoolean("cbSound", true);
     	texAccuracy.setText("inch="+Double.toString(dInchAccuracy) + "   decimal="+Integer.toString(iDecAccuracy) + "   locked="+Boolean.toString(bLockedDen) + "   yards="+Boolean.toString(bYard) + "   sound="+Boolean.toString(bSound));
		
		//get memory items from memory 
    	mySettings = getSharedPreferences("calculator", 0);
		for(int counter=0;counter<10;counter++){
			// Slots are stored as strings keyed by index, such as "dMemMM3". A missing key reads
			// as "0", an empty slot.
			dMemMM[counter] = Double.parseDouble(mySettings.getString("dMemMM"+Integer.toString(counter), "0"));
			// Interned, as the unit names compared with == elsewhere are literals.
			sMemUnit[counter] = mySettings.getString("dMemUnit"+Integer.toString(counter), "NONE").intern();
			sMemDim[counter] = mySettings.getString("dMemDim"+Integer.toString(counter), "0");
		}//for loop
		 
		Log.v("Calc_log","Calculator resumed...");
	}//onResume
	
	/**
	 * Saves all ten memory slots under the keys onResume reads; the display, history and pending
	 * operation are not saved.
	 */
	@Override
	public void onPause(){
		super.onPause();
		
		//put memory items into memory 
    	SharedPreferences mySettings = getSharedPreferences("calculator", 0);
    	SharedPreferences.Editor myEditor = mySettings.edit();

		//save them
		for(int counter=0;counter<10;counter++){
			myEditor.putString("dMemMM"+Integer.toString(counter), Double.toString(dMemMM[counter]));
			myEditor.putString("dMemUnit"+Integer.toString(counter), sMemUnit[counter]);
			myEditor.putString("dMemDim"+Integer.toString(counter), sMemDim[counter]);
		}//for loop
		
		// commit() writes synchronously, so the slots are stored before this method returns.
		myEditor.commit();
		
	}//onPause
	
	/**
	 * Memory keys log their token to history before fMemory acts on the slot at iMemIndex.
	 */
	public void fButtonPressMemoryClear(View view){	
		
		texHistory.setText(texHistory.getText().toString() + "<MC>");
		if(texHistory.getText().length() > iHistory_Max){
			// The start offset equals the length of the token just appended, here "<MC>".
			texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
		}//if
		
		//call memory_clear method
		fMemory("MC");
		
		//call update screen
		fUpdateScreen("memory_clear");
		
	}//fButtonPressMemoryClear()
	
	public void fButtonPressMemoryUp(View view){
		
		texHistory.setText(texHistory.getText().toString() + "<Mup>");
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),5,texHistory.getText().length()-5);
		}//if
		
		//call memory_up method
		fMemory("MUP");
		
		//call update screen
		fUpdateScreen("memory_up");
		
	}	//fButtonPress()
	
	public void fButtonPressMemoryDown(View view){
										
		texHistory.setText(texHistory.getText().toString() + "<Mdn>");
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),5,texHistory.getText().length()-5);
		}//if
		//call memory_down method
		fMemory("MDOWN");
	
		//call update screen
		fUpdateScreen("memory_down");	
							
	}	//fButtonPress()
			
	public void fButtonPressMemoryPlus(View view){
		
		texHistory.setText(texHistory.getText().toString() + "<M+>");
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
		}//if
		
		//call memory_plus method
		fMemory("M+");
		
		//call update screen
		fUpdateScreen("memory_plus");	
		
	}	//fButtonPress()
				
	public void fButtonPressMemoryMinus(View view){
		
		texHistory.setText(texHistory.getText().toString() + "<M->");
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
		}//if	
			
		//call memory_minus method
		fMemory("M-");
		
		//call update screen
		fUpdateScreen("memory_minus");	
		
	}	//fButtonPressMemoryMinus()
					
	public void fButtonPressMemoryRecall(View view){
			
		texHistory.setText(texHistory.getText().toString() + "<MR>");
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
		}//if
						
		//call memory_recall method
		fMemory("MR");
		
		//call update screen
		fUpdateScreen("memory_recall");	
		
		//used to calculate area/squared
		fNumButtonPresses("memory_recall");
		
	}	//fButtonPressMemoryRecall()
						
	/**
	 * Unit key handler; the other unit keys follow the same pattern. A first press after typing a
	 * number stores it as this part. A press while a measurement is shown converts it to this
	 * unit. Two or three presses in a row mark the value as an area or volume, and a fourth press
	 * returns to a length.
	 */
	public void fButtonPressMeter(View view){
		// Read before fNumButtonPresses and the reset below change texDim, so a conversion keeps
		// the dimension the value had.
		String sDim = texDim.getText().toString();

			//used to calculate area/squared
			fNumButtonPresses("meter");
			
			//a fourth press starts over at dimension 1
			if((iButtonCount == 4) || (iButtonCount ==1)){
				// iButtonCount already includes this press, because fNumButtonPresses ran first. A
				// count of 4 wraps to 1, so the cycle is length, area, volume, length.
				texDim.setText("1");iButtonCount=1;
			}//if
			
			//update history
			texHistory.setText(texHistory.getText().toString() + "<m>");
			//if history is too big then let's remove the old stuff
			if(texHistory.getText().length() > iHistory_Max){
				texHistory.setText(texHistory.getText().toString().toCharArray(),3,texHistory.getText().length()-3);
			}//if
		
			//test for no measurement display showing yet
			if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE))==true){
				
				//called fMeter or fMM without calling either first
				dMeter = Double.parseDouble(texDisplay.getText().toString());
				// The test above holds only while the plain display is in use. Its text becomes the
				// meter part and the metric display takes over.
				texDispMeter.setVisibility(View.VISIBLE);
				texDisplay.setVisibility(View.GONE);
				texDispFeet.setVisibility(View.GONE);
			}else{
				
				// A count of 1 with a measurement already shown means no digits were typed since
				// the last unit, so the shown value is converted rather than a new part stored.
				if((((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (iButtonCount ==1))==true){
					//called method from screen with no entry other than units
					fConvertDisplay("METER",0,"METRIC",sDim);//we do this here because the texDisplay is empty because only units was pushed
					// Restores the dimension read on entry, which the reset to "1" above
					// overwrote.
					texDim.setText(sDim);
					}else if (((sLastButton=="meter")&(iButtonCount==2))==true){
						//squaring
						texDim.setText("2");//set dimension
					
					}else if (((sLastButton=="meter")&(iButtonCount==3))==true){
						//cubing
						texDim.setText("3");//set dimension
					}
			}

		//set unit to meter
		texUnit.setText("METER");
		// Meter is the largest metric part, so it always becomes the active unit.
		sActiveUnit = "METER";
		//call update screen
		fUpdateScreen("meter");
		
	}	//fButtonPress()
	
	public void fButtonPressCentimeter(View view){
		String sDim = texDim.getText().toString();
			
			//used to calculate area/squared
			fNumButtonPresses("centimeter");
			//a fourth press starts over at dimension 1
			if((iButtonCount == 4) || (iButtonCount ==1)){
				texDim.setText("1");iButtonCount=1;
			}//if
			//update history
			texHistory.setText(texHistory.getText().toString() + "<cm>");
			//if history is too big then let's remove the old stuff
			if(texHistory.getText().length() > iHistory_Max){
				texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
			}//if			

			//test for no measurement display showing yet
			if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE))==true){
				//called fCm or fMM without calling either first
				dCM = Double.parseDouble(texDisplay.getText().toString());
				texDispMeter.setVisibility(View.VISIBLE);
				texDisplay.setVisibility(View.GONE);
				texDispFeet.setVisibility(View.GONE);
			}else{
				
				if((((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (iButtonCount ==1))==true){
						//called method from screen with no entry other than units
						fConvertDisplay("CM",0,"METRIC",sDim);//we do this here because the texDisplay is empty because only units was pushed
						texDim.setText(sDim);
						}else if (((sLastButton=="centimeter")&(iButtonCount==2))==true){
							//squaring
							texDim.setText("2");//set dimension
						
						}else if (((sLastButton=="centimeter")&(iButtonCount==3))==true){
							//cubing
							texDim.setText("3");//set dimension
						}
			}
				
			//check to see if Meter has been entered
			if(dMeter == 0){
				// The active unit is the largest part entered so far: cm only when no metres are
				// held.
				texUnit.setText("CM");
				sActiveUnit = "CM";
			}else{
				texUnit.setText("METER");
				sActiveUnit = "METER";
			}

			//call update screen
			fUpdateScreen("centimeter");
			
	}	//fButtonPress()
	
	public void fButtonPressMillimeter(View view){
		String sDim = texDim.getText().toString();
			
			//used to calculate area/squared
			fNumButtonPresses("millimeter");
			//a fourth press starts over at dimension 1
			if((iButtonCount == 4) || (iButtonCount ==1)){
				texDim.setText("1");iButtonCount=1;
			}//if
			
			//update history
			texHistory.setText(texHistory.getText().toString() + "<mm>");
			//if history is too big then let's remove the old stuff
			if(texHistory.getText().length() > iHistory_Max){
				texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
			}//if			

			//test for no measurement display showing yet
			if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE))==true){
				//called fCm or fMM without calling either first
				dMM = Double.parseDouble(texDisplay.getText().toString());
				texDispMeter.setVisibility(View.VISIBLE);
				texDisplay.setVisibility(View.GONE);
				texDispFeet.setVisibility(View.GONE);
			}else{
				
				if((((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (iButtonCount ==1))==true){
						//called method from screen with no entry other than units
						fConvertDisplay("MM",0,"METRIC",sDim);//we do this here because the texDisplay is empty because only units was pushed
						texDim.setText(sDim);
						}else if (((sLastButton=="millimeter")&(iButtonCount==2))==true){
							//squaring
							texDim.setText("2");//set dimension
						
						}else if (((sLastButton=="millimeter")&(iButtonCount==3))==true){
							//cubing
							texDim.setText("3");//set dimension
						}
			}
				
			//check to see if Meter has been entered
			if((dMeter == 0) & (dCM == 0)){
				// Millimetres become active only with no meter or cm part; otherwise the larger
				// part wins.
				texUnit.setText("MM");
				sActiveUnit = "MM";
			}else{
				if(dMeter != 0){
					texUnit.setText("METER");
					sActiveUnit = "METER";
				}else{
					texUnit.setText("CM");
					sActiveUnit = "CM";
				}
			}

			//call update screen
			fUpdateScreen("millimeter");
			
	}	//fButtonPress()
	
	public void fButtonPressYard(View view){
		String sDim = texDim.getText().toString();
			
			//used to calculate area/squared
			fNumButtonPresses("yard");
			
			//a fourth press starts over at dimension 1
			if((iButtonCount == 4) || (iButtonCount ==1)){
				texDim.setText("1");iButtonCount=1;
			}//if
			
			//update history
			texHistory.setText(texHistory.getText().toString() + "<yd>");
			//if history is too big then let's remove the old stuff
			if(texHistory.getText().length() > iHistory_Max){
				texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
			}//if
		
			//test for no measurement display showing yet
			if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE))==true){
				//called fFeet or fInch without calling either first
				dYard = Double.parseDouble(texDisplay.getText().toString());
				texDispMeter.setVisibility(View.GONE);
				texDisplay.setVisibility(View.GONE);
				texDispFeet.setVisibility(View.VISIBLE);
			}else{
				
				if((((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (iButtonCount ==1))==true){
						//called method from screen with no entry other than units
						fConvertDisplay("YARD",0,"IMPERIAL",sDim);//we do this here because the texDisplay is empty because only units was pushed
						texDim.setText(sDim);
						}else if (((sLastButton=="yard")&(iButtonCount==2))==true){
							//squaring
							texDim.setText("2");//set dimension
						
						}else if (((sLastButton=="yard")&(iButtonCount==3))==true){
							//cubing
							texDim.setText("3");//set dimension
						}
			}

				//set unit to yard
				texUnit.setText("YARD");
				sActiveUnit = "YARD";
				//call update screen
				fUpdateScreen("yard");
		
		
	}	//fButtonPress()
	
	public void fButtonPressFoot(View view){
		String sDim = texDim.getText().toString();
				
				//used to calculate area/squared
				fNumButtonPresses("feet");
				
				//a fourth press starts over at dimension 1
				if((iButtonCount == 4) || (iButtonCount ==1)){
					texDim.setText("1");iButtonCount=1;
				}//if
				
				//update history
				texHistory.setText(texHistory.getText().toString() + "<ft>");
				//if history is too big then let's remove the old stuff
				if(texHistory.getText().length() > iHistory_Max){
					texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
				}//if
			
				//test for no measurement display showing yet
				if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE))==true){
					//called fFeet or fInch without calling either first
					dFeet = Double.parseDouble(texDisplay.getText().toString());
					texDispMeter.setVisibility(View.GONE);
					texDisplay.setVisibility(View.GONE);
					texDispFeet.setVisibility(View.VISIBLE);
				}else{
					
					if((((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (iButtonCount ==1))==true){
							//called method from screen with no entry other than units
							fConvertDisplay("FEET",0,"IMPERIAL",sDim);//we do this here because the texDisplay is empty because only units was pushed
							texDim.setText(sDim);
							}else if (((sLastButton=="feet")&(iButtonCount==2))==true){
								//squaring
								texDim.setText("2");//set dimension
							
							}else if (((sLastButton=="feet")&(iButtonCount==3))==true){
								//cubing
								texDim.setText("3");//set dimension
							}
				}
				//check to see if Yard has been entered
				if(dYard == 0){
					// Feet become active only when no yard part is held.
					texUnit.setText("FEET");
					sActiveUnit = "FEET";
				}else{
					texUnit.setText("YARD");
					sActiveUnit = "YARD";
				}
					
					//call update screen
					fUpdateScreen("feet");
			
			
	}	//fButtonPress()
	
	public void fButtonPressInch(View view){
		String sDim = texDim.getText().toString();
			
			//used to calculate area/squared
			fNumButtonPresses("inch");
			
			//a fourth press starts over at dimension 1
			if((iButtonCount == 4) || (iButtonCount ==1)){
				texDim.setText("1");iButtonCount=1;
			}//if
			
			//update history
			texHistory.setText(texHistory.getText().toString() + "<in>");
			//if history is too big then let's remove the old stuff
			if(texHistory.getText().length() > iHistory_Max){
				texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
			}//if
		
			//test for no measurement display showing yet
			if (((texDispFeet.getVisibility() == View.GONE) & (texDispMeter.getVisibility() == View.GONE))==true){
				//called fFeet or fInch without calling either first
				dInch = Double.parseDouble(texDisplay.getText().toString());
				texDispMeter.setVisibility(View.GONE);
				texDisplay.setVisibility(View.GONE);
				texDispFeet.setVisibility(View.VISIBLE);
			}else{
				
				if((((texDispFeet.getVisibility() == View.VISIBLE) | (texDispMeter.getVisibility() == View.VISIBLE)) & (iButtonCount ==1))==true){
						//called method from screen with no entry other than units
						fConvertDisplay("INCH",0,"IMPERIAL",sDim);//we do this here because the texDisplay is empty because only units was pushed
						texDim.setText(sDim);
					}else if (((sLastButton=="inch")&(iButtonCount==2))==true){
						//squaring
						texDim.setText("2");//set dimension
					
					}else if (((sLastButton=="inch")&(iButtonCount==3))==true){
						//cubing
						texDim.setText("3");//set dimension
					}
			}
				
				//check to see if Yard has been entered
				if((dYard == 0) & (dFeet == 0)){
					// Inches become active only with no yard or feet part; otherwise the largest
					// held part names the unit.
					texUnit.setText("INCH");
					sActiveUnit = "INCH";
				}else{
					if(dYard==0){
					texUnit.setText("FEET");
					sActiveUnit = "FEET";
					}else{
						texUnit.setText("YARD");
						sActiveUnit = "YARD";
					}
				}

				//call update screen
				fUpdateScreen("inch");
		
	}	//fButtonPress()
	
	/**
	 * Stores the typed number as the numerator of the inch fraction. The fraction enters totals
	 * only once both numerator and denominator are non-zero.
	 */
	public void fButtonPressNumerator(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "<x/>");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
		}//if
		
		//check to see if Yard has been entered
		if((dFeet == 0) & (dYard == 0)){
			texUnit.setText("INCH");
			sActiveUnit = "INCH";
		}else{
			if(dYard==0){
			texUnit.setText("FEET");
			sActiveUnit = "FEET";
			}else{
				texUnit.setText("YARD");
				sActiveUnit = "YARD";
			}
		}
		
		//dimension used to make area or cubic measurement
		texDim.setText("1");
				
		// Parses the plain display text, where the digits typed just before this key are.
		dNum = Double.parseDouble(texDisplay.getText().toString());
								
		//call update screen
		texDispFeet.setVisibility(View.VISIBLE);
		texDispMeter.setVisibility(View.GONE);
		texDisplay.setVisibility(View.GONE);
		fUpdateScreen("numerator");
		
		//used to calculate area/squared
		fNumButtonPresses("numerator");
	
	}	//fButtonPress()
	
	public void fButtonPressDenominator(View view){
			//update history
			texHistory.setText(texHistory.getText().toString() + "</x>");
			//if history is too big then let's remove the old stuff
			if(texHistory.getText().length() > iHistory_Max){
				texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
			}//if
			
			//check to see if Yard has been entered
			if((dFeet == 0) & (dYard == 0)){
				texUnit.setText("INCH");
				sActiveUnit = "INCH";
			}else{
				if(dYard==0){
				texUnit.setText("FEET");
				sActiveUnit = "FEET";
				}else{
					texUnit.setText("YARD");
					sActiveUnit = "YARD";
				}
			}

			//dimension used to make area or cubic measurement
			texDim.setText("1");
			// Parses the plain display as the denominator. As with the numerator, a value of 0
			// leaves the fraction out of the total.
			dDen = Double.parseDouble(texDisplay.getText().toString());
			
			//call update screen
			texDispFeet.setVisibility(View.VISIBLE);
			texDispMeter.setVisibility(View.GONE);
			texDisplay.setVisibility(View.GONE);
			fUpdateScreen("denominator");
			
			//used to calculate area/squared
			fNumButtonPresses("denominator");
		
		
	}	//fButtonPress()	
	
	/**
	 * Removes the last typed character. With one character or fewer left, a minus sign not
	 * counted, the display becomes "0" and bCls is set, so the next digit replaces the zero
	 * instead of appending to it.
	 */
	public void fButtonPressDelete(View view){
			//update history
			texHistory.setText(texHistory.getText().toString() + "<del>");
			//if history is too big then let's remove the old stuff
			if(texHistory.getText().length() > iHistory_Max){
				texHistory.setText(texHistory.getText().toString().toCharArray(),5,texHistory.getText().length()-5);
			}//if
			
	
			//trim the last digit
			//test to see if display length, a minus sign aside, is less than two
			if(texDisplay.getText().toString().replace("-","").length() < 2){
				//set display to zero
				texDisplay.setText("0");
				bCls = true;//set clear variable
			}else{
				texDisplay.setText(texDisplay.getText().toString().substring(0, texDisplay.getText().length()-1));
			}
		
		//call update screen
		fUpdateScreen("delete");
		
		//used to calculate area/squared
		fNumButtonPresses("delete");
		
	}//fButtonPress()	
	
	/**
	 * Clears only the unit system that is shown: imperial parts when texDispFeet is visible,
	 * metric parts when texDispMeter is. Memory, history and the pending operation are kept.
	 */
	public void fButtonPressClear(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "<C>");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),3,texHistory.getText().length()-3);
		}//if

		
				//clear registers here
				//test to see which display is showing
				if(texDispFeet.getVisibility() == View.VISIBLE){
					dAbsFeet = 0;
					dYard = 0;
					dFeet = 0;
					dInch = 0;
					dNum = 0;
					dDen = 0;
				}else{
					if(texDispMeter.getVisibility() == View.VISIBLE){
						dAbsMeter = 0;
						dMeter = 0;
						dCM = 0;
						dMM = 0;
					}//if
				}//if
				
				//clear the display and all buttons/states
				texDisplay.setText("0");
				texDim.setText("0");
				texUnit.setText("NONE");
				dAbsActive = 0;
				dAbsDisplay = 0;
				sActiveUnit = "NONE";
				
				//force the plain display back on
				texDisplay.setVisibility(View.GONE);
				// Hiding then showing leaves texDisplay visible, which fUpdateScreen treats as
				// plain-number mode.
				texDisplay.setVisibility(View.VISIBLE);
				
				//call update screen
				fUpdateScreen("clear");
				
				//used to calculate area/squared
				fNumButtonPresses("clear");

	}//fButtonPress()	
	
	/**
	 * Unlike C, fReset also empties history and drops the pending operation.
	 */
	public void fButtonPressClearAll(View view){
		
		//call clear function
		fReset();
		
		//call update screen
		fUpdateScreen("clear");
		
		//to make area/cube we need the below line
		fNumButtonPresses("clear");

	
	}//fButtonPress()	

	/**
	 * Digit keys: fCls runs first, so a digit after a result or a unit key starts a new entry
	 * instead of extending the shown text.
	 */
	public void fButtonPress0(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "0");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
		// Appends to whatever fCls left, which is "" for a new entry; 1 then 2 shows "12".
		texDisplay.setText(texDisplay.getText().toString() + "0");
		
		//call update screen
		fUpdateScreen("0");
		
		//used to calculate area/squared
		fNumButtonPresses("0");

	}//fButtonPress()
	
	public void fButtonPress1(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "1");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
		texDisplay.setText(texDisplay.getText().toString() + "1");
		
		//call update screen
		fUpdateScreen("1");
		
		//used to calculate area/squared
		fNumButtonPresses("1");

	}//fButtonPress()

	public void fButtonPress2(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "2");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
		texDisplay.setText(texDisplay.getText().toString() + "2");
		
		//call update screen
		fUpdateScreen("2");
		
		//used to calculate area/squared
		fNumButtonPresses("2");

	}//fButtonPress()

	public void fButtonPress3(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "3");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
			texDisplay.setText(texDisplay.getText().toString() + "3");
		
			//call update screen
		fUpdateScreen("3");
		
		//used to calculate area/squared
		fNumButtonPresses("3");

	}//fButtonPress()

	public void fButtonPress4(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "4");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
			texDisplay.setText(texDisplay.getText().toString() + "4");
		
			//call update screen
		fUpdateScreen("4");
		
		//used to calculate area/squared
		fNumButtonPresses("4");

	}//fButtonPress()

	public void fButtonPress5(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "5");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
			texDisplay.setText(texDisplay.getText().toString() + "5");
		
			//call update screen
		fUpdateScreen("5");
		
		//used to calculate area/squared
		fNumButtonPresses("5");

	}//fButtonPress()

	public void fButtonPress6(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "6");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
			texDisplay.setText(texDisplay.getText().toString() + "6");
		
			//call update screen
		fUpdateScreen("6");
		
		//used to calculate area/squared
		fNumButtonPresses("6");

	}//fButtonPress()

	public void fButtonPress7(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "7");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
			texDisplay.setText(texDisplay.getText().toString() + "7");
		
			//call update screen
		fUpdateScreen("7");
		
		//used to calculate area/squared
		fNumButtonPresses("7");

	}//fButtonPress()

	public void fButtonPress8(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "8");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
			texDisplay.setText(texDisplay.getText().toString() + "8");
		
			//call update screen
		fUpdateScreen("8");
		
		//used to calculate area/squared
		fNumButtonPresses("8");

	}//fButtonPress()

	public void fButtonPress9(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "9");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
			texDisplay.setText(texDisplay.getText().toString() + "9");
		
			//call update screen
		fUpdateScreen("9");
		
		//used to calculate area/squared
		fNumButtonPresses("9");

	}//fButtonPress()

	public void fButtonPressDecimal(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + ".");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//do cls
		fCls();
		
		//only one decimal point
		if(texDisplay.getText().toString().indexOf(".") == -1)
		{
			// Reached only when no point is present yet, so a second press leaves the text as it
			// is.
			texDisplay.setText(texDisplay.getText() + ".");
			
			//lead a bare decimal point with a zero
			if(texDisplay.getText().toString().equalsIgnoreCase(".")){
				// An entry that starts with the point is shown as "0.", which still parses as a
				// number.
				texDisplay.setText("0" + ".");
			}//if
		}
	
		//call update screen
		fUpdateScreen("decimal");				
		
		//used to calculate area/squared
		fNumButtonPresses("decimal");

	}//fButtonPress()
		
	/**
	 * Toggles a leading minus on the plain display text. Removal drops the first character, the
	 * sign this key put there.
	 */
	public void fButtonPressNegative(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "<+->");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
		}//if
		
		//check to see if negative var already exists
		if(texDisplay.getText().toString().indexOf("-") == -1)
		{
			//add a negative
			texDisplay.setText("-" + texDisplay.getText());
		}else{
			//remove negative
			texDisplay.setText(texDisplay.getText().subSequence(1, texDisplay.getText().length()));
		}
	
		//call update screen
		fUpdateScreen("negative");
		
		//used to calculate area/squared
		fNumButtonPresses("negative");
		
	}//fButtonPress()	
			
	/**
	 * Equals right after an operator only resets the operator to "+". Otherwise fEquals("=")
	 * applies the pending operation and then ends the chain.
	 */
	public void fButtonPressEquals(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "=");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//test for operator so we don't call fEquals repeatedly
		if (bOperator){
			//operator pressed right before, only reset the operator
			sOldOperand = "+";
		}else{
			//calculate the pending operation
			fEquals("=");
		}
			
		// The next digit clears the unit parts, so a new entry does not add onto the result's
		// parts.
		bFeetCls = true;
		
		//call update screen
		fUpdateScreen("equals");
				
	}//fButtonPress()
				
	/**
	 * Shared by the four operator keys: apply the pending operator, then remember the result, unit
	 * and dimension as the left operand of the next one.
	 */
	public void fButtonPressPlus(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "+");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//test for operator so we don't call fEquals repeatedly
		if (bOperator){
			//operator pressed twice in a row, only change it
			sOldOperand = "+";
		}else{
			//calculate the pending operation
			fEquals("+");
		}
	
		bOperator = true;
		// Must follow fEquals, which leaves the running total in dResultEquals; 2 + 3 + gives
		// dLastNumber 5.
		dLastNumber = dResultEquals;
		sLastUnit = texUnit.getText().toString();
		sLastDim = texDim.getText().toString();
		bFeetCls = true;
		
		//call update screen
		fUpdateScreen("+");
		
		//used to calculate area/squared
		fNumButtonPresses("+");
		
	}//fButtonPress()
	
	public void fButtonPressMinus(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "-");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if
		
		//test for operator so we don't call fEquals repeatedly
		if (bOperator){
			//operator pressed twice in a row, only change it
			sOldOperand = "-";
		}else{
			//calculate the pending operation
			fEquals("-");
		}
	
		bOperator = true;
		dLastNumber = dResultEquals;
		sLastUnit = texUnit.getText().toString();
		sLastDim = texDim.getText().toString();
		bFeetCls = true;
		
		//call update screen
		fUpdateScreen("-");
		
		//used to calculate area/squared
		fNumButtonPresses("minus");
		
	}//fButtonPress()		
											
	public void fButtonPressMultiply(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "x");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if

		//test for operator so we don't call fEquals repeatedly
		if (bOperator){
			//operator pressed twice in a row, only change it
			sOldOperand = "x";
		}else{
			//calculate the pending operation
			fEquals("x");
		}
	
		bOperator = true;
		dLastNumber = dResultEquals;
		sLastUnit = texUnit.getText().toString();
		sLastDim = texDim.getText().toString();
		bFeetCls = true;
		
		//call update screen
		fUpdateScreen("x");
		
		//used to calculate area/squared
		fNumButtonPresses("multiply");
		
	}//fButtonPress()		
	
	public void fButtonPressDivide(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "/");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),1,texHistory.getText().length()-1);
		}//if

		//test for operator so we don't call fEquals repeatedly
		if (bOperator){
			//operator pressed twice in a row, only change it
			sOldOperand = "/";
		}else{
			//calculate the pending operation
			fEquals("/");
		}
	
		bOperator = true;
		dLastNumber = dResultEquals;
		sLastUnit = texUnit.getText().toString();
		sLastDim = texDim.getText().toString();
		bFeetCls = true;
		
		//call update screen
		fUpdateScreen("/");
		
		//used to calculate area/squared
		fNumButtonPresses("divide");
		
	}//fButtonPress()	
					
	public void fButtonPressSquare(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "<sq>");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),4,texHistory.getText().length()-4);
		}//if
		
		fPowers("square");
		
		//call update screen
		fUpdateScreen("square");		
		
		//used to calculate area/squared
		fNumButtonPresses("square");
		
	}//fButtonPress()	
	
	public void fButtonPressCube(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "<cube>");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),6,texHistory.getText().length()-6);
		}//if
		
		fPowers("cube");
		
		//call update screen
		fUpdateScreen("cube");
		
		//used to calculate area/squared
		fNumButtonPresses("cube");
		
	}//fButtonPress()	
	
	public void fButtonPressRoot(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "<root>");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),6,texHistory.getText().length()-6);
		}//if
		
		fPowers("root");
	
		//call update screen
		fUpdateScreen("root");					
		
		//used to calculate area/squared
		fNumButtonPresses("root");
	
	}//fButtonPress()
	
	public void fButtonPressCubeRoot(View view){
		//update history
		texHistory.setText(texHistory.getText().toString() + "<croot>");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),7,texHistory.getText().length()-7);
		}//if
		
		fPowers("cuberoot");
	
		//call update screen
		fUpdateScreen("cuberoot");
		
		//used to calculate area/squared
		fNumButtonPresses("cuberoot");
	
	}//fButtonPress()
				
	/**
	 * Applies root, cube root, square or cube to the shown value. For a measurement, the value is
	 * first divided by the unit length to get a count in the active unit. The power is taken on
	 * that count, and the result is stored back as count times unit length. The shown dimension is
	 * not changed.
	 */
	public void fPowers(String sPowerKey){
		double dTemp =0;
		if(texDisplay.getVisibility() == View.VISIBLE){
			//we are a unitless measurement
			if(sPowerKey.equalsIgnoreCase("root")){
				// A negative value gives NaN here; Math.pow with an exponent of 1/3 also gives NaN
				// for negatives.
				dAbsActive = Math.sqrt(dAbsActive);
			}else if(sPowerKey.equalsIgnoreCase("cuberoot")){
				dAbsActive =  Math.pow(dAbsActive,(1.0/3.0));
			}else if(sPowerKey.equalsIgnoreCase("square")){
				dAbsActive =  Math.pow(dAbsActive,2);
			}else if(sPowerKey.equalsIgnoreCase("cube")){
				dAbsActive =  Math.pow(dAbsActive,3);
			}
			//round
			dAbsActive = fRoundDouble(dAbsActive,iDecAccuracy);
			//update both displays
			dAbsDisplay = dAbsActive;
			texDisplay.setText(Double.toString(dAbsActive));
			
		}else if((texDispFeet.getVisibility() == View.VISIBLE) & (sActiveUnit.equalsIgnoreCase("yard")) == true){
			//imperial, yards
			if(sPowerKey.equalsIgnoreCase("root")){
				// 2 yd is held as 1828.8, and 1828.8 / 914.4 = 2, which squared is 4.
				dTemp = fRoundDouble(Math.sqrt(dAbsActive/914.4),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cuberoot")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/914.4,(1.0/3.0)),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("square")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/914.4,2),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cube")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/914.4,3),iDecAccuracy);
			}
			
			//update both displays (do foot first to take down decimal places)
			fDoubleToFeet(dTemp*3);
			// fDoubleToFeet has already received feet (yards times 3) for the parts. Here the
			// count returns to the mm-scaled form: 4 * 914.4 = 3657.6.
			dAbsActive = dTemp*914.4;
			dAbsFeet = dTemp*914.4;
		}else if(texDispFeet.getVisibility() == View.VISIBLE & (sActiveUnit.equalsIgnoreCase("feet"))==true){
			//imperial, feet
			if(sPowerKey.equalsIgnoreCase("root")){
				dTemp = fRoundDouble(Math.sqrt(dAbsActive/304.8),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cuberoot")){
				dTemp =  fRoundDouble(Math.pow(dAbsActive/304.8,(1.0/3.0)),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("square")){
				dTemp =  fRoundDouble(Math.pow(dAbsActive/304.8,2),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cube")){
				dTemp =  fRoundDouble(Math.pow(dAbsActive/304.8,3),iDecAccuracy);
			}
			
			//update both displays (do foot first to take down decimal places)
			fDoubleToFeet(dTemp);
			// 3 ft cubed gives 27, held as 27 * 304.8 = 8229.6.
			dAbsActive = dTemp*304.8;
			dAbsFeet = dTemp*304.8;
		}else if(texDispFeet.getVisibility() == View.VISIBLE & (sActiveUnit.equalsIgnoreCase("inch"))==true){
			//imperial, inches
			if(sPowerKey.equalsIgnoreCase("root")){
				dTemp = fRoundDouble(Math.sqrt(dAbsActive/25.4),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cuberoot")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/25.4,(1.0/3.0)),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("square")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/25.4,2),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cube")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/25.4,3),iDecAccuracy);
			}
			
			//update both displays (do foot first to take down decimal places)
			fDoubleToFeet(dTemp/12);
			// fDoubleToFeet takes feet, so inches were divided by 12 above. 3 in squared gives 9,
			// passed as 0.75 ft and shown as 9''.
			dAbsActive = dTemp*25.4;
			dAbsFeet = dTemp*25.4;
		}else if(texDispMeter.getVisibility() == View.VISIBLE & (sActiveUnit.equalsIgnoreCase("meter"))==true){
			//metric, meters
			if(sPowerKey.equalsIgnoreCase("root")){
				dTemp = fRoundDouble(Math.sqrt(dAbsActive/1000),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cuberoot")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/1000,(1.0/3.0)),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("square")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/1000,2),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cube")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/1000,3),iDecAccuracy);
			}
			
			//update both displays
			fDoubleToMeter(dTemp*1000);
			// 2 m cubed gives 8, passed to fDoubleToMeter as 8000 mm and shown as 8m.
			dAbsActive = dTemp*1000;
			dAbsMeter = dTemp*1000;
		}else if(texDispMeter.getVisibility() == View.VISIBLE & (sActiveUnit.equalsIgnoreCase("cm"))==true){
			//metric, centimeters
			if(sPowerKey.equalsIgnoreCase("root")){
				dTemp = fRoundDouble(Math.sqrt(dAbsActive/10),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cuberoot")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/10,(1.0/3.0)),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("square")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/10,2),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cube")){
				dTemp = fRoundDouble(Math.pow(dAbsActive/10,3),iDecAccuracy);
			}
			
			//update both displays (10 mm/cm)
			fDoubleToMeter(dTemp*10);
			dAbsActive = dTemp*10;
			dAbsMeter = dTemp*10;
		}else if(texDispMeter.getVisibility() == View.VISIBLE & (sActiveUnit.equalsIgnoreCase("mm"))==true){
			//metric, millimeters
			if(sPowerKey.equalsIgnoreCase("root")){
				dTemp = fRoundDouble(Math.sqrt(dAbsActive),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cuberoot")){
				dTemp = fRoundDouble(Math.pow(dAbsActive,(1.0/3.0)),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("square")){
				dTemp = fRoundDouble(Math.pow(dAbsActive,2),iDecAccuracy);
			}else if(sPowerKey.equalsIgnoreCase("cube")){
				dTemp = fRoundDouble(Math.pow(dAbsActive,3),iDecAccuracy);
			}
			
			//update both displays
			fDoubleToMeter(dTemp);
			dAbsActive =  dTemp;
			dAbsMeter =  dTemp;
		}//if
		
	}//fPowers
	
	public void fButtonPressHelp(View view){
		
		//update history
		texHistory.setText(texHistory.getText().toString() + "<help>");
		//if history is too big then let's remove the old stuff
		if(texHistory.getText().length() > iHistory_Max){
			texHistory.setText(texHistory.getText().toString().toCharArray(),6,texHistory.getText().length()-6);
		}//if
		
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
	        dialogBuilder.setTitle("Help");
	        dialogBuilder.setMessage("This help dialog only covers the function of the measurement buttons since they are not standard to all calculators.  For questions regarding the standard calculator functions please email us at support@calculator.example.\n\nThe measurement buttons make this calculator unique and function similar to other construction style calculators.  To enter measurements simply type the number of feet and then the feet button (for example).  If smaller units need to be appended then type the new number and then the inch button and so on untill you get your desired measurement to work with.  For example to get 4'6-1/16'' simply type 4,ft,6,in,1,/x'',1,6,x/''.\n\nTo obtain areas/squares or volumes/cubes simply repeatedly press the unit button until the desired unit is displayed.  For example to get 4 square feet simply type 4,ft,ft.  To get 4 cubic feet type 4,ft,ft,ft.\n\nTo convert between units simply type a different unit key while the unit is visible.  For example if you type 4,ft and then hit the meter button then 1.2192 meters will appear.  This can also work to expand to a smaller unit.  If you type 4 ft and then click the inch button the display will change to 48''.\n\nOptions for the calculator include inch precision, decimal precision, locked denominator, and use yards.  Inch precision allows you to adjust the smallest division of an inch that the calculator will reduce to.  For example most people working with a measuring tape will want to set this settings to 1/16 so 64ths don't show up.  The decimal precision should be kept as high as possible (default is 8) but may come in handy in certain cases such as calculating money you may want to set it to 2.  The locked denominator allows you to override the behaviour of the app to reduce the fractional inches.  So instead of the app reducing 16/64'' to 1/4'' it will display 16/64''.  The last settings is 'use yards' and allows you to choose wether the calculator will reduce your imperial measurements including yards.  For example an answer of 3 yards 2 feet will be displayed as 11 feet when 'use yards' is off.\n\nIf further assistance is required please drop us an email.");
	        // Not cancelable, so the dialog closes only through OK.
	        dialogBuilder.setCancelable(false);
	        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	                            }
	        });
	        dialogBuilder.show();

		//do Update Screen
		fUpdateScreen("help");
		
	}	//fButtonPress()
	
	/**
	 * Cycles the lower panel from history to memory to settings and back to history. If none of
	 * the three is visible, nothing changes.
	 */
	public void fButtonPressDisplay(View view){
		Log.v("Calc",Integer.toString(texDisplay.getWidth()));
		texDisplay.scrollTo(texDisplay.getScrollX() - 1048156, 0);
		
		//cycle through history, memory and settings views
		if(texHistory.getVisibility() == View.VISIBLE){
			//goto memory
			texHistory.setVisibility(View.GONE);
			texMemory.setVisibility(View.VISIBLE);
			texAccuracy.setVisibility(View.GONE);
			texMode.setText("memory "+Integer.toString(iMemIndex));
			fMemory("UPDATE");
		}else{
			if(texMemory.getVisibility() == View.VISIBLE){
				//goto settings
				texHistory.setVisibility(View.GONE);
				texMemory.setVisibility(View.GONE);
				texAccuracy.setVisibility(View.VISIBLE);
				texMode.setText("settings");
			}else{
				if(texAccuracy.getVisibility() == View.VISIBLE){
					//goto history
					texHistory.setVisibility(View.VISIBLE);
					texMemory.setVisibility(View.GONE);
					texAccuracy.setVisibility(View.GONE);
					texMode.setText("history");
				}
			}
		}
		
	}//fButtonPress
	
	/**
	 * Drops a trailing ".0" from Double.toString: 4.0 gives "4" and 4.5 stays "4.5". A part of a
	 * negative length (dAbsActive below 0) is written without its sign; fUpdateScreen puts the
	 * sign once in front.
	 * Double.toString always returns at least three characters, so the substring below stays in
	 * range.
	 */
	public String fDoubleToString(Double dValue){
		if(dAbsActive < 0){dValue = Math.abs(dValue);}
		String sValue = Double.toString(dValue);	
		if(sValue.substring(sValue.length()-2).equalsIgnoreCase(".0")){
			sValue = sValue.substring(0,sValue.length()-2);
		}//if	
		return sValue;		
	}//fDoubleToString
		
	/**
	 * Runs before each digit. bCls clears the plain display and switches back to it; bFeetCls
	 * clears the stored unit parts. Each flag is cleared here, so it takes effect once.
	 */
	public void fCls(){
		if(bCls){
			//clear the plain display and show it
			texDisplay.setText("");
			texUnit.setText("NONE");
			texDim.setText("0");
			texDisplay.setVisibility(View.VISIBLE);
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
			bCls = false;
		}//if
		if(bFeetCls){
			//clear feet and meter variables
			dYard = 0;
			dFeet = 0;
			dInch = 0;
			dNum = 0;
			dDen = 0;
			dMeter = 0;
			dCM = 0;
			dMM = 0;
			bFeetCls = false;
		}//if
		
	}//fCls();

	/**
	 * Leaves the memory slots, iMemIndex and the settings untouched. Setting bCls makes the next
	 * digit replace the "0".
	 */
	public void fReset(){
		//just like clear all (clears ALL display and feet/meter variables);
		texDisplay.setText("0");
		texDim.setText("0");
		texHistory.setText("");
		texUnit.setText("NONE");
		sActiveUnit = "NONE";
		dLastNumber = 0;
		sLastUnit = "NONE";
		sLastDim = "0";
		dYard = 0;
		dFeet = 0;
		dInch = 0;
		dNum = 0;
		dDen = 0;
		sOldOperand = "+";
		dMeter = 0;
		dCM = 0;
		dMM = 0;
		
		bCls = true;
		
		//restore the plain display
		texDisplay.setVisibility(View.VISIBLE);
		texDispFeet.setVisibility(View.GONE);
		texDispMeter.setVisibility(View.GONE);
	}//fReset();
		
	/**
	 * Called after nearly every key. Rebuilds dAbsActive from whichever display is visible,
	 * rebuilds the measurement text from the parts, and sets bOperator from sButtonID.
	 */
	public void fUpdateScreen(String sButtonID){
		//move the cursor to the end of each box
		if(texDisplay.getText().length() > 2){
			// Places the cursor near the end, so long values scroll to their last digits.
			texDisplay.setSelection(texDisplay.getText().length() -1);
		}//if

		//set position for other display to, same as above
		if(texDispFeet.getText().length() > 2){
			texDispFeet.setSelection(texDispFeet.getText().length() -1);
		}//if

		//set position for other display to, same as above
		if(texDispMeter.getText().length() > 2){
			texDispMeter.setSelection(texDispMeter.getText().length() -1);
		}//if
		
		//set position for other display to, same as above
		if(texHistory.getText().length() > 2){
			texHistory.setSelection(texHistory.getText().length() -1);
		}//if
		
		//set position for other display to, same as above
		if(texAccuracy.getText().length() > 2){
			texAccuracy.setSelection(texAccuracy.getText().length() -1);
		}//if
		
		//set position for other display to, same as above
		if(texMemory.getText().length() > 2){
			texMemory.setSelection(texMemory.getText().length() -1);
		}//if
		
		// Only these IDs leave bOperator true; any other ID clears it, and a cleared flag is what
		// lets the next operator run fEquals.
		if((sButtonID=="+")||
		   (sButtonID=="-")||
		   (sButtonID=="x")||
		   (sButtonID=="/")||
		   (sButtonID=="exp")){
			//we just entered an operator
			bOperator = true;
		}else{			
			//anything else clears the operator state
			bOperator = false;
		}//if
		
		//set the displays and the active value
		if(texDisplay.getVisibility() == View.VISIBLE){
			//set visibility of all the others
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);

			//Top Display
			if(texUnit.getText().toString().equalsIgnoreCase("NONE")){
			// A plain number is taken as is. The unit branches below scale it to mm, so "2" with
			// FEET gives 2 * 304.8 = 609.6.
			dAbsDisplay = Double.parseDouble(texDisplay.getText().toString());
			}//if
			if(texUnit.getText().toString().equalsIgnoreCase("yard")){
				dAbsDisplay = Double.parseDouble(texDisplay.getText().toString())*914.4;
			}else{
				if(texUnit.getText().toString().equalsIgnoreCase("feet")){
					dAbsDisplay = Double.parseDouble(texDisplay.getText().toString())*304.8;
				}else{
					if(texUnit.getText().toString().equalsIgnoreCase("inch")){
						dAbsDisplay = Double.parseDouble(texDisplay.getText().toString())*25.4;
					}else{
						if(texUnit.getText().toString().equalsIgnoreCase("meter")){
							dAbsDisplay = Double.parseDouble(texDisplay.getText().toString())*1000;
						}else{
							if(texUnit.getText().toString().equalsIgnoreCase("cm")){
								dAbsDisplay = Double.parseDouble(texDisplay.getText().toString())*10;
							}else{
								if(texUnit.getText().toString().equalsIgnoreCase("mm")){
									dAbsDisplay = Double.parseDouble(texDisplay.getText().toString());
								}
							}
						}
					}
				}
			}
			// dAbsActive follows the plain display, so operators and powers act on the typed
			// value.
			dAbsActive = dAbsDisplay;

			//hide units because just a number
			texUnit.setVisibility(View.GONE);		
		}else{
			if(texDispFeet.getVisibility() == View.VISIBLE){
				//total in mm
				if((dNum != 0)&(dDen != 0)){
				// Everything is summed in inches, then scaled by 25.4: 4' 6-1/16'' gives (48 + 6 +
				// 0.0625) * 25.4 = 1373.1875 mm. The fraction is added only when both parts are
				// non-zero, which keeps a zero denominator out of the division.
				dAbsFeet = ((dYard*36) + (dFeet*12) + dInch + (dNum/dDen)) * 25.4;//25.4 = 1"
				}else{
				dAbsFeet = ((dYard*36) + (dFeet*12) + dInch) * 25.4;//25.4 = 1"
				}
				
				dAbsActive = dAbsFeet;

				//build the feet display text
				texDispFeet.setText("");
				// Parts equal to 0 are left out of the text; if all are 0 the text becomes "0'"
				// below.
				if(dYard!=0){texDispFeet.setText(fDoubleToString(dYard)); texDispFeet.setText(texDispFeet.getText().toString()+"yd");}
				if(dFeet!=0){texDispFeet.setText((texDispFeet.getText().toString()+fDoubleToString(dFeet))); texDispFeet.setText(texDispFeet.getText().toString()+"' ");}
				if(((dInch!=0)&(dNum==0)&(dDen==0))==true){
					//only inches
					texDispFeet.setText(texDispFeet.getText().toString()+fDoubleToString(dInch));texDispFeet.setText(texDispFeet.getText().toString()+"'' ");
				}else{
					if((dInch!=0)&((dNum!=0)|(dDen!=0))==true){
						//inch and fraction
						texDispFeet.setText(texDispFeet.getText().toString()+fDoubleToString(dInch));texDispFeet.setText(texDispFeet.getText().toString()+"-");
						texDispFeet.setText(texDispFeet.getText().toString()+fDoubleToString(dNum));texDispFeet.setText(texDispFeet.getText().toString()+"/");
						texDispFeet.setText(texDispFeet.getText().toString()+fDoubleToString(dDen));texDispFeet.setText(texDispFeet.getText().toString()+"''");
					}else{
						if((dInch==0)&((dNum!=0)|(dDen!=0))==true){
							//num, den (but no inch)
							texDispFeet.setText(texDispFeet.getText().toString()+fDoubleToString(dNum));texDispFeet.setText(texDispFeet.getText().toString()+"/");
							texDispFeet.setText(texDispFeet.getText().toString()+fDoubleToString(dDen));texDispFeet.setText(texDispFeet.getText().toString()+"''");
						}
					}
				}
				//to display the value of 0
				if(((((dYard==0)&(dFeet==0)&(dInch==0)&(dDen==0))==true)&(dNum==0))==true){
					//to display zero (0')
					texDispFeet.setText("0'");
				}
				if(dAbsFeet < 0){texDispFeet.setText("-" + texDispFeet.getText().toString());}
				
				//finish off with unit and set cls as a reset
				texUnit.setVisibility(View.VISIBLE);
				// With a measurement shown, the next digit starts a fresh entry.
				bCls = true;
			}else{
				if(texDispMeter.getVisibility() == View.VISIBLE){
					//total in mm
					dAbsMeter = (dMeter * 1000) + (dCM * 10) + dMM;

					// Metric parts summed in mm: 1 m 20 cm 5 mm gives 1000 + 200 + 5 = 1205.
					dAbsActive = dAbsMeter;

					//build the meter display text
					texDispMeter.setText("");
					
					if(dMeter!=0){texDispMeter.setText(fDoubleToString(dMeter)); texDispMeter.setText(texDispMeter.getText().toString()+"m ");}
					if(dCM!=0){texDispMeter.setText((texDispMeter.getText().toString()+fDoubleToString(dCM))); texDispMeter.setText(texDispMeter.getText().toString()+"cm ");}
					if(dMM!=0){texDispMeter.setText((texDispMeter.getText().toString()+fDoubleToString(dMM))); texDispMeter.setText(texDispMeter.getText().toString()+"mm");}

					if((((dMeter==0)&(dCM==0)&(dMM==0))==true)){
						//to display zero (0)
						texDispMeter.setText("0");
					}
					if(dAbsMeter < 0){texDispMeter.setText("-" + texDispMeter.getText().toString());}
					
					//finish off with unit and set cls as a reset
					texUnit.setVisibility(View.VISIBLE);
					bCls = true;
				
				}//if
			}//if
		}//if
		
		//show the dimension only for areas and volumes
		if(texDim.getText().toString().equalsIgnoreCase("0")){texDim.setVisibility(View.GONE);}else{
			// The dimension label shows only for areas (2) and volumes (3); 0 and 1 are plain
			// numbers and lengths.
			if(texDim.getText().toString().equalsIgnoreCase("1")){texDim.setVisibility(View.GONE);}else{
				if(texDim.getText().toString().equalsIgnoreCase("2")){texDim.setVisibility(View.VISIBLE);}else{
					if(texDim.getText().toString().equalsIgnoreCase("3")){texDim.setVisibility(View.VISIBLE);}
				}
			}
		}

		}//FUpdateScreen
	
	/**
	 * Counts presses of the same key in a row; any other ID restarts the count at 1. The unit
	 * handlers call this before reading iButtonCount, so the count includes the current press.
	 * sLastButton keeps the literal passed here, which the unit handlers compare against.
	 */
	public void fNumButtonPresses(String sButtonID){	
		//count repeated presses of the same button
		if(sLastButton == sButtonID){iButtonCount ++;}else{iButtonCount = 1;}
		
		//store the name of this last button for the next call
		sLastButton = sButtonID;

	}	//fNumButtonPresses
	
	/**
	 * Rounds half up at iDigits decimal places using floor. For 365.462 at 2 places: 36546.2,
	 * floor 36546, leftover .2, so 365.46. Because floor moves down for negatives, halves round
	 * toward positive infinity: -0.005 at 2 places is -0.5, floor -1, leftover .5, giving 0.0. An
	 * iDigits of 0 or less rounds to a whole number.
	 */
	public double fRoundDouble(double dNumber, int iDigits){
		double dPower = 1;
		for(int counter = 1;counter<iDigits+1;counter++){dPower *= 10;}
				
		//365.462 * (10^2)
		double dScaled = dNumber * dPower;
		
		//36546.2
		dNumber = Math.floor(dScaled);
		
		//fraction left over <plus equal .5 then round up>
		dScaled = dScaled - dNumber;
		
		
		// A leftover of exactly .5 rounds up.
		if(dScaled>=.5){
			return (dNumber+1)/dPower;
		}else{
			return (dNumber)/dPower;
		}//if
		
	}//fRoundDouble
	
	/**
	 * Applies sOldOperand to the left operand (dLastNumber with sLastUnit and sLastDim) and the
	 * right operand (dAbsActive with sActiveUnit and texDim). It leaves the result in
	 * dResultEquals and the unit parts, then stores sOperand as the next pending operator.
	 * Dimensions add, so length x length gives 1 + 1 = 2, an area. A total over 3, or a sum of
	 * unlike dimensions, shows an error and resets.
	 */
	public void fEquals(String sOperand){
		//get total from last value and active value
		dResultEquals = 0;
		double dNumber1 = dLastNumber;
		double dNumber2 = dAbsActive;
		Log.v("Equals","\n***EQUALS FUNCTION START***\nValue1="+dNumber1+" "+sLastUnit+" "+sOldOperand+" Value2="+dNumber2+" "+sActiveUnit+"\n");
		
		// Whatever the outcome, the next digit starts a new entry.
		bCls = true;
		int iTotalDim;
		//total dimension of both operands (catches area times volume etc)
		if(sLastDim.equalsIgnoreCase("")){iTotalDim=0;}else{iTotalDim = Integer.parseInt(sLastDim);}
		// Total dimension of both operands, with an empty label counting as 0. Only multiplication
		// uses this total as computed; the other branches replace it.
		if(texDim.getText().toString().equalsIgnoreCase("")){iTotalDim+=0;}else{iTotalDim += Integer.parseInt(texDim.getText().toString());}
		
		// Addition. Equal dimensions add directly, after areas and volumes go to mm^2 or mm^3. If
		// one side is a plain number it is read in the active unit. Any other mix is an error.
		if(sOldOperand.equalsIgnoreCase("+")==true){
			//test for dimensions if so then test for the power(s)
			if(sLastDim.equalsIgnoreCase(texDim.getText().toString())==true){
				//convert areas and volumes back to mm
				if(sLastDim.equalsIgnoreCase("2")){
					// Area operands go to mm^2 so operands entered in different units add
					// correctly. For example 4 sq ft held as 1219.2 becomes 4 * 92903.04 =
					// 371612.16.
					dNumber1 = fConvertActiveToArea(sLastUnit,dNumber1,"MM");
				}else if(sLastDim.equalsIgnoreCase("3")){
					dNumber1 = fConvertActiveToVolume(sLastUnit,dNumber1,"MM");
				}//if

				if(texDim.getText().toString().equalsIgnoreCase("2")){
					dNumber2 = fConvertActiveToArea(sActiveUnit,dNumber2,"MM");
				}else if(texDim.getText().toString().equalsIgnoreCase("3")){
					dNumber2 = fConvertActiveToVolume(sActiveUnit,dNumber2,"MM");
				}//if
				
				//add converted numbers and fill values to all numbers
				dResultEquals = dNumber1 + dNumber2;
				// A length result is split into parts: imperial through feet (mm / 304.8), metric
				// directly from mm.
				if((sLastDim.equalsIgnoreCase("0")==true)||(sLastDim.equalsIgnoreCase("1")==true)){
					if(sActiveUnit.equalsIgnoreCase("YARD") | sActiveUnit.equalsIgnoreCase("FEET") | sActiveUnit.equalsIgnoreCase("INCH")){
						fDoubleToFeet(dResultEquals / 304.8);
					}else if(sActiveUnit.equalsIgnoreCase("METER")|sActiveUnit.equalsIgnoreCase("CM")|sActiveUnit.equalsIgnoreCase("MM")){
						fDoubleToMeter(dResultEquals);
					}//if
				}else if(sLastDim.equalsIgnoreCase("2")){
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						// The count of square units goes into the part for the active unit. 645.16
						// is 25.4^2, 92903.04 is 304.8^2 and 836127.36 is 914.4^2 mm^2.
						// fUpdateScreen then rebuilds dAbsActive as count times unit length.
						dInch = fRoundDouble(dResultEquals / 645.16,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dFeet = fRoundDouble(dResultEquals / 92903.04,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dYard = fRoundDouble(dResultEquals / 836127.36,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dMM = fRoundDouble(dResultEquals / 1,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dCM = fRoundDouble(dResultEquals / 100,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dMeter = fRoundDouble(dResultEquals / 1000000,iDecAccuracy);
					}//if
				}else if(sLastDim.equalsIgnoreCase("3")){
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						// The volume factors are the cubes: 16387.064 = 25.4^3, 28316846.592 =
						// 304.8^3 and 764554857.984 = 914.4^3 mm^3.
						dInch = fRoundDouble(dResultEquals / 16387.064,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dFeet = fRoundDouble(dResultEquals / 28316846.592,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dYard = fRoundDouble(dResultEquals / 764554857.984,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dMM = fRoundDouble(dResultEquals / 1,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dCM = fRoundDouble(dResultEquals / 1000,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dMeter = fRoundDouble(dResultEquals / 1000000000,iDecAccuracy);
					}//if
				}//if
				
				//keep the dimension of the operands
				iTotalDim = Integer.parseInt(sLastDim);
			}else if(sLastDim.equalsIgnoreCase("0")|texDim.getText().toString().equalsIgnoreCase("0")){
				//addition with a plain number
				if(sLastDim.equalsIgnoreCase("0")){
					//the plain number is taken in the active unit
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						// The plain left operand is read in the active unit. For 2 + 3 ft,
						// dResultEquals = 2 * 304.8 + 914.4 = 1524 mm. The result takes the
						// measurement's dimension.
						dResultEquals = (dNumber1 * 25.4) + dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dResultEquals = (dNumber1 * 304.8) + dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dResultEquals = (dNumber1 * 914.4) + dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dResultEquals = (dNumber1 * 1) + dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dResultEquals = (dNumber1 * 10) + dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dResultEquals = (dNumber1 * 1000) + dNumber2;
					}//if
					//assign new unit type number
					iTotalDim = Integer.parseInt(texDim.getText().toString());
				}else{
					// Here the plain number is on the right, so it is the one scaled, and the
					// measurement on the left is kept as is.
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						dResultEquals = (dNumber2 * 25.4) + dNumber1;
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dResultEquals = (dNumber2 * 304.8) + dNumber1;
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dResultEquals = (dNumber2 * 914.4) + dNumber1;
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dResultEquals = (dNumber2 * 1) + dNumber1;
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dResultEquals = (dNumber2 * 10) + dNumber1;
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dResultEquals = (dNumber2 * 1000) + dNumber1;
					}//if
					//assign new unit type number
					iTotalDim = Integer.parseInt(sLastDim);
				}//if
				//split the result into the parts the display is built from
				if(sActiveUnit.equalsIgnoreCase("YARD") | sActiveUnit.equalsIgnoreCase("FEET") | sActiveUnit.equalsIgnoreCase("INCH")){
					fDoubleToFeet(dResultEquals / 304.8);
				}else if(sActiveUnit.equalsIgnoreCase("METER")|sActiveUnit.equalsIgnoreCase("CM")|sActiveUnit.equalsIgnoreCase("MM")){
					fDoubleToMeter(dResultEquals);
				}//if
			}else{
				//dimensions do not match, show message and clear
				fReset();
				
				// fReset has already cleared the chain, so after this return the next key starts
				// from scratch.
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		        dialogBuilder.setTitle("Dimensional Error!");
		        dialogBuilder.setMessage("This error has occurred due to addition of incompatible dimensions.  An example of this would be adding an area (square) to a volume (cube).");
		        dialogBuilder.setCancelable(false);
		        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int id) {
		                            }
		        });
		        dialogBuilder.show();
						
				//leave here
				return;
			}//if
		}else if(sOldOperand=="-"){
			//test for dimensions if so then test for the power(s)
			if(sLastDim.equalsIgnoreCase(texDim.getText().toString())==true){
				//convert areas and volumes back to mm
				if(sLastDim.equalsIgnoreCase("2")){
					dNumber1 = fConvertActiveToArea(sLastUnit,dNumber1,"MM");
				}else if(sLastDim.equalsIgnoreCase("3")){
					dNumber1 = fConvertActiveToVolume(sLastUnit,dNumber1,"MM");
				}//if

				if(texDim.getText().toString().equalsIgnoreCase("2")){
					dNumber2 = fConvertActiveToArea(sActiveUnit,dNumber2,"MM");
				}else if(texDim.getText().toString().equalsIgnoreCase("3")){
					dNumber2 = fConvertActiveToVolume(sActiveUnit,dNumber2,"MM");
				}//if
				
				//subtract converted numbers and fill values to all numbers
				dResultEquals = dNumber1 - dNumber2;
				if((sLastDim.equalsIgnoreCase("0")==true)||(sLastDim.equalsIgnoreCase("1")==true)){
					if(sActiveUnit.equalsIgnoreCase("YARD") | sActiveUnit.equalsIgnoreCase("FEET") | sActiveUnit.equalsIgnoreCase("INCH")){
						fDoubleToFeet(dResultEquals / 304.8);
					}else if(sActiveUnit.equalsIgnoreCase("METER")|sActiveUnit.equalsIgnoreCase("CM")|sActiveUnit.equalsIgnoreCase("MM")){
						fDoubleToMeter(dResultEquals);
					}//if
				}else if(sLastDim.equalsIgnoreCase("2")){
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						dInch = fRoundDouble(dResultEquals / 645.16,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dFeet = fRoundDouble(dResultEquals / 92903.04,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dYard = fRoundDouble(dResultEquals / 836127.36,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dMM = fRoundDouble(dResultEquals / 1,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dCM = fRoundDouble(dResultEquals / 100,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dMeter = fRoundDouble(dResultEquals / 1000000,iDecAccuracy);
					}//if
				}else if(sLastDim.equalsIgnoreCase("3")){
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						dInch = fRoundDouble(dResultEquals / 16387.064,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dFeet = fRoundDouble(dResultEquals / 28316846.592,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dYard = fRoundDouble(dResultEquals / 764554857.984,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dMM = fRoundDouble(dResultEquals / 1,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dCM = fRoundDouble(dResultEquals / 1000,iDecAccuracy);
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dMeter = fRoundDouble(dResultEquals / 1000000000,iDecAccuracy);
					}//if
				}//if
				
				//keep the dimension of the operands
				iTotalDim = Integer.parseInt(sLastDim);
			}else if(sLastDim.equalsIgnoreCase("0")|texDim.getText().toString().equalsIgnoreCase("0")){
				//subtraction with a plain number
				if(sLastDim.equalsIgnoreCase("0")){
					//the plain number is taken in the active unit
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						dResultEquals = (dNumber1 * 25.4) - dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dResultEquals = (dNumber1 * 304.8) - dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dResultEquals = (dNumber1 * 914.4) - dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dResultEquals = (dNumber1 * 1) - dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dResultEquals = (dNumber1 * 10) - dNumber2;
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dResultEquals = (dNumber1 * 1000) - dNumber2;
					}//if
					//assign new unit type number
					iTotalDim = Integer.parseInt(texDim.getText().toString());
				}else{
					if(sActiveUnit.equalsIgnoreCase("INCH")){
						dResultEquals = dNumber1 - (dNumber2 * 25.4);
					}else if(sActiveUnit.equalsIgnoreCase("FEET")){
						dResultEquals = dNumber1 - (dNumber2 * 304.8);
					}else if(sActiveUnit.equalsIgnoreCase("YARD")){
						dResultEquals = dNumber1 - (dNumber2 * 914.4);
					}else if(sActiveUnit.equalsIgnoreCase("MM")){
						dResultEquals = dNumber1 - (dNumber2 * 1);
					}else if(sActiveUnit.equalsIgnoreCase("CM")){
						dResultEquals = dNumber1 - (dNumber2 * 10);
					}else if(sActiveUnit.equalsIgnoreCase("METER")){
						dResultEquals = dNumber1 - (dNumber2 * 1000);
					}//if
					//assign new unit type number
					iTotalDim = Integer.parseInt(sLastDim);
				}//if
				//split the result into the parts the display is built from
				if(sActiveUnit.equalsIgnoreCase("YARD") | sActiveUnit.equalsIgnoreCase("FEET") | sActiveUnit.equalsIgnoreCase("INCH")){
					fDoubleToFeet(dResultEquals / 304.8);
				}else if(sActiveUnit.equalsIgnoreCase("METER")|sActiveUnit.equalsIgnoreCase("CM")|sActiveUnit.equalsIgnoreCase("MM")){
					fDoubleToMeter(dResultEquals);
				}//if
			}else{
				//dimensions do not match, show message and clear
				fReset();
				
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		        dialogBuilder.setTitle("Dimensional Error!");
		        dialogBuilder.setMessage("This error has occurred due to subtraction of incompatible dimensions.  An example of this would be subtracting an area (square) from a volume (cube).");
		        dialogBuilder.setCancelable(false);
		        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int id) {
		                            }
		        });
		        dialogBuilder.show();
						
				//leave here
				return;
			}//if
		}else if(sOldOperand.equalsIgnoreCase("x")==true){
			//multiply (squared/cubed stuff check here)
			if(sLastDim.equalsIgnoreCase("2")){
				// Area and volume operands go to mm^2 or mm^3, so the product is in mm^2 or mm^3
				// before conversion to the active unit.
				dNumber1 = fConvertActiveToArea(sLastUnit,dNumber1,"MM");
			}else if(texDim.getText().toString().equalsIgnoreCase("2")){
				dNumber2 = fConvertActiveToArea(sActiveUnit,dNumber2,"MM");
			}//if

			if(sLastDim.equalsIgnoreCase("3")){
				dNumber1 = fConvertActiveToVolume(sLastUnit,dNumber1,"MM");
			}else if(texDim.getText().toString().equalsIgnoreCase("3")){
				dNumber2 = fConvertActiveToVolume(sActiveUnit,dNumber2,"MM");
			}//if
				
			//test for bad dimensions (area times volume etc)
			if(iTotalDim > 3){
				// A dimension over 3, such as area x area = 4, has no unit here and resets the
				// calculator.
				fReset();
				
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		        dialogBuilder.setTitle("Dimensional Error!");
		        dialogBuilder.setMessage("This error has occurred due to multiplication of incompatible dimensions.  An example of this would be multiplying an area (square) by a volume (cube).");
		        dialogBuilder.setCancelable(false);
		        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int id) {
		                            }
		        });
		        dialogBuilder.show();
				
				//leave here
				return;
			}else if((iTotalDim == 0)|(iTotalDim == 1)){
				//plain multiply
				dResultEquals = dNumber1 * dNumber2;
				
				// Plain number times length: 2 x 3 ft is 2 * 914.4 = 1828.8 mm, split as 6 ft.
				if((sActiveUnit =="YARD")|(sActiveUnit =="FEET")|(sActiveUnit =="INCH")){
					fDoubleToFeet(dResultEquals / 304.8);
				}else if((sActiveUnit =="METER")|(sActiveUnit =="CM")|(sActiveUnit =="MM")){
					fDoubleToMeter(dResultEquals);
				}//if
			}else if(iTotalDim == 2){
				//result is an area
				dYard = 0;
				dInch = 0;
				dNum = 0;
				dDen = 0;
				dMeter = 0;
				dCM = 0;
				dMM = 0;
				dResultEquals = dNumber1 * dNumber2;
				if(sActiveUnit.equalsIgnoreCase("YARD")){
					// The mm^2 product becomes a count of square units, then is stored as count
					// times unit length to match the form of dAbsActive.
					dYard = fRoundDouble(fConvertArea(dResultEquals,"yd"),iDecAccuracy);
					dResultEquals = dYard * 914.4;
				}else if(sActiveUnit.equalsIgnoreCase("FEET")){
					// For 3 ft x 4 ft: 914.4 * 1219.2 = 1114836.48 mm^2, / 92903.04 = 12 sq ft,
					// held as 12 * 304.8 = 3657.6.
					dFeet = fRoundDouble(fConvertArea(dResultEquals,"ft"),iDecAccuracy);
					dResultEquals = dFeet * 304.8;
				}else if(sActiveUnit.equalsIgnoreCase("INCH")){
					dInch = fRoundDouble(fConvertArea(dResultEquals,"in"),iDecAccuracy);
					dResultEquals = dInch * 25.4;
				}else if(sActiveUnit.equalsIgnoreCase("METER")){
					dMeter = fRoundDouble(fConvertArea(dResultEquals,"m"),iDecAccuracy);
					dResultEquals = dMeter * 1000;
				}else if(sActiveUnit.equalsIgnoreCase("CM")){
					dCM = fRoundDouble(fConvertArea(dResultEquals,"cm"),iDecAccuracy);
					dResultEquals = dCM * 10;
				}else if(sActiveUnit.equalsIgnoreCase("MM")){
					dMM = fRoundDouble(fConvertArea(dResultEquals,"mm"),iDecAccuracy);
					dResultEquals = dMM * 1;
				}//if
				texDim.setText("2");
			}else if(iTotalDim == 3){
				//result is a volume
				dYard = 0;
				dInch = 0;
				dNum = 0;
				dDen = 0;
				dMeter = 0;
				dCM = 0;
				dMM = 0;
				// Same as the area case with cube factors. For example 12 sq ft x 2 ft gives
				// 1114836.48 * 609.6 mm^3, which is 24 cu ft.
				dResultEquals = dNumber1 * dNumber2;
				if(sActiveUnit.equalsIgnoreCase("YARD")){
					dYard = fRoundDouble(fConvertVolume(dResultEquals,"yd"),iDecAccuracy);
					dResultEquals = dYard * 914.4;
				}else if(sActiveUnit.equalsIgnoreCase("FEET")){
					dFeet = fRoundDouble(fConvertVolume(dResultEquals,"ft"),iDecAccuracy);
					dResultEquals = dFeet * 304.8;
				}else if(sActiveUnit.equalsIgnoreCase("INCH")){
					dInch = fRoundDouble(fConvertVolume(dResultEquals,"in"),iDecAccuracy);
					dResultEquals = dInch * 25.4;
				}else if(sActiveUnit.equalsIgnoreCase("METER")){
					dMeter = fRoundDouble(fConvertVolume(dResultEquals,"m"),iDecAccuracy);
					dResultEquals = dMeter * 1000;
				}else if(sActiveUnit.equalsIgnoreCase("CM")){
					dCM = fRoundDouble(fConvertVolume(dResultEquals,"cm"),iDecAccuracy);
					dResultEquals = dCM * 10;
				}else if(sActiveUnit.equalsIgnoreCase("MM")){
					dMM = fRoundDouble(fConvertVolume(dResultEquals,"mm"),iDecAccuracy);
					dResultEquals = dMM * 1;
				}//if
				texDim.setText("3");
			}//if
		}else if(sOldOperand.equalsIgnoreCase("/")==true){
			//test for dimensions if so then test for the power(s)
			if(sLastDim.equalsIgnoreCase(texDim.getText().toString())==true){
				// Equal dimensions divide into a plain ratio. Both sides go to mm^2 or mm^3 first
				// so different units cancel: 12 sq ft / 1 sq yd = 1114836.48 / 836127.36 =
				// 1.333...
				if(texDim.getText().toString().equalsIgnoreCase("2")){
					double dAreaActive;
					dAreaActive = fConvertActiveToArea(sActiveUnit,dNumber2,"MM");
					//both back to mm^2
					dNumber1 = fConvertActiveToArea(sLastUnit,dNumber1,"MM");
					dResultEquals = dNumber1 / dAreaActive;
				}else if(texDim.getText().toString().equalsIgnoreCase("3")){
					double dVolumeActive;
					dVolumeActive = fConvertActiveToVolume(sActiveUnit,dNumber2,"MM");
					//both back to mm^3
					dNumber1 = fConvertActiveToVolume(sLastUnit,dNumber1,"MM");
					dResultEquals = dNumber1 / dVolumeActive;
				}else{
					dResultEquals = dNumber1 / dNumber2;
				}//if
				//same dimensions divide to a plain number
				iTotalDim = 0;
				sActiveUnit = "NONE";
				// The ratio has no unit, so the plain display shows it.
				texUnit.setText(sActiveUnit);
			}else if(((sLastDim.equalsIgnoreCase("0")==false))&(texDim.getText().toString().equalsIgnoreCase("0")==true)){
				//measurement divided by a plain number keeps the last unit
				dResultEquals = dNumber1 / dNumber2;
				// A measurement divided by a plain number keeps the left unit and dimension: 6 ft
				// / 2 is 1828.8 / 2 = 914.4 mm, split as 3 ft. A plain number divided by a
				// measurement reaches the error branch below.
				if(sLastUnit.equalsIgnoreCase("YARD")|sLastUnit.equalsIgnoreCase("FEET")|sLastUnit.equalsIgnoreCase("INCH")){
					fDoubleToFeet(dResultEquals / 304.8);
				}else if(sLastUnit.equalsIgnoreCase("METER")|sLastUnit.equalsIgnoreCase("CM")|sLastUnit.equalsIgnoreCase("MM")){
					fDoubleToMeter(dResultEquals);
				}//if
				texDim.setText(sLastDim);texUnit.setText(sLastUnit);sActiveUnit = sLastUnit;
			}else{
				//dimensions do not match, show message and clear
				fReset();
				
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		        dialogBuilder.setTitle("Dimensional Error!");
		        dialogBuilder.setMessage("This error has occurred due to division of incompatible dimensions.  An example of this would be dividing a volume (cube) by an area (square).");
		        dialogBuilder.setCancelable(false);
		        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int id) {
		                            }
		        });
		        dialogBuilder.show();
						
				//leave here
				return;
			}//if
		}else if(sOldOperand.equalsIgnoreCase("exp")==true){
			//power
			dResultEquals = Math.pow(dNumber1,dNumber2);
		}//if
		
		//reset the dimension
		sLastDim = Integer.toString(iTotalDim);
		// Both sLastDim and the label now carry the result's dimension; the operator handlers copy
		// it as the dimension of the next left operand.
		texDim.setText(sLastDim);	

		//remember the new operator for the next calculation
		sOldOperand = sOperand;
		
		// The result is rounded once here, after all conversions.
		dResultEquals = fRoundDouble(dResultEquals,iDecAccuracy);
		if(sActiveUnit == "NONE"){
			//update display
			texDisplay.setText(Double.toString(dResultEquals));
			texDisplay.setVisibility(View.VISIBLE);
			texDispFeet.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
		}else{
			if((sActiveUnit == "YARD")|(sActiveUnit == "FEET")|(sActiveUnit == "INCH")){
				texDisplay.setVisibility(View.GONE);
				texDispFeet.setVisibility(View.VISIBLE);
				texDispMeter.setVisibility(View.GONE);	
			}else{
				if((sActiveUnit == "METER")|(sActiveUnit == "CM")|(sActiveUnit == "MM")){
					texDisplay.setVisibility(View.GONE);
					texDispFeet.setVisibility(View.GONE);
					texDispMeter.setVisibility(View.VISIBLE);		
				}//if
			}//if
		}//if	
	
		// The shown unit follows sActiveUnit, which division may have changed.
		texUnit.setText(sActiveUnit);
		//equals ends the calculation chain
		if(sOperand =="="){
			// Equals ends the chain, so the next operator starts from 0 + the shown value. The
			// result is kept in dAnswer.
			sOldOperand = "+";
			dLastNumber = 0;
			sLastUnit = "NONE";
			sLastDim = "0";
			//hold answer
			dAnswer = dResultEquals;
		}//if
			
		//call update screen for results page
		fUpdateScreen("");
		
	    Log.v("Equals end","Dimension="+iTotalDim + "   Total="+dResultEquals+" "+sActiveUnit+ "\n***END***\n");
		
	}//fEquals

	/**
	 * Turns a value held as count times unit length into the same area in sUnit. It divides by the
	 * unit length, multiplies by that unit's square in mm^2, then divides by sUnit's square. For
	 * example 4 sq ft (1219.2, "FEET") to "INCH" is 4 * 92903.04 / 645.16 = 576 sq in. Unit names
	 * here are uppercase, and an unknown name leaves that step unchanged.
	 */
	public double fConvertActiveToArea(String sUnitFrom,double dMM,String sUnit){
		//convert the value of sUnitFrom to mm^2, then to sUnit
		double dResult = dMM;
		
		//convert to MM
		if(sUnitFrom == "YARD"){dResult = dResult/914.4;dResult*=836127.36;}else{
			if(sUnitFrom == "FEET"){dResult = dResult/304.8;dResult*=92903.04;}else{
				if(sUnitFrom == "INCH"){dResult = dResult/25.4;dResult*=645.16;}else{
					if(sUnitFrom == "METER"){dResult = dResult/1000;dResult*=1000000;}else{
						if(sUnitFrom  == "CM"){dResult = dResult/10;dResult*=100;}else{
							if(sUnitFrom == "MM"){dResult = dResult/1;dResult*=1;}
						}//if
					}//if
				}//if
			}//if
		}//if
		
		//convert to our unit type
		if(sUnit == "YARD"){dResult/=836127.36;}else{
			if(sUnit == "FEET"){dResult/=92903.04;}else{
				if(sUnit == "INCH"){dResult/=645.16;}else{
					if(sUnit == "METER"){dResult/=1000000;}else{
						if(sUnit  == "CM"){dResult/=100;}else{
							if(sUnit == "MM"){dResult/=1;}
						}//if
					}//if
				}//if
			}//if
		}//if
		return dResult;
	}//fConvertActiveToArea
	
	/**
	 * Volume counterpart of fConvertActiveToArea. For example 1 cu yd (914.4, "YARD") to "FEET" is
	 * 764554857.984 / 28316846.592 = 27.
	 */
	public double fConvertActiveToVolume(String sUnitFrom,double dMM,String sUnit){
		//convert the value of sUnitFrom to mm^3, then to sUnit
		double dResult = dMM;
		
		//convert to MM
		if(sUnitFrom == "YARD"){dResult = dResult/914.4;dResult*=764554857.984;}else{
			if(sUnitFrom == "FEET"){dResult = dResult/304.8;dResult*=28316846.592;}else{
				if(sUnitFrom == "INCH"){dResult = dResult/25.4;dResult*=16387.064;}else{
					if(sUnitFrom == "METER"){dResult = dResult/1000;dResult*=1000000000;}else{
						if(sUnitFrom  == "CM"){dResult = dResult/10;dResult*=1000;}else{
							if(sUnitFrom == "MM"){dResult = dResult/1;dResult*=1;}
						}//if
					}//if
				}//if
			}//if
		}//if
		
		//convert to our unit type
		if(sUnit == "YARD"){dResult/=764554857.984;}else{
			if(sUnit == "FEET"){dResult/=28316846.592;}else{
				if(sUnit == "INCH"){dResult/=16387.064;}else{
					if(sUnit == "METER"){dResult/=1000000000;}else{
						if(sUnit  == "CM"){dResult/=1000;}else{
							if(sUnit == "MM"){dResult/=1;}
						}//if
					}//if
				}//if
			}//if
		}//if
		return dResult;
	}//fConvertActiveToVolume
	
	/**
	 * Takes mm^2 and uses lowercase unit codes, unlike fConvertActiveToArea; an unknown code
	 * returns the value unchanged.
	 */
	public double fConvertArea(double dValue, String sUnit){
		//value in mm^2 converted to the given unit
		if(sUnit == "mm"){dValue *=1;}else{
			if(sUnit == "cm"){dValue/=100;}else{
				if(sUnit == "m"){dValue/=1000000;}else{
					if(sUnit == "in"){dValue/=645.16;}else{
						if(sUnit == "ft"){dValue/=92903.04;}else{
							if(sUnit == "yd"){dValue/=836127.36;}
						}//if
					}//if
				}//if
			}//if
		}//if	
		
		return dValue;
	}//fConvertArea
	
	/**
	 * Takes mm^3 with the same lowercase codes; for example 1000000 mm^3 with "cm" gives 1000.
	 */
	public double fConvertVolume(double dValue, String sUnit){
		//value in mm^3 converted to the given unit
		if(sUnit == "mm"){dValue *=1;}else{
			if(sUnit == "cm"){dValue/=1000;}else{
				if(sUnit == "m"){dValue/=1000000000;}else{
					if(sUnit == "in"){dValue/=16387.064;}else{
						if(sUnit == "ft"){dValue/=28316846.592;}else{
							if(sUnit == "yd"){dValue/=764554857.984;}
						}//if
					}//if
				}//if
			}//if
		}//if	
		
		return dValue;
	}//fConvertVolume

	public double fFeetToDouble(double feet,double inch, double num, double den){	
		double dResult1 = feet;
		double dResult2 = inch/12;
		if((dNum !=0) & (dDen != 0) == true){
			dResult2 += (num/den)/12;
		}//if
		return dResult1 + dResult2;				
	}//fFeetToDouble
	
	/**
	 * Splits a length given in feet into dYard, dFeet, dInch and a fraction dNum/dDen in steps of
	 * 1/dInchAccuracy. With 64ths, 4.505208333 ft gives 4 ft; then 0.505208333 * 12 = 6.0625 gives
	 * 6 in; the last 0.0625 in is 4/64, reduced to 1/16. Yards are split off only when bYard is
	 * set.
	 */
	public void fDoubleToFeet(double dFeet2){
		double dRawNum = 0;
		//round off first
		dFeet2 = fRoundDouble(dFeet2,iDecAccuracy);
		
		// Parts are built from the magnitude; the sign is put back on every part at the end, so
		// the parts still sum to the value. The display shows the sign once, in front.
		boolean bNegativeFlag = false;
		//make sure this Result is positive for arithmetic
		if(dFeet2<0){
			dFeet2 = Math.abs(dFeet2);
			bNegativeFlag = true;
		}//if
		
		//get foot integer offset
		dFeet = Math.floor(dFeet2);
		// Fraction of a foot left over, from 0 up to but not including 1.
		double dDblNum = dFeet2 - dFeet;	
			
		//get yard integer offset, then we will set feet just like this
		if(bYard){
			// With bYard set, 11 ft gives 3 yd and 2 ft.
			dYard = Math.floor(dFeet/3);
			dFeet = dFeet - (dYard * 3);	
		}else{
			dYard = 0;
		}//if

		// Whole inches; the rest of the foot stays in dDblNum.
		dInch = Math.floor(12*dDblNum);
		//take away inches from the remaining fraction
		dDblNum = dDblNum - (dInch/12);
		
		//work out the fractional inch
		if((dDblNum>.001)==true)
		{
			//numerator in units of the inch accuracy
			dRawNum = (int)Math.round(12*dDblNum * (dInchAccuracy/100) * 100);
			if(bLockedDen == false && dRawNum != 0){
				//reduce the fraction with the greatest common divisor
				double x = 10;
				// Euclid's algorithm on dInchAccuracy and the numerator; z ends as their greatest
				// common divisor, and x starts non-zero only so the loop runs. With 64 and 4, z =
				// 4 gives 1/16. With 64 and 24 the steps are 64 -> 16 -> 8, giving 3/8.
				double y, z;
				
			     if (dInchAccuracy >= dRawNum){
			          y = dInchAccuracy;
			          z = dRawNum;
			     }else{
			          y = dInchAccuracy;
			          z = dInchAccuracy;
			      }//if
			      while (x != 0)
			      {
			          x = fRemainder(y, z);   
			          if (x != 0)
			          {
			              y = z;
			              z = x;
			          }//if
			      }//while
			      
			    dNum = 	dRawNum / z;
				dDen = dInchAccuracy / z;
		
			}else{
				//fill in the numbers
				dNum = dRawNum;
				dDen = dInchAccuracy;
			}//if
			
			// A numerator that rounds to 0 leaves no fraction at all.
			if(dNum == 0){
				dDen = 0;
			}//if
		}else{		
			//if num is zero then make den zero
			dNum = 0;
			dDen = 0;
		}//if
		
		//a full inch goes to the inches
		if((dNum > 0)&(dNum == dDen) == true){
			// Rounding can reach a full inch: 0.999 in with 64ths gives 64/64, which is carried
			// into dInch. The same carry happens when bLockedDen keeps 64/64 unreduced.
			dInch++;
			dNum = 0;
			dDen = 0;
		}//if

		// A carry can make 12 inches, which becomes one more foot.
		if(dInch == 12){
			dInch = 0;
			dFeet++;
			}//if
		if(bNegativeFlag){dYard = dYard * (-1);dFeet = dFeet * (-1);dInch = dInch * (-1);dNum = dNum * (-1);}
	}//fDoubleToFeet
	
	/**
	 * Splits mm into whole metres, whole centimetres, and millimetres rounded to a whole number:
	 * 1205.4 gives 1 m, 20 cm and 5 mm.
	 */
	public void fDoubleToMeter(double dValue){	
		double dSign = Math.signum(dValue);
		dValue = Math.abs(dValue);
		dMeter = Math.floor(dValue/1000);
		double dRemaining = dValue - (dMeter * 1000);
		dCM = Math.floor(dRemaining/10);
		dMM = Math.round(dValue - (dMeter * 1000) - (dCM * 10));
		dMeter *= dSign;dCM *= dSign;dMM *= dSign;
	}//fDoubleToMeter
	
	/**
	 * Remainder of _big over _small: 64 and 24 give 64 - 2 * 24 = 16.
	 */
	public double fRemainder(double _big, double _small)
    {
        double _result;
        double _mult;
        double _remainder;

        _result = _big / _small;                                //get result  
        _mult = Math.floor(Math.abs(_result)) * _small;         //get big multiple          
        _remainder = _big - _mult;                              //take away multiple and you have remainder      

        return _remainder;
    }//fRemainder
		
	/**
	 * Handles the memory keys on the slot at iMemIndex, then always shows that slot in the memory
	 * panel. Slots hold the same form as dAbsActive: mm for lengths, count times unit length for
	 * areas and volumes, and the number itself for "NONE".
	 */
	public void fMemory(String sMemKey){
		if(sMemKey.equalsIgnoreCase("MC")){
			//empty memory
			dMemMM[iMemIndex] = 0;
			sMemUnit[iMemIndex] = "NONE";
			sMemDim[iMemIndex] = "0";
		}else{
			if(sMemKey.equalsIgnoreCase("MUP")){
				//increase memory index
				iMemIndex = iMemIndex+1;
				// The slot index wraps within 0..9 in both directions.
				if(iMemIndex > 9){
					iMemIndex = 0;//start over
				}//if
				
			}else{
				if(sMemKey.equalsIgnoreCase("MDOWN")){
					//decrease memory index
					iMemIndex = iMemIndex-1;
					if(iMemIndex < 0){
						iMemIndex = 9;//start over
					}//if
				}else{
					if(sMemKey.equalsIgnoreCase("M+")){
						// M+ and M- add the raw value without converting units, and the slot takes
						// the unit and dimension of the current display. For example 2 ft, then M+
						// on 1 m, gives 609.6 + 1000 = 1609.6 labelled METER.
						dMemMM[iMemIndex] += dAbsActive;
						sMemDim[iMemIndex] = texDim.getText().toString();
						sMemUnit[iMemIndex] = texUnit.getText().toString();
					}else{
						if(sMemKey.equalsIgnoreCase("M-")){
							dMemMM[iMemIndex] -= dAbsActive;
							sMemDim[iMemIndex] = texDim.getText().toString();
							sMemUnit[iMemIndex] = texUnit.getText().toString();
						} else{
							if(sMemKey.equalsIgnoreCase("MR")){
								//set display from the memory slot
								texDim.setText(sMemDim[iMemIndex]);
								texUnit.setText(sMemUnit[iMemIndex]);
								
								// Recall rebuilds the parts from the stored value. Lengths go
								// through fDoubleToFeet or fDoubleToMeter; areas and volumes
								// become a single count in the stored unit, so 3657.6 stored as a
								// FEET area gives dFeet = 12.
								if(sMemUnit[iMemIndex].equalsIgnoreCase("NONE")){
									//plain number
									texDisplay.setText(Double.toString(dMemMM[iMemIndex]));
									dAbsActive = dMemMM[iMemIndex];
									dAbsDisplay = dMemMM[iMemIndex];
									sActiveUnit = "NONE";
									texUnit.setText("NONE");
									texDim.setText("0");
									
									//update display
									texDisplay.setVisibility(View.VISIBLE);
									texDispMeter.setVisibility(View.GONE);
									texDispFeet.setVisibility(View.GONE);
								}else{
									if(sMemUnit[iMemIndex].equalsIgnoreCase("YARD")|sMemUnit[iMemIndex].equalsIgnoreCase("FEET")|sMemUnit[iMemIndex].equalsIgnoreCase("INCH")){
										//imperial value stored in mm
										dYard = 0;
										dFeet = 0;
										dInch = 0;
										dNum = 0;
										dDen = 0;
										dAbsActive = dMemMM[iMemIndex];
										dAbsFeet = dMemMM[iMemIndex];
										sActiveUnit = sMemUnit[iMemIndex];
										texUnit.setText(sMemUnit[iMemIndex]);
										texDim.setText(sMemDim[iMemIndex]);
										
										//split into parts only if dim is zero or one
										if((texDim.getText().toString().equalsIgnoreCase("0")==true)||(texDim.getText().toString().equalsIgnoreCase("1")==true)){
											fDoubleToFeet(dMemMM[iMemIndex]/304.8);
										}else{
											if(sActiveUnit.equalsIgnoreCase("YARD")){
												dYard=dAbsActive/914.4;
											}else{
												if(sActiveUnit.equalsIgnoreCase("FEET")){
													dFeet=dAbsActive/304.8;
												}else{
													if(sActiveUnit.equalsIgnoreCase("INCH")){
														dInch=dAbsActive/25.4;
													}//if
												}//if
											}//if
										}//if
										
										//update display
										texDisplay.setVisibility(View.GONE);
										texDispMeter.setVisibility(View.GONE);
										texDispFeet.setVisibility(View.VISIBLE);
									}else{
									if(sMemUnit[iMemIndex].equalsIgnoreCase("METER")|sMemUnit[iMemIndex].equalsIgnoreCase("CM")|sMemUnit[iMemIndex].equalsIgnoreCase("MM")){
										//metric value stored in mm
										dMeter = 0;
										dCM = 0;
										dMM = 0;
										dAbsActive = dMemMM[iMemIndex];
										dAbsMeter = dMemMM[iMemIndex];
										sActiveUnit = sMemUnit[iMemIndex];
										texUnit.setText(sMemUnit[iMemIndex]);
										texDim.setText(sMemDim[iMemIndex]);
										
										//split into parts only if dim is zero or one
										if((texDim.getText().toString().equalsIgnoreCase("0")==true)||(texDim.getText().toString().equalsIgnoreCase("1")==true)){
											fDoubleToMeter(dMemMM[iMemIndex]);
										}else{
											if(sActiveUnit.equalsIgnoreCase("METER")){
												dMeter=dAbsActive/1000;
											}else{
												if(sActiveUnit.equalsIgnoreCase("CM")){
													dCM=dAbsActive/10;
												}else{
													if(sActiveUnit.equalsIgnoreCase("MM")){
														dMM=dAbsActive/1;
													}//if
												}//if
											}//if
										}//if
										
										//update display
										texDisplay.setVisibility(View.GONE);
										texDispMeter.setVisibility(View.VISIBLE);
										texDispFeet.setVisibility(View.GONE);
									}//if	
									}//if
								}//if
							}
								
						//call update screen
						fUpdateScreen("fMemory");		
						}//if
					}//if
				}//if
			}//if
		}//if
		
		//show the memory slot in its stored unit
		if(sMemUnit[iMemIndex].equalsIgnoreCase("NONE")){
			// The memory text shows the slot in its stored unit, rounded: 1219.2 stored as FEET
			// shows "4.0'".
			texMemory.setText(Double.toString(dMemMM[iMemIndex]));
		}else{
			if(sMemUnit[iMemIndex].equalsIgnoreCase("YARD")){
				texMemory.setText(Double.toString(fRoundDouble(dMemMM[iMemIndex]/914.4,iDecAccuracy))+"yd");
			}else{
				if(sMemUnit[iMemIndex].equalsIgnoreCase("FEET")){
					texMemory.setText(Double.toString(fRoundDouble(dMemMM[iMemIndex]/304.8,iDecAccuracy))+"'");
				}else{
					if(sMemUnit[iMemIndex].equalsIgnoreCase("INCH")){
						texMemory.setText(Double.toString(fRoundDouble(dMemMM[iMemIndex]/25.4,iDecAccuracy))+"''");
					}else{
						if(sMemUnit[iMemIndex].equalsIgnoreCase("METER")){
							texMemory.setText(Double.toString(fRoundDouble(dMemMM[iMemIndex]/1000,iDecAccuracy))+"m");
						}else{
							if(sMemUnit[iMemIndex].equalsIgnoreCase("CM")){
								texMemory.setText(Double.toString(fRoundDouble(dMemMM[iMemIndex]/10,iDecAccuracy))+"cm");
							}else{
								if(sMemUnit[iMemIndex].equalsIgnoreCase("MM")){
									texMemory.setText(Double.toString(fRoundDouble(dMemMM[iMemIndex]/1,iDecAccuracy))+"mm");
								}//if

							}//if
						}//if
					}//if
				}//if
			}//if
		}//if

		
	texMode.setText("memory " + Integer.toString(iMemIndex));
	//activate memory
	texMemory.setVisibility(View.VISIBLE);
	texAccuracy.setVisibility(View.GONE);
	texHistory.setVisibility(View.GONE);
	
		
	}//fMemory

	//convert the active value to the pressed unit
	public void fConvertDisplay(String sButton,int iRepeats,String sCaller, String sDim){
		
		// Replaces the parts of the target system with a single part in the pressed unit,
		// converted from dAbsActive in sActiveUnit, the unit held before this key. 4 ft (1219.2)
		// gives 1.2192 for METER and 48 for INCH. With dimension 2, 4 sq ft to INCH gives 576.
		if(sCaller.equalsIgnoreCase("IMPERIAL")){	
			//clear the imperial parts, only the pressed unit gets filled
			dYard = 0;
			dFeet = 0;
			dInch = 0;
			dNum = 0;
			dDen = 0;
			
			boolean bButtonYard = sButton.equalsIgnoreCase("YARD");
			// Dimension 0 or 1 converts as a length, 2 as an area and 3 as a volume; any other
			// value leaves the part at 0.
			if(((sDim.equalsIgnoreCase("1")|sDim.equalsIgnoreCase("0"))&bButtonYard)){
				//plain length
				dYard = fRoundDouble(dAbsActive/914.4,iDecAccuracy);
			}else if(sButton.equalsIgnoreCase("YARD")&(sDim.equalsIgnoreCase("2"))){
				//area
				dYard = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,"YARD"),iDecAccuracy);
			}else if(sButton.equalsIgnoreCase("YARD")&sDim.equalsIgnoreCase("3")){
				//volume
				dYard = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,"YARD"),iDecAccuracy);
			}else{
				boolean bButtonFeet = sButton.equalsIgnoreCase("FEET");
				if(((sDim.equalsIgnoreCase("1")|sDim.equalsIgnoreCase("0"))&bButtonFeet)){
					//plain length
					dFeet = fRoundDouble(dAbsActive/304.8,iDecAccuracy);
				}else if(sButton.equalsIgnoreCase("FEET")&(sDim.equalsIgnoreCase("2"))){
					//area
					dFeet = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,"FEET"),iDecAccuracy);
				}else if(sButton.equalsIgnoreCase("FEET")&sDim.equalsIgnoreCase("3")){
					//volume
					dFeet = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,"FEET"),iDecAccuracy);
				}else{
					boolean bButtonInch = sButton.equalsIgnoreCase("INCH");
					if(((sDim.equalsIgnoreCase("1")|sDim.equalsIgnoreCase("0"))&bButtonInch)){
						//plain length
						dInch = fRoundDouble(dAbsActive/25.4,iDecAccuracy);
					}else if(sButton.equalsIgnoreCase("INCH")&(sDim.equalsIgnoreCase("2"))){
						//area
						dInch = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,"INCH"),iDecAccuracy);
					}else if(sButton.equalsIgnoreCase("INCH")&sDim.equalsIgnoreCase("3")){
						//volume
						dInch = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,"INCH"),iDecAccuracy);
					}//if
				}//if
			}//if
			
			//display it
			texDisplay.setVisibility(View.GONE);
			texDispMeter.setVisibility(View.GONE);
			texDispFeet.setVisibility(View.VISIBLE);
			
		}else{
			if(sCaller.equalsIgnoreCase("METRIC")){
				//clear the metric parts, only the pressed unit gets filled
				dMeter = 0;
				dCM = 0;
				dMM = 0;
				
				boolean bButtonMeter = sButton.equalsIgnoreCase("METER");
				if(((sDim.equalsIgnoreCase("1") | sDim.equalsIgnoreCase("0"))&bButtonMeter)){
					//plain length
					dMeter = fRoundDouble(dAbsActive/1000.0,iDecAccuracy);
				}else if(sButton.equalsIgnoreCase("METER")&(sDim.equalsIgnoreCase("2"))){
					//area
					dMeter = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,"METER"),iDecAccuracy);
				}else if(sButton.equalsIgnoreCase("METER")&sDim.equalsIgnoreCase("3")){
					//volume
					dMeter = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,"METER"),iDecAccuracy);
				}else{
					boolean bButtonCm = sButton.equalsIgnoreCase("CM");
					if(((sDim.equalsIgnoreCase("1") | sDim.equalsIgnoreCase("0"))&bButtonCm)){
						//plain length
						dCM = fRoundDouble(dAbsActive/10.0,iDecAccuracy);
					}else if(sButton.equalsIgnoreCase("CM")&(sDim.equalsIgnoreCase("2"))){
						//area
						dCM = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,"CM"),iDecAccuracy);
					}else if(sButton.equalsIgnoreCase("CM")&sDim.equalsIgnoreCase("3")){
						//volume
						dCM = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,"CM"),iDecAccuracy);
					}else{
						boolean bButtonMm = sButton.equalsIgnoreCase("MM");
						if(((sDim.equalsIgnoreCase("1")| sDim.equalsIgnoreCase("0"))&bButtonMm)){
							//plain length
							dMM = fRoundDouble(dAbsActive/1.0,iDecAccuracy);
						}else if(sButton.equalsIgnoreCase("MM")&(sDim.equalsIgnoreCase("2"))){
							//area
							dMM = fRoundDouble(fConvertActiveToArea(sActiveUnit,dAbsActive,"MM"),iDecAccuracy);
						}else if(sButton.equalsIgnoreCase("MM")&sDim.equalsIgnoreCase("3")){
							//volume
							dMM = fRoundDouble(fConvertActiveToVolume(sActiveUnit,dAbsActive,"MM"),iDecAccuracy);
						}//if
					}//if
				}//if
			
				//display it
				texDisplay.setVisibility(View.GONE);
				texDispMeter.setVisibility(View.VISIBLE);
				texDispFeet.setVisibility(View.GONE);
			}//if		
		}//if
	}//fConvertDisplay()

	//click sound and vibration on button press
	public class listButtonTouch implements View.OnTouchListener {

		/**
		 * Touch feedback only: a click sound when bSound is set, and a 28 ms vibration on press
		 * down.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			int action = e.getAction();

			if(action == MotionEvent.ACTION_DOWN){
				try{
					v.setSoundEffectsEnabled(true);
					if(bSound)v.playSoundEffect(SoundEffectConstants.CLICK);
					// Any failure getting or using the vibrator is caught and ignored, so the
					// press still goes through.
					Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(28);
				}catch(Exception ex){}
			}//if
			// Returning false leaves the event unconsumed, so the button's own click handling
			// still runs.
			return false;
		}//onTouch()
		
	}//listButtonTouch()

}//the class

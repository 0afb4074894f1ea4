/*
 * Presents a receptacle chart as a carousel of five images and as a set of spinners, and keeps the
 * two in step. The spinners pick one of five lookup tables, a row in it and a column in it;
 * fSolveImage maps the chosen entry to its place in sNema and redraws the images around it. The
 * arrow handlers move the shared centre index iCount, redraw through fSetNemaImage and push
 * matching positions back into the spinners through fSetSliders. Spinner positions are saved in
 * onPause and restored in onResume. The listeners are attached before the positions are restored,
 * so the restored selection draws the images.
 */
package com.ralmebex.ec.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

public class Receptacles extends Activity {

	/**
	 * Only one poles spinner (A or B) and one voltage spinner (A to E) is meant to be visible at a
	 * time; which one depends on the lockable and poles positions.
	 */
	private Spinner spLockable;
	private Spinner spPolesA;
	private Spinner spPolesB;
	private Spinner spVoltageA;
	private Spinner spVoltageB;
	private Spinner spVoltageC;
	private Spinner spVoltageD;
	private Spinner spVoltageE;
	private Spinner spAmperage;
    /**
     * img1 to img5 show the entries at iCount-2 to iCount+2, so img3 is always the centre image.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;

	/**
	 * Centre position in sNema, kept in 0..77; it starts at 2 so the first five names fill the
	 * row.
	 */
	private int iCount=2;

	/**
	 * The 78 drawable names in browse order, indexes 0 to 77; the wrap limits in the arrow
	 * handlers and fSetNemaImage assume exactly this length. fSetSliders maps index ranges back to
	 * spinner positions and reads the amperage from the two characters before each name's last
	 * one, so reordering, adding or renaming entries needs those changes too.
	 */
	private String[] sNema = {"r000_5_15r", "r001_5_20r", "r004_5_20ra", "r002_5_30r", "r003_5_50r", 
							  "r005_6_15r", "r006_6_20r", "r009_6_20ra", "r007_6_30r", "r008_6_50r", 
							  "r010_7_15r", "r011_7_20r", "r012_7_30r", "r013_7_50r", "r014_24_15r", 
							  "r015_24_20r", "r016_24_30r", "r017_24_50r", "r018_14_15r", "r019_14_20r", 
							  "r020_14_30r", "r021_14_50r", "r022_14_60r", "r023_15_15r", "r024_15_20r", 
							  "r025_15_30r", "r026_15_50r", "r027_15_60r", "r028_l5_15r", "r029_l5_20r", 
							  "r030_l5_30r", "r031_l5_50r", "r032_l5_60r", "r033_l6_15r", "r034_l6_20r", 
							  "r035_l6_30r", "r036_l6_50r", "r037_l6_60r", "r038_l7_15r", "r039_l7_20r", 
							  "r040_l7_30r", "r041_l7_50r", "r042_l7_60r", "r043_l8_20r", "r044_l8_30r", 
							  "r045_l8_50r", "r046_l8_60r", "r047_l9_20r", "r048_l9_30r", "r049_l9_50r", 
							  "r050_l9_60r", "r051_l14_20r", "r052_l14_30r", "r053_l14_50r", "r054_l14_60r",
							  "r055_l15_20r", "r056_l15_30r", "r057_l15_50r", "r058_l15_60r", "r059_l16_20r", 
							  "r060_l16_30r", "r061_l16_50r", "r062_l16_60r", "r063_l17_30r", "r064_l17_50r",
							  "r065_l17_60r", "r066_l21_20r", "r067_l21_30r", "r068_l21_50r", "r069_l21_60r", 
							  "r070_l22_20r", "r071_l22_30r", "r072_l22_50r", "r073_l22_60r", "r074_l23_20r", 
							  "r075_l23_30r", "r076_l23_50r", "r077_l23_60r"
};
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receptacles);

		// These lookups must follow setContentView, or they return null.
		spLockable = (Spinner) findViewById(R.id.Spinner01);
		spPolesA = (Spinner) findViewById(R.id.Spinner2a);
		spPolesB = (Spinner) findViewById(R.id.Spinner2b);
		spVoltageA = (Spinner) findViewById(R.id.Spinner3a);
		spVoltageB = (Spinner) findViewById(R.id.Spinner3b);
		spVoltageC = (Spinner) findViewById(R.id.Spinner3c);
		spVoltageD = (Spinner) findViewById(R.id.Spinner3d);
		spVoltageE = (Spinner) findViewById(R.id.Spinner3e);
		spAmperage = (Spinner) findViewById(R.id.Spinner04);
		
        img1 = (ImageView) findViewById(R.id.imageView2);
        img2 = (ImageView) findViewById(R.id.imageView3);
        img3 = (ImageView) findViewById(R.id.imageView01);
        img4 = (ImageView) findViewById(R.id.imageView4);
        img5 = (ImageView) findViewById(R.id.imageView5);
        
		Log.v("Dev_log", "Receptacles loaded...");
	}

	@Override
	public void onResume() {

		super.onResume();

		// get data from the saved settings file
		SharedPreferences mySettings = getSharedPreferences("recs", 0);
		// Listeners go on before the restored selections below, so each restore reaches
		// onItemSelected and redraws the images. Every spinner except lockable shares the
		// listPoles behaviour.
		spLockable.setOnItemSelectedListener(new listLockable());
		spPolesA.setOnItemSelectedListener(new listPoles());
		spPolesB.setOnItemSelectedListener(new listPoles());
		spVoltageA.setOnItemSelectedListener(new listPoles());
		spVoltageB.setOnItemSelectedListener(new listPoles());
		spVoltageC.setOnItemSelectedListener(new listPoles());
		spVoltageD.setOnItemSelectedListener(new listPoles());
		spVoltageE.setOnItemSelectedListener(new listPoles());
		spAmperage.setOnItemSelectedListener(new listPoles());
		// The default 0 is the first item for a first run or a cleared preferences file.
		spLockable.setSelection(mySettings.getInt("spLockable", 0), true);
		spPolesA.setSelection(mySettings.getInt("spPolesA", 0), true);
		spPolesB.setSelection(mySettings.getInt("spPolesB", 0), true);
		spVoltageA.setSelection(mySettings.getInt("spVoltageA", 0), true);
		spVoltageB.setSelection(mySettings.getInt("spVoltageB", 0), true);
		spVoltageC.setSelection(mySettings.getInt("spVoltageC", 0), true);
		spVoltageD.setSelection(mySettings.getInt("spVoltageD", 0), true);
		spVoltageE.setSelection(mySettings.getInt("spVoltageE", 0), true);
		spAmperage.setSelection(mySettings.getInt("spAmperage", 0), true);
	}

	@Override
	public void onPause() {

		super.onPause();

		// save data from the application
		SharedPreferences mySettings = getSharedPreferences("recs", 0);
		// Every key written here must match a key read in onResume.
		SharedPreferences.Editor myEditor = mySettings.edit();

		myEditor.putInt("spLockable", spLockable.getSelectedItemPosition());
		myEditor.putInt("spPolesA", spPolesA.getSelectedItemPosition());
		myEditor.putInt("spPolesB", spPolesB.getSelectedItemPosition());
		myEditor.putInt("spVoltageA", spVoltageA.getSelectedItemPosition());
		myEditor.putInt("spVoltageB", spVoltageB.getSelectedItemPosition());
		myEditor.putInt("spVoltageC", spVoltageC.getSelectedItemPosition());
		myEditor.putInt("spVoltageD", spVoltageD.getSelectedItemPosition());
		myEditor.putInt("spVoltageE", spVoltageE.getSelectedItemPosition());
		myEditor.putInt("spAmperage", spAmperage.getSelectedItemPosition());

		// commit writes synchronously before onPause returns.
		myEditor.commit();
	}
	/**
	 * Moves five places back with wraparound. For example, iCount 2 gives -3, plus 78 gives 75.
	 * The images then show 73 to 77, and the spinners are set to match.
	 */
	public void fLeftPage(View view)
	{
    	
    	// Decrement count and compensate if less than zero
    	iCount = iCount - 5;
        if (iCount < 0)
        	iCount = iCount + 78;
    
    	//set images
        fSetNemaImage(iCount-2,0);
        fSetNemaImage(iCount-1,1);
        fSetNemaImage(iCount,2);
        fSetNemaImage(iCount+1,3);
        fSetNemaImage(iCount+2,4);        
        
        fSetSliders(iCount);
	}
	/**
	 * Moves one place back; only -1 can occur here, and it wraps to the last index, 77.
	 */
	public void fLeft(View view) {
    
    	// Decrement count and compensate if less than zero
    	iCount = iCount - 1;
        if (iCount==-1)
        	iCount=77;
    
    	//set images
        fSetNemaImage(iCount-2,0);
        fSetNemaImage(iCount-1,1);
        fSetNemaImage(iCount,2);
        fSetNemaImage(iCount+1,3);
        fSetNemaImage(iCount+2,4);
        
        fSetSliders(iCount);

    }
    
	/**
	 * Moves one place forward; going past 77 wraps to 0, so the centre stays inside sNema.
	 */
	public void fRight(View view) {

		Log.v("Test","Right button pressed...");

    	// Increment count and compensate if at the edge
    	iCount = iCount + 1;
        if (iCount==78)
        	iCount = 0;
        
    	//set images
        fSetNemaImage(iCount-2,0);
        fSetNemaImage(iCount-1,1);
        fSetNemaImage(iCount,2);
        fSetNemaImage(iCount+1,3);
        fSetNemaImage(iCount+2,4);
 
        fSetSliders(iCount);
}
    
	/**
	 * Moves five places forward. For example, 75 plus 5 gives 80, which is over 77, so it becomes
	 * 2.
	 */
	public void fRightPage(View view) {

    	// Increment count and compensate if at the edge
    	iCount = iCount + 5;
        if (iCount>77)
        	iCount = iCount - 78;
 
    	//set images
        fSetNemaImage(iCount-2,0);
        fSetNemaImage(iCount-1,1);
        fSetNemaImage(iCount,2);
        fSetNemaImage(iCount+1,3);
        fSetNemaImage(iCount+2,4);
        
        fSetSliders(iCount);
	}
	/**
	 * One handler serves every help button and label; it picks the text by comparing the clicked
	 * view with each known view. Any other view gets the default message.
	 */
	public void fHelp(View view) {

		Log.v("ID","xxx-"+view.getId());

		String sBody = "     Sorry, no help available.";

		if (view.equals(findViewById(R.id.Button01))) {
			sBody = "     There is two ways to use the receptacle screen.  The first is to enter the specs to find the receptacle configuration and nema number and the other is to search by picture to find the specs.  To enter the specs simply select from the spinner options to match what you are looking for.  The app will display the correct picture and nema number as you adjust the specs of the receptacle you desire.  To browse the pictures use the arrow buttons.  The single arrow button slides the pictures one position at a time and the double arrow slides an entire page or five at a time.\n\n     The receptacle screen is based on diagram 1 and 2 in appendix B of the CEC.";
		} else if (view.equals(findViewById(R.id.TextView01))) {
			sBody = "     Choose wether you are looking for twist lock or straight blade receptacles here.";
		} else if (view.equals(findViewById(R.id.TextView02))) {
			sBody = "     Choose the number of poles and wires you desire here.";
		} else if (view.equals(findViewById(R.id.TextView03))) {
			sBody = "     Choose the voltage of the receptacle here.";
		} else if (view.equals(findViewById(R.id.TextView04))) {
			sBody = "     Choose the amperage of the receptacle here.";
		}

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("Help");
		dialogBuilder.setMessage(sBody);

		// With cancelling off, the OK button, which closes the dialog by default even though its
		// listener is empty, is the only way out.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
			}
		});
		dialogBuilder.show();
	}
    
	/**
	 * Finds the chart entry for the current spinner positions and shows it in the centre. Rows are
	 * voltage positions and columns are amperage positions in the order 15, 20, 30, 50, 60. Each
	 * voltage spinner's positions must stay within its chart's rows, and the amperage spinner's
	 * within 5 columns. On a match, iCount is the name's position in sNema.
	 */
	public void fSolveImage()
	{
		// 5 charts [voltage][amperage]
		String[][] chart1 = 
			{   {"r000_5_15r","r001_5_20r","r002_5_30r","r003_5_50r","NA"}, 
				{"r005_6_15r","r006_6_20r","r007_6_30r","r008_6_50r","NA"},
				{"r010_7_15r","r011_7_20r","r012_7_30r","r013_7_50r","NA"},
				{"r014_24_15r","r015_24_20r","r016_24_30r","r017_24_50r","NA"}	};
		// Tables 2 to 5 have five columns. Table 1 fills its fifth column with NA, and the other
		// tables use NA for cells that have no receptacle.
		String[][] chart2 = 
			{	{"r018_14_15r","r019_14_20r","r020_14_30r","r021_14_50r","r022_14_60r"},
				{"r023_15_15r","r024_15_20r","r025_15_30r","r026_15_50r","r027_15_60r"} };
		String[][] chart3 = 
			{	{"r028_l5_15r","r029_l5_20r","r030_l5_30r","r031_l5_50r","r032_l5_60r"},
				{"r033_l6_15r","r034_l6_20r","r035_l6_30r","r036_l6_50r","r037_l6_60r"},
				{"r038_l7_15r","r039_l7_20r","r040_l7_30r","r041_l7_50r","r042_l7_60r"},
				{"NA","r043_l8_20r","r044_l8_30r","r045_l8_50r","r046_l8_60r"},
				{"NA","r047_l9_20r","r048_l9_30r","r049_l9_50r","r050_l9_60r"} };
		String[][] chart4 = 
			{	{"NA","r051_l14_20r","r052_l14_30r","r053_l14_50r","r054_l14_60r"},
				{"NA","r055_l15_20r","r056_l15_30r","r057_l15_50r","r058_l15_60r"},
				{"NA","r059_l16_20r","r060_l16_30r","r061_l16_50r","r062_l16_60r"},
				{"NA","NA","r063_l17_30r","r064_l17_50r","r065_l17_60r"} };
		String[][] chart5 = 
			{	{"NA","r066_l21_20r","r067_l21_30r","r068_l21_50r","r069_l21_60r"},
				{"NA","r070_l22_20r","r071_l22_30r","r072_l22_50r","r073_l22_60r"},
				{"NA","r074_l23_20r","r075_l23_30r","r076_l23_50r","r077_l23_60r"} };	
	
		String sNemaTemp;
		
		// Picks the table. With lockable 0, poles A chooses table 1 or 2; with lockable 1, poles B
		// 0 or 1 chooses table 3 or 4, and any other combination falls to table 5. Example:
		// lockable 0, poles A 1, voltage B 1, amperage 4 gives chart2[1][4], r027_15_60r.
		if ((spLockable.getSelectedItemPosition()==0)&(spPolesA.getSelectedItemPosition()==0))
		{
			// chart1
			sNemaTemp = chart1[spVoltageA.getSelectedItemPosition()][spAmperage.getSelectedItemPosition()];
		}
		else if ((spLockable.getSelectedItemPosition()==0)&(spPolesA.getSelectedItemPosition()==1))
		{
			// chart2
			sNemaTemp = chart2[spVoltageB.getSelectedItemPosition()][spAmperage.getSelectedItemPosition()];
		}
		else if ((spLockable.getSelectedItemPosition()==1)&(spPolesB.getSelectedItemPosition()==0))
		{
			// chart3
			sNemaTemp = chart3[spVoltageC.getSelectedItemPosition()][spAmperage.getSelectedItemPosition()];
		}
		else if ((spLockable.getSelectedItemPosition()==1)&(spPolesB.getSelectedItemPosition()==1))
		{
			// chart4
			sNemaTemp = chart4[spVoltageD.getSelectedItemPosition()][spAmperage.getSelectedItemPosition()];
		}
		else
		{
			// chart5
			sNemaTemp = chart5[spVoltageE.getSelectedItemPosition()][spAmperage.getSelectedItemPosition()];
		}
		
		// On NA only the centre image changes to the no-match picture, and iCount and the side
		// images keep their old values.
		if (sNemaTemp == "NA")
		{
	        int id = getResources().getIdentifier("com.ralmebex.ec.free:drawable/no_match" , null, null);
	        img3.setImageResource(id);
		}
		else
		{
			// take the position of the image name in sNema
		    iCount = java.util.Arrays.asList(sNema).indexOf(sNemaTemp);

			// set images
	        fSetNemaImage(iCount-2,0);
	        fSetNemaImage(iCount-1,1);
	        // Continuing the example, iCount becomes 27, so the side images show indexes 25, 26,
	        // 28 and 29 and the centre is drawn from the found name.
	        int id = getResources().getIdentifier("com.ralmebex.ec.free:drawable/" + sNemaTemp , null, null);
	        img3.setImageResource(id);
	        fSetNemaImage(iCount+1, 3);
	        fSetNemaImage(iCount+2, 4);
		}
	}
	
	/**
	 * Wraps an index that is up to two places outside 0..77, which covers the offsets of -2 to +2
	 * that the callers use. -1 gives 77, -2 gives 76, 78 gives 0 and 79 gives 1. The image is
	 * looked up by its full resource name; any slot number other than 0 to 3 draws into img5.
	 */
	public void fSetNemaImage(int iIndex, int iImageNumber)
	{
		if (iIndex == -1)
			iIndex = 77;
		else if (iIndex<-1)
			iIndex = 76;
		else if (iIndex == 78)
			iIndex = 0;
		else if (iIndex>78)
			iIndex = 1;

		if (iImageNumber == 0) {
	        int id = getResources().getIdentifier("com.ralmebex.ec.free:drawable/" + sNema[iIndex] , null, null);
	        img1.setImageResource(id);
		} else if (iImageNumber == 1) {
	        int id = getResources().getIdentifier("com.ralmebex.ec.free:drawable/" + sNema[iIndex] , null, null);
	        img2.setImageResource(id);
		} else if (iImageNumber == 2) {
	        int id = getResources().getIdentifier("com.ralmebex.ec.free:drawable/" + sNema[iIndex] , null, null);
	        img3.setImageResource(id);
		} else if (iImageNumber == 3) {
	        int id = getResources().getIdentifier("com.ralmebex.ec.free:drawable/" + sNema[iIndex] , null, null);
	        img4.setImageResource(id);			
		} else {
	        int id = getResources().getIdentifier("com.ralmebex.ec.free:drawable/" + sNema[iIndex] , null, null);
	        img5.setImageResource(id);			
		}			
	}
	/**
	 * Sets the spinners to describe the entry at iCount, using index ranges that follow the order
	 * of sNema. It first hides all voltage and poles spinners and then shows only the pair for
	 * that range. Example: iCount 40 is 28 or more, so lockable is 1; it is under 51, so poles B
	 * is 0; it is 38 or more and under 43, so voltage C is 2.
	 */
	public void fSetSliders(int iIndex)
	{
		spVoltageA.setVisibility(View.GONE);
		spVoltageB.setVisibility(View.GONE);
		spVoltageC.setVisibility(View.GONE);
		spVoltageD.setVisibility(View.GONE);
		spVoltageE.setVisibility(View.GONE);
		spPolesA.setVisibility(View.GONE);
		spPolesB.setVisibility(View.GONE);

		// Indexes 0 to 27 are the lockable 0 entries; 0 to 17 use poles A 0, and 18 to 27 use
		// poles A 1.
		if (iCount<28)
		{
			spLockable.setSelection(0);
			spPolesA.setVisibility(View.VISIBLE);
			if (iCount<18)
			{
				spPolesA.setSelection(0);
				spVoltageA.setVisibility(View.VISIBLE);
				if (iCount<5)
				{
					spVoltageA.setSelection(0);
				} else if (iCount<10) {
					spVoltageA.setSelection(1);
				} else if (iCount<14) {
					spVoltageA.setSelection(2);
				} else {
					spVoltageA.setSelection(3);
				}
			} else {
				spPolesA.setSelection(1);
				spVoltageB.setVisibility(View.VISIBLE);
				if (iCount<23)
					spVoltageB.setSelection(0);
				else
					spVoltageB.setSelection(1);
			}
		} else {
			spLockable.setSelection(1);
			spPolesB.setVisibility(View.VISIBLE);
			// For lockable 1, indexes 28 to 50 use poles B 0, indexes 51 to 65 use poles B 1, and
			// indexes 66 to 77 use poles B 2.
			if (iCount<51)
			{
				spPolesB.setSelection(0);
				spVoltageC.setVisibility(View.VISIBLE);
				if (iCount<33)
				{
					spVoltageC.setSelection(0);
				} else if (iCount<38) {
					spVoltageC.setSelection(1);
				} else if (iCount<43) {
					spVoltageC.setSelection(2);
				} else if (iCount<47) {
					spVoltageC.setSelection(3);
				} else {
					spVoltageC.setSelection(4);
				}
			} else if (iCount<66) {
				spPolesB.setSelection(1);
				spVoltageD.setVisibility(View.VISIBLE);
				if (iCount<55)
					spVoltageD.setSelection(0);
				else if (iCount<59)
					spVoltageD.setSelection(1);
				else if (iCount<63)
					spVoltageD.setSelection(2);
				else
					spVoltageD.setSelection(3);
			} else {
				spPolesB.setSelection(2);
				spVoltageE.setVisibility(View.VISIBLE);
				if (iCount<70)
					spVoltageE.setSelection(0);
				else if (iCount<74)
					spVoltageE.setSelection(1);
				else
					spVoltageE.setSelection(2);
			}
		}
		
		// The amperage comes from the name itself. For r034_l6_20r, the last three characters are
		// 20r, and the first two of those give 20, which selects position 1.
		String sTemp = sNema[iCount];
		sTemp = sTemp.substring(sTemp.length()-3).substring(0,2);
	    Log.v("Dev", "string..."+sTemp);
		// Positions 0 to 4 stand for 15, 20, 30, 50 and 60, matching the table columns in
		// fSolveImage. Any other text selects 20.
		if (sTemp.contentEquals("15"))
			spAmperage.setSelection(0);
		else if (sTemp.contentEquals("20"))
			spAmperage.setSelection(1);
		else if (sTemp.contentEquals("30"))
			spAmperage.setSelection(2);
		else if (sTemp.contentEquals("50"))
			spAmperage.setSelection(3);
		else if (sTemp.contentEquals("60"))
			spAmperage.setSelection(4);
		else
			spAmperage.setSelection(1);	
    }
	
	/**
	 * Runs when the lockable spinner changes. It swaps which poles spinner is visible, shows the
	 * voltage spinner for the current poles position, and then resolves the image.
	 */
	public class listLockable implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                long id) {

    		if (pos==0) {
    			spPolesA.setVisibility(View.VISIBLE);
    			spPolesB.setVisibility(View.GONE);
    		} else {
    			spPolesA.setVisibility(View.GONE);
    			spPolesB.setVisibility(View.VISIBLE);
    		}
    		
    		spVoltageA.setVisibility(View.GONE);
    		spVoltageB.setVisibility(View.GONE);
    		spVoltageC.setVisibility(View.GONE);
    		spVoltageD.setVisibility(View.GONE);
    		spVoltageE.setVisibility(View.GONE);
    		
    		
    		// This reads the spinner again rather than using pos, though both hold the same
    		// position for this spinner.
    		if (spLockable.getSelectedItemPosition()==0) {
        		if (spPolesA.getSelectedItemPosition()==0)
        			spVoltageA.setVisibility(View.VISIBLE);
        		else 
        			spVoltageB.setVisibility(View.VISIBLE);
    		} else {
        		if (spPolesB.getSelectedItemPosition()==0)
        			spVoltageC.setVisibility(View.VISIBLE);
        		else if (spPolesB.getSelectedItemPosition()==1)
        			spVoltageD.setVisibility(View.VISIBLE);
        		else 
        			spVoltageE.setVisibility(View.VISIBLE);
    		}
        	// Called after the visibility update, so the lookup and the visible spinners describe
        	// the same table.
        	fSolveImage();
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
	}
	
	/**
	 * Used for the poles, voltage and amperage spinners. Those changes never alter which poles
	 * spinner is visible, so only the voltage spinner is reselected before the image is resolved.
	 */
	public class listPoles implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos,
                long id) {

        	Log.v("Dev", "listen");
        	
    		// Hiding all five first means exactly one voltage spinner ends up visible, whichever
    		// branch runs below.
    		spVoltageA.setVisibility(View.GONE);
    		spVoltageB.setVisibility(View.GONE);
    		spVoltageC.setVisibility(View.GONE);
    		spVoltageD.setVisibility(View.GONE);
    		spVoltageE.setVisibility(View.GONE);
    			
        	if (spLockable.getSelectedItemPosition()==0) {
        		if (spPolesA.getSelectedItemPosition()==0)
        			spVoltageA.setVisibility(View.VISIBLE);
        		else 
        			spVoltageB.setVisibility(View.VISIBLE);
    		} else {
        		if (spPolesB.getSelectedItemPosition()==0)
        			spVoltageC.setVisibility(View.VISIBLE);
        		else if (spPolesB.getSelectedItemPosition()==1)
        			spVoltageD.setVisibility(View.VISIBLE);
        		else 
        			spVoltageE.setVisibility(View.VISIBLE);
    		}

        	// When fSetSliders changes a spinner's position, this runs too, so the arrow buttons
        	// also end with a lookup.
        	fSolveImage();
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
	}
}

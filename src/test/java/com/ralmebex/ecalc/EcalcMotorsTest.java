/*
 * Exercises the Motors screen, which sizes overcurrent protection, overload, wire, bond and
 * conduit fill for the shown motor and for mains that sum the job's motors, spread over three
 * tabs. Static helpers open it from the main menu, type an FLA and press Done, pick spinner items
 * after a touch, drive the help-button menu and its confirm dialogs, then read results as one
 * bar-joined string. Other tests cover the motor manager, persistence across a teardown, manually
 * picked sizes that stay tinted until recalculation, email, CSV, manual, print and the fallback
 * for a bad FLA.
 */
package com.ralmebex.ecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralmebex.ec.free.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EcalcMotorsTest {

    /** Motors as the main menu's Motors button starts it. */
    static ActivityController<Motors> open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fMotorClicked(m.getWindow().getDecorView());
        // The screen is built from the intent the menu handler started, so it gets the same
        // extras.
        return Robolectric.buildActivity(Motors.class, shadowOf(m).getNextStartedActivity()).setup();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each value is followed by a bar, the last one included, so SINGLE at defaults reads
     * 15.0|175.0|13.0|125.0|20|#14 awg|4/12|.
     */
    static String texts(android.app.Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(text(a, id)).append('|');
        return s.toString();
    }

    /** A user's pick: the touch arms the screen's spinner listener, then the item is chosen. */
    static void pick(android.app.Activity a, int id, int pos) {
        Spinner s = a.findViewById(id);
        s.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        s.setSelection(pos);
        // Idling delivers the queued selection callback so results update before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a field and presses Done. */
    static void type(android.app.Activity a, int id, String s) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(s);
        // The screen solves the FLA on the Done action, which typedFlaIsSolvedOnDone checks;
        // idling then runs what the action posted.
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(android.app.Activity a, int item) {
        a.findViewById(R.id.butHelp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Recalculate and Reset ask for confirmation; pressing the positive button applies them, and
     * idling runs what it posted.
     */
    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent a chooser was started with. */
    static Intent chosen(android.app.Activity a) {
        Intent c = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        return c.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * A manually picked spinner is tinted with an SRC_ATOP filter in colModifiedResult on the
     * current nine-patch of its background; equal filters mean the tint is on.
     */
    static boolean red(android.app.Activity a, int id) {
        return new PorterDuffColorFilter(a.getResources().getColor(R.color.colModifiedResult), PorterDuff.Mode.SRC_ATOP)
                .equals(((NinePatchDrawable) a.findViewById(id).getBackground().getCurrent()).getPaint().getColorFilter());
    }

    /**
     * The order fixes the bar-joined strings: OC amps, OC percent, OL amps, OL percent, wire amps,
     * bond and pipe fill; MAINS has OC amps, wire amps, bond and pipe fill.
     */
    static final int[] SINGLE = {R.id.texSingleOCAmps, R.id.texSingleOCPerc, R.id.texSingleOLAmps, R.id.texSingleOLPerc,
            R.id.texSingleWireAmps, R.id.texSingleWireBond, R.id.texSinglePipeWire};
    static final int[] MAINS = {R.id.texMainsOCAmps, R.id.texMainsWireAmps, R.id.texMainsWireBond, R.id.texMainsPipeWire};

    @Test
    public void menuButtonOpensTheNewMotorSolvedForItsDefaults() {
        Motors a = open().get();
        assertEquals("new motor", text(a, R.id.texHeading1));
        // Default FLA 10: 175 % is 17.5 A, stepped down to 15, and 125 % is 12.5 A, rounded to 13.
        assertEquals("15.0|175.0|13.0|125.0|20|#14 awg|4/12|", texts(a, SINGLE));
        assertEquals(0, ((Spinner) a.findViewById(R.id.spSingleWireSize)).getSelectedItemPosition());
        assertEquals("1/2 inch (16 mm)", ((Spinner) a.findViewById(R.id.spSinglePipeSize)).getSelectedItem());
    }

    @Test
    public void singleMotorSizesOvercurrentOverloadWireBondAndPipe() {
        Motors a = open().get();
        type(a, R.id.texFLA, "28");
        // spOcType 1 sets 300 % and spServiceFactor 1 sets 115 %, as the expected row shows.
        pick(a, R.id.spOcType, 1);
        pick(a, R.id.spServiceFactor, 1);
        pick(a, R.id.spSingleWireTemp, 2);
        pick(a, R.id.spNumOfWires, 1);
        // 3 x 28 = 84 steps down to 80; 1.15 x 28 = 32.2; 35 A at 90 C is #10 (40 A); 3 #10 in 1/2" EMT
        assertEquals("80.0|300.0|32.0|115.0|40|#10 awg|3/5|", texts(a, SINGLE));
        assertEquals("#10 awg", ((Spinner) a.findViewById(R.id.spSingleWireSize)).getSelectedItem());
    }

    @Test
    public void mainsAddUpEveryMotorOfTheJobFromTheManager() {
        ActivityController<Motors> c = open();
        Motors a = c.get();
        // The icon opens the manager with Key Motor; Motors is paused while the manager adds a
        // second motor to the job, then resumed.
        a.findViewById(R.id.butIcon).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(saMotorManager.class.getName(), i.getComponent().getClassName());
        assertEquals("Motor", i.getStringExtra("Key"));
        c.pause();
        ActivityController<saMotorManager> mc = Robolectric.buildActivity(saMotorManager.class, i).setup();
        mc.get().findViewById(R.id.butManagerAdd).performClick();
        mc.pause();
        c.resume();
        type(a, R.id.texFLA, "20");
        a.findViewById(R.id.butTab3).performClick();
        // load 10 + 20 + 25 % of 20 = 35 A: #10 (35 A), 4 #10 fit 5 to a 1/2" EMT; OC 30 + (35 - 20) = 45 -> 40
        assertEquals("40.0|35|#10 awg|4/5|", texts(a, MAINS));
        assertEquals("#10 awg", ((Spinner) a.findViewById(R.id.spMainsWireSize)).getSelectedItem());
        // the branch of the shown motor alone
        assertEquals("#12 awg", ((Spinner) a.findViewById(R.id.spSingleWireSize)).getSelectedItem());
        pick(a, R.id.spDutyCycle, 0);
        pick(a, R.id.spMinuteRating, 0);
        pick(a, R.id.spMainsWireTemp, 0);
        // mixed duty, the shown motor short-time 5 minutes: 10 + 20 x 1.1 + 25 % of 20 once = 37 A, #8 (40 A at 60 C)
        assertEquals("#8 awg", ((Spinner) a.findViewById(R.id.spMainsWireSize)).getSelectedItem());
    }

    @Test
    public void aluminiumWireShowsItsOwnAmpacity() {
        Motors a = open().get();
        type(a, R.id.texFLA, "52");
        // Position 1 of each metal spinner is aluminium, so branch and mains are both sized from
        // the aluminium ampacity.
        pick(a, R.id.spSingleWireMetal, 1);
        pick(a, R.id.spMainsWireMetal, 1);
        // 1.25 x 52 = 65 A: aluminium #4 carries 65 A at 75 C, in the branch and in the mains
        assertEquals("#4 awg", ((Spinner) a.findViewById(R.id.spSingleWireSize)).getSelectedItem());
        assertEquals("65|65|", texts(a, R.id.texSingleWireAmps, R.id.texMainsWireAmps));
    }

    @Test
    public void typedFlaIsSolvedOnDone() {
        Motors a = open().get();
        type(a, R.id.texFLA, "52");
        assertEquals("90.0", text(a, R.id.texSingleOCAmps)); // 1.75 x 52 = 91 steps down to 90
    }

    @Test
    public void pickedSizesStayRedUntilRecalculate() {
        Motors a = open().get();
        // Picking sizes by hand pins them: after FLA 28 the wire stays at position 5, #4 awg with
        // 85 A, instead of being re-solved, and both picked spinners are tinted while the
        // untouched pipe size is not.
        pick(a, R.id.spSingleWireSize, 5);
        pick(a, R.id.spMainsPipeSize, 3);
        type(a, R.id.texFLA, "28");
        a.findViewById(R.id.butTab2).performClick();
        assertEquals("#4 awg", ((Spinner) a.findViewById(R.id.spSingleWireSize)).getSelectedItem());
        assertEquals("85", text(a, R.id.texSingleWireAmps));
        assertTrue(red(a, R.id.spSingleWireSize) && red(a, R.id.spMainsPipeSize) && !red(a, R.id.spSinglePipeSize));
        // Menu item 4 only asks; the re-solve and the clearing of the tint wait for ok(), and the
        // typed FLA is kept.
        menu(a, 4);
        assertEquals("Recalculate", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ok();
        assertEquals("#10 awg", ((Spinner) a.findViewById(R.id.spSingleWireSize)).getSelectedItem()); // 35 A at 75 C
        assertEquals("28.0", text(a, R.id.texFLA));
        assertTrue(!red(a, R.id.spSingleWireSize) && !red(a, R.id.spMainsPipeSize));
    }

    @Test
    public void tabsShowOnePanelAndSolveTheTypedFla() {
        Motors a = open().get();
        type(a, R.id.texFLA, "28");
        // Only one of the three scroll views stays visible, and the pressed tab's background
        // colour differs from the other tab's.
        a.findViewById(R.id.butTab2).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ScrollView1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView2).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ScrollView3).getVisibility());
        assertEquals(0xFF99DDFF, ((ColorDrawable) a.findViewById(R.id.butTab2).getBackground()).getColor());
        assertEquals(0xFFAAAAAA, ((ColorDrawable) a.findViewById(R.id.butTab1).getBackground()).getColor());
        assertEquals("45.0", text(a, R.id.texSingleOCAmps)); // 1.75 x 28 = 49 steps down to 45
    }

    @Test
    public void managerRenamesAndTheListOutlivesTheScreen() {
        ActivityController<Motors> c = open();
        Motors a = c.get();
        type(a, R.id.texFLA, "28");
        a.findViewById(R.id.texHeading1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        c.pause();
        saMotorManager m = Robolectric.buildActivity(saMotorManager.class, i).setup().get();
        ((EditText) m.findViewById(R.id.texManagerName)).setText("Pump 1");
        // Rename stores Pump 1 on the current motor; the manager is paused before Motors resumes,
        // and the heading then shows the new name.
        m.findViewById(R.id.butManagerRename).performClick();
        m.onPause();
        c.resume();
        assertEquals("Pump 1", text(a, R.id.texHeading1));
        // After a full teardown, name and FLA 28 come back and OC is re-solved to 45 A.
        c.pause().stop().destroy();
        Motors b = open().get();
        assertEquals("Pump 1|28.0|", texts(b, R.id.texHeading1, R.id.texFLA));
        assertEquals("45.0", text(b, R.id.texSingleOCAmps));
    }

    @Test
    public void emailSendsTheReportOfTheShownMotor() {
        Motors a = open().get();
        // Position 2 of the wire spinner is #10 awg, which the report gives as the minimum wire
        // size while OC stays 15 A.
        pick(a, R.id.spSingleWireSize, 2);
        menu(a, 0);
        Intent send = chosen(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Motor Result", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Motor Tag: new motor\n") && body.contains("Max. OC Size: 15.0 amps")
                && body.contains("Wire Size (min): #10 awg") && body.contains("Duty Cycle: Continuous"));
    }

    @Test
    public void csvPutsEachMotorsValuesUnderTheirHeadingsAndIsSent() throws Exception {
        Motors a = open().get();
        menu(a, 1);
        File f = new File(a.getExternalFilesDir(null), "default.csv");
        List<String> lines = Files.readAllLines(f.toPath());
        // Splitting on commas works because no value here contains one; header and row both have
        // 23 columns.
        String[] head = lines.get(0).split(","), row = lines.get(1).split(",");
        assertEquals(23, head.length);
        assertEquals(head.length, row.length);
        assertEquals("OC AMPS=15.0 OC PERCENTAGE=175.0 OL AMPS=13.0 OL PERCENTAGE=125.0 PRI. WIRE SIZE=#14 awg",
                head[9] + "=" + row[9] + " " + head[10] + "=" + row[10] + " " + head[11] + "=" + row[11] + " "
                        + head[12] + "=" + row[12] + " " + head[13] + "=" + row[13]);
        // The first nine columns are the inputs: job, tag, FLA 10.0 and the chosen options;
        // columns 9 to 13 hold the results.
        assertEquals("default,new motor,10.0,4,Continuous,Continuous,Time-delay fuse,Single-phase,1.15 or greater",
                String.join(",", java.util.Arrays.copyOf(row, 9)));
        assertTrue(row[16].startsWith("75")); // 75 degrees C
        // Columns 17 to 22 describe the conductor and conduit: metal, wire size, pipe size and
        // type, fill and insulation.
        assertEquals("copper,#14 awg,1/2 inch (16 mm),EMT,4/12,T90 Nylon",
                String.join(",", java.util.Arrays.copyOfRange(row, 17, 23)));
        Intent send = chosen(a);
        assertEquals("CSV Motor Schedule", send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Here the stream is a content URI whose authority is followed by the file's absolute
        // path.
        assertEquals("content://com.ralmebex.ec.free" + f.getAbsolutePath(), uri.toString());
    }

    @Test
    public void manualAndVideoOpenTheirPages() {
        Motors a = open().get();
        menu(a, 2);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.manuals.example/MANUALS/Manual_Motors.pdf", i.getDataString());
        menu(a, 6);
        assertEquals(a.getString(R.string.sYouTubeMotors), shadowOf(a).getNextStartedActivity().getDataString());
    }

    /**
     * Only this test replaces printing with the shadow, whose sJob records the printed job name.
     */
    @Test
    @Config(shadows = EcalcBoxFillTest.PrintShadow.class)
    public void printLoadsTheReportIntoAWebView() throws Exception {
        Motors a = open().get();
        EcalcBoxFillTest.PrintShadow.sJob = null;
        menu(a, 3);
        Field f = Motors.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        WebView w = (WebView) f.get(a);
        // The report is loaded as HTML data with a base URL and starts with the Motor Calculation
        // heading.
        String html = shadowOf(w).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<h1>Motor Calculation</h1>") && html.contains("Canadian Electrical Code 2018"));
        assertEquals(null, EcalcBoxFillTest.PrintShadow.sJob); // printed once the report has loaded
        shadowOf(w).getWebViewClient().onPageFinished(w, null);
        // Once the page has loaded, the job is named after the app and the screen drops its web
        // view.
        assertEquals(a.getString(R.string.app_name) + " Document|null", EcalcBoxFillTest.PrintShadow.sJob + "|" + f.get(a));
    }

    @Test
    public void resetPutsTheMotorBackToItsDefaults() {
        Motors a = open().get();
        type(a, R.id.texFLA, "28");
        pick(a, R.id.spOcType, 2);
        pick(a, R.id.spSinglePipeSize, 4);
        menu(a, 5);
        assertEquals("Reset", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ok();
        // Reset returns FLA to 10 and with it OC 15 A at 175 %, and the pipe size to position 1,
        // untinted.
        assertEquals("10.0|15.0|175.0|", texts(a, R.id.texFLA, R.id.texSingleOCAmps, R.id.texSingleOCPerc));
        assertEquals(1, ((Spinner) a.findViewById(R.id.spSinglePipeSize)).getSelectedItemPosition());
        assertTrue(!red(a, R.id.spSinglePipeSize));
    }

    @Test
    public void aZeroOrUnreadableFlaBecomes42() {
        Motors a = open().get();
        // Unparsable text is replaced by 42 with a toast, and pressing tab 1 solves it.
        type(a, R.id.texFLA, "abc");
        assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.butTab1).performClick();
        // 1.75 x 42 = 73.5 steps down to 70; 52.5 rounds to 53; 52.5 A at 75 C is #6 (65 A), 4 fit 4 in 3/4" EMT
        assertEquals("42.0|70.0|53.0|65|#10 awg|4/4|", texts(a, R.id.texFLA, R.id.texSingleOCAmps, R.id.texSingleOLAmps,
                R.id.texSingleWireAmps, R.id.texSingleWireBond, R.id.texSinglePipeWire));
        // A negative FLA is also replaced by 42.
        type(a, R.id.texFLA, "-3");
        a.findViewById(R.id.butTab1).performClick();
        assertEquals("42.0", text(a, R.id.texFLA));
    }
}

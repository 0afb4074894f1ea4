/*
 * Exercises the Grounding screen, which turns an ampacity row picked from a 19-entry spinner into
 * copper and aluminium bonding-wire and bus sizes for the current bond. Tests share the controller
 * and activity that open() sets, reach actions through the help button's dialog (email, CSV,
 * manual, print, recalculate, reset and video at items 0 to 6) and follow started intents through
 * the shadow. Printing is observed through the print shadow named in @Config, which records the
 * job name once the report page has loaded.
 */
package com.ralmebex.ecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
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
@Config(shadows = EcalcBoxFillTest.PrintShadow.class)
public class EcalcGroundingTest {

    /**
     * Kept so tests can pause, resume or destroy the screen; open() replaces both fields, so a
     * second open() leaves the earlier instance behind.
     */
    private ActivityController<Grounding> controller;
    private Grounding a;

    /** Opens Grounding from the main menu's button. */
    private void open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fGroundingClicked(m.findViewById(android.R.id.content));
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Grounding.class.getName(), i.getComponent().getClassName());
        controller = Robolectric.buildActivity(Grounding.class, i).setup();
        a = controller.get();
    }

    /** A user pick: the touch comes first, then the selection. */
    private void pick(int pos, boolean touch) {
        // Without the ACTION_DOWN the new row is shown but not stored on the bond, so
        // recalculation reverts it, as selectionWithoutATouchLeavesTheBond checks; idling then
        // delivers the queued selection callback.
        Spinner sp = a.findViewById(R.id.spAmps);
        if (touch) {
            long t = SystemClock.uptimeMillis();
            sp.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        sp.setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each call opens a fresh dialog from butHelp, clicks item which in its list, then runs
     * anything the click posted.
     */
    private void menu(int which) {
        a.findViewById(R.id.butHelp).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent sent() {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the assertions read that
        // inner intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void ampacityGivesTheBondSizes() {
        open();
        assertEquals(19, ((Spinner) a.findViewById(R.id.spAmps)).getCount());
        // Row 4 is 200 A, as the email body shows, giving #6 copper and #4 aluminium wire.
        pick(4, true);
        assertEquals("#6 awg", text(R.id.texCopperWire));
        assertEquals("#4 awg", text(R.id.texAlumWire));
        assertEquals("10.5 mm²", text(R.id.texCopperBus));
        assertEquals("21.0 mm²", text(R.id.texAlumBus));
        pick(18, true);
        assertEquals("800 mcm", text(R.id.texCopperWire));
        assertEquals("633.5 mm²", text(R.id.texAlumBus));
    }

    @Test
    public void selectionWithoutATouchLeavesTheBond() {
        open();
        pick(4, false);
        menu(4); // recalculate: the bond's row goes back to the spinner
        assertEquals("#14 awg", text(R.id.texCopperWire));
        assertEquals(0, ((Spinner) a.findViewById(R.id.spAmps)).getSelectedItemPosition());
    }

    @Test
    public void headingOpensTheBondManager() {
        open();
        a.findViewById(R.id.texHeading1).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(saGroundingManager.class.getName(), i.getComponent().getClassName());
        assertEquals("Grounding", i.getStringExtra("Key"));
    }

    @Test
    public void emailSendsTheSelectedBond() {
        open();
        pick(4, true);
        menu(0);
        Intent mail = sent();
        assertEquals("Bonding Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Ampacity: 200 A"));
        assertTrue(body, body.contains("Copper Wire: #6 awg"));
    }

    @Test
    public void csvWritesEveryBondAndSendsTheFile() throws Exception {
        open();
        pick(4, true);
        menu(1);
        // The CSV lands as default.csv in the app's external files directory; each data row starts
        // with job and tag and ends with a comma after its seventh value.
        File f = new File(a.getExternalFilesDir(null), "default.csv");
        List<String> lines = Files.readAllLines(f.toPath());
        assertEquals("JOB,TAG,OC/WIRE AMPS,COPPER WIRE,ALUMINUM WIRE,COPPER BUS,ALUMINUM BUS", lines.get(0));
        assertEquals("default,new bond,200 A,#6 awg,#4 awg,10.5 mm²,21.0 mm²,", lines.get(1));
        Intent mail = sent();
        assertEquals("CSV Bonding Schedule", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The file reaches the mail through EXTRA_STREAM, whose URI path equals the file's
        // absolute path.
        assertEquals(f.getAbsolutePath(), ((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void csvOfABondNotYetOpenedHasEmptySizes() throws Exception {
        open();
        a.findViewById(R.id.texHeading1).performClick();
        // Grounding is paused while the manager is in front and resumed afterwards, so the bond
        // list edited there is what the CSV later contains.
        controller.pause();
        ActivityController<saGroundingManager> mc = Robolectric.buildActivity(saGroundingManager.class,
                shadowOf(a).getNextStartedActivity()).setup();
        mc.get().findViewById(R.id.butManagerAdd).performClick();
        ((EditText) mc.get().findViewById(R.id.texManagerName)).setText("Panel C");
        mc.get().findViewById(R.id.butManagerRename).performClick();
        ((ListView) mc.get().findViewById(R.id.lvManager)).performItemClick(null, 0, 0);
        mc.pause();
        controller.resume();
        menu(1);
        List<String> lines = Files.readAllLines(new File(a.getExternalFilesDir(null), "default.csv").toPath());
        // The bond renamed Panel C is the second data row, at 20 A, with its four size columns
        // empty because the screen never solved it.
        assertEquals("default,Panel C,20 A,,,,,", lines.get(2));
    }

    @Test
    public void manualPrintAndVideo() throws Exception {
        open();
        menu(2);
        assertEquals("http://www.acmecalc.example/MANUALS/Manual_Grounding.pdf",
                shadowOf(a).getNextStartedActivity().getDataString());
        // Cleared so the later asserts see only this print.
        EcalcBoxFillTest.PrintShadow.sJob = null;
        menu(3);
        assertEquals(null, EcalcBoxFillTest.PrintShadow.sJob); // not before the report has loaded
        // mWebView is private, so reflection reaches it; the simulated onPageFinished starts the
        // print, after which the screen drops the view to null.
        Field f = Grounding.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        WebView w = (WebView) f.get(a);
        shadowOf(w).getWebViewClient().onPageFinished(w, null);
        assertEquals(a.getString(R.string.app_name) + " Document", EcalcBoxFillTest.PrintShadow.sJob);
        assertEquals(null, f.get(a));
        menu(6);
        assertEquals(a.getString(R.string.sYouTubeGrounding), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void recalculateAndReset() {
        open();
        pick(4, true);
        menu(4);
        // Recalculation confirms with a toast and keeps the touched row 4 result.
        assertEquals("All results recalculated", ShadowToast.getTextOfLatestToast());
        assertEquals("#6 awg", text(R.id.texCopperWire));
        menu(5);
        // Reset sends the bond back to row 0, whose copper wire is #14 awg.
        assertEquals("#14 awg", text(R.id.texCopperWire));
        assertEquals(0, ((Spinner) a.findViewById(R.id.spAmps)).getSelectedItemPosition());
    }

    @Test
    public void bondSurvivesLeavingAndReopening() {
        open();
        pick(4, true);
        // After a full teardown a fresh open() still shows row 4, so the bond is stored outside
        // the activity.
        controller.pause().stop().destroy();
        open();
        assertEquals("#6 awg", text(R.id.texCopperWire));
        assertEquals(4, ((Spinner) a.findViewById(R.id.spAmps)).getSelectedItemPosition());
    }
}

/*
 * Drives the Amps screen under Robolectric as a user would. It opens the screen from MainActivity
 * with the intent that screen starts, types into EditTexts, picks spinner positions, presses the
 * top-bar buttons and compares the texts shown. The helpers share one pattern: change the inputs,
 * idle the main looper so posted spinner callbacks run, press Results, then read the fields,
 * several at once through row. The tests cover the Specs/Results switch, expected values for given
 * inputs, the help dialogs, and inputs that survive the activity being destroyed.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AmpsTest {

    /**
     * Goes through MainActivity instead of building Amps directly, so Amps starts with whatever
     * extras the menu puts in its intent. getNextStartedActivity returns that intent.
     */
    private ActivityController<Amps> open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fAmpsClicked(m.findViewById(R.id.mainLayout));
        Intent i = shadowOf(m).getNextStartedActivity();
        return Robolectric.buildActivity(Amps.class, i).setup();
    }

    private static String text(Amps a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes pairs of spinner id and position. The looper is idled after all selections because
     * spinner selection callbacks are posted rather than run inside setSelection; without the
     * idle, the screen would compute from the old choices.
     */
    private static void pick(Amps a, int... spinnerAndPos) {
        for (int k = 0; k < spinnerAndPos.length; k += 2)
            ((Spinner) a.findViewById(spinnerAndPos[k])).setSelection(spinnerAndPos[k + 1]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the Specs (0) or Results (1) button of the top bar. */
    private static void press(Amps a, int button) {
        // Relies on the layout: the bar must stay the first child of mainLayout, or every test
        // that presses a button breaks.
        ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.mainLayout)).getChildAt(0);
        bar.getChildAt(button).performClick();
    }

    /**
     * Puts a '|' after each text, so three fields give for example "60 C|75 C|90 C|", and an empty
     * field still keeps its place.
     */
    private static String row(Amps a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(text(a, id)).append('|');
        return s.toString();
    }

    @Test
    public void byAmperageFindsTheSmallestWireAndShowsItsCorrectedAmpacity() {
        Amps a = open().get();
        ((EditText) a.findViewById(R.id.EditText01)).setText("30");
        pick(a, R.id.Spinner03, 1, R.id.Spinner07, 1);
        press(a, 1);
        // Pressing Results hides the Specs scroll view and shows the results one; pressing Specs
        // below reverses both.
        assertEquals(View.GONE, a.findViewById(R.id.scrollView1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView2).getVisibility());
        assertEquals("40", text(a, R.id.EditText15));
        assertEquals("60 C|75 C|90 C|", row(a, R.id.EditText06, R.id.EditText07, R.id.EditText08));
        assertEquals("#10 awg|#8 awg|#6 awg|", row(a, R.id.EditText09, R.id.EditText13, R.id.EditText17));
        assertEquals("1.0|0.8|0.8|", row(a, R.id.EditText02, R.id.EditText03, R.id.EditText04));
        assertEquals("upgrade|upgrade|upgrade|upgrade|upgrade|upgrade|upgrade|upgrade|", row(a, R.id.EditText10,
                R.id.EditText11, R.id.EditText12, R.id.EditText14, R.id.EditText16, R.id.EditText18,
                R.id.EditText19, R.id.EditText20));
        press(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scrollView1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.scrollView2).getVisibility());
    }

    @Test
    public void byWireSizeLooksUpTheChosenSizeInFreeAir() {
        Amps a = open().get();
        pick(a, R.id.Spinner01, 1, R.id.Spinner06, 1);
        // Choosing position 1 of Spinner01 and Spinner06 changes which input rows are visible
        // before anything is pressed.
        assertEquals(View.GONE, a.findViewById(R.id.Linear01).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Linear02).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.Linear03).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.Linear04).getVisibility());
        pick(a, R.id.Spinner02, 4, R.id.Spinner03, 2, R.id.Spinner05, 1, R.id.Spinner08, 1);
        press(a, 1);
        assertEquals("76", text(a, R.id.EditText15));
        assertEquals("75 C|90 C|110 C|", row(a, R.id.EditText06, R.id.EditText07, R.id.EditText08));
        assertEquals("#8 awg|#6 awg|#4 awg|", row(a, R.id.EditText09, R.id.EditText13, R.id.EditText17));
        assertEquals("1.0|0.9|0.9|", row(a, R.id.EditText02, R.id.EditText03, R.id.EditText04));
    }

    @Test
    public void eachMetalAndInstallationReadsItsOwnTable() {
        Amps a = open().get();
        pick(a, R.id.Spinner01, 1, R.id.Spinner02, 4, R.id.Spinner03, 2);
        press(a, 1);
        // Only one or two spinners change between the three reads, so each differing value shows
        // that those choices alone switch the table.
        assertEquals("75", text(a, R.id.EditText15)); // copper in conduit
        pick(a, R.id.Spinner06, 1);
        press(a, 1);
        assertEquals("105", text(a, R.id.EditText15)); // copper in free air
        pick(a, R.id.Spinner05, 1, R.id.Spinner06, 0);
        press(a, 1);
        assertEquals("55", text(a, R.id.EditText15)); // aluminum in conduit
    }

    @Test
    public void searchTruncatesAndStaysInsideTheSizeList() {
        Amps a = open().get();
        ((EditText) a.findViewById(R.id.EditText01)).setText("30");
        pick(a, R.id.Spinner03, 1, R.id.Spinner04, 1);
        press(a, 1);
        assertEquals("32", text(a, R.id.EditText15)); // 35 x 0.94 = 32.9
        assertEquals("#12 awg|#10 awg|#8 awg|", row(a, R.id.EditText09, R.id.EditText13, R.id.EditText17));

        // 1 A: the smallest size, padded above by "na".
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) a.findViewById(R.id.EditText01)).setText("1");
        pick(a, R.id.Spinner03, 0, R.id.Spinner04, 0);
        press(a, 1);
        assertEquals("20", text(a, R.id.EditText15));
        assertEquals("na|#14 awg|#12 awg|", row(a, R.id.EditText09, R.id.EditText13, R.id.EditText17));
        // The same dialog object as before means the 1 A input opened no new dialog.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // A 0 temperature factor falls through to the largest size, padded below by "na".
        ((EditText) a.findViewById(R.id.EditText01)).setText("30");
        pick(a, R.id.Spinner04, 6);
        press(a, 1);
        assertEquals("0", text(a, R.id.EditText15));
        assertEquals("0.0", text(a, R.id.EditText04));
        assertEquals("1750 mcm|2000 mcm|na|", row(a, R.id.EditText09, R.id.EditText13, R.id.EditText17));
    }

    /**
     * Clicks the view and takes the latest dialog. The title check makes sure that dialog is a
     * Help one before its message is returned.
     */
    private static String help(Amps a, int id) {
        a.findViewById(id).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(d).getTitle().toString());
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void helpDialogsFollowTheTappedLabel() {
        Amps a = open().get();
        assertTrue(help(a, R.id.Button01).contains("ampacity calculator"));
        assertTrue(help(a, R.id.TextView07).contains("Tables 1 and 3"));
        assertTrue(help(a, R.id.TextView09).contains("Table 5C"));
        press(a, 1);
        assertTrue(help(a, R.id.TextView14).contains("grid"));
    }

    @Test
    public void inputsAreKeptAcrossAPause() {
        ActivityController<Amps> c = open();
        Amps a = c.get();
        ((EditText) a.findViewById(R.id.EditText01)).setText("42");
        pick(a, R.id.Spinner01, 1, R.id.Spinner02, 27, R.id.Spinner04, 16, R.id.Spinner06, 1, R.id.Spinner08, 3);
        // The activity is destroyed, not just paused, so the checks below show the inputs are read
        // back from storage and not from the old instance.
        c.pause().stop().destroy();
        // Built without the menu's intent, so the restored values can only come from what the
        // first instance saved.
        Amps b = Robolectric.buildActivity(Amps.class).setup().get();
        assertEquals("42", text(b, R.id.EditText01));
        assertEquals(27, ((Spinner) b.findViewById(R.id.Spinner02)).getSelectedItemPosition());
        assertEquals(16, ((Spinner) b.findViewById(R.id.Spinner04)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) b.findViewById(R.id.Spinner08)).getSelectedItemPosition());
        // Spinner positions are restored at once, but row visibility follows from their posted
        // callbacks, so the looper is idled before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, b.findViewById(R.id.Linear02).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.Linear04).getVisibility());
    }

    @Test
    public void ninetyDegreeWireAtSixtyFiveDegreesAmbient() {
        Amps a = open().get();
        pick(a, R.id.Spinner01, 1, R.id.Spinner02, 4, R.id.Spinner03, 2, R.id.Spinner04, 7);
        press(a, 1);
        // Position 7 of Spinner04 gives a factor of 0.65 and a corrected ampacity of 48 for the
        // chosen wire.
        assertEquals("0.65|48|", row(a, R.id.EditText02, R.id.EditText15));
        ((EditText) a.findViewById(R.id.EditText01)).setText("50");
        pick(a, R.id.Spinner01, 0);
        press(a, 1);
        // After switching Spinner01 back and entering 50, #4 awg is the middle result.
        assertEquals("#4 awg", text(a, R.id.EditText13));
    }
}

/*
 * Drives the Convert screen through Robolectric, reaching it the way a user does: open() starts
 * MainActivity, clicks its Conversions handler and builds Convert from the intent that click
 * started. The pick, enter and text helpers all work on the activity stored in c, so open() must
 * run first in every test. Tests change spinner selections or the input field and read the result
 * field, checking unit lists per type, worked conversions, error and help dialogs, one solve per
 * entry after lifecycle changes, and choices surviving a new instance.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    /**
     * Set only by open(); the helpers dereference it, so calling them before open() throws a
     * NullPointerException.
     */
    private Convert c;

    /** Opens Convert from the main menu's Conversions button. */
    private ActivityController<Convert> open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fConversionsClicked(m.findViewById(R.id.mainLayout));
        ActivityController<Convert> a =
                Robolectric.buildActivity(Convert.class, shadowOf(m).getNextStartedActivity()).setup();
        c = a.get();
        // Runs main-looper work posted during setup, such as spinner selection callbacks, before
        // any field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets dialogs shown during startup so getLatestAlertDialog() only sees ones the test
        // raises; the null check in unfinishedEntryKeepsResultAndBadEntryShowsError depends on
        // this.
        ShadowAlertDialog.reset();
        return a;
    }

    /**
     * Spinner selection listeners are delivered through the main looper, so idling after
     * setSelection makes the recomputation happen before the next assertion.
     */
    private void pick(int id, int pos) {
        ((Spinner) c.findViewById(id)).setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the result right after setText with no idle, so the conversion must run synchronously
     * from the text change.
     */
    private String enter(String value) {
        ((EditText) c.findViewById(R.id.EditText01)).setText(value);
        return text(R.id.EditText02);
    }

    private String text(int id) {
        return ((TextView) c.findViewById(id)).getText().toString();
    }

    @Test
    public void temperature() {
        open();
        assertEquals("21", text(R.id.EditText01));
        assertEquals("21.0", text(R.id.EditText02));
        // 21 Celsius in Fahrenheit: 21 × 9 / 5 + 32 = 69.8.
        pick(R.id.Spinner2a, 1);
        assertEquals("69.8", text(R.id.EditText02));
        assertEquals("celcius", text(R.id.TextView03));
        assertEquals("fahrenheit", text(R.id.TextView09));
        pick(R.id.Spinner1a, 2);
        assertEquals("80.6", enter("300"));
    }

    @Test
    public void eachTypeShowsOnlyItsUnitsAndReadsItsTable() {
        open();
        int[] from = {R.id.Spinner1a, R.id.Spinner1b, R.id.Spinner1c, R.id.Spinner1d, R.id.Spinner1e};
        int[] to = {R.id.Spinner2a, R.id.Spinner2b, R.id.Spinner2c, R.id.Spinner2d, R.id.Spinner2e};
        // Indexed by conversion type like from and to; index 0 is unused because the loop starts
        // at type 1, which is also why samples holds null there.
        int[] counts = {3, 13, 7, 10, 20};
        // type: from, to, value, result
        String[][] samples = {null, {"2", "4", "3", "36.0"}, {"4", "1", "0.5", "200.0"},
                {"2", "4", "2", "288.0"}, {"5", "15", "6", "3.0"}};
        for (int type = 1; type < 5; type++) {
            pick(R.id.Spinner03, type);
            for (int i = 0; i < 5; i++) {
                // Only the chosen type's spinner pair may be visible; every other pair must be
                // GONE, not merely INVISIBLE.
                int shown = i == type ? View.VISIBLE : View.GONE;
                assertEquals(shown, c.findViewById(from[i]).getVisibility());
                assertEquals(shown, c.findViewById(to[i]).getVisibility());
            }
            assertEquals(counts[type], ((Spinner) c.findViewById(from[type])).getCount());
            assertEquals(counts[type], ((Spinner) c.findViewById(to[type])).getCount());
            pick(from[type], Integer.parseInt(samples[type][0]));
            pick(to[type], Integer.parseInt(samples[type][1]));
            // For type 1 this is 3 foot to inch, 3 × 12 = 36.0; choicesAreRestoredOnReturn shows
            // those same positions labelled foot and inch.
            assertEquals(samples[type][3], enter(samples[type][2]));
        }
        // The labels still show the loop's last type, 4, where 6 cups gave 3.0 US pints.
        assertEquals("cup", text(R.id.TextView03));
        assertEquals("pint (US)", text(R.id.TextView09));
        pick(R.id.Spinner03, 1);
        pick(R.id.Spinner1b, 5);
        pick(R.id.Spinner2b, 7);
        // 1 kilometre is one billion microns, printed in Double.toString's scientific form.
        assertEquals("1.0E9", enter("1"));
        assertEquals("kilometer", text(R.id.TextView03));
        assertEquals("micron", text(R.id.TextView09));
    }

    @Test
    public void millilitresToCubicFeet() {
        open();
        pick(R.id.Spinner03, 4);
        pick(R.id.Spinner1e, 11);
        pick(R.id.Spinner2e, 1);
        assertEquals("0.04", enter("1000"));
    }

    @Test
    public void unfinishedEntryKeepsResultAndBadEntryShowsError() {
        open();
        enter("5");
        // The partial entries "-" and "-." and an emptied field each leave 5.0 in place and raise
        // no dialog.
        assertEquals("5.0", enter("-"));
        assertEquals("5.0", enter("-."));
        assertEquals("5.0", enter(""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With the input still empty, a spinner change does run the conversion, and that run
        // reports the error.
        pick(R.id.Spinner2a, 1);
        assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void eachEntrySolvesOnceAfterResumes() {
        ActivityController<Convert> a = open();
        a.pause().resume().pause().resume();
        // Drops log lines from setup and the lifecycle calls so only the solve caused by this one
        // entry is counted.
        ShadowLog.clear();
        enter("3");
        // fSolve logs "Solve" under the tag "Convert" each time it runs.
        assertEquals(1, ShadowLog.getLogsForTag("Convert").size());
    }

    @Test
    public void choicesAreRestoredOnReturn() {
        ActivityController<Convert> a = open();
        pick(R.id.Spinner03, 1);
        pick(R.id.Spinner1b, 2);
        pick(R.id.Spinner2b, 4);
        enter("3");
        // Reopening through MainActivity creates a new Convert instance, so type, units, input and
        // result below must come from persisted state.
        a.pause().stop().destroy();
        open();
        assertEquals(View.VISIBLE, c.findViewById(R.id.Spinner1b).getVisibility());
        assertEquals("3", text(R.id.EditText01));
        assertEquals("36.0", text(R.id.EditText02));
        assertEquals("foot", text(R.id.TextView03));
        assertEquals("inch", text(R.id.TextView09));
    }

    @Test
    public void eachHeadingShowsItsOwnHelp() {
        open();
        Set<String> texts = new HashSet<>();
        for (int id : new int[] {R.id.Button01, R.id.TextView01, R.id.TextView04, R.id.TextView05,
                R.id.TextView06, R.id.TextView07}) {
            c.findViewById(id).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Help", shadowOf(d).getTitle().toString());
            texts.add(shadowOf(d).getMessage().toString());
        }
        // Collected in a set, so six entries means no two of the views share a help text.
        assertEquals(6, texts.size());
        assertFalse(texts.contains("     Sorry, no help available."));
    }

    @Test
    public void gradMinutesAndSecondsMakeARightAngle() {
        open();
        pick(R.id.Spinner03, 2);
        pick(R.id.Spinner2c, 5);
        // The target at position 5 stays fixed; 100 grad, 5400 minutes and 324000 seconds each
        // describe the same right angle.
        pick(R.id.Spinner1c, 1);
        assertEquals("1.0", enter("100"));
        pick(R.id.Spinner1c, 2);
        assertEquals("1.0", enter("5400"));
        pick(R.id.Spinner1c, 6);
        assertEquals("1.0", enter("324000"));
    }

    @Test
    public void kilometreToInches() {
        open();
        pick(R.id.Spinner03, 1);
        pick(R.id.Spinner1b, 5);
        pick(R.id.Spinner2b, 4);
        // 1 km is about 39370.08 inches; the 0.05 delta allows for how many decimals are shown.
        assertEquals(39370, Double.parseDouble(enter("1")), 0.05);
    }

    @Test
    public void ukFluidOuncesToUsGallons() {
        open();
        pick(R.id.Spinner03, 4);
        pick(R.id.Spinner1e, 14);
        pick(R.id.Spinner2e, 8);
        assertEquals("0.96", enter("128"));
    }
}

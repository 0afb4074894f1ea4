/*
 * Drives the Torque screen under Robolectric, reaching it the way a user does: the test taps the
 * main menu's Torque button and launches the intent that button started. Each test picks entries
 * in the type spinner and the four size spinners. It lets the main looper run so the selection
 * callbacks fire, then reads the three result fields back as one "N·m / ft-lbs / in-lbs" string.
 * The tests check which size list each type reveals and what its entries give. They also check
 * that choices come back after a destroy and reopen, and that the five headings show different
 * help texts.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TorqueTest {

    /**
     * The size spinners in type order, so SIZES[type] is the list that the type spinner's position
     * should reveal; the loops below depend on this order.
     */
    private static final int[] SIZES = {R.id.Spinner02, R.id.Spinner03, R.id.Spinner04, R.id.Spinner05};
    /**
     * Set by open() on every call, so after a reopen it points at the new instance, not the
     * destroyed one.
     */
    private Torque t;

    /** Opens Torque from the main menu's Torque button. */
    private ActivityController<Torque> open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fTorqueClicked(m.findViewById(R.id.mainLayout));
        ActivityController<Torque> c =
                Robolectric.buildActivity(Torque.class, shadowOf(m).getNextStartedActivity()).setup();
        t = c.get();
        // Runs posted work such as the first selection callbacks, so results are on screen before
        // any assertion reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private void pick(int id, int pos) {
        ((Spinner) t.findViewById(id)).setSelection(pos);
        // setSelection leaves the item-selected callback to the main looper; idling runs it so the
        // result fields are updated before they are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** N·m, ft-lbs and in-lbs as shown. */
    private String shown() {
        return ((EditText) t.findViewById(R.id.EditText01)).getText() + " / "
                + ((EditText) t.findViewById(R.id.EditText02)).getText() + " / "
                + ((EditText) t.findViewById(R.id.EditText03)).getText();
    }

    @Test
    public void firstOpenShowsWireBindingScrewTorque() {
        open();
        // Results are rounded to two decimals: 1.4 × 0.7376 = 1.0326 shows as 1.03, and 1.4 ×
        // 8.8507 = 12.39.
        assertEquals("1.4 / 1.03 / 12.39", shown());
        assertEquals(View.VISIBLE, t.findViewById(R.id.Spinner02).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.Spinner04).getVisibility());
    }

    @Test
    public void eachTypeShowsOnlyItsSizeListAndReadsItsTable() {
        open();
        // Entry counts of the four size lists; each loop step picks the list's last entry at
        // counts[type] - 1, and the last two types end on the same value.
        int[] counts = {3, 13, 19, 8};
        String[] last = {"1.4 / 1.03 / 12.39", "4.5 / 3.32 / 39.83", "67.8 / 50.01 / 600.08",
                "67.8 / 50.01 / 600.08"};
        for (int type = 0; type < 4; type++) {
            pick(R.id.Spinner01, type);
            for (int i = 0; i < 4; i++)
                assertEquals(i == type ? View.VISIBLE : View.GONE, t.findViewById(SIZES[i]).getVisibility());
            assertEquals(counts[type], ((Spinner) t.findViewById(SIZES[type])).getCount());
            pick(SIZES[type], counts[type] - 1);
            assertEquals(last[type], shown());
        }
        // After the loop, earlier entries are checked too, so a list read from the wrong table
        // would show up even where the last values match.
        pick(R.id.Spinner01, 2);
        pick(R.id.Spinner04, 0);
        assertEquals("19.8 / 14.6 / 175.24", shown());
        pick(R.id.Spinner01, 1);
        pick(R.id.Spinner03, 3);
        assertEquals("3.4 / 2.51 / 30.09", shown());
    }

    @Test
    public void choicesAreRestoredOnReturn() {
        ActivityController<Torque> c = open();
        pick(R.id.Spinner01, 3);
        pick(R.id.Spinner05, 7);
        // The whole lifecycle is run down before reopening, so the checks below read only what the
        // new instance restored.
        c.pause().stop().destroy();
        open();
        assertEquals(3, ((Spinner) t.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, t.findViewById(R.id.Spinner05).getVisibility());
        // Position 7 is the last of the 8 entries of the fourth list, whose value matches the
        // loop's last expected string.
        assertEquals("67.8 / 50.01 / 600.08", shown());
    }

    @Test
    public void eachHeadingShowsItsOwnHelp() {
        open();
        Set<String> texts = new HashSet<>();
        for (int id : new int[] {R.id.Button01, R.id.TextView01, R.id.TextView02, R.id.TextView03,
                R.id.TextView04}) {
            t.findViewById(id).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Help", shadowOf(d).getTitle().toString());
            texts.add(shadowOf(d).getMessage().toString());
        }
        // Five distinct messages means no two of the tapped views share a help text.
        assertEquals(5, texts.size());
        assertFalse(texts.contains("     Sorry, no help available."));
    }
}

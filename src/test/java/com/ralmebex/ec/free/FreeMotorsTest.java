/*
 * Drives the Motors screen under Robolectric. Each test types the full-load amps into EditText01,
 * sets up to six spinners, clicks the results button, and reads the four output fields back as one
 * space-joined string. The activity is built and fully set up in field initialisers, and JUnit
 * makes a new instance per test, so every test starts on a freshly created screen. The preferences
 * test tears that controller down and builds a second activity to see which inputs come back.
 * Buttons are found by their visible label rather than by id.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeMotorsTest {

    /**
     * setup() runs create, start, resume and visible in turn, so the views are laid out and
     * clickable before any test body runs.
     */
    private final ActivityController<Motors> controller = Robolectric.buildActivity(Motors.class).setup();
    private final Motors activity = controller.get();

    /** Enters the FLA and the six spinner positions, then presses the results button. */
    private String results(String fla, int... positions) {
        ((EditText) activity.findViewById(R.id.EditText01)).setText(fla);
        // Ids are in the same order as the positions argument, so position i always goes to the
        // i-th spinner here.
        int[] ids = {R.id.Spinner01, R.id.Spinner02, R.id.Spinner03, R.id.Spinner04, R.id.Spinner05, R.id.Spinner06};
        // Only as many spinners as positions are given get set; any later ones keep their current
        // selection.
        for (int i = 0; i < positions.length; i++) {
            ((Spinner) activity.findViewById(ids[i])).setSelection(positions[i]);
        }
        // performClick calls the listener synchronously, so the output fields are already filled
        // when they are read on the next line.
        button("results").performClick();
        // Blank outputs still get their separators; four empty fields give three spaces, which the
        // error test relies on.
        return text(R.id.EditText02) + " " + text(R.id.EditText03) + " " + text(R.id.EditText04) + " " + text(R.id.EditText05);
    }

    private View button(String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a case-insensitive substring of each view's text, and the
        // first hit in traversal order is returned.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view carries the label.
        return found.get(0);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void overcurrentAndOverloadOnTheResultsPanel() {
        // The results panel starts hidden; clicking results is what swaps it in for the specs
        // panel.
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView2).getVisibility());
        // An FLA of 10 with Spinner01 at position 1 gives 15, 175, 13 and 125 in EditText02 to
        // EditText05.
        assertEquals("15.0 175.0 13.0 125.0", results("10", 1, 0, 0, 0, 0, 0));
        // For this input all three further fields, EditText06 to EditText08, read upgrade.
        assertEquals("upgrade upgrade upgrade", text(R.id.EditText06) + " " + text(R.id.EditText07) + " " + text(R.id.EditText08));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView1).getVisibility());
        // The specs button reverses the swap: scrollView1 becomes visible and scrollView2 is
        // hidden again.
        button("specs").performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView2).getVisibility());
    }

    @Test
    public void fuseSizeStepsDownAndNeverGoesBelow15() {
        // 35 is a common size, yet the result is the size below it
        assertEquals("30.0 175.0 25.0 125.0", results("20", 0, 0, 0, 0, 0, 0));
        // non-time-delay fuse: 3 x 2 = 6 steps down to 5.6 and is raised to 15
        assertEquals("15.0 300.0 3.0 125.0", results("2", 0, 0, 0, 1, 0, 0));
        // autotransformer start over 30 A with a breaker: 200 %
        assertEquals("175.0 200.0 125.0 125.0", results("100", 0, 0, 0, 2, 3, 0));
    }

    /**
     * These are the highest positions any test in this file uses for each spinner, so the table
     * lookups reach their final columns.
     */
    @Test
    public void lastEntriesReadTheLastTableColumns() {
        // breaker, direct current: 150 %; service factor below 1.15: 115 %
        assertEquals("50.0 150.0 46.0 115.0", results("40", 4, 4, 3, 2, 5, 1));
    }

    @Test
    public void unreadableFullLoadAmpsShowsTheErrorDialogAndNoResults() {
        // An empty FLA leaves all four outputs blank, so the joined string is just the three
        // separators.
        assertEquals("   ", results("", 0, 0, 0, 0, 0, 0));
        // getLatestAlertDialog returns the most recently shown dialog, so this is the one raised
        // by the results click.
        assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void helpDialog() {
        // Tapping the TextView13 label opens help; only the start of the message is compared.
        activity.findViewById(R.id.TextView13).performClick();
        assertEquals(true, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("     This is the calculated maximum overload size."));
    }

    @Test
    public void inputsAreKeptInMotorsPreferences() {
        results("42", 3, 4, 2, 1, 5, 1);
        // Pause, stop and destroy give the first activity its chance to store the inputs before a
        // second instance reads them during its own setup.
        controller.pause().stop().destroy();
        // The new activity shares the same application, and so the same preferences, so restored
        // values can only come from storage.
        Motors again = Robolectric.buildActivity(Motors.class).setup().get();
        assertEquals("42", ((EditText) again.findViewById(R.id.EditText01)).getText().toString());
        assertEquals(3, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals(4, ((Spinner) again.findViewById(R.id.Spinner02)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) again.findViewById(R.id.Spinner03)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.Spinner04)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) again.findViewById(R.id.Spinner05)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.Spinner06)).getSelectedItemPosition());
    }
}

/*
 * Exercises Box_Fill, whose volume view turns a box choice and quantity into a box volume and sums
 * per-conductor allowances into a filled volume, and whose wire view gives maximum wire counts for
 * a chosen box. Helpers type into fields, pick spinner positions with a main-looper idle, click
 * views found by their text and read the latest alert dialog. Tests trace worked numbers through
 * both views and check empty and partial input, watcher counts across pause and resume, help
 * texts, and that inputs come back in a fresh instance.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeBoxFillTest {

    /**
     * A field initializer, so JUnit's new test-class instance per method gives each test a fresh,
     * fully set-up activity.
     */
    private final ActivityController<Box_Fill> controller = Robolectric.buildActivity(Box_Fill.class).setup();
    private final Box_Fill activity = controller.get();

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private void pick(int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewsWithText collects views whose text contains the label and the first one is clicked,
     * so the label must find the intended view first.
     */
    private void click(String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void boxVolumeIsTypeTimesQuantity() {
        pick(R.id.Spinner01, 5);
        type(R.id.EditText01, "2");
        // 2 boxes at position 5 give 1376, so each contributes 688; the total is shown without
        // decimals.
        assertEquals("1376", text(R.id.EditText02));
        pick(R.id.Spinner01, 19);
        type(R.id.EditText01, "25");
        assertEquals("95", text(R.id.EditText02));
    }

    @Test
    public void typedVolumeSelectsCustomEntryAndHidesQuantity() {
        Spinner box = activity.findViewById(R.id.Spinner01);
        assertEquals("Custom volume", box.getItemAtPosition(30).toString());
        // Typing a volume directly moves the box spinner to its Custom volume entry once the
        // looper runs.
        type(R.id.EditText02, "500");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, box.getSelectedItemPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.llQuantity).getVisibility());
        assertEquals("500", text(R.id.EditText02));
        // a filler edit keeps the typed volume
        type(R.id.EditText03, "4");
        // Four conductors in EditText03 at 24.6 each give 98.4, and the custom 500 survives that
        // recompute.
        assertEquals("500 98.4", text(R.id.EditText02) + " " + text(R.id.EditText11));
        pick(R.id.Spinner01, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llQuantity).getVisibility());
        // Choosing a listed box brings the quantity row back and replaces the typed volume.
        assertEquals("344", text(R.id.EditText02));
    }

    @Test
    public void pauseAndResumeKeepTheBoxAndWatchEachFieldOnce() {
        pick(R.id.Spinner01, 5);
        type(R.id.EditText01, "2");
        controller.pause().resume();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, ((Spinner) activity.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llQuantity).getVisibility());
        type(R.id.EditText01, "3");
        // 3 × 688 = 2064, so the box choice and the quantity watcher both survived two
        // pause/resume cycles.
        assertEquals("2064", text(R.id.EditText02));
        // one watcher per field, so one error dialog
        type(R.id.EditText04, ".");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void emptyQuantityLeavesTheVolumeAndStillSolves() {
        type(R.id.EditText01, "");
        type(R.id.EditText03, "4");
        pick(R.id.Spinner01, 5);
        // With no quantity the volume field keeps 245 while the filled volume is still computed, 4
        // × 24.6 = 98.4.
        assertEquals("245 98.4", text(R.id.EditText02) + " " + text(R.id.EditText11));
        type(R.id.EditText01, "."); // the first key of .5 is no quantity yet either
        type(R.id.EditText03, "5");
        assertEquals("245", text(R.id.EditText02));
        type(R.id.EditText01, "2");
        assertEquals("1376", text(R.id.EditText02));
        type(R.id.EditText16, "");
        type(R.id.EditText18, "3");
        pick(R.id.Spinner02, 3);
        // The wire view behaves the same way: an empty EditText16 leaves 245 in EditText17 and the
        // maximum is still worked out.
        assertEquals("245 19", text(R.id.EditText17) + " " + text(R.id.EditText21));
    }

    @Test
    public void filledVolumeOfTheFillers() {
        type(R.id.EditText03, "4");
        type(R.id.EditText08, "3");
        type(R.id.EditText09, "1");
        // 98.4 from the four EditText03 conductors plus 73.8 added by the EditText08 and
        // EditText09 entries gives 172.2.
        assertEquals("172.2", text(R.id.EditText11));
        assertEquals("upgrade upgrade upgrade", text(R.id.EditText12) + " " + text(R.id.EditText13) + " " + text(R.id.EditText14));
        activity.findViewById(R.id.EditText10).performClick();
        // Checking EditText10 adds one more 24.6 allowance: 172.2 + 24.6 = 196.8.
        assertEquals("196.8", text(R.id.EditText11));
        type(R.id.EditText09b, "10.5");
        // EditText09b is added as a plain volume: 196.8 + 10.5 = 207.3.
        assertEquals("207.3", text(R.id.EditText11));
    }

    @Test
    public void wireNutsTakeTheSizeWithTheLargestTotalVolume() {
        // 2 #12 = 57.4 and 1 #6 = 73.7: the nut pair counts as one #6
        type(R.id.EditText04, "2");
        type(R.id.EditText07, "1");
        type(R.id.EditText08, "2");
        // 57.4 + 73.7 + 73.7 = 204.8, the second 73.7 being the nut pair counted as one #6.
        assertEquals("204.8", text(R.id.EditText11));
        // 3 #14 and 2 #10 tie at 73.8: no size is strictly largest, so #14's 24.6
        type(R.id.EditText04, "0");
        type(R.id.EditText07, "0");
        type(R.id.EditText03, "3");
        type(R.id.EditText05, "2");
        // 73.8 + 73.8 + 24.6 = 172.2; EditText08 still holds 2 from the first half, which now
        // counts at the #14 size.
        assertEquals("172.2", text(R.id.EditText11));
    }

    @Test
    public void wireViewGivesTable23MaximumsAfterFillers() {
        click("wire");
        // Only one of the two scroll views is visible at a time, and the wire and volume labels
        // switch between them.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView1).getVisibility());
        type(R.id.EditText18, "3");
        type(R.id.EditText19, "1");
        activity.findViewById(R.id.EditText20).performClick();
        assertEquals("6 4 upgrade upgrade upgrade", text(R.id.EditText21) + " " + text(R.id.EditText22) + " "
                + text(R.id.EditText23) + " " + text(R.id.EditText24) + " " + text(R.id.EditText25));
        // The wire-view box spinner was never picked, so this is the volume of its initial entry.
        assertEquals("245", text(R.id.EditText17));
        click("volume");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView2).getVisibility());
    }

    @Test
    public void wireBoxListHasTheThirtyTableRowsAndResultsAreNotClamped() {
        Spinner box = activity.findViewById(R.id.Spinner02);
        assertEquals(30, box.getCount());
        type(R.id.EditText18, "3");
        type(R.id.EditText19, "1");
        pick(R.id.Spinner02, 29);
        assertEquals("1392 53 45", text(R.id.EditText17) + " " + text(R.id.EditText21) + " " + text(R.id.EditText22));
        pick(R.id.Spinner02, 6);
        // Results are not clamped: position 6 yields 0 for one size and -1 for the next.
        assertEquals("0 -1", text(R.id.EditText21) + " " + text(R.id.EditText22));
    }

    @Test
    public void emptyFillerFieldShowsNumberFormatError() {
        type(R.id.EditText03, "2");
        String filled = text(R.id.EditText11);
        // An empty filler field raises nothing by itself; the error appears on the next solve,
        // started by an edit to another field.
        type(R.id.EditText04, "");
        assertEquals(null, ShadowDialog.getLatestDialog());
        type(R.id.EditText03, "5");
        assertEquals("Error!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(message().startsWith("A number format exception has occured."));
        // The failed solve leaves the filled volume from the earlier entry of 2 in place.
        assertEquals(filled, text(R.id.EditText11));
    }

    @Test
    public void helpDialogs() {
        activity.findViewById(R.id.TextView20b).performClick();
        assertEquals("     This field is used to add volumes that don't fit into the other categories and specifically for large devices.", message());
        activity.findViewById(R.id.TextView55).performClick();
        assertTrue(message().startsWith("     This result shows the maximum number of #6 awg wires"));
    }

    @Test
    public void inputsAreKeptInBoxFillPreferences() {
        pick(R.id.Spinner01, 5);
        type(R.id.EditText01, "2");
        type(R.id.EditText03, "4");
        activity.findViewById(R.id.EditText10).performClick();
        pick(R.id.Spinner02, 3);
        type(R.id.EditText18, "5");
        activity.findViewById(R.id.EditText20).performClick();
        controller.pause().stop().destroy();

        // A new instance, so every value checked below is restored from what the destroyed one
        // saved.
        Box_Fill again = Robolectric.buildActivity(Box_Fill.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1376", ((EditText) again.findViewById(R.id.EditText02)).getText().toString());
        // 4 × 24.6 + 24.6 for the checked EditText10 = 123.0.
        assertEquals("123.0", ((EditText) again.findViewById(R.id.EditText11)).getText().toString());
        assertTrue(((ToggleButton) again.findViewById(R.id.EditText10)).isChecked());
        assertEquals(3, ((Spinner) again.findViewById(R.id.Spinner02)).getSelectedItemPosition());
        // row 3 #14 limit 20, less 2 nuts and the studs
        assertEquals("17", ((EditText) again.findViewById(R.id.EditText21)).getText().toString());
    }
}

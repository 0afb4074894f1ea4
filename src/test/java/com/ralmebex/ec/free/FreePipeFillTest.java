/*
 * Exercises the Pipe_Fill screen, which keeps a list of wire bundles and shows either the maximum
 * conductor count or the percentage fill for each conduit size. Helpers set spinners and then
 * drain the main looper so posted selection work has run, type a count into EditText01 and press
 * buttons found by label. wireResults and maxWires each press a results button and return the
 * shown fields joined for a single assertion. Each test gets a freshly set-up activity; the
 * settings test destroys it and builds a second one to check what is restored.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreePipeFillTest {

    /**
     * Compared against ColorDrawable.getColor, which includes the alpha channel, so these
     * constants carry full alpha as well.
     */
    private static final int GREY = Color.argb(255, 170, 170, 170);
    private static final int RED = Color.argb(255, 255, 170, 170);
    private static final int GREEN = Color.argb(255, 170, 255, 170);

    private final ActivityController<Pipe_Fill> controller = Robolectric.buildActivity(Pipe_Fill.class).setup();
    private final Pipe_Fill activity = controller.get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int colour(int id) {
        // Casts the background to ColorDrawable; a view with any other kind of background would
        // throw ClassCastException here.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private void pick(int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        // Idling the main looper runs any work posted by the selection, such as the listener and
        // the views it updates, before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(String label) {
        ArrayList<View> found = new ArrayList<>();
        // The match is a case-insensitive substring, so 'pipe results' and 'wire results' both
        // contain 'results', and only the first hit in traversal order is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when no view carries the label.
        found.get(0).performClick();
    }

    private void add(String count) {
        ((EditText) activity.findViewById(R.id.EditText01)).setText(count);
        // The count is taken from EditText01 as it stands when add is pressed, together with the
        // current spinner selections shown in the bundle label.
        click("add");
    }

    /** Wire results: total wires, area, allowed %, minimum pipe, % of that pipe. */
    private String wireResults() {
        // Pressing this shows scrollView2, which is why callers press 'wire list' to get back
        // before adding more bundles.
        click("wire results");
        return text(R.id.EditText03) + "|" + text(R.id.EditText04) + "|" + text(R.id.EditText05) + "|"
                + text(R.id.EditText06) + "|" + text(R.id.EditText07);
    }

    private String maxWires(int type, int insulation, int sizeSpinner, int size) {
        // The type is picked first; at position 12 it hides Spinner04 and shows Spinner03, so the
        // size spinner passed in must be the one that type leaves visible.
        pick(R.id.Spinner01, type);
        pick(R.id.Spinner02, insulation);
        pick(sizeSpinner, size);
        click("pipe results");
        return text(R.id.EditText09) + " " + text(R.id.EditText10);
    }

    @Test
    public void maximumConductorsPerConduitSize() {
        // Only the input panel, scrollView1, shows at start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView3).getVisibility());
        click("pipe results");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.scrollView1).getVisibility());
        assertEquals("Number of Conductors", text(R.id.TextView18));
        // The defaults give 8 and 15 in the first two fields, and all eleven remaining fields read
        // upgrade.
        assertEquals("8 15", text(R.id.EditText09) + " " + text(R.id.EditText10));
        int[] others = {R.id.EditText11, R.id.EditText12, R.id.EditText13, R.id.EditText14, R.id.EditText15,
                R.id.EditText16, R.id.EditText17, R.id.EditText18, R.id.EditText19, R.id.EditText20, R.id.EditText21};
        for (int id : others) {
            assertEquals("upgrade", text(id));
        }
    }

    @Test
    public void wireTypeAndInsulationChooseTheTable() {
        assertEquals("5 10", maxWires(0, 1, R.id.Spinner04, 0));  // 6B
        assertEquals("1 3", maxWires(3, 1, R.id.Spinner04, 3));   // 6C
        assertEquals("4 7", maxWires(6, 0, R.id.Spinner04, 0));   // 6D
        assertEquals("1 2", maxWires(9, 0, R.id.Spinner04, 4));   // 6E
        assertEquals("12 22", maxWires(12, 0, R.id.Spinner03, 0)); // 6F, from the shorter size list
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Spinner03).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.Spinner04).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.LinearLayout01).getVisibility());
        // Spinner03 has 19 sizes and Spinner04 has 29, so position 28, used in a later test, is
        // the last entry of the longer list.
        assertEquals(19, ((Spinner) activity.findViewById(R.id.Spinner03)).getCount());
        assertEquals(29, ((Spinner) activity.findViewById(R.id.Spinner04)).getCount());
    }

    @Test
    public void addedBundleGivesTotalsAllowedFillAndMinimumPipe() {
        // One bundle of 3 wires at the default type, size and insulation.
        add("3");
        assertEquals("3   #14   R90XLPE", text(R.id.EditText02));
        // TextView32 is the browsed index and TextView34 the bundle count; both are 1 after the
        // first add.
        assertEquals("1 1", text(R.id.TextView32) + " " + text(R.id.TextView34));
        // Three wires with a total area of 26 get a 40 % allowance, and the smallest conduit, 1/2
        // inch, holds them at 13 %.
        assertEquals("3|26|40|1/2 inch (16 mm)|13", wireResults());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrollView2).getVisibility());
    }

    @Test
    public void allowedFillDependsOnTheWireCount() {
        // The allowance follows the total count: 53 % with no wires, 31 % with two and 40 % with
        // three or more, as this test and the previous one show.
        assertEquals("0|0|53|1/2 inch (16 mm)|0", wireResults());
        click("wire list");
        add("2");
        assertEquals("2|17|31|1/2 inch (16 mm)|9", wireResults());
        click("wire list");
        // Position 28 is the last and largest size, so 100 of them plus the 2 earlier wires make
        // 102, which overflows every conduit: the minimum pipe reads 'too much wire!' and the
        // percentage field is left empty.
        pick(R.id.Spinner04, 28);
        add("100");
        assertEquals("102|168117|40|too much wire!|", wireResults());
    }

    @Test
    public void percentageFillPerConduitSizeIsColoured() {
        add("3");
        click("pipe results");
        // '% fill' switches the conduit fields to percentages; the 13 matches the percentage that
        // wire results gave for the same bundle.
        click("% fill");
        assertEquals("Percentage Fill", text(R.id.TextView18));
        assertEquals("13 7 upgrade", text(R.id.EditText09) + " " + text(R.id.EditText10) + " " + text(R.id.EditText11));
        assertEquals(GREEN, colour(R.id.EditText09));
        click("wire list");
        add("20");
        click("pipe results");  // stays in percentage mode
        // With 23 wires the first size reaches 104 % and the second 59 %.
        assertEquals("104 59", text(R.id.EditText09) + " " + text(R.id.EditText10));
        // At 59 % the second field is red while the third is green.
        assertEquals(RED, colour(R.id.EditText10));
        assertEquals(GREEN, colour(R.id.EditText11));
        // 'max. wires' switches back to counts, and the fields return to the grey background.
        click("max. wires");
        assertEquals("8 15", text(R.id.EditText09) + " " + text(R.id.EditText10));
        assertEquals(GREY, colour(R.id.EditText11));
    }

    @Test
    public void browsingAndDeletingBundles() {
        add("3");
        // The second bundle uses size position 1, so its label reads #12 where the first reads
        // #14.
        pick(R.id.Spinner04, 1);
        add("5");
        click("<");
        assertEquals("1 3   #14   R90XLPE", text(R.id.TextView32) + " " + text(R.id.EditText02));
        // Two presses of > from index 1 stop at 2, the last bundle, so browsing does not run past
        // the end of the list.
        click(">");
        click(">");
        assertEquals("2 5   #12   R90XLPE", text(R.id.TextView32) + " " + text(R.id.EditText02));
        click("<");
        // del removes the bundle currently shown, index 1 here.
        click("del");
        // the later bundle moves down into the freed place
        assertEquals("1 1 5   #12   R90XLPE", text(R.id.TextView32) + " " + text(R.id.TextView34) + " " + text(R.id.EditText02));
        // Only the five #12 wires remain: an area of 58, or 29 % of the smallest conduit.
        assertEquals("5|58|40|1/2 inch (16 mm)|29", wireResults());
        click("wire list");
        // Deleting the last bundle leaves index and count at 0 and an empty label, and the totals
        // drop back to the empty-list figures.
        click("del");
        assertEquals("0 0 ", text(R.id.TextView32) + " " + text(R.id.TextView34) + " " + text(R.id.EditText02));
        assertEquals("0|0|53|1/2 inch (16 mm)|0", wireResults());
    }

    @Test
    public void aBundleOfZeroWiresIsNotTakenForTheDeletedOne() {
        // Bundles of 0, 5 and 7 wires are added; after the two deletes only the zero-wire bundle
        // remains, so the count is 1 and every total is zero.
        add("0");
        add("5");
        add("7");
        click("del");
        click("del");
        assertEquals("1 0   #14   R90XLPE", text(R.id.TextView34) + " " + text(R.id.EditText02));
        assertEquals("0|0|53|1/2 inch (16 mm)|0", wireResults());
    }

    @Test
    public void listHoldsAtMost21Bundles() {
        // Twenty-one adds fill the list; the twenty-second is refused with a warning and adds
        // nothing.
        for (int i = 0; i < 21; i++) {
            add("1");
        }
        add("1");
        assertEquals("Warning!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals("No more than 21 items allowed in list.  Sorry.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("21", text(R.id.TextView34));
        // The total wire count stays at 21, one wire from each accepted bundle.
        assertEquals("21", wireResults().split("\\|")[0]);
    }

    @Test
    public void countThatIsNotAWholeNumberAddsNoWires() {
        // The text is copied into the bundle label as typed but adds nothing to any total.
        add("2.5");
        assertEquals("2.5   #14   R90XLPE", text(R.id.EditText02));
        assertEquals("0|0|53|1/2 inch (16 mm)|0", wireResults());
    }

    @Test
    public void helpDialog() {
        // TextView18 is the heading of the pipe-results section, and tapping it opens that
        // section's help.
        click("pipe results");
        activity.findViewById(R.id.TextView18).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("     The 'pipe results' section has two sub sections"));
    }

    @Test
    public void selectionsAndCountAreKeptInSettings() {
        // The count is typed but add is never pressed, so the restored 7 has to come from the
        // field itself being saved.
        pick(R.id.Spinner01, 11);
        pick(R.id.Spinner03, 5);
        ((EditText) activity.findViewById(R.id.EditText01)).setText("7");
        controller.pause().stop().destroy();
        Pipe_Fill again = Robolectric.buildActivity(Pipe_Fill.class).setup().get();
        // Idles after setup so that selection work posted during the restore has run before
        // positions and visibility are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) again.findViewById(R.id.Spinner03)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, again.findViewById(R.id.Spinner03).getVisibility());
        assertEquals("7", ((EditText) again.findViewById(R.id.EditText01)).getText().toString());
    }
}

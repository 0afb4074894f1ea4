/*
 * Tests the Receptacles screen, reached through the main menu's button as a user would, with real
 * spinner selection behaviour switched on around every test. The spinners pick a receptacle, and
 * five drawables show it in the centre with two neighbours on each side from a list that wraps
 * around. The four arrow buttons step through that list and set the spinners to match. row turns
 * the drawables into resource entry names so assertions can name the pictures, and the controller
 * field keeps the last opened screen so a test can tear it down.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReceptaclesTest {

    private ActivityController<Receptacles> controller;

    // Spinners as on a device (Robolectric otherwise calls the listener inside every setSelection,
    // even with no change): the listener runs after layout, and only on a change.
    @Before
    public void realSpinners() {
        // Set before each test builds its activity and cleared afterwards, so other test classes
        // keep Robolectric's default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void fakeSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private Receptacles open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        VoltageDropTest.click(m, "Receptacles");
        // The intent the main menu actually started is passed on, so the component and any extras
        // match real navigation.
        controller = Robolectric.buildActivity(Receptacles.class, shadowOf(m).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static void pick(Activity a, int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int at(Activity a, int id) {
        return ((Spinner) a.findViewById(id)).getSelectedItemPosition();
    }

    /** The drawables shown, left to right. */
    private static String row(Activity a) {
        StringBuilder s = new StringBuilder();
        // Ids run left to right on screen; the third, imageView01, is the centre, where the picked
        // receptacle appears.
        for (int id : new int[] {R.id.imageView2, R.id.imageView3, R.id.imageView01, R.id.imageView4, R.id.imageView5}) {
            // getCreatedFromResId gives the resource the drawable was loaded from, and its entry
            // name makes assertions readable.
            int res = shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
            s.append(a.getResources().getResourceEntryName(res)).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void specsPickTheReceptacle() {
        Receptacles a = open();
        // The default centre is r000_5_15r; its left neighbours are the last two list entries,
        // because the list wraps.
        assertEquals("r076_l23_50r r077_l23_60r r000_5_15r r001_5_20r r004_5_20ra", row(a));
        pick(a, R.id.Spinner01, 1);
        // Spinner01 at 1 swaps Spinner2a for Spinner2b, and Spinner2b at 1 then shows Spinner3d
        // rather than Spinner3c.
        assertEquals(View.GONE, a.findViewById(R.id.Spinner2a).getVisibility());
        pick(a, R.id.Spinner2b, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.Spinner3d).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.Spinner3c).getVisibility());
        pick(a, R.id.Spinner04, 2);
        assertEquals("r050_l9_60r r051_l14_20r r052_l14_30r r053_l14_50r r054_l14_60r", row(a));
    }

    @Test
    public void arrowsBrowseAndSetTheSpinners() {
        Receptacles a = open();
        VoltageDropTest.click(a, "‹");
        // One step back from the first entry wraps around to the last, centring r077.
        String end = "r075_l23_30r r076_l23_50r r077_l23_60r r000_5_15r r001_5_20r";
        assertEquals(end, row(a));
        // The arrow also sets the spinners for the new centre: 1, 2, 2 and 4, with Spinner3e as
        // the visible third spinner.
        assertEquals("1 2 2 4", at(a, R.id.Spinner01) + " " + at(a, R.id.Spinner2b) + " "
                + at(a, R.id.Spinner3e) + " " + at(a, R.id.Spinner04));
        assertEquals(View.VISIBLE, a.findViewById(R.id.Spinner3e).getVisibility());
        // » and « move five places: from r077 through r000, r001, r004 and r002 to r003.
        VoltageDropTest.click(a, "»");
        assertEquals("r004_5_20ra r002_5_30r r003_5_50r r005_6_15r r006_6_20r", row(a));
        // Back in the first group, Spinner01 returns to 0 and the dependents switch back to
        // Spinner2a and Spinner3a.
        assertEquals("0 0 0 3", at(a, R.id.Spinner01) + " " + at(a, R.id.Spinner2a) + " "
                + at(a, R.id.Spinner3a) + " " + at(a, R.id.Spinner04));
        VoltageDropTest.click(a, "«");
        assertEquals(end, row(a));
        VoltageDropTest.click(a, "›");
        assertEquals("r076_l23_50r r077_l23_60r r000_5_15r r001_5_20r r004_5_20ra", row(a));
    }

    @Test
    public void receptacleAfterAnOutOfOrderEntryKeepsItsNeighbours() {
        Receptacles a = open();
        // Here the centre r008's neighbours are r009 and r007, which are out of numeric order; ›
        // follows the list order, so r010 comes next.
        pick(a, R.id.Spinner3a, 1);
        pick(a, R.id.Spinner04, 3); // 6-50R
        assertEquals("r009_6_20ra r007_6_30r r008_6_50r r010_7_15r r011_7_20r", row(a));
        VoltageDropTest.click(a, "›");
        assertEquals("r007_6_30r r008_6_50r r010_7_15r r011_7_20r r012_7_30r", row(a));
    }

    @Test
    public void noMatchChangesOnlyTheCentre() {
        Receptacles a = open();
        pick(a, R.id.Spinner04, 4); // 5-series has no 60 A
        // Only the centre becomes no_match; the neighbours are still those of the previous centre,
        // r000.
        assertEquals("r076_l23_50r r077_l23_60r no_match r001_5_20r r004_5_20ra", row(a));
    }

    @Test
    public void helpShowsTextOfTheTappedTitle() {
        Receptacles a = open();
        // Button01 and the TextView04 heading each open a help dialog with their own text.
        a.findViewById(R.id.Button01).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("two ways"));
        a.findViewById(R.id.TextView04).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("amperage"));
    }

    @Test
    public void positionsAreKeptInRecs() {
        Receptacles a = open();
        pick(a, R.id.Spinner01, 1);
        pick(a, R.id.Spinner2b, 1);
        pick(a, R.id.Spinner04, 2);
        controller.pause().stop().destroy();
        // The teardown writes the amperage position, 2, to recs under spAmperage.
        assertEquals(2, a.getSharedPreferences("recs", 0).getInt("spAmperage", -1));
        Receptacles b = open();
        // The reopened screen restores Spinner01, so Spinner2b rather than Spinner2a is visible
        // and the same five pictures show.
        assertEquals(View.VISIBLE, b.findViewById(R.id.Spinner2b).getVisibility());
        assertEquals("r050_l9_60r r051_l14_20r r052_l14_30r r053_l14_50r r054_l14_60r", row(b));
    }
}

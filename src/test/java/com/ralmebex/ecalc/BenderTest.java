/*
 * Checks the Bender screen's tab buttons, each of which leaves one of seven panels visible and the
 * rest GONE. It also checks its menu button, which opens a seven-item "Bender Menu" list.
 */
package com.ralmebex.ecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BenderTest {

    /**
     * Panels the tab checks look at; the second tab opens scrollView2a, the first of the 2a to 2e
     * group.
     */
    private static final int[] PANELS = {R.id.scrollView1, R.id.scrollView2a, R.id.scrollView2b,
            R.id.scrollView2c, R.id.scrollView2d, R.id.scrollView2e, R.id.scrollView3};

    private static void assertOnlyVisible(Bender b, int panel) {
        for (int id : PANELS) {
            // GONE rather than INVISIBLE for the panels not shown, so they take no layout space.
            assertEquals(id == panel ? View.VISIBLE : View.GONE, b.findViewById(id).getVisibility());
        }
    }

    @Test
    public void tabsSwitchPanels() {
        Bender b = Robolectric.buildActivity(Bender.class).setup().get();
        assertOnlyVisible(b, R.id.scrollView1);
        b.findViewById(R.id.butTab2).performClick();
        assertOnlyVisible(b, R.id.scrollView2a);
        b.findViewById(R.id.butTab3).performClick();
        assertOnlyVisible(b, R.id.scrollView3);
        b.findViewById(R.id.butTab1).performClick();
        assertOnlyVisible(b, R.id.scrollView1);
    }

    @Test
    public void menuShows() {
        Bender b = Robolectric.buildActivity(Bender.class).setup().get();
        b.findViewById(R.id.butHelp).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bender Menu", shadowOf(d).getTitle().toString());
        assertEquals(7, d.getListView().getAdapter().getCount());
        shadowOf(d).clickOnItem(0);
        // Choosing the first menu item starts no other activity.
        assertNull(shadowOf(b).getNextStartedActivity());
    }
}

/*
 * Checks the Help screen's menu, reached from the main menu's Help button and then butAll, which
 * opens a dialog titled Help Menu. Item 0 starts a chooser around a support email, and items 1 to
 * 3 each open a web page with ACTION_VIEW.
 */
package com.ralmebex.ecalc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.ralmebex.ec.free.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EcalcHelpTest {

    /** Main menu's Help button, then butAll, then the help menu's item n; returns the started intent. */
    private static Intent menuItem(int n) {
        // Every call builds a new main menu and Help activity, so each item is checked from a
        // fresh dialog.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fHelpClicked(m.getWindow().getDecorView());
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(Help.class.getName(), i.getComponent().getClassName());
        Help h = Robolectric.buildActivity(Help.class, i).setup().get();
        h.findViewById(R.id.butAll).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help Menu", shadowOf(d).getTitle().toString());
        shadowOf(d).clickOnItem(n);
        return shadowOf(h).getNextStartedActivity();
    }

    @Test
    public void emailSupport() {
        Intent chooser = menuItem(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds two recipients, the second an empty string.
        assertArrayEquals(new String[] {"support@acmecalc.example", ""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Electrical Calculator - Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void manualsVideosWebsite() {
        String[] urls = {"http://www.acmecalc.example/MANUALS_HTML/manuals.html",
                "http://www.acmecalc.example/MANUALS_HTML/videos.html", "http://www.acmecalc.example"};
        // Item n maps to urls[n - 1] because item 0 is the email entry.
        for (int n = 1; n <= 3; n++) {
            Intent i = menuItem(n);
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(urls[n - 1], i.getDataString());
        }
    }
}

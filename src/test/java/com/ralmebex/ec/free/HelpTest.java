/*
 * Checks the two buttons of the Help screen. Each test builds a new Help activity, clicks every
 * Button whose text contains the label, and inspects the Intent Robolectric recorded as the next
 * started activity.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /**
     * Starts this Help directly, as the host does (the main menu opens the ecalc one), and presses
     * the button labelled text.
     */
    private static Help press(String text) {
        Help h = Robolectric.buildActivity(Help.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        h.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Only Button instances are clicked, so other views whose text contains the same words are
        // skipped; every matching button is pressed.
        for (View v : found) if (v instanceof Button) v.performClick();
        return h;
    }

    @Test
    public void reviewButtonOpensTheStorePage() {
        // The review button fires a plain ACTION_VIEW on a store URI.
        Intent i = shadowOf(press("Write a review")).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("market://details?id=com.ralmebex.ec", i.getDataString());
    }

    @Test
    public void emailButtonSendsToSupportAndCloses() {
        Help h = press("E-mail us");
        // The mail intent is wrapped in a chooser, so the send details are read from the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send email...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        // The address array holds two entries, and the second is empty.
        assertArrayEquals(new String[] {"app.support@ecalc.example", ""},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("E-Calc - Android", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The activity finishes itself after starting the chooser.
        assertTrue(h.isFinishing());
    }
}

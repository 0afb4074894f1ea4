/*
 * Tests Grounding, which maps an ampacity chosen in one spinner to two conductor sizes shown in
 * EditText01 and EditText02. pick() sets the position, idles the main looper so the selection
 * callback runs, and returns both sizes joined as "first / second" so one assertion checks the
 * pair. Tests cover chosen rows, the list's size and last entry, the help text, and restoring the
 * choice in a new instance.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FreeGroundingTest {

    private final ActivityController<Grounding> controller = Robolectric.buildActivity(Grounding.class).setup();
    private final Grounding activity = controller.get();

    private String pick(int position) {
        Spinner amps = activity.findViewById(R.id.Spinner01);
        amps.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((EditText) activity.findViewById(R.id.EditText01)).getText() + " / "
                + ((EditText) activity.findViewById(R.id.EditText02)).getText();
    }

    @Test
    public void bondingConductorFromAmpacity() {
        assertEquals("#14 / #12", pick(0));
        assertEquals("#8 / #6", pick(4));
        assertEquals("3/0 / 250 mcm", pick(12));
    }

    @Test
    public void twentyEntriesFrom20To6000Amps() {
        Spinner amps = activity.findViewById(R.id.Spinner01);
        // Twenty positions, 0 to 19, with 6000 A last.
        assertEquals(20, amps.getCount());
        assertEquals("6000 A", amps.getItemAtPosition(19).toString());
        // the last entry reads the last real row, never the "end" sentinel
        assertEquals("800 mcm / 1250 mcm", pick(19));
    }

    @Test
    public void helpDialog() {
        activity.findViewById(R.id.TextView01).performClick();
        assertEquals("     Select the ampacity of your largest ungrounded conductor with this spinner.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void positionIsKeptInGroundingPreferences() {
        pick(7);
        controller.pause().stop().destroy();
        // A new instance, so position 7 and its #3 result must come back from saved state rather
        // than from the old activity.
        Grounding again = Robolectric.buildActivity(Grounding.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals("#3", ((EditText) again.findViewById(R.id.EditText01)).getText().toString());
    }
}

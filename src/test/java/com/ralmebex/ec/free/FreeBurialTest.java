/*
 * Checks Burial, which sets a minimum burial depth in millimetres from four spinners: type,
 * traffic, voltage and special condition. depth() selects all four in that order, idling the main
 * looper after each so every selection callback runs, then returns the depth field, so each result
 * depends on all four positions together. Tests trace the depth rules, the help dialogs, and that
 * the choices and result return in a fresh instance.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
public class FreeBurialTest {

    private final ActivityController<Burial> controller = Robolectric.buildActivity(Burial.class).setup();
    private final Burial activity = controller.get();

    /** Picks type, traffic, voltage and special condition, then returns the depth in mm. */
    private String depth(int type, int traffic, int voltage, int special) {
        int[] positions = {type, traffic, voltage, special};
        int[] ids = {R.id.Spinner01, R.id.Spinner02, R.id.Spinner03, R.id.Spinner04};
        for (int i = 0; i < 4; i++) {
            ((Spinner) activity.findViewById(ids[i])).setSelection(positions[i]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return text(R.id.EditText01);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void minimumDepthFromTheFourSpinners() {
        assertEquals("750.0", depth(0, 0, 0, 1));
        // For this combination both other result fields show upgrade instead of a number.
        assertEquals("upgrade", text(R.id.EditText02));
        assertEquals("upgrade", text(R.id.EditText03));
    }

    @Test
    public void depthRules() {
        assertEquals("900.0", depth(0, 0, 0, 0));
        assertEquals("600.0", depth(1, 0, 0, 0));
        assertEquals("450.0", depth(2, 1, 0, 0));
        assertEquals("600.0", depth(0, 1, 0, 0));
        // over 750 V: traffic alone decides
        assertEquals("1000.0", depth(2, 0, 1, 0));
        assertEquals("750.0", depth(0, 1, 1, 0));
        // Special condition 2 can lower the depth well below the base, here to 150 for type 1.
        assertEquals("150.0", depth(1, 0, 0, 2));
        // special 3 zeroes the depth in conduit only; other types keep the base
        assertEquals("0.0", depth(2, 0, 0, 3));
        assertEquals("900.0", depth(0, 0, 0, 3));
    }

    @Test
    public void helpDialogs() {
        activity.findViewById(R.id.TextView04).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(dialog).getTitle().toString());
        assertEquals("     Select wether your voltage is over 750 volts here.", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so back or a touch outside does not close the help dialog.
        assertFalse(shadowOf(dialog).isCancelable());
        activity.findViewById(R.id.Button01).performClick();
        assertEquals(true, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("     The burial calculator is used"));
    }

    @Test
    public void positionsAreKeptInBurialPreferences() {
        depth(2, 1, 0, 3);
        controller.pause().stop().destroy();
        // The fresh instance must read the saved positions and recompute the 0.0 depth for type 2
        // with special 3.
        Burial again = Robolectric.buildActivity(Burial.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) again.findViewById(R.id.Spinner04)).getSelectedItemPosition());
        assertEquals("0.0", ((EditText) again.findViewById(R.id.EditText01)).getText().toString());
        // Read through the old activity; named preferences are shared across the application's
        // contexts, so this sees what the destroyed instance wrote.
        assertEquals(3, activity.getSharedPreferences("burial", 0).getInt("spSpecial", -1));
    }
}

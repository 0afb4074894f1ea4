/*
 * Drives the Burial screen through Robolectric the way a user reaches it, from the main menu's
 * intent, and checks the burial depth it shows in millimetres, inches and feet along with the
 * special-condition text. Each test gets a fresh instance from open(), changes spinners through
 * pick(), which also runs queued main-looper work, and reads results with assertDepth(). The last
 * test tears the screen down and reopens it to show that spinner positions come back from the
 * "burial" preferences.
 */
package com.ralmebex.ecalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralmebex.ec.free.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EcalcBurialTest {

    /** Opens Burial as a user does: the main menu's Burial button. */
    private ActivityController<Burial> open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fBurialClicked(m.getWindow().getDecorView());
        Intent i = shadowOf(m).getNextStartedActivity();
        // Checking the component here makes a wrong destination fail at once rather than later as
        // a missing view; the same intent then builds Burial, so it starts with whatever extras
        // the menu put on it.
        assertEquals(Burial.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(Burial.class, i).setup();
    }

    private static void pick(Burial b, int id, int pos) {
        ((Spinner) b.findViewById(id)).setSelection(pos);
        // setSelection leaves the selection callback queued on the main looper; idling runs it so
        // the labels are recomputed before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inches and feet follow from millimetres: 900 / 25.4 = 35.43 in and 900 / 304.8 = 2.95 ft,
     * each to two places.
     */
    private static void assertDepth(Burial b, String mm, String in, String ft, int special) {
        assertEquals(mm, ((TextView) b.findViewById(R.id.EditText01)).getText().toString());
        assertEquals(in, ((TextView) b.findViewById(R.id.EditText02)).getText().toString());
        assertEquals(ft, ((TextView) b.findViewById(R.id.EditText03)).getText().toString());
        assertEquals(b.getString(special), ((TextView) b.findViewById(R.id.TextView10)).getText().toString());
    }

    @Test
    public void depthFromTheSpinners() {
        Burial b = open().get();
        // Default positions give 900 mm; Spinner04 position 1 is mechanical protection, which
        // lowers the depth to 750 mm.
        assertDepth(b, "900.0", "35.43", "2.95", R.string.sBurialNoCondition);
        pick(b, R.id.Spinner04, 1);
        assertDepth(b, "750.0", "29.53", "2.46", R.string.sBurialMechProt);
    }

    @Test
    public void depthTableAndSpecialConditions() {
        Burial b = open().get();
        pick(b, R.id.Spinner03, 1);
        assertDepth(b, "1000.0", "39.37", "3.28", R.string.sBurialNoCondition);
        pick(b, R.id.Spinner02, 1);
        assertDepth(b, "750.0", "29.53", "2.46", R.string.sBurialNoCondition);
        pick(b, R.id.Spinner03, 0);
        pick(b, R.id.Spinner01, 1);
        assertDepth(b, "450.0", "17.72", "1.48", R.string.sBurialNoCondition);
        pick(b, R.id.Spinner04, 2);
        // Rock encased overrides the table with 150 mm, that is 5.91 in and 0.49 ft.
        assertDepth(b, "150.0", "5.91", "0.49", R.string.sBurialRockEncased);
        // Under slab zeroes the depth for wiring in conduit only; other wiring keeps the table depth.
        pick(b, R.id.Spinner04, 3);
        assertDepth(b, "450.0", "17.72", "1.48", R.string.sBurialUnderSlab);
        pick(b, R.id.Spinner01, 2);
        assertDepth(b, "0.0", "0.0", "0.0", R.string.sBurialUnderSlab);
    }

    @Test
    public void tabsSwitchPanels() {
        Burial b = open().get();
        b.findViewById(R.id.butTab2).performClick();
        assertEquals(View.GONE, b.findViewById(R.id.ScrollView1).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ScrollView2).getVisibility());
        b.findViewById(R.id.butTab1).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.ScrollView1).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.ScrollView2).getVisibility());
    }

    @Test
    public void manualLink() {
        Burial b = open().get();
        b.findViewById(R.id.butHelp).performClick();
        Intent i = shadowOf(b).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://www.manuals.example/MANUALS/Manual_Burial.pdf", i.getDataString());
    }

    @Test
    public void positionsKeptInBurialPreferences() {
        ActivityController<Burial> c = open();
        pick(c.get(), R.id.Spinner01, 2);
        pick(c.get(), R.id.Spinner04, 3);
        // The full teardown leaves the saved positions as the only way the choices can reach the
        // reopened screen.
        c.pause().stop().destroy();
        Burial b = open().get();
        // The -1 default makes a missing key fail; Spinner01's position 2 is stored under
        // spBurialType, and with Spinner04 restored too the depth is again zero under slab.
        assertEquals(2, b.getSharedPreferences("burial", 0).getInt("spBurialType", -1));
        assertEquals(2, ((Spinner) b.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertDepth(b, "0.0", "0.0", "0.0", R.string.sBurialUnderSlab);
    }
}

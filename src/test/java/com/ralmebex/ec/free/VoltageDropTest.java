/*
 * Checks the voltage-drop screen, which takes wire and run entries on a wire panel and derating
 * choices on a second panel. A results panel shows the drop and the run lengths that keep within
 * 1, 3 and 5 %. Tests open it from the main menu, switch panels by tapping buttons found by their
 * shown text, and read EditText values. The last test reopens the screen to check which inputs are
 * kept in the "vd" preferences.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VoltageDropTest {

    private Intent fromMenu() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(m, "Voltage Drop");
        return shadowOf(m).getNextStartedActivity();
    }

    /**
     * Kept by open() so a test can run the lifecycle down and open a second instance.
     */
    private ActivityController<Voltage_Drop> controller;

    private Voltage_Drop open() {
        controller = Robolectric.buildActivity(Voltage_Drop.class, fromMenu()).setup();
        return controller.get();
    }

    /**
     * Finds views by their shown text and clicks the first match, so a text shared by two views
     * hits whichever the search returns first; idling then runs the work the click posted.
     */
    static void click(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void pick(Activity a, int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void resultsGiveDropPercentAndOnePercentLengths() {
        Voltage_Drop a = open();
        pick(a, R.id.Spinner01, 6); // #12
        type(a, R.id.EditText02, "16");
        type(a, R.id.EditText03, "50");
        click(a, "results");
        assertTrue(shown(a, R.id.ScrollView3));
        assertEquals("3.0", text(a, R.id.EditText05));
        assertEquals("2.5", text(a, R.id.EditText06));
        // Under the 1 % heading, 20 feet sits next to 6 metres: 20 × 0.3048 = 6.1, shown whole.
        assertEquals("20", text(a, R.id.EditText11));
        assertEquals("6", text(a, R.id.EditText12));
        // Here the 3 % and 5 % length fields read "upgrade" instead of a number.
        for (int id : new int[] {R.id.EditText14, R.id.EditText15, R.id.EditText17, R.id.EditText18}) {
            assertEquals("upgrade", text(a, id));
        }
        // The headings are EditTexts too, read in column order.
        String headings = text(a, R.id.EditText08) + text(a, R.id.EditText09) + text(a, R.id.EditText10)
                + text(a, R.id.EditText13) + text(a, R.id.EditText16);
        assertEquals("feetmeters1%3%5%", headings);
    }

    @Test
    public void deratingSpinnersGiveTheFactor() {
        Voltage_Drop a = open();
        click(a, "derating");
        // The factor starts at 1.0 before any derating choice.
        assertEquals("1.0", text(a, R.id.EditText04));
        pick(a, R.id.Spinner06, 5); // 200 C
        assertEquals("0.68", text(a, R.id.EditText04));
        pick(a, R.id.Spinner07, 6); // 40 %
        // The factor depends on both spinners: the 0.68 for temperature alone becomes 1.04 once
        // the second spinner is changed.
        assertEquals("1.04", text(a, R.id.EditText04));
    }

    @Test
    public void threePhaseAluminumInMetresWithDerating() {
        Voltage_Drop a = open();
        pick(a, R.id.Spinner01, 14); // 1/0
        pick(a, R.id.Spinner02, 1);
        pick(a, R.id.Spinner03, 1);
        type(a, R.id.EditText01, "208");
        type(a, R.id.EditText02, "100");
        type(a, R.id.EditText03, "30");
        pick(a, R.id.Spinner05, 1);
        pick(a, R.id.Spinner06, 1);
        pick(a, R.id.Spinner07, 3);
        // The derating factor is already set before results are shown.
        assertEquals("1.03", text(a, R.id.EditText04));
        click(a, "results");
        assertEquals("2.95", text(a, R.id.EditText05));
        // The percentage follows the drop and the voltage: 2.95 / 208 × 100 = 1.418, shown as
        // 1.42.
        assertEquals("1.42", text(a, R.id.EditText06));
        assertEquals("71", text(a, R.id.EditText11));
        assertEquals("21", text(a, R.id.EditText12));
    }

    @Test
    public void buttonsSwitchPanels() {
        Voltage_Drop a = open();
        // At first the wire panel shows and the other two are hidden.
        assertTrue(shown(a, R.id.scrollView1) && !shown(a, R.id.scrollView2) && !shown(a, R.id.ScrollView3));
        click(a, "derating");
        assertTrue(!shown(a, R.id.scrollView1) && shown(a, R.id.scrollView2) && !shown(a, R.id.ScrollView3));
        click(a, "wire");
        assertTrue(shown(a, R.id.scrollView1) && !shown(a, R.id.scrollView2) && !shown(a, R.id.ScrollView3));
    }

    @Test
    public void helpShowsTextOfTheTappedTitle() {
        Voltage_Drop a = open();
        a.findViewById(R.id.Button01).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(d).getTitle().toString());
        assertTrue(shadowOf(d).getMessage().toString().contains("'wire', 'derating', and 'results'"));
        a.findViewById(R.id.TextView09).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .contains("unit of measurement"));
    }

    @Test
    public void badNumberShowsErrorAndKeepsResults() {
        Voltage_Drop a = open();
        click(a, "results");
        // Result from the inputs the screen opens with.
        assertEquals("60.54", text(a, R.id.EditText05));
        click(a, "wire");
        type(a, R.id.EditText02, "");
        click(a, "results");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error!", shadowOf(d).getTitle().toString());
        // The error leaves the results panel shown, with the earlier 60.54 instead of a cleared or
        // new value.
        assertTrue(shown(a, R.id.ScrollView3));
        assertEquals("60.54", text(a, R.id.EditText05));
    }

    @Test
    public void inputsAreKeptInVd() {
        Voltage_Drop a = open();
        pick(a, R.id.Spinner01, 6);
        type(a, R.id.EditText01, "240");
        pick(a, R.id.Spinner07, 2);
        controller.pause().stop().destroy();
        Voltage_Drop b = open();
        assertEquals(6, ((Spinner) b.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals("240", text(b, R.id.EditText01));
        // The derating factor is worked out again from the restored Spinner07 position.
        assertEquals("1.04", text(b, R.id.EditText04));
        // Stored under key texVolts in the "vd" preferences; mode 0 is Context.MODE_PRIVATE.
        assertEquals("240", a.getSharedPreferences("vd", 0).getString("texVolts", null));
    }
}

/*
 * Exercises the transformer screen, which turns voltages and one third value into amps, fuses,
 * demand and wire sizes for a primary and a secondary side. These are spread over a specs page and
 * two result pages switched by a top bar. Tests open it through the main menu's intent, type into
 * EditTexts and pick spinner entries. They then read whole rows of result fields joined with "|",
 * so one assertion covers a side. Overrides show as a field background turning GREEN, limit
 * breaches as the latest alert dialog, and watcher wiring as how many solve log lines one edit
 * adds.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TransformersTest {

    /**
     * Child indexes of the buttons in the top bar, in the order press() looks them up.
     */
    private static final int SPECS = 0, PRIMARY = 1, SECONDARY = 2;
    /**
     * Background that a result field shows once the user has overridden it; fields not overridden
     * stay Color.WHITE.
     */
    private static final int GREEN = Color.argb(255, 170, 255, 170);

    private ActivityController<Transformers> open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fTransformersClicked(m.findViewById(R.id.mainLayout));
        // The intent the menu button fired, so the screen starts with the same extras it gets in
        // use.
        Intent i = shadowOf(m).getNextStartedActivity();
        ActivityController<Transformers> c = Robolectric.buildActivity(Transformers.class, i).setup();
        // Lets posted work from setup finish before the first read.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static String text(Transformers t, int id) {
        return ((TextView) t.findViewById(id)).getText().toString();
    }

    /** The texts of the given fields, joined with "|". */
    private static String texts(Transformers t, int... ids) {
        StringBuilder s = new StringBuilder();
        // Every text is followed by '|', so the expected strings end with a trailing bar.
        for (int id : ids) s.append(text(t, id)).append('|');
        return s.toString();
    }

    private static void type(Transformers t, int id, String s) {
        ((EditText) t.findViewById(id)).setText(s);
    }

    private static void pick(Transformers t, int id, int pos) {
        ((Spinner) t.findViewById(id)).setSelection(pos);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the top bar: Specs, Primary or Secondary. */
    private static void press(Transformers t, int button) {
        // The bar is taken as the first child of mainLayout and its buttons as the bar's children,
        // so a layout that moves the bar breaks press().
        ViewGroup bar = (ViewGroup) ((ViewGroup) t.findViewById(R.id.mainLayout)).getChildAt(0);
        bar.getChildAt(button).performClick();
    }

    private static int background(Transformers t, int id) {
        // Throws ClassCastException if the field's background is anything other than a
        // ColorDrawable.
        return ((ColorDrawable) t.findViewById(id).getBackground()).getColor();
    }

    /**
     * Eight primary-side fields, EditText05 to EditText12; secondary() reads EditText13 to
     * EditText20 in the same positions.
     */
    private static String primary(Transformers t) {
        return texts(t, R.id.EditText05, R.id.EditText06, R.id.EditText07, R.id.EditText08, R.id.EditText09,
                R.id.EditText10, R.id.EditText11, R.id.EditText12);
    }

    private static String secondary(Transformers t) {
        return texts(t, R.id.EditText13, R.id.EditText14, R.id.EditText15, R.id.EditText16, R.id.EditText17,
                R.id.EditText18, R.id.EditText19, R.id.EditText20);
    }

    @Test
    public void specsGiveKvaFullLoadAmpsAndFuses() {
        Transformers t = open().get();
        // Kept so the end of the test can show that no newer dialog came up.
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("43|45|125|300|290|upgrade|upgrade|upgrade|", primary(t));
        assertEquals("124|124|150|125|120|upgrade|upgrade|upgrade|", secondary(t));
        pick(t, R.id.Spinner02, 4);
        type(t, R.id.EditText01, "240");
        type(t, R.id.EditText02, "120");
        type(t, R.id.EditText03, "10");
        // The 10 typed into EditText03 shows as the second primary field, and 10000 / 240 = 41.7
        // and 10000 / 120 = 83.3 appear as 41 and 83, so amps are cut to whole numbers.
        assertEquals("41|10|110|300|268|upgrade|upgrade|upgrade|", primary(t));
        assertEquals("83|83|100|125|120|upgrade|upgrade|upgrade|", secondary(t));
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog()); // no "Error!" on the way
    }

    @Test
    public void solvingFromSecondaryAmpsOfANonDryUnitWithoutSecondaryProtection() {
        Transformers t = open().get();
        pick(t, R.id.Spinner01, 1);
        pick(t, R.id.Spinner02, 4);
        pick(t, R.id.Spinner03, 2);
        // Spinner03 decides what the third value means; at position 2 it is read as secondary
        // amps.
        assertEquals("Secondary FLA", text(t, R.id.TextView10));
        assertEquals("amps", text(t, R.id.TextView11));
        type(t, R.id.EditText01, "480");
        type(t, R.id.EditText02, "240");
        type(t, R.id.EditText03, "100");
        // The click changes the box, and the zeros in the secondary fuse fields below follow from
        // it.
        t.findViewById(R.id.checkBox01).performClick();
        // 100 A at 240 V is 24 kVA, the second field, and 24000 / 480 = 50 A on the primary side.
        assertEquals("50|24|70|150|140|upgrade|upgrade|upgrade|", primary(t));
        assertEquals("100|100|0|0|0|upgrade|upgrade|upgrade|", secondary(t));
        pick(t, R.id.Spinner03, 1);
        assertEquals("Primary FLA", text(t, R.id.TextView10));
        // After the switch, the same 100 is taken as primary amps.
        assertEquals("100", text(t, R.id.EditText05));
    }

    @Test
    public void pagesSwitchWithTheTopButtons() {
        Transformers t = open().get();
        press(t, PRIMARY);
        assertEquals(View.VISIBLE, t.findViewById(R.id.ScrollView2).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.ScrollView1).getVisibility());
        press(t, SECONDARY);
        assertEquals(View.VISIBLE, t.findViewById(R.id.ScrollView3).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.ScrollView2).getVisibility());
        press(t, SPECS);
        assertEquals(View.VISIBLE, t.findViewById(R.id.ScrollView1).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.ScrollView3).getVisibility());
    }

    @Test
    public void aLowerPrimaryFuseSizesBothSidesAndDropsSecondaryProtection() {
        Transformers t = open().get();
        press(t, PRIMARY);
        // A fuse typed on the primary page is below the 125 the specs gave, and both rows are
        // recomputed from it.
        type(t, R.id.EditText07, "50");
        assertEquals("43|45|50|125|116|#8 awg|1/2 inch (16 mm)|#6 awg|", primary(t));
        // The secondary fuse fields read 0 and the checkbox is cleared, so the primary fuse alone
        // is counted as protection.
        assertEquals("124|115|0|0|0|1/0|1-1/2 inch (41 mm)|#6 awg|", secondary(t));
        assertEquals(GREEN, background(t, R.id.EditText07));
        assertFalse(((CheckBox) t.findViewById(R.id.checkBox01)).isChecked());
    }

    @Test
    public void aLowerSecondaryFuseSetsThePrimaryFuseAndDemand() {
        Transformers t = open().get();
        press(t, SECONDARY);
        type(t, R.id.EditText15, "100");
        // A 100 A secondary fuse pulls the secondary demand to 80, and with it the primary fuse to
        // 35 and the primary demand to 81.
        assertEquals("43|45|35|300|81|#8 awg|1/2 inch (16 mm)|#6 awg|", primary(t));
        assertEquals("124|80|100|125|80|#3 awg|1-1/4 inch (35mm)|#6 awg|", secondary(t));
        assertEquals(GREEN, background(t, R.id.EditText15));
        // Back on the specs page any change solves afresh and drops the override.
        press(t, SPECS);
        type(t, R.id.EditText04, "100");
        assertEquals("124|124|150|125|120|upgrade|upgrade|upgrade|", secondary(t));
        assertEquals(Color.WHITE, background(t, R.id.EditText15));
    }

    @Test
    public void aLowerDemandSetsBothFuses() {
        Transformers t = open().get();
        press(t, SECONDARY);
        type(t, R.id.EditText14, "100");
        // A 100 A demand sets the secondary fuse to 125 and the primary fuse to 45, and the
        // primary demand follows to 104.
        assertEquals("43|45|45|300|104|#8 awg|1/2 inch (16 mm)|#6 awg|", primary(t));
        assertEquals("124|100|125|125|100|#2 awg|1-1/4 inch (35mm)|#6 awg|", secondary(t));
        assertEquals(GREEN, background(t, R.id.EditText14));
    }

    private static String lastDialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void aDemandAboveFullLoadIsResetToIt() {
        Transformers t = open().get();
        press(t, SECONDARY);
        type(t, R.id.EditText14, "130");
        // The demand goes back to the 124 A full-load value, yet the field still counts as
        // overridden, as the GREEN below shows.
        assertTrue(lastDialog().startsWith("The load demand can't be higher"));
        assertEquals("43|45|60|300|139|", texts(t, R.id.EditText05, R.id.EditText06, R.id.EditText07,
                R.id.EditText08, R.id.EditText09));
        assertEquals("124|124|150|125|120|", texts(t, R.id.EditText13, R.id.EditText14, R.id.EditText15,
                R.id.EditText16, R.id.EditText17));
        assertEquals(GREEN, background(t, R.id.EditText14));
        // The reset leaves one secondary fuse watcher, so a primary fuse entered next still solves.
        press(t, PRIMARY);
        type(t, R.id.EditText07, "50");
        assertEquals("50|", texts(t, R.id.EditText07));
    }

    @Test
    public void aFuseAboveItsMaximumIsSetBackToIt() {
        Transformers t = open().get();
        press(t, PRIMARY);
        // 200 is above the primary fuse maximum, so a dialog comes up and the fuse goes back to
        // the 125 it had.
        type(t, R.id.EditText07, "200");
        assertTrue(lastDialog().startsWith("Fuse size can't be set above the maximum"));
        assertEquals("43|45|125|300|290|", texts(t, R.id.EditText05, R.id.EditText06, R.id.EditText07,
                R.id.EditText08, R.id.EditText09));
        assertEquals(Color.WHITE, background(t, R.id.EditText07)); // the reset is no override
        press(t, SECONDARY);
        type(t, R.id.EditText15, "200");
        // A too-high secondary fuse resets its own side and leaves the primary fuse as it was.
        assertEquals("125|", texts(t, R.id.EditText07));
        assertEquals("124|124|150|125|120|", texts(t, R.id.EditText13, R.id.EditText14, R.id.EditText15,
                R.id.EditText16, R.id.EditText17));
        assertEquals(Color.WHITE, background(t, R.id.EditText14));
        assertEquals(Color.WHITE, background(t, R.id.EditText15));
    }

    /** Full solves run so far. */
    private static long solves() {
        // Counts every Calc_log line equal to "methodSolve..." logged so far; callers compare
        // counts taken before and after one edit.
        return ShadowLog.getLogsForTag("Calc_log").stream().filter(l -> l.msg.equals("methodSolve...")).count();
    }

    @Test
    public void pagesPressedTwiceLeaveNoWatcherBehind() {
        Transformers t = open().get();
        press(t, SECONDARY);
        // A second press of the shown page must not add its watchers a second time.
        press(t, SECONDARY);
        press(t, SPECS);
        type(t, R.id.EditText04, "100");
        assertEquals("124|124|150|125|120|upgrade|upgrade|upgrade|", secondary(t));
        assertEquals(Color.WHITE, background(t, R.id.EditText14));
        press(t, SPECS);
        long before = solves();
        type(t, R.id.EditText04, "80");
        // Exactly one more solve: a duplicated or leftover watcher would log more.
        assertEquals(1, solves() - before);
    }

    @Test
    public void aPauseKeepsTheResultsAndTheWatchersOfTheShownPage() {
        ActivityController<Transformers> c = open();
        Transformers t = c.get();
        press(t, SECONDARY);
        // Pause and resume keep the same instance, with the secondary page still shown; the edit
        // below shows its watchers still answer.
        c.pause().resume();
        assertEquals("43|45|125|300|290|upgrade|upgrade|upgrade|", primary(t));
        type(t, R.id.EditText15, "100");
        assertEquals("124|80|100|125|80|#3 awg|1-1/4 inch (35mm)|#6 awg|", secondary(t));
        assertEquals(GREEN, background(t, R.id.EditText15));
        press(t, SPECS);
        c.pause().resume();
        long before = solves();
        // Back on the specs page after another pause, one edit still runs a single solve.
        type(t, R.id.EditText03, "75");
        assertEquals(1, solves() - before);
    }

    @Test
    public void aPrimaryFuseTypedKeyByKeyIsCheckedAgainstTheProtectedMaximum() {
        Transformers t = open().get();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        type(t, R.id.EditText01, "480");
        type(t, R.id.EditText03, "75");
        press(t, PRIMARY);
        // Each string goes in as its own setText, like keys pressed one by one, so the 2 and 20 on
        // the way are checked before 200 arrives.
        for (String keyed : new String[] {"2", "20", "200"}) type(t, R.id.EditText07, keyed);
        assertEquals("200|222|", texts(t, R.id.EditText07, R.id.EditText09));
        // With the box ticked, 200 is accepted and the secondary side follows with demand 200 and
        // fuse 250, with no new dialog.
        assertEquals("200|250|", texts(t, R.id.EditText14, R.id.EditText15));
        assertTrue(((CheckBox) t.findViewById(R.id.checkBox01)).isChecked());
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        // Unticked on the spec page, the same keys are checked against its 125 %.
        press(t, SPECS);
        ((CheckBox) t.findViewById(R.id.checkBox01)).performClick();
        press(t, PRIMARY);
        for (String keyed : new String[] {"2", "20", "200"}) type(t, R.id.EditText07, keyed);
        // Unticked, the same keys end above the limit and bring up the maximum dialog; the box
        // stays unticked.
        assertTrue(lastDialog().startsWith("Fuse size can't be set above the maximum"));
        assertFalse(((CheckBox) t.findViewById(R.id.checkBox01)).isChecked());
    }

    @Test
    public void anEmptyOrZeroSpecLeavesTheResults() {
        Transformers t = open().get();
        // Neither an empty third value nor 0 changes the results; the default row is still shown.
        type(t, R.id.EditText03, "");
        type(t, R.id.EditText03, "0");
        assertEquals("43|45|125|300|290|upgrade|upgrade|upgrade|", primary(t));
    }

    private static String help(Transformers t, int id) {
        // The tapped label opens a "Help" dialog, and its message is returned so callers can check
        // the wording.
        t.findViewById(id).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Help", shadowOf(d).getTitle().toString());
        return shadowOf(d).getMessage().toString();
    }

    @Test
    public void helpDialogsFollowTheTappedLabel() {
        Transformers t = open().get();
        assertTrue(help(t, R.id.Button01).contains("Enter your transformer specs"));
        // TextView10 labels the third required value, whose meaning Spinner03 sets.
        assertTrue(help(t, R.id.TextView10).contains("third required value"));
        assertTrue(help(t, R.id.TextView23).contains("primary side"));
        assertTrue(help(t, R.id.TextView45).contains("bond wire"));
    }

    @Test
    public void inputsAreKeptAcrossAPause() {
        ActivityController<Transformers> c = open();
        Transformers t = c.get();
        pick(t, R.id.Spinner01, 1);
        pick(t, R.id.Spinner03, 2);
        pick(t, R.id.Spinner05, 3);
        type(t, R.id.EditText02, "240");
        type(t, R.id.EditText03, "100");
        t.findViewById(R.id.checkBox01).performClick();
        c.pause().stop().destroy();
        // Built without the menu intent, so everything shown comes from what the destroyed
        // instance stored.
        Transformers u = Robolectric.buildActivity(Transformers.class).setup().get();
        assertEquals(1, ((Spinner) u.findViewById(R.id.Spinner01)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) u.findViewById(R.id.Spinner05)).getSelectedItemPosition());
        // EditText01 was never typed and keeps 600, while the label pair follows the restored
        // Spinner03 choice.
        assertEquals("Secondary FLA|amps|600|240|100|", texts(u, R.id.TextView10, R.id.TextView11,
                R.id.EditText01, R.id.EditText02, R.id.EditText03));
        // The click above unticked the box, and the new instance keeps it unticked, with the
        // secondary fuse fields at 0.
        assertFalse(((CheckBox) u.findViewById(R.id.checkBox01)).isChecked());
        assertEquals("100|100|0|0|0|", texts(u, R.id.EditText13, R.id.EditText14, R.id.EditText15,
                R.id.EditText16, R.id.EditText17));
    }

    @Test
    public void anOverrideIsReplayedAfterAPause() {
        ActivityController<Transformers> c = open();
        press(c.get(), SECONDARY);
        type(c.get(), R.id.EditText15, "100");
        c.pause().stop().destroy();
        // The stored override is applied again on a fresh instance: the same row as after the 100
        // A secondary fuse, with primary fuse 35 and a GREEN field.
        Transformers u = Robolectric.buildActivity(Transformers.class).setup().get();
        assertEquals("124|80|100|125|80|#3 awg|1-1/4 inch (35mm)|#6 awg|", secondary(u));
        assertEquals("35", text(u, R.id.EditText07));
        assertEquals(GREEN, background(u, R.id.EditText15));
    }
}

/*
 * Exercises the Calculator screen under Robolectric by clicking its key buttons by name and
 * reading the display TextViews: texDisplay for plain numbers, texDispFeet and texDispMeter for
 * lengths, and texDim for the dimension. Most tests use open, which builds the activity directly;
 * openFromMenu starts it from MainActivity's Calculator button instead. State that outlives one
 * activity is set up or checked through shared preferences: the memory slots under "calculator"
 * and the options under "settings". The controller field lets a test pause, resume or destroy an
 * instance and then open a new one.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private ActivityController<Calculator> controller;
    private Calculator calc;

    private void open() {
        controller = Robolectric.buildActivity(Calculator.class).setup();
        calc = controller.get();
    }

    /** Presses keys named by their id after "Button", e.g. "4 ft 6 in". */
    private void keys(String seq) {
        // Each name becomes an id such as Button4 or Buttonft, so the names must match the layout
        // ids exactly. A name with no id finds no view, and the click then throws.
        for (String k : seq.split(" ")) {
            calc.findViewById(calc.getResources().getIdentifier("Button" + k, "id", calc.getPackageName())).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) calc.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return calc.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String dialogTitle() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no dialog was ever shown or the latest one was dismissed, so an assert
        // on the title also checks that a dialog is open.
        return d != null && d.isShowing() ? shadowOf(d).getTitle().toString() : null;
    }

    private void openFromMenu() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout menu = m.findViewById(R.id.mainLayout);
        // Only the direct children of mainLayout are searched, so the Calculator button must stay
        // one of them.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View v = menu.getChildAt(i);
            if (v instanceof Button && "Calculator".contentEquals(((Button) v).getText())) v.performClick();
        }
        Intent intent = shadowOf(m).getNextStartedActivity();
        calc = Robolectric.buildActivity(Calculator.class, intent).setup().get();
    }

    @Test
    public void plainArithmeticFromMainMenu() {
        openFromMenu();
        assertEquals("0", text(R.id.texDisplay));
        assertFalse(shown(R.id.texDispFeet) || shown(R.id.texDispMeter));
        // Unit names are compared with ==, which holds only for a plain TextView.
        assertSame(TextView.class, calc.findViewById(R.id.texUnit).getClass());

        keys("6 multiply 3 equals");
        assertEquals("18.0", text(R.id.texDisplay));
        // The history holds the keys as "6x3=", without the result.
        assertEquals("6x3=", text(R.id.texHistory));
    }

    @Test
    public void powersAndRoots() {
        open();
        keys("2 root");
        // The root is shown to 8 decimals, the decimal=8 default listed on the settings panel.
        assertEquals("1.41421356", text(R.id.texDisplay));
        keys("ca 3 square");
        assertEquals("9.0", text(R.id.texDisplay));
        keys("ca 3 ft square");
        assertEquals("9' ", text(R.id.texDispFeet));
        keys("ca 2 m cube");
        assertEquals("8m ", text(R.id.texDispMeter));
    }

    @Test
    public void imperialLengthWithFraction() {
        open();
        keys("4 ft 6 in 1 num 1 6 den");
        assertTrue(shown(R.id.texDispFeet));
        assertEquals("4' 6-1/16''", text(R.id.texDispFeet));
        assertEquals("FEET", text(R.id.texUnit));
    }

    @Test
    public void metricLength() {
        open();
        keys("1 m 2 0 cm 5 mm");
        assertTrue(shown(R.id.texDispMeter));
        assertEquals("1m 20cm 5mm", text(R.id.texDispMeter));
        assertEquals("METER", text(R.id.texUnit));
    }

    @Test
    public void unitConversion() {
        open();
        keys("4 ft m");
        // 4 ft is 4 x 0.3048 = 1.2192 m, and 1 m is 1 / 0.3048 = 3.2808399 ft to the 8 decimals
        // shown.
        assertEquals("1.2192m ", text(R.id.texDispMeter));
        keys("ca 4 ft in");
        assertEquals("48'' ", text(R.id.texDispFeet));
        keys("ca 1 m ft");
        assertEquals("3.2808399' ", text(R.id.texDispFeet));
        // An area converts by the square of the factor.
        keys("ca 4 ft ft in");
        // 4 sq ft x 12 x 12 = 576 sq in, and the dimension stays 2.
        assertEquals("576'' ", text(R.id.texDispFeet));
        assertEquals("2", text(R.id.texDim));
    }

    @Test
    public void areasAndVolumes() {
        open();
        keys("4 ft ft");
        // Each ft press after the first raises the dimension by one. texDim shows only from 2 up,
        // and a new plain length hides it again.
        assertEquals("4' ", text(R.id.texDispFeet));
        assertEquals("2", text(R.id.texDim));
        assertTrue(shown(R.id.texDim));
        keys("ft");
        assertEquals("3", text(R.id.texDim));
        keys("ca 4 ft");
        assertFalse(shown(R.id.texDim));
    }

    @Test
    public void measurementArithmetic() {
        open();
        keys("2 ft plus 3 in equals");
        assertEquals("2' 3'' ", text(R.id.texDispFeet));
        keys("3 ft multiply 4 ft equals");
        assertEquals("12' ", text(R.id.texDispFeet));
        assertEquals("2", text(R.id.texDim));
        keys("6 ft divide 2 equals");
        assertEquals("3' ", text(R.id.texDispFeet));
        keys("1 in divide 3 equals");
        // 1/3 in is 21.33 sixty-fourths, shown as 21/64 at the default accuracy of 64, while 1/4
        // in is shown reduced.
        assertEquals("21/64''", text(R.id.texDispFeet));
        keys("1 in divide 4 equals");
        assertEquals("1/4''", text(R.id.texDispFeet));
    }

    @Test
    public void negativeLengthKeepsItsSign() {
        openFromMenu();
        keys("1 m minus 2 m equals");
        assertEquals("-1m ", text(R.id.texDispMeter));
        // An operator after equals goes on from the result: 1 - 3 = -2 m, then -2 + 5 = 3 m.
        keys("1 m minus 3 m equals plus 5 m equals");
        assertEquals("3m ", text(R.id.texDispMeter));
        keys("3 in minus 9 in equals");
        assertEquals("-6'' ", text(R.id.texDispFeet));
        keys("1 ft minus 1 8 in equals");
        // 1 ft - 18 in = -6 in, shown in inches alone when there are no whole feet.
        assertEquals("-6'' ", text(R.id.texDispFeet));
        keys("plus 1 ft equals");
        assertEquals("6'' ", text(R.id.texDispFeet));
        // The sign shows once, in front; the parts behind it still carry the value.
        keys("0 minus 1 ft 6 in 1 num 1 6 den equals");
        assertEquals("-1' 6-1/16''", text(R.id.texDispFeet));
        keys("plus 2 ft equals");
        // -(1 ft 6 1/16 in) + 24 in = 5 15/16 in, so the whole negative value was carried, not
        // just its feet.
        assertEquals("5-15/16''", text(R.id.texDispFeet));
        keys("5 mm minus 1 m equals");
        // 5 mm - 1000 mm = -995 mm, shown as -99cm 5mm.
        assertEquals("-99cm 5mm", text(R.id.texDispMeter));
    }

    @Test
    public void plainNumberAddedToOrTakenFromLength() {
        openFromMenu();
        // The plain 2 and 1 are taken in the length's unit, feet here, on either side of the
        // operator.
        keys("3 ft plus 2 equals");
        assertEquals("5' ", text(R.id.texDispFeet));
        keys("2 plus 3 ft equals");
        assertEquals("5' ", text(R.id.texDispFeet));
        keys("3 ft minus 1 equals");
        assertEquals("2' ", text(R.id.texDispFeet));
    }

    @Test
    public void equalDimensionsDivideToPlainNumber() {
        openFromMenu();
        keys("1 yd divide 3 ft equals");
        assertTrue(shown(R.id.texDisplay));
        // Dividing equal dimensions gives a plain 1.0 and hides texDim; multiplying that by 2 ft
        // gives a length again.
        assertEquals("1.0", text(R.id.texDisplay));
        assertFalse(shown(R.id.texDim));
        keys("multiply 2 ft equals");
        assertEquals("2' ", text(R.id.texDispFeet));
        // 12/9 is shown and carried as 1.33333333, so x 3 gives 3.99999999, as with plain numbers.
        keys("1 2 ft ft divide 1 yd yd equals multiply 3 equals");
        assertEquals(4, Double.parseDouble(text(R.id.texDisplay)), 1e-7);
    }

    @Test
    public void areaSumIsRounded() {
        openFromMenu();
        keys("4 ft ft plus 4 ft ft equals");
        assertEquals("8' ", text(R.id.texDispFeet));
        assertEquals("2", text(R.id.texDim));
    }

    @Test
    public void operatorJustPressedIsOnlyReplaced() {
        open();
        // A second operator replaces the first: 8 - x 2 is 8 x 2 = 16, 6 x = gives 6 with no right
        // operand, and 9 / - 4 is 9 - 4 = 5.
        keys("8 minus multiply 2 equals");
        assertEquals("16.0", text(R.id.texDisplay));
        keys("ca 6 multiply equals");
        assertEquals("6.0", text(R.id.texDisplay));
        keys("ca 9 divide minus 4 equals");
        assertEquals("5.0", text(R.id.texDisplay));
    }

    @Test
    public void incompatibleDimensionsShowErrorAndReset() {
        open();
        // Three rejected cases follow: an area plus a volume, an area times a volume, and a plain
        // number divided by a length. Each resets the display to 0, and the first also shows that
        // the history is cleared.
        keys("2 ft ft plus 2 ft ft ft equals");
        assertEquals("Dimensional Error!", dialogTitle());
        assertTrue(shown(R.id.texDisplay));
        assertEquals("0", text(R.id.texDisplay));
        assertEquals("", text(R.id.texHistory));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        keys("2 ft ft multiply 2 ft ft ft equals");
        assertEquals("Dimensional Error!", dialogTitle());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        keys("2 divide 2 ft equals");
        assertEquals("Dimensional Error!", dialogTitle());
        assertEquals("0", text(R.id.texDisplay));
    }

    @Test
    public void memorySlots() {
        open();
        // mplus stores into the current slot and switches the panel to memory, labelled with the
        // slot number.
        keys("5 mplus");
        assertEquals("5.0", text(R.id.texMemory));
        assertEquals("memory 0", text(R.id.texMode));
        assertTrue(shown(R.id.texMemory));
        // mup moves to slot 1, which keeps the feet unit with the value, so mr brings back 2 ft as
        // a length.
        keys("mup ca 2 ft mplus");
        assertEquals("memory 1", text(R.id.texMode));
        assertEquals("2.0'", text(R.id.texMemory));
        keys("ca mr");
        assertEquals("2' ", text(R.id.texDispFeet));
        assertEquals("FEET", text(R.id.texUnit));
        keys("1 ft mminus");
        // mminus takes 1 ft from slot 1's 2 ft, leaving 1.0'.
        assertEquals("1.0'", text(R.id.texMemory));
        keys("mc");
        assertEquals("0.0", text(R.id.texMemory));
        keys("mdown mdown");
        // From slot 1, two mdown presses go to 0 and then wrap to 9.
        assertEquals("memory 9", text(R.id.texMode));
    }

    @Test
    public void memoryIsKeptAcrossVisits() {
        open();
        keys("7 mplus");
        // The activity is destroyed and reopened, so slot 0 can only come back through storage.
        controller.pause().stop().destroy();
        open();
        keys("mr");
        assertEquals("7.0", text(R.id.texDisplay));
    }

    @Test
    public void memoryReadBackFromFileComputes() {
        // Slots as a restarted app reads them back from its file: 2 ft, then 4 sq ft.
        RuntimeEnvironment.getApplication().getSharedPreferences("calculator", 0).edit()
                .putString("dMemMM0", "609.6").putString("dMemUnit0", new String("FEET")).putString("dMemDim0", "1")
                .putString("dMemMM1", "1219.2").putString("dMemUnit1", new String("FEET")).putString("dMemDim1", "2")
                .commit();
        // 609.6 is 2 x 304.8, so the stored values are millimetres. new String makes unit objects
        // that are not the "FEET" literal, as strings read from a file would be.
        open();
        keys("mr divide 2 equals");
        // 2 ft / 2 = 1 ft. Then slot 1 plus 4 sq ft gives 8 with dimension 2, so the saved
        // dimension is used.
        assertEquals("1' ", text(R.id.texDispFeet));
        keys("mup mr plus 4 ft ft equals");
        assertEquals("8' ", text(R.id.texDispFeet));
        assertEquals("2", text(R.id.texDim));
    }

    @Test
    public void editingKeys() {
        open();
        // del removes the last digit; with one digit left it leaves 0, which the next digit
        // replaces.
        keys("1 2 del");
        assertEquals("1", text(R.id.texDisplay));
        keys("del 3");
        assertEquals("3", text(R.id.texDisplay));
        keys("negative");
        assertEquals("-3", text(R.id.texDisplay));
        // negative toggles the sign, and a second decimal point is ignored, giving 3.5.
        keys("negative decimal 5 decimal");
        assertEquals("3.5", text(R.id.texDisplay));
        keys("c decimal 5");
        assertEquals("0.5", text(R.id.texDisplay));
        keys("4 ft c");
        assertTrue(shown(R.id.texDisplay));
        assertEquals("0", text(R.id.texDisplay));
        keys("ca");
        assertEquals("", text(R.id.texHistory));
        keys("3 negative del");
        assertEquals("0", text(R.id.texDisplay));
    }

    @Test
    public void longHistoryKeepsItsNewestPart() {
        open();
        // Each del adds the five characters "<del>" to the history, so 101 presses make 505, and
        // only the newest 500 are kept.
        for (int i = 0; i < 101; i++) keys("del");
        assertEquals(500, text(R.id.texHistory).length());
        assertTrue(text(R.id.texHistory).endsWith("<del><del>"));
        keys("7");
        assertEquals(500, text(R.id.texHistory).length());
        assertTrue(text(R.id.texHistory).endsWith("<del>7"));
    }

    @Test
    public void panelCyclesHistoryMemorySettings() {
        open();
        // Each display press moves the panel on: history, memory, settings, then history again.
        keys("display");
        assertEquals("memory 0", text(R.id.texMode));
        assertTrue(shown(R.id.texMemory));
        keys("display");
        assertEquals("settings", text(R.id.texMode));
        assertTrue(shown(R.id.texAccuracy));
        assertEquals("inch=64.0   decimal=8   locked=false   yards=false   sound=true", text(R.id.texAccuracy));
        keys("display");
        assertEquals("history", text(R.id.texMode));
        assertTrue(shown(R.id.texHistory) && !shown(R.id.texAccuracy));
    }

    @Test
    public void settingsAreUsed() {
        Context ctx = RuntimeEnvironment.getApplication();
        // spInch 2 shows as inch=16.0. With locked denominators, 1/4 in is shown as 4/16 instead
        // of being reduced.
        ctx.getSharedPreferences("settings", 0).edit().putInt("spInch", 2).putBoolean("cbLockedDen", true)
                .putBoolean("cbIncludeYards", true).putBoolean("cbSound", false).commit();
        open();
        assertEquals("inch=16.0   decimal=8   locked=true   yards=true   sound=false", text(R.id.texAccuracy));
        keys("1 in divide 3 equals");
        assertEquals("5/16''", text(R.id.texDispFeet));
        keys("1 in divide 4 equals");
        assertEquals("4/16''", text(R.id.texDispFeet));
        keys("1 1 ft multiply 1 equals");
        // With yards on, 11 ft is 3 x 3 + 2, shown as 3yd2'.
        assertEquals("3yd2' ", text(R.id.texDispFeet));
        keys("1 ft minus 3 ft equals");
        assertEquals("-2' ", text(R.id.texDispFeet));

        // Changed settings apply when the screen resumes.
        ctx.getSharedPreferences("settings", 0).edit().putInt("spDec", 0).commit();
        // Settings are read again on resume, where spDec 0 gives the two decimals of 1.41.
        controller.pause().resume();
        keys("2 root");
        assertEquals("1.41", text(R.id.texDisplay));
    }

    @Test
    public void helpDialog() {
        open();
        keys("help");
        assertEquals("Help", dialogTitle());
        // The Help dialog can't be dismissed with the back key.
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
    }

    @Test
    public void keyTouchVibratesAndStillClicks() {
        open();
        View key = calc.findViewById(R.id.Button7);
        long t = SystemClock.uptimeMillis();
        // A real down and up touch, not performClick, so both the touch handler's 28 ms vibration
        // and the click run.
        key.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        key.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Vibrator v = (Vibrator) calc.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(28, shadowOf(v).getMilliseconds());
        assertEquals("7", text(R.id.texDisplay));
    }
}

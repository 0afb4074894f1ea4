/*
 * Tests the Settings screen, opened through the main menu's click handler and the intent that
 * handler starts. The first test checks the spinner contents that Calculator relies on and the
 * default choices. It then checks that changes reach the settings preferences file by pause and
 * come back when Settings is reopened. The second test checks that every help trigger shows a
 * dialog of its own.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Opens Settings the way a user does: the main menu's Settings button. */
    private static ActivityController<Settings> open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Calls the menu's click handler directly instead of finding the button by label; the
        // layout is passed only as the view argument.
        m.fSettingsClicked(m.findViewById(R.id.mainLayout));
        return Robolectric.buildActivity(Settings.class, shadowOf(m).getNextStartedActivity()).setup();
    }

    @Test
    public void choicesAreKeptInSettingsForCalculator() {
        ActivityController<Settings> c = open();
        Settings s = c.get();
        Spinner inch = s.findViewById(R.id.Spinner01);
        Spinner dec = s.findViewById(R.id.Spinner02);
        CheckBox lock = s.findViewById(R.id.checkBox01);
        CheckBox yards = s.findViewById(R.id.checkBox02);
        CheckBox sound = s.findViewById(R.id.checkBox03);
        // Calculator reads position p as 1/2^(p+2) inch and as p+2 decimal places.
        assertEquals(5, inch.getCount());
        // 1 << (p + 2) gives 4, 8, 16, 32 and 64 for positions 0 to 4, so the labels run from 1/4
        // to 1/64.
        for (int p = 0; p < 5; p++) assertEquals("1/" + (1 << (p + 2)), inch.getItemAtPosition(p));
        assertEquals(9, dec.getCount());
        // The decimal labels run from 2 to 10.
        for (int p = 0; p < 9; p++) assertEquals(String.valueOf(p + 2), dec.getItemAtPosition(p));
        // The defaults are the last inch entry and decimal position 6, since 6 + 2 = 8.
        assertEquals("1/64", inch.getSelectedItem());
        assertEquals("8", dec.getSelectedItem());
        assertFalse(lock.isChecked() || yards.isChecked());
        assertTrue(sound.isChecked());

        // Position 2 is 1/16 and position 0 is 2 decimals; these are the values read back after
        // reopening.
        inch.setSelection(2);
        dec.setSelection(0);
        lock.performClick();
        yards.performClick();
        sound.performClick();
        // Idling runs any posted listener work before pause writes the preferences.
        shadowOf(Looper.getMainLooper()).idle();
        // The values are already in the file after pause, so they are saved no later than onPause.
        c.pause();
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
        assertEquals(2, p.getInt("spInch", -1));
        assertEquals(0, p.getInt("spDec", -1));
        assertTrue(p.getBoolean("cbLockedDen", false));
        assertTrue(p.getBoolean("cbIncludeYards", false));
        assertFalse(p.getBoolean("cbSound", true));

        Settings again = open().get();
        assertEquals("1/16", ((Spinner) again.findViewById(R.id.Spinner01)).getSelectedItem());
        assertEquals("2", ((Spinner) again.findViewById(R.id.Spinner02)).getSelectedItem());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox01)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.checkBox03)).isChecked());
    }

    @Test
    public void eachHeadingShowsItsOwnHelp() {
        Settings s = open().get();
        Set<String> texts = new HashSet<>();
        for (int id : new int[] {R.id.Button01, R.id.TextView01, R.id.TextView02, R.id.TextView03,
                R.id.TextView04, R.id.TextView05}) {
            // Six triggers are tapped in turn: Button01 and five headings.
            s.findViewById(id).performClick();
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Help", shadowOf(d).getTitle().toString());
            // Not cancelable, so each help dialog can only be closed with its own button.
            assertFalse(shadowOf(d).isCancelable());
            texts.add(shadowOf(d).getMessage().toString());
        }
        // A set that ends up with six messages means no two triggers showed the same text.
        assertEquals(6, texts.size());
        assertFalse(texts.contains("     Sorry, no help available."));
    }
}

/*
 * Tests the main menu: the button wiring, the welcome and upgrade dialogs, and the options menu.
 * Which dialog appears depends on a version float in the main preferences file. The main helper
 * opens that same file through Robolectric's application, so tests can seed it before a start or
 * read it after a pause. Each test builds its own MainActivity and reads started intents or the
 * latest dialog through Robolectric shadows.
 */
package com.ralmebex.ec.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static SharedPreferences main() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("main", 0);
    }

    @Test
    public void eachButtonStartsItsScreen() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout layout = m.findViewById(R.id.mainLayout);
        // Child 0 is the ad banner and child 1 the upgrade button, so the screen buttons start at
        // index 2.
        assertTrue(layout.getChildAt(0) instanceof AdView);

        layout.getChildAt(1).performClick();
        Intent upgrade = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, upgrade.getAction());
        assertEquals("market://details?id=com.ralmebex.ec", upgrade.getDataString());

        // The order follows the layout's children from index 2; entries written with a full
        // package name come from a different package than this one.
        Class<?>[] screens = {com.ralmebex.ecalc.Motors.class, Receptacles.class, Transformers.class,
                Amps.class, com.ralmebex.ecalc.Box_Fill.class, com.ralmebex.ecalc.Grounding.class,
                com.ralmebex.ecalc.Pipe_Fill.class, Voltage_Drop.class, com.ralmebex.ecalc.Burial.class,
                Calculator.class, Convert.class, Torque.class, com.ralmebex.ecalc.Help.class, Settings.class};
        // Two extra children, the ad and the upgrade button, plus one per screen; a button added
        // without a matching entry fails here.
        assertEquals(screens.length + 2, layout.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            layout.getChildAt(i + 2).performClick();
            // Class names are compared because each started intent names its target component.
            assertEquals(screens[i].getName(),
                    shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void welcomeShowsOnFirstStartOnly() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Welcome", shadowOf(welcome).getTitle().toString());
        assertTrue(shadowOf(welcome).getMessage().toString().contains("Thank you for your purchase"));
        // Not cancelable, so back cannot dismiss it; only its own buttons close it.
        assertFalse(shadowOf(welcome).isCancelable());

        // Pausing stores the version, 14, so the next start finds a current version and skips the
        // welcome.
        c.pause();
        assertEquals(14f, main().getFloat("version", 0), 0);
        // Reset clears the recorded dialog, so the null below shows that the second start raised
        // none at all.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void olderVersionGetsTheAnnouncement() {
        // A stored 13.5 is below 14, so the start shows the announcement instead of the welcome.
        main().edit().putFloat("version", 13.5f).commit();
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog news = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(news).getMessage().toString().contains("iSupply"));
        assertEquals("Maybe Later", news.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // Idling runs any work posted by the positive click before the started intent is read.
        news.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.ralmebex.supplyelectrical",
                shadowOf(m).getNextStartedActivity().getDataString());
    }

    @Test
    public void optionsMenuHoldsNoItemThatDoesNothing() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A standalone RoboMenu records what onCreateOptionsMenu adds; a return of true with size
        // 0 means the menu is allowed but holds nothing.
        Menu menu = new RoboMenu(m);
        assertTrue(m.onCreateOptionsMenu(menu));
        assertEquals(0, menu.size());
    }
}

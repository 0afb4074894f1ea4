/*
 * Tests the managers that pick, add, rename and delete the stored items behind each calculator
 * screen, along with the saMainData save and load they use. A test either seeds a file with fSave
 * and starts a manager whose Key extra picks the list, or drives the Box Fill screen into its
 * manager and back. Results are read by pausing the manager, so it writes its list, then loading
 * the file with fLoad, and the selected flag is checked so that exactly one item is selected after
 * each change.
 */
package com.ralmebex.ecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so saved can pause the manager before reading its file.
     */
    private ActivityController<? extends saBoxFillManager> controller;
    private saBoxFillManager m;

    /**
     * Path of a file in the default job folder under the app's files directory; the folder is
     * created first so fSave has somewhere to write.
     */
    private String path(String file) {
        new File(app.getFilesDir(), "default").mkdir();
        return app.getFilesDir() + "/default/" + file;
    }

    /**
     * Starts the given manager with Key set as a screen would; the wildcard lets
     * saGroundingManager share the field.
     */
    private void start(Class<? extends saBoxFillManager> c, String key) {
        controller = Robolectric.buildActivity(c, new Intent(app, c).putExtra("Key", key)).setup();
        m = controller.get();
    }

    private ListView list() {
        return m.findViewById(R.id.lvManager);
    }

    private void click(int id) {
        m.findViewById(id).performClick();
    }

    /** Leaves the manager and reads back what it wrote. */
    private ArrayList<saItem> saved(String file) {
        controller.pause();
        return saMainData.fLoad(path(file), app, new ArrayList<saItem>());
    }

    private void assertOnlySelected(ArrayList<saItem> items, int i) {
        // Every item is checked: only index i has its selected flag set.
        for (int j = 0; j < items.size(); j++) assertEquals("item " + j, j == i, items.get(j).getbSelected());
    }

    @Test
    public void addAndRenameFromBoxFillReachTheScreen() {
        ActivityController<Box_Fill> screen = Robolectric.buildActivity(Box_Fill.class).setup();
        screen.get().findViewById(R.id.texTitle).performClick();
        Intent i = shadowOf(screen.get()).getNextStartedActivity();
        // The screen is paused before the manager starts, the same order the pipe test uses.
        screen.pause();
        controller = Robolectric.buildActivity(saBoxFillManager.class, i).setup();
        m = controller.get();
        // A fresh start holds one box.
        assertEquals(1, list().getCount());
        click(R.id.butManagerAdd);
        assertEquals(2, list().getCount());
        assertEquals(1, list().getCheckedItemPosition());
        ((EditText) m.findViewById(R.id.texManagerName)).setText("kitchen");
        click(R.id.butManagerRename);
        assertEquals("kitchen", list().getItemAtPosition(1));
        controller.pause();
        // On resume the screen shows the renamed, selected box as its heading.
        screen.resume();
        assertEquals("kitchen", ((TextView) screen.get().findViewById(R.id.texHeading1)).getText().toString());
    }

    @Test
    public void groundingKeyKeepsBondsInTheirFile() {
        start(saGroundingManager.class, "Grounding");
        // Add on the grounding manager makes a saGrounding named new bond and selects it; it is
        // written to grounding.ser and boxfill.ser is never created.
        click(R.id.butManagerAdd);
        ArrayList<saItem> items = saved("grounding.ser");
        assertEquals(2, items.size());
        assertTrue(items.get(1) instanceof saGrounding);
        assertEquals("new bond", items.get(1).getName());
        assertOnlySelected(items, 1);
        assertTrue(!new File(path("boxfill.ser")).exists());
    }

    @Test
    public void pickingAnItemMakesItTheOnlySelectedOne() {
        saMainData.fSave(path("boxfill.ser"), new ArrayList<>(Arrays.asList(
                new saBoxFill("a", false), new saBoxFill("b", true), new saBoxFill("c", true))), app);
        start(saBoxFillManager.class, "BoxFill");
        assertEquals(1, list().getCheckedItemPosition()); // the first flagged, as the screens read it
        // Row 2 fills the name field and, once saved, is the only selected item.
        list().performItemClick(null, 2, 2);
        assertEquals("c", ((EditText) m.findViewById(R.id.texManagerName)).getText().toString());
        assertOnlySelected(saved("boxfill.ser"), 2);
    }

    @Test
    public void noneFlaggedSelectsTheFirst() {
        saMainData.fSave(path("boxfill.ser"), new ArrayList<>(Arrays.asList(
                new saBoxFill("a", false), new saBoxFill("b", false))), app);
        start(saBoxFillManager.class, "BoxFill");
        // With none flagged the first item is chosen, and that choice is written back on pause.
        assertOnlySelected(saved("boxfill.ser"), 0);
    }

    @Test
    public void deleteSelectsTheFirstAndNeverLeavesTheListEmpty() {
        saMainData.fSave(path("boxfill.ser"), new ArrayList<>(Arrays.asList(
                new saBoxFill("a", false), new saBoxFill("b", true))), app);
        start(saBoxFillManager.class, "BoxFill");
        // Delete removes the selected b, and the first item a takes the selection.
        click(R.id.butManagerDelete);
        assertEquals(1, list().getCount());
        assertEquals("a", list().getItemAtPosition(0));
        // Deleting the last item leaves a single new box, so the list is never empty.
        click(R.id.butManagerDelete);
        ArrayList<saItem> items = saved("boxfill.ser");
        assertEquals(1, items.size());
        assertEquals("new box", items.get(0).getName());
        assertOnlySelected(items, 0);
    }

    @Test
    public void saveAndLoadKeepEveryFieldAndNeverGiveNull() throws Exception {
        saBoxFill box = new saBoxFill("b", true);
        // Only a few setters are used; the fields left at their defaults must survive the round
        // trip too.
        box.seti14(4);
        box.setdFillmL(303.4);
        saGrounding bond = new saGrounding("g", false);
        bond.setsCopperWire("#6 awg");
        saMainData.fSave(path("x.ser"), new ArrayList<>(Arrays.asList(box, bond)), app);
        ArrayList<saItem> back = saMainData.fLoad(path("x.ser"), app, new ArrayList<saItem>());
        assertEquals(4, ((saBoxFill) back.get(0)).geti14());
        assertEquals(303.4, ((saBoxFill) back.get(0)).getdFillmL(), 0);
        assertEquals(1.0, ((saBoxFill) back.get(0)).getdGangs(), 0); // a new box has one gang
        assertEquals("#6 awg", ((saGrounding) back.get(1)).getsCopperWire());
        assertTrue(back.get(0).getbSelected() && !back.get(1).getbSelected());

        ArrayList<saItem> given = new ArrayList<>();
        // A missing file and a file that holds no saved list both return the very list passed in,
        // never null.
        assertSame(given, saMainData.fLoad(path("none.ser"), app, given));
        Files.write(new File(path("bad.ser")).toPath(), "not a list".getBytes());
        assertSame(given, saMainData.fLoad(path("bad.ser"), app, given));
    }
}

/*
 * Drives the Pipe Fill screen under Robolectric, starting it the way the main menu does and then
 * working its spinners, count field, buttons, tabs and options menu through helpers shared with
 * EcalcMotorsTest. Most tests build the same two-bundle pipe with twoBundles and read results back
 * as pipe-joined strings of several views, so one assertion checks a whole panel. The manager test
 * crosses into saPipeFillManager and depends on call order: the screen is paused before the
 * manager starts and resumed after the manager pauses, which is when the edited pipe shows up.
 */
package com.ralmebex.ecalc;

import static com.ralmebex.ecalc.EcalcMotorsTest.chosen;
import static com.ralmebex.ecalc.EcalcMotorsTest.menu;
import static com.ralmebex.ecalc.EcalcMotorsTest.ok;
import static com.ralmebex.ecalc.EcalcMotorsTest.pick;
import static com.ralmebex.ecalc.EcalcMotorsTest.red;
import static com.ralmebex.ecalc.EcalcMotorsTest.text;
import static com.ralmebex.ecalc.EcalcMotorsTest.texts;
import static com.ralmebex.ecalc.EcalcMotorsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ralmebex.ec.free.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EcalcPipeFillTest {

    /** Pipe Fill as the main menu's Pipe Fill button starts it. */
    static ActivityController<Pipe_Fill> open() {
        // The main activity is built first so the Pipe Fill intent is the one its button really
        // sends; the decor view is passed as the clicked view.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        m.fPipeFillClicked(m.getWindow().getDecorView());
        // getNextStartedActivity takes the intent the click queued; the controller comes back
        // already set up, so tests that need lifecycle steps keep it and others just call get().
        return Robolectric.buildActivity(Pipe_Fill.class, shadowOf(m).getNextStartedActivity()).setup();
    }

    /**
     * Ids of the pipe result panel, in the order texts joins them: total wires, total wire area,
     * allowed fill, percent filled, minimum pipe size and that pipe's area.
     */
    static final int[] PIPE = {R.id.texTotalWires, R.id.texAreaAllWire, R.id.texPercFillAllowed, R.id.texPercFilled,
            R.id.texMinPipeSize, R.id.texPipeAreaMM};
    /**
     * Percent filled per trade size, one id per size from 12 to 155, in the order the expected
     * strings below use.
     */
    static final int[] PERC = {R.id.texPerc12, R.id.texPerc16, R.id.texPerc21, R.id.texPerc27, R.id.texPerc35,
            R.id.texPerc41, R.id.texPerc53, R.id.texPerc63, R.id.texPerc78, R.id.texPerc91, R.id.texPerc103,
            R.id.texPerc116, R.id.texPerc129, R.id.texPerc155};
    /**
     * Maximum count of the selected bundle's wire in each trade size, in the same size order as
     * PERC.
     */
    static final int[] WIRE = {R.id.texWire12, R.id.texWire16, R.id.texWire21, R.id.texWire27, R.id.texWire35,
            R.id.texWire41, R.id.texWire53, R.id.texWire63, R.id.texWire78, R.id.texWire91, R.id.texWire103,
            R.id.texWire116, R.id.texWire129, R.id.texWire155};
    /**
     * Allowed amps, derating percent and derated amps of the selected bundle.
     */
    static final int[] AMPS = {R.id.texAllowAmps, R.id.texDerating, R.id.texAmpsDR};
    /**
     * Bundle browser: selected position counted from 1, number of bundles, and the selected
     * bundle's description.
     */
    static final int[] LIST = {R.id.texIndex, R.id.texIndexMax, R.id.texWireList};

    /** 3 x #10 T90 Nylon and 1 x #8 RW90XLPE (600V no jacket), the second one selected. */
    static void twoBundles(Pipe_Fill a) {
        pick(a, R.id.spWireSizeSTR, 2);
        type(a, R.id.texNumWires, "3");
        // Add appends a copy of the current bundle and selects it, so the picks and count that
        // follow change only the second bundle and leave the first at 3 x #10.
        a.findViewById(R.id.butAdd).performClick();
        pick(a, R.id.spWireTypeSTR, 2);
        pick(a, R.id.spWireSizeSTR, 3);
        type(a, R.id.texNumWires, "1");
    }

    @Test
    public void menuButtonOpensAPipeWithOneDefaultBundle() {
        // The default bundle's 6.1 mm2 over the 186 mm2 half-inch pipe gives 3.3 %, well under the
        // 53 % allowed for a single wire.
        Pipe_Fill a = open().get();
        assertEquals("new pipe", text(a, R.id.texHeading1));
        assertEquals("1|1|1   #14 awg   T90 Nylon|", texts(a, LIST));
        assertEquals("1|6.1|53.0|3.3|1/2 inch (16 mm)|186.0|", texts(a, PIPE));
    }

    @Test
    public void bundleListAddsBrowsesAndDeletesIndependentCopies() {
        Pipe_Fill a = open().get();
        type(a, R.id.texNumWires, "2");
        a.findViewById(R.id.butAdd).performClick();
        assertEquals("2|2|2   #14 awg   T90 Nylon|", texts(a, LIST));
        type(a, R.id.texNumWires, "5"); // the copy only
        // 2 wires in the first bundle plus 5 in the copy.
        assertEquals("7", text(a, R.id.texTotalWires));
        // With two bundles the arrows wrap: right from bundle 2 lands on 1, and left from 1 lands
        // back on 2.
        a.findViewById(R.id.butRight).performClick();
        assertEquals("1|2|2   #14 awg   T90 Nylon|", texts(a, LIST));
        a.findViewById(R.id.butLeft).performClick();
        assertEquals("2|2|5   #14 awg   T90 Nylon|", texts(a, LIST));
        // This left moves to bundle 1, the 2-wire one, so Delete removes it and only the 5-wire
        // copy remains.
        a.findViewById(R.id.butLeft).performClick();
        a.findViewById(R.id.butDel).performClick();
        assertEquals("1|1|5   #14 awg   T90 Nylon|", texts(a, LIST));
        assertEquals("5", text(a, R.id.texTotalWires));
        a.findViewById(R.id.butDel).performClick(); // the last one gives way to a new default bundle
        assertEquals("1|1|1   #14 awg   T90 Nylon|", texts(a, LIST));
    }

    @Test
    public void fillOfAllBundlesGivesTheMinimumPipeOfTheChosenType() {
        Pipe_Fill a = open().get();
        twoBundles(a);
        // The second bundle stays selected after its count is typed.
        assertEquals("2|2|1   #8 awg   RW90XLPE (600V no jacket)|", texts(a, LIST));
        // 3 x 13.63 + 28.17 = 69.06 mm2; 4 wires may fill 40 %
        assertEquals("4|69.0|40.0|37.1|1/2 inch (16 mm)|186.0|", texts(a, PIPE));
        // 69.06 / 186 = 37.1 % for the 16 mm size; entries reading na have no value for this pipe
        // type, and the 12 mm one is also shown red while 16 mm, under 40 %, is not.
        assertEquals("na|37.1%|20.9%|12.8%|7.3%|5.3%|3.2%|1.8%|1.2%|0.9%|0.7%|na|na|na|", texts(a, PERC));
        assertTrue(red(a, R.id.texPerc12) && !red(a, R.id.texPerc16));
        pick(a, R.id.spPipeType, 2); // rigid PVC: 69.06 / 167 = 41.3 % is over
        assertEquals("41.3%", text(a, R.id.texPerc16));
        assertTrue(red(a, R.id.texPerc16));
        // With 16 mm over its limit, the next size up becomes the minimum.
        assertEquals("3/4 inch (21 mm)", text(a, R.id.texMinPipeSize));
        type(a, R.id.texNumWires, "1000"); // 1003 wires fit no size
        // texts takes single ids as well as the arrays above.
        assertEquals("too big|0.0|", texts(a, R.id.texMinPipeSize, R.id.texPipeAreaMM));
    }

    @Test
    public void maxConductorsAmpacityAndDeratingFollowTheSelectedBundle() {
        Pipe_Fill a = open().get();
        // Size position 2 is #10; the bundle keeps the default T90 Nylon type.
        pick(a, R.id.spWireSizeSTR, 2);
        type(a, R.id.texNumWires, "4");
        // Counts are for this one wire in the default pipe type, with 0 where none fit.
        assertEquals("0|5|9|15|27|37|62|111|167|200|200|0|0|0|", texts(a, WIRE));
        assertEquals("40.0 amps|80.0 %|32.0 amps|", texts(a, AMPS)); // #10 at 90 C, 4 wires
        // Seven wires drop the derating to 70 %, so 40 x 0.7 = 28 amps, where 4 wires gave 40 x
        // 0.8 = 32.
        type(a, R.id.texNumWires, "7");
        assertEquals("40.0 amps|70.0 %|28.0 amps|", texts(a, AMPS));
    }

    @Test
    public void categoryShowsItsTypeAndSizeListsAndCodesTheType() {
        Pipe_Fill a = open().get();
        // Category 1 switches to the solid type and size lists; the panel read here is the solid
        // #14 result used as the reference below.
        pick(a, R.id.spWireCat, 1);
        String solid14 = texts(a, PIPE);
        pick(a, R.id.spWireCat, 0);
        pick(a, R.id.spWireSizeSTR, 10); // 2/0, past the three solid sizes
        pick(a, R.id.spWireCat, 1);
        assertEquals(solid14, texts(a, PIPE)); // shown as #14, so solved as #14
        // RW75XLPE is a 75 C type, so #14 carries 20 amps, where the 90 C default gives 25 (see
        // the last test).
        pick(a, R.id.spWireTypeSOL, 4);
        // Only the current category's spinners are visible.
        assertEquals(View.GONE, a.findViewById(R.id.spWireTypeSTR).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.spWireSizeSOL).getVisibility());
        assertEquals("1   #14 awg   RW75XLPE (1000V no jacket)", text(a, R.id.texWireList));
        assertEquals("20.0 amps", text(a, R.id.texAllowAmps)); // a 75 C type
        // Category 3 shows the DLO spinners and their first type, R90 DLO, still at #14.
        pick(a, R.id.spWireCat, 3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.spWireTypeDLO).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.spWireSizeDLO).getVisibility());
        assertEquals("1   #14 awg   R90 DLO", text(a, R.id.texWireList));
        String r90 = texts(a, WIRE);
        pick(a, R.id.spWireTypeDLO, 1); // both DLO types have the same area per size
        // Joining the description with the WIRE counts checks in one assertion that the name
        // changed and the counts did not.
        assertEquals("1   #14 awg   RW90 DLO|" + r90, text(a, R.id.texWireList) + "|" + texts(a, WIRE));
    }

    @Test
    public void wireTypesOfBothConductorBandsReadTheirOwnTemperature() {
        Pipe_Fill a = open().get();
        pick(a, R.id.spWireTypeSTR, 13); // TWU, 60 C: #14 carries 15 A
        assertEquals("1   #14 awg   TWU|15.0 amps|", texts(a, R.id.texWireList, R.id.texAllowAmps));
        pick(a, R.id.spWireTypeSTR, 4); // RW75XLPE (1000V no jacket), 75 C
        assertEquals("20.0 amps", text(a, R.id.texAllowAmps));
        // Switching to solid keeps #14, but the solid type list has its own positions, so 15 is TW
        // here while 13 was TWU in the stranded list.
        pick(a, R.id.spWireCat, 1);
        pick(a, R.id.spWireTypeSOL, 15); // solid TW, 60 C
        assertEquals("1   #14 awg   TW|15.0 amps|", texts(a, R.id.texWireList, R.id.texAllowAmps));
    }

    @Test
    public void tabsShowOnePanel() {
        Pipe_Fill a = open().get();
        // Tab 3 hides the other two scroll panels; the chosen tab turns light blue and the others
        // grey.
        a.findViewById(R.id.butTab3).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.ScrollView1).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ScrollView2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView3).getVisibility());
        assertEquals(0xFF99DDFF, ((ColorDrawable) a.findViewById(R.id.butTab3).getBackground()).getColor());
        assertEquals(0xFFAAAAAA, ((ColorDrawable) a.findViewById(R.id.butTab1).getBackground()).getColor());
    }

    @Test
    public void managerKeepsEachPipeWithItsBundlesAcrossVisits() {
        // The controller is kept so the screen can be paused and resumed around the manager.
        ActivityController<Pipe_Fill> c = open();
        Pipe_Fill a = c.get();
        twoBundles(a);
        // Tapping the title opens the manager with Key "pipe", which picks the list it edits, as
        // ManagerTest shows for grounding.
        a.findViewById(R.id.texTitle).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(saPipeFillManager.class.getName(), i.getComponent().getClassName());
        assertEquals("pipe", i.getStringExtra("Key"));
        // Pausing first lets the screen store the two-bundle pipe before the manager loads the
        // list; the end of this test reads that pipe back.
        c.pause();
        ActivityController<saPipeFillManager> mc = Robolectric.buildActivity(saPipeFillManager.class, i).setup();
        // Add appends and selects a new pipe, which Rename then names P2.
        mc.get().findViewById(R.id.butManagerAdd).performClick();
        ((EditText) mc.get().findViewById(R.id.texManagerName)).setText("P2");
        mc.get().findViewById(R.id.butManagerRename).performClick();
        mc.pause();
        // On resume the screen shows the selected P2, a new pipe with one default #14 wire.
        c.resume();
        assertEquals("P2|1|6.1|", texts(a, R.id.texHeading1, R.id.texTotalWires, R.id.texAreaAllWire));
        // The screen is torn down and reopened, this time reaching the manager through the icon
        // button.
        c.pause().stop().destroy();
        a = open().get();
        a.findViewById(R.id.butIcon).performClick();
        ActivityController<saPipeFillManager> m2 = Robolectric.buildActivity(saPipeFillManager.class, shadowOf(a).getNextStartedActivity()).setup();
        // Item 0 is the first pipe, the two-bundle one stored before the first manager ran.
        shadowOf((android.widget.ListView) m2.get().findViewById(R.id.lvManager)).performItemClick(0);
        m2.pause();
        // onResume is called directly because this screen's controller was not kept.
        a.onResume();
        assertEquals("new pipe|4|69.0|", texts(a, R.id.texHeading1, R.id.texTotalWires, R.id.texAreaAllWire));
    }

    @Test
    public void emailSendsTheBundlesAndResultsOfThePipe() {
        Pipe_Fill a = open().get();
        twoBundles(a);
        // Menu position 0 is email; chosen reads the send intent it starts.
        menu(a, 0);
        Intent send = chosen(a);
        assertEquals("Pipe Fill Result", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // Each bundle gives one Wire Bundle line in list order, ahead of the pipe results.
        assertTrue(body, body.contains("Wire Bundle: 3 #10 awg T90 Nylon\nWire Bundle: 1 #8 awg RW90XLPE (600V no jacket)\n")
                && body.contains("Minimum Pipe Size: 1/2 inch (16 mm)") && body.contains("Percent Filled: 37.1 %"));
    }

    @Test
    public void csvHasARowPerPipeAndIsSent() throws Exception {
        Pipe_Fill a = open().get();
        twoBundles(a);
        // Menu position 1 writes default.csv in the external files folder and then sends it.
        menu(a, 1);
        File f = new File(a.getExternalFilesDir(null), "default.csv");
        List<String> lines = Files.readAllLines(f.toPath(), java.nio.charset.Charset.defaultCharset());
        assertEquals("JOB,TAG,TOTAL NUMBER OF WIRES,TOTAL WIRE AREA,PIPE TYPE,MAX. PERCENT FILL,PERCENT FILLED,MINIMUM PIPE SIZE,PIPE AREA", lines.get(0));
        // Row 1 is the current pipe under job default; it is checked by a prefix and a middle part
        // rather than as a whole line.
        assertTrue(lines.get(1), lines.get(1).startsWith("default,new pipe,4,69.0 mm") && lines.get(1).contains(",EMT,40.0 %,37.1 %,1/2 inch (16 mm),186.0 mm"));
        Intent send = chosen(a);
        assertEquals("CSV Pipe Fill Schedule", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The stream Uri comes from the FileProvider under stubs: the authority followed by the
        // file's absolute path.
        assertEquals("content://com.ralmebex.ec.free" + f.getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
    }

    @Test
    @Config(shadows = EcalcBoxFillTest.PrintShadow.class)
    public void manualVideoAndPrint() throws Exception {
        Pipe_Fill a = open().get();
        // Position 2 opens the PDF manual as the data of the started intent, and position 6 the
        // video.
        menu(a, 2);
        assertEquals("http://www.manuals.example/MANUALS/Manual_PipeFill.pdf", shadowOf(a).getNextStartedActivity().getDataString());
        menu(a, 6);
        Intent v = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals(a.getString(R.string.sYouTubePipeFill), v.getDataString());
        // sJob is cleared so a job left by another test cannot satisfy the checks.
        EcalcBoxFillTest.PrintShadow.sJob = null;
        menu(a, 3);
        // Print keeps its WebView in the private mWebView field; reflection reaches it to read the
        // loaded HTML.
        Field f = Pipe_Fill.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        WebView w = (WebView) f.get(a);
        String html = shadowOf(w).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<h1>Pipe Fill Calculation</h1>") && html.contains("Wire Bundle:  </b>1   #14 awg   T90 Nylon"));
        assertEquals(null, EcalcBoxFillTest.PrintShadow.sJob); // printed once the report has loaded
        // Finishing the page load triggers printing, after which the job carries the app's name
        // and the screen sets mWebView to null.
        shadowOf(w).getWebViewClient().onPageFinished(w, null);
        assertEquals(a.getString(R.string.app_name) + " Document|null", EcalcBoxFillTest.PrintShadow.sJob + "|" + f.get(a));
    }

    @Test
    public void recalculateSolvesAgainAndResetDropsTheBundles() {
        Pipe_Fill a = open().get();
        twoBundles(a);
        pick(a, R.id.spPipeType, 2);
        ((EditText) a.findViewById(R.id.texTotalWires)).setText("");
        menu(a, 4);
        assertEquals("Recalculate", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ok();
        // The rigid PVC choice still holds after recalculating, so 3/4 inch stays the minimum.
        assertEquals("4|3/4 inch (21 mm)|", texts(a, R.id.texTotalWires, R.id.texMinPipeSize));
        menu(a, 5);
        assertEquals("Reset", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        ok();
        assertEquals("1|1|1   #14 awg   T90 Nylon|", texts(a, LIST));
        assertEquals("1|6.1|53.0|3.3|1/2 inch (16 mm)|186.0|", texts(a, PIPE));
    }

    @Test
    public void aZeroOrUnreadableCountBecomes42() {
        Pipe_Fill a = open().get();
        // Zero is treated as unreadable: the screen shows a toast and writes 42 into the field.
        type(a, R.id.texNumWires, "0");
        assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.", ShadowToast.getTextOfLatestToast());
        assertEquals("42|42|", texts(a, R.id.texNumWires, R.id.texTotalWires));
        // 42 #14 wires: 25 amps at 60 % derating gives 15 amps.
        assertEquals("25.0 amps|60.0 %|15.0 amps|", texts(a, AMPS));
    }
}

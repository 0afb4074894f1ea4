/*
 * Tests the box-fill screen, which adds up the volume taken by conductors, wire nuts, devices and
 * a stud, and reports filled and remaining volume against a box. Box choice, gang count, a volume
 * lock, a unit switch and auto-fill buttons change the box side. A help menu sends results by
 * email or as CSV, opens manual and video pages, prints, recalculates and resets. Entries go in
 * through focus, setText and the Done editor action. Print calls are caught by a PrintManager
 * shadow that records the job name.
 */
package com.ralmebex.ecalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralmebex.ec.free.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EcalcBoxFillTest.PrintShadow.class)
public class EcalcBoxFillTest {

    /** Records the print job the screen hands to the system. */
    @Implements(PrintManager.class)
    public static class PrintShadow {
        /**
         * Static, so a value outlives one test; the print test clears it before use.
         */
        static String sJob;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            sJob = name;
            return null;
        }
    }

    private ActivityController<Box_Fill> controller;
    private Box_Fill a;

    /** Opens Box Fill from the main menu's button. */
    private void open() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Any view serves as the click argument; android.R.id.content is the activity's content
        // root.
        m.fBoxFillClicked(m.findViewById(android.R.id.content));
        Intent i = shadowOf(m).getNextStartedActivity();
        // Fails early if the menu button started another screen.
        assertEquals(Box_Fill.class.getName(), i.getComponent().getClassName());
        controller = Robolectric.buildActivity(Box_Fill.class, i).setup();
        a = controller.get();
    }

    /**
     * Focuses the field, sets the text and fires IME_ACTION_DONE, the action a keyboard's Done key
     * sends, so the screen takes the entry as when a user finishes the field.
     */
    private void type(int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(text);
        e.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void pickBox(int which) {
        click(R.id.butBox);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    private void menu(int which) {
        click(R.id.butHelp);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int picture(int id) {
        // Resource id the button's drawable was made from, read through Robolectric's shadow, so
        // pictures are compared by id.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Intent sent() {
        // Sends go through a chooser, and the intent inside EXTRA_INTENT carries the message.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** S1: box 2 (344 mL), 4 #14, 2 #12, 3 nuts, 2 devices, stud: #14 gives the allowance. */
    private void enterS1() {
        pickBox(1);
        type(R.id.tex14, "4");
        type(R.id.tex12, "2");
        type(R.id.texWireNuts, "3");
        type(R.id.texDevices, "2");
        click(R.id.swHickey);
    }

    @Test
    public void pickingABoxShowsItsVolumeNameAndPicture() {
        open();
        pickBox(1);
        assertEquals("344.0", text(R.id.texBoxVolume));
        assertEquals(a.getResources().getStringArray(R.array.saBoxSizesVolume)[1], text(R.id.texBoxType));
        assertEquals("344.0", text(R.id.texBoxTotalVolume));
        assertEquals(a.getResources().getIdentifier("bf_box_01", "mipmap", a.getPackageName()), picture(R.id.butBox));
    }

    @Test
    public void fillersGiveTheFillAndTheGreenPicture() {
        open();
        enterS1();
        // The total works out as 4 × 24.6 for #14, 2 × 28.7 for #12, 2 devices × 2 × 24.6, 3 nuts
        // halved to 1 × 24.6 and 24.6 for the stud: 303.4, leaving 344 - 303.4 = 40.6.
        assertEquals("303.4 mL", text(R.id.texFilled));
        assertEquals("40.6 mL", text(R.id.texRemaining));
        // 303.4 / 344 = 88.197 shows as 88.1 and 40.6 / 344 = 11.802 as 11.8, so the percentages
        // are cut, not rounded, to one decimal.
        assertEquals("88.1 %", text(R.id.texFilledPerc));
        assertEquals("11.8 %", text(R.id.texRemainingPerc));
        assertEquals("88%", text(R.id.labFilledPerc));
        assertEquals(R.mipmap.bf_box_green, picture(R.id.imgBoxResult));
    }

    @Test
    public void overFullBoxShowsRed() {
        open();
        pickBox(6); // 81 mL
        type(R.id.tex14, "4");
        // 4 × 24.6 = 98.4 in an 81 mL box leaves 81 - 98.4 = -17.4, and 98.4 / 81 = 121.5 shows as
        // 121%.
        assertEquals("-17.4 mL", text(R.id.texRemaining));
        assertEquals("121%", text(R.id.labFilledPerc));
        assertEquals(R.mipmap.bf_box_red, picture(R.id.imgBoxResult));
    }

    @Test
    public void allowanceFollowsTheGaugeWithTheLargestTotal() {
        open();
        type(R.id.tex6, "2"); // 147.4, larger than 1 #14
        type(R.id.tex14, "1");
        type(R.id.texDevices, "1"); // 2 x 73.7
        type(R.id.texWireNuts, "3"); // 3/2 = 1 x 73.7
        assertEquals("393.1 mL", text(R.id.texFilled)); // 147.4 + 24.6 + 147.4 + 73.7
    }

    @Test
    public void typedBoxVolumeMakesACustomBox() {
        open();
        // Typing a volume replaces the listed box with a custom one, with its own picture.
        type(R.id.texBoxVolume, "500");
        assertEquals("custom", text(R.id.texBoxType));
        assertEquals("500.0", text(R.id.texBoxTotalVolume));
        assertEquals(a.getResources().getIdentifier("custom", "mipmap", a.getPackageName()), picture(R.id.butBox));
    }

    @Test
    public void gangsMultiplyTheBoxAndLockedTotalTakesAnotherVolume() {
        open();
        type(R.id.texBoxQuantity, "2");
        // The default 245 mL box times 2 gangs.
        assertEquals("490.0", text(R.id.texBoxTotalVolume));
        click(R.id.butVolumeLock);
        assertEquals("unlock", text(R.id.butVolumeLock));
        assertEquals(View.VISIBLE, a.findViewById(R.id.butAddVolume).getVisibility());
        // With the lock on, one press adds another 490 for a total of 980; unlocking drops the
        // added volume and hides the button again.
        click(R.id.butAddVolume);
        assertEquals("980.0", text(R.id.texBoxTotalVolume));
        click(R.id.butVolumeLock);
        assertEquals("490.0", text(R.id.texBoxTotalVolume));
        assertEquals(View.GONE, a.findViewById(R.id.butAddVolume).getVisibility());
    }

    @Test
    public void autoFillAddsTheWiresThatFit() {
        open();
        click(R.id.but14);
        // The default 245 mL box holds 245 / 24.6 = 9.96 #14 wires, cut to 9, which fill 221.4 and
        // leave 23.6 (90.4 %, shown as 90%).
        assertEquals("9", text(R.id.tex14));
        assertEquals("221.4 mL", text(R.id.texFilled));
        assertEquals("23.6 mL", text(R.id.texRemaining));
        assertEquals("90%", text(R.id.labFilledPerc));
    }

    @Test
    public void autoFillOfAnOverFullBoxAddsNothing() {
        open();
        pickBox(6);
        type(R.id.tex14, "4");
        click(R.id.but14); // -17.4 / 24.6 truncates to 0
        assertEquals("4", text(R.id.tex14));
        type(R.id.tex14, "5");
        click(R.id.but14); // -42 / 24.6 gives -1, no room
        assertEquals("5", text(R.id.tex14));
    }

    @Test
    public void unitSwitchShowsCubicInches() {
        open();
        enterS1();
        click(R.id.texBoxUnit);
        assertEquals("in³", text(R.id.texBoxUnit));
        // 344 / 16.387 = 20.99 shows as 20.9, so converted volumes are cut to one decimal as well.
        assertEquals("20.9", text(R.id.texBoxVolume));
        assertEquals("18.5 in³", text(R.id.texFilled));
        assertEquals("2.4 in³", text(R.id.texRemaining));
        click(R.id.texBoxUnit);
        assertEquals("303.4 mL", text(R.id.texFilled));
    }

    @Test
    public void boxVolumesFollowTheCubicInchUnit() throws Exception {
        open();
        type(R.id.texBoxVolume, "600");
        click(R.id.texBoxUnit);
        // 600 mL / 16.387 = 36.6 in³.
        assertEquals("36.6", text(R.id.texBoxVolume));
        click(R.id.texBoxUnit);
        type(R.id.texBoxVolume, "300");
        type(R.id.texBoxQuantity, "2");
        click(R.id.texBoxUnit);
        // The email body and the CSV row below both give the box volume in in³ while that unit is
        // on.
        menu(0);
        String body = sent().getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Box Type: custom") && body.contains("Box Volume: 18.3 in³")
                && body.contains("Total Volume: 36.6") && body.contains("Remaining Volume: 36.6 in³"));
        menu(1);
        String csv = Files.readAllLines(new File(a.getExternalFilesDir(null), "default.csv").toPath()).get(1);
        // 300 mL is 18.3 in³, and 2 gangs give 36.6.
        assertTrue(csv, csv.startsWith("default,new box,custom,18.3 in³,2.0,36.6,"));
        type(R.id.texBoxVolume, "16");
        // With in³ on, a typed 16 is taken as 16 in³, and two gangs make 32.0.
        assertEquals("16.0", text(R.id.texBoxVolume));
        assertEquals("32.0", text(R.id.texBoxTotalVolume));
        type(R.id.texBoxVolume, text(R.id.texBoxVolume)); // Done again without an edit
        assertEquals("32.0", text(R.id.texBoxTotalVolume));
    }

    @Test
    public void tabsShowOnePanelEach() {
        open();
        click(R.id.butTab2);
        assertEquals(View.GONE, a.findViewById(R.id.ScrollView1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView2).getVisibility());
        click(R.id.butTab3);
        assertEquals(View.GONE, a.findViewById(R.id.ScrollView2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ScrollView3).getVisibility());
    }

    @Test
    public void iconOpensTheBoxManager() {
        open();
        click(R.id.butIcon);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(saBoxFillManager.class.getName(), i.getComponent().getClassName());
        // The box manager is started with the extra Key set to "BoxFill".
        assertEquals("BoxFill", i.getStringExtra("Key"));
    }

    @Test
    public void emailSendsTheSelectedBox() {
        open();
        enterS1();
        menu(0);
        Intent mail = sent();
        assertEquals("Box Fill Result", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(body, body.contains("Box Volume: 344.0 mL"));
        assertTrue(body, body.contains("Filled Percentage: 88.1"));
        assertTrue(body, body.contains("Remaining Volume: 40.6 mL"));
    }

    @Test
    public void csvWritesEveryBoxInHeaderOrderAndSendsTheFile() throws Exception {
        open();
        enterS1();
        menu(1);
        File f = new File(a.getExternalFilesDir(null), "default.csv");
        List<String> lines = Files.readAllLines(f.toPath());
        assertTrue(lines.get(0).endsWith("FILLED VOLUME,REMAINING VOLUME,FILLED PERCENTAGE,REMAINING PERCENTAGE"));
        assertEquals("default,new box," + a.getResources().getStringArray(R.array.saBoxSizesVolume)[1]
                + ",344.0 mL,1.0,344.0,4,2,0,0,0,3,yes,2,0.0 mL,303.4 mL,40.6 mL,88.1,11.8", lines.get(1));
        Intent mail = sent();
        assertEquals("CSV Box Schedule", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI uses the package name as authority and the file's absolute path as its
        // path.
        assertEquals("com.ralmebex.ec.free", uri.getAuthority());
        assertEquals(f.getAbsolutePath(), uri.getPath());
    }

    @Test
    public void sharedCsvUriReadsTheWrittenFile() throws Exception {
        open();
        menu(1);
        Uri uri = sent().getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared URI through the content resolver gives back exactly the text of
        // default.csv.
        try (InputStream in = a.getContentResolver().openInputStream(uri)) {
            assertEquals(Files.readString(new File(a.getExternalFilesDir(null), "default.csv").toPath()),
                    new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void manualAndVideoOpenTheirPages() {
        open();
        // Menu item 2 opens the manual page and item 6 the video address from sYouTubeBoxFill.
        menu(2);
        assertEquals("http://www.calcmanuals.example/MANUALS/Manual_BoxFill.pdf",
                shadowOf(a).getNextStartedActivity().getDataString());
        menu(6);
        assertEquals(a.getString(R.string.sYouTubeBoxFill), shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void printHandsTheLoadedPageToThePrinter() throws Exception {
        open();
        PrintShadow.sJob = null;
        menu(3);
        // Printing waits for the page to finish loading in the WebView, so nothing has reached the
        // printer yet.
        assertNull(PrintShadow.sJob); // the page is still loading
        // Reflection reaches the private mWebView so the test can fire its client's
        // onPageFinished.
        Field f = Box_Fill.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        WebView w = (WebView) f.get(a);
        shadowOf(w).getWebViewClient().onPageFinished(w, null);
        // Once the page has finished, it goes out under the app name plus " Document", and the
        // activity's mWebView reads back as null.
        assertEquals(a.getString(R.string.app_name) + " Document|null", PrintShadow.sJob + "|" + f.get(a));
    }

    @Test
    public void recalculateSolvesAgain() {
        open();
        enterS1();
        menu(4);
        // The recalculated fill matches the one computed while typing.
        assertEquals("All results recalculated", ShadowToast.getTextOfLatestToast());
        assertEquals("303.4 mL", text(R.id.texFilled));
    }

    @Test
    public void resetGoesBackToOneEmptyBox() {
        open();
        enterS1();
        type(R.id.texBoxQuantity, "3");
        menu(5);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Reset asks first, and the boxes are cleared only once the positive button is clicked.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back to one default 245 mL box with nothing in it: 0.0 mL filled and 100.0 % remaining.
        assertEquals("245.0", text(R.id.texBoxTotalVolume));
        assertEquals("1.0", text(R.id.texBoxQuantity));
        assertEquals("0", text(R.id.tex14));
        assertEquals("0.0 mL", text(R.id.texFilled));
        assertEquals("100.0 %", text(R.id.texRemainingPerc));
    }

    @Test
    public void boxesSurviveLeavingAndReopening() {
        open();
        enterS1();
        // Reopening through the menu shows the stored S1 box and its results.
        controller.pause().stop().destroy();
        open();
        assertEquals("344.0", text(R.id.texBoxVolume));
        assertEquals("4", text(R.id.tex14));
        assertEquals("303.4 mL", text(R.id.texFilled));
    }

    @Test
    public void negativeOrUnreadableInputStoresZero() {
        open();
        // A negative count is refused with a toast, and the field shows 0.
        type(R.id.tex14, "-3");
        assertEquals("Failure to convert value to number.  Arbitrary value of 42 has been assigned.",
                ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.tex14));
        // A comma decimal fails to parse, brings the other toast, and also shows 0.
        type(R.id.tex12, "2,5");
        assertEquals("Failed to convert number properly.  Returning zero value.", ShadowToast.getTextOfLatestToast());
        assertEquals("0", text(R.id.tex12));
    }
}

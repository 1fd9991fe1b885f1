/*
 * Robolectric tests that launch the app's launcher activity and drive the voltage drop form
 * through its text fields, spinners, buttons and options menu. Each test gets a fresh activity
 * from launch(), edits inputs through the small helpers, then reads the result fields, spinner
 * selections or the next started intent. Results are read right after setText with no looper
 * idling, so these tests expect each text change to recompute at once. Spinner changes are
 * different: their callbacks run only after the main looper is idled.
 */
package com.dormetro.voltagedropcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    /** Starts the app as a launcher does: the MAIN/LAUNCHER activity that the manifest names. */
    @Before
    public void launch() throws Exception {
        // Resolving the manifest's launch intent, not naming MainActivity directly, also checks
        // that MainActivity is what launches; asSubclass throws ClassCastException if another
        // activity is the launcher.
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launched = Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so menus and listeners
        // exist before any test body runs.
        activity = Robolectric.buildActivity(launched.asSubclass(MainActivity.class), intent)
                .setup().get();
    }

    private EditText edit(int id) {
        return activity.findViewById(id);
    }

    private Spinner spinner(int id) {
        return activity.findViewById(id);
    }

    /**
     * Spinner selection listeners are posted to the main looper, so without idling, the assertions
     * that follow would still see the old results.
     */
    private void select(int id, int position) {
        spinner(id).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each setText can trigger a recompute, so results are complete only once all three fields
     * hold values.
     */
    private void type(String length, String voltage, String current) {
        edit(R.id.wirelength).setText(length);
        edit(R.id.voltage).setText(voltage);
        edit(R.id.current).setText(current);
    }

    private String text(int id) {
        return edit(id).getText().toString();
    }

    /**
     * Takes the next started activity, so each share action may be checked with this helper once;
     * it expects a chooser wrapping a plain-text ACTION_SEND.
     */
    private Intent chosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send;
    }

    @Test
    public void startShowsDefaultsAndHidesBanner() {
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Copper", spinner(R.id.wiretype).getSelectedItem());
        assertEquals("AWG/kcmil", spinner(R.id.wirediametertype).getSelectedItem());
        assertEquals("18 AWG", spinner(R.id.wirediametersize).getSelectedItem());
        assertEquals("feet", spinner(R.id.wirelengthunit).getSelectedItem());
        assertEquals("AC single phase", spinner(R.id.currenttype).getSelectedItem());
        // The banner is expected to be hidden from the start, and the toolbar menu to hold six
        // items.
        assertEquals(View.GONE, activity.findViewById(R.id.adViewc).getVisibility());
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals(6, actionBar.getMenu().size());
    }

    @Test
    public void calculateShowsTheFourResults() {
        // With 100, 120 V and 10 A, the resistance is 1.274170 and the drop is 10 × 1.274170 =
        // 12.741701. The end voltage is 120 − 12.741701 = 107.258299, and the percent is 12.741701
        // / 120 × 100 ≈ 10.6181.
        select(R.id.currenttype, 0);
        type("100", "120", "10");
        assertEquals("1.274170", text(R.id.wireresistance));
        assertEquals("12.741701", text(R.id.voltagedrop));
        assertEquals("107.258299", text(R.id.endvoltage));
        assertEquals("10.6181", text(R.id.droppercent));
    }

    @Test
    public void eachSelectionRecomputes() {
        type("100", "120", "10");
        select(R.id.wiretype, 1);
        assertEquals("20.890463", text(R.id.voltagedrop));
        // Each setting goes back to its default before the next change, so every assertion
        // measures a single change.
        select(R.id.wiretype, 0);
        select(R.id.wirediametersize, 24);
        assertEquals("1.010376", text(R.id.wireresistance));
        select(R.id.wirediametersize, 23);
        select(R.id.wirelengthunit, 1);
        // Length unit 1 scales the resistance by 4.180348 / 1.274170 ≈ 3.2808.
        assertEquals("4.180348", text(R.id.wireresistance));
        select(R.id.wirelengthunit, 0);
        select(R.id.currenttype, 2);
        // Current types 2 and 3 give the base drop of 12.741701 times about 0.866 and 0.5.
        assertEquals("11.034636", text(R.id.voltagedrop));
        select(R.id.currenttype, 3);
        assertEquals("6.370850", text(R.id.voltagedrop));
    }

    @Test
    public void missingInputBlanksResultsAndLoneDotBecomesZero() {
        type("100", "120", "10");
        edit(R.id.voltage).setText("");
        assertEquals("", text(R.id.voltagedrop));
        assertEquals("", text(R.id.wireresistance));
        // A lone dot is rewritten to "0." and counts as a value, so results come back; the
        // resistance matches the earlier one.
        edit(R.id.voltage).setText(".");
        assertEquals("0.", text(R.id.voltage));
        assertEquals("1.274170", text(R.id.wireresistance));
    }

    @Test
    public void sizeUnitKeepsTheSameWire() {
        select(R.id.wirediametertype, 1);
        // The 18 AWG wire stays selected across units: 1.023595 / 25.4 ≈ 0.040299 for index 1, and
        // π/4 × 1.023595² ≈ 0.822898 for index 3.
        assertEquals("0.040299", spinner(R.id.wirediametersize).getSelectedItem());
        select(R.id.wirediametertype, 2);
        assertEquals("1.023595", spinner(R.id.wirediametersize).getSelectedItem());
        select(R.id.wirediametertype, 3);
        assertEquals("0.822898", spinner(R.id.wirediametersize).getSelectedItem());
    }

    @Test
    public void clearEmptiesTheFormAndRestoresDefaults() {
        type("100", "120", "10");
        select(R.id.wiretype, 5);
        select(R.id.wirediametertype, 2);
        select(R.id.wirelengthunit, 1);
        select(R.id.currenttype, 3);
        activity.findViewById(R.id.clear).performClick();
        // The clear button resets spinners, and their callbacks must run before the defaults can
        // be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(R.id.wirelength) + text(R.id.voltage) + text(R.id.current));
        assertEquals("", text(R.id.voltagedrop) + text(R.id.droppercent) + text(R.id.wireresistance)
                + text(R.id.endvoltage));
        assertEquals("Copper", spinner(R.id.wiretype).getSelectedItem());
        assertEquals("18 AWG", spinner(R.id.wirediametersize).getSelectedItem());
        assertEquals("feet", spinner(R.id.wirelengthunit).getSelectedItem());
        assertEquals("AC single phase", spinner(R.id.currenttype).getSelectedItem());
    }

    @Test
    public void shareResultsSendsLabelsAndValues() {
        type("100", "120", "10");
        // Size unit index 2 makes the shared text report the wire size as "1.023595 mm".
        select(R.id.wirediametertype, 2);
        activity.findViewById(R.id.rshare).performClick();
        Intent send = chosen();
        // The subject must end in a month name, a two-digit day, a four-digit year and an
        // hour:minute time.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT)
                .matches("Voltage Drop Calculator - [A-Z][a-z]+ \\d\\d, \\d{4} \\d{1,2}:\\d\\d"));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Wire size : 1.023595 mm\n"));
        assertTrue(text, text.contains("Wire length (feet) : 100\n"));
        assertTrue(text, text.contains("Voltage drop (V) : 12.741701\n"));
        assertTrue(text, text.contains("End voltage (V) : 107.258299\n"));
    }

    @Test
    public void menuStoreLinksOpenTheMarket() {
        int[] items = {R.id.sparklemenu, R.id.ratemenu, R.id.promenu, R.id.adfreemenu};
        // The pro and ad-free items are expected to open the same store page.
        String[] addresses = {"market://search?q=pub:\"Example Publisher\"",
                "market://details?id=com.dormetro.voltagedropcalculator",
                "market://details?id=com.dormetro.vdcalcpro", "market://details?id=com.dormetro.vdcalcpro"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(addresses[i], intent.getDataString());
        }
    }

    @Test
    public void menuShareSendsTheAppDetails() {
        shadowOf(activity).clickMenuItem(R.id.sharemenu);
        // The share menu item sends the sharedetails_name string unchanged as the message text.
        assertEquals(activity.getString(R.string.sharedetails_name), chosen().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutMenuStartsAboutActivity() {
        shadowOf(activity).clickMenuItem(R.id.aboutmenu);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        // The About screen is built from the very intent the menu started. Its text is found as
        // the second child of the content root, so this check depends on the order of views in
        // that layout.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(1)).getText().toString());
    }
}

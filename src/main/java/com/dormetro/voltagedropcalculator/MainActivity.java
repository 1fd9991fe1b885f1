/*
 * Computes the voltage drop along a wire from its length, source voltage and current, plus a
 * selected wire type, size, length unit and current type, and shows the wire resistance, drop,
 * percent drop and end voltage. onCreate binds the views and fills the spinners, then registers
 * listeners. Each text change or spinner selection runs calculate() when voltage, current and
 * length are all non-empty, or blanks the four result fields otherwise. calculate() reads its
 * inputs straight from the views and writes results both to the views and to shared double fields.
 * shareResults() re-reads the displayed text to build a plain-text share intent, and the ad views
 * follow the activity lifecycle and the clear button.
 */
package com.dormetro.voltagedropcalculator;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.NumberFormat;
import java.util.Calendar;

/**
 * Single screen that holds all inputs, results and ad state as instance fields, so every listener
 * created in onCreate works on the same views and values through the enclosing instance.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Filled from a string-array resource inside shareResults just before formatDate reads it, so
     * it stays null until the first share.
     */
    String[] monthNames;
    /**
     * The five date fields are overwritten from a fresh Calendar on each share and only feed
     * formatDate.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    /**
     * The four size tables are index-aligned, each with 61 entries, so one spinner position names
     * the same wire in every unit; for example index 45 is "250 kcmil", 0.500000 inch, 12.700000
     * mm and 126.676870 mm².
     */
    public String[] awgSizes = {"41 AWG", "40 AWG", "39 AWG", "38 AWG", "37 AWG", "36 AWG", "35 AWG", "34 AWG", "33 AWG",
            "32 AWG", "31 AWG", "30 AWG", "29 AWG", "28 AWG", "27 AWG", "26 AWG", "25 AWG", "24 AWG", "23 AWG", "22 AWG",
            "21 AWG", "20 AWG", "19 AWG", "18 AWG", "17 AWG", "16 AWG", "15 AWG", "14 AWG", "13 AWG", "12 AWG", "11 AWG",
            "10 AWG", "9 AWG", "8 AWG", "7 AWG", "6 AWG", "5 AWG", "4 AWG", "3 AWG", "2 AWG", "1 AWG", "0 (1/0) AWG",
            "00 (2/0) AWG", "000 (3/0) AWG", "0000 (4/0) AWG", "250 kcmil", "300 kcmil", "350 kcmil", "400 kcmil",
            "450 kcmil", "500 kcmil", "600 kcmil", "700 kcmil", "750 kcmil", "800 kcmil", "900 kcmil", "1000 kcmil",
            "1250 kcmil", "1500 kcmil", "1750 kcmil", "2000 kcmil"};

    /**
     * Inch values shown when the diameter type is index 1; they are only display labels, because
     * calculate() reads the area by position, not by parsing these strings.
     */
    public String[] inchDiameters = {"0.002828", "0.003162", "0.003464", "0.004000", "0.004472", "0.005000", "0.005657",
            "0.006324", "0.007071", "0.007937", "0.008944", "0.010000", "0.011269", "0.012649", "0.014177", "0.015937",
            "0.017888", "0.020100", "0.022561", "0.025338", "0.028460", "0.031953", "0.035889", "0.040299", "0.045255",
            "0.050813", "0.057061", "0.064078", "0.071958", "0.080802", "0.090736", "0.101892", "0.114416", "0.128479",
            "0.144274", "0.162012", "0.181928", "0.204291", "0.229406", "0.257606", "0.289275", "0.324835", "0.364768",
            "0.409609", "0.459963", "0.500000", "0.547722", "0.591608", "0.632455", "0.670820", "0.707107", "0.774597",
            "0.836660", "0.866025", "0.894427", "0.948683", "1.000000", "1.118034", "1.224745", "1.322875", "1.414213"};

    /**
     * Millimetre labels for diameter type index 2, each equal to the inch entry at the same index
     * times 25.4 (0.500000 becomes 12.700000).
     */
    public String[] mmDiameters = {"0.071831", "0.080315", "0.087986", "0.101600", "0.113589", "0.127000", "0.143688",
            "0.160630", "0.179603", "0.201600", "0.227178", "0.254000", "0.286233", "0.321285", "0.360096", "0.404800",
            "0.454355", "0.510540", "0.573049", "0.643585", "0.722884", "0.811606", "0.911581", "1.023595", "1.149477",
            "1.290650", "1.449350", "1.627581", "1.827733", "2.052371", "2.304694", "2.588057", "2.906166", "3.263367",
            "3.664560", "4.115105", "4.620971", "5.188991", "5.826912", "6.543192", "7.347585", "8.250809", "9.265107",
            "10.404069", "11.683060", "12.700000", "13.912139", "15.026843", "16.064357", "17.038828", "17.960518",
            "19.674764", "21.251164", "21.997035", "22.718446", "24.096548", "25.400000", "28.398064", "31.108523",
            "33.601025", "35.921010"};

    /**
     * Cross-section labels for diameter type index 3; the switch in calculate() repeats these same
     * numbers by index as the area it actually uses.
     */
    public String[] mm2Areas = {"0.004052", "0.005066", "0.006080", "0.008107", "0.010133", "0.012668", "0.016215",
            "0.020265", "0.025335", "0.031920", "0.040534", "0.050671", "0.064347", "0.081072", "0.101842", "0.128698",
            "0.162136", "0.204715", "0.257913", "0.325313", "0.410419", "0.517345", "0.652650", "0.822898", "1.037744",
            "1.308298", "1.649819", "2.080535", "2.623707", "3.308275", "4.171732", "5.260627", "6.633316", "8.364148",
            "10.547112", "13.300002", "16.770900", "21.147338", "26.666548", "33.625535", "42.401295", "53.466647",
            "67.420312", "85.015151", "107.202051", "126.676870", "152.011939", "177.347626", "202.682651", "228.018098",
            "253.353902", "304.024753", "354.695213", "380.030255", "405.365817", "456.036437", "506.707479", "633.384379",
            "760.061378", "886.737210", "1013.414140"};

    /**
     * Loaded from a resource in onCreate; its order must match the resistivity cases 0 to 7 in
     * calculate(), since only the selected position is used.
     */
    private String[] wireTypes;
    public String[] lengthUnits = {"feet", "meter"};
    /**
     * Positions 0 to 3 choose which size table the size spinner shows and which unit suffix
     * shareResults adds.
     */
    public String[] diameterTypes = {"AWG/kcmil", "inch", "mm", "mm\u00b2"};
    /**
     * Loaded from a resource; its positions must match the four voltage-drop formulas in
     * calculate(), and position 1 is the default selection.
     */
    private String[] currentTypes;
    public String wireType;
    public String wireTypeLabel,wireDiameterLabel,wireLengthLabel,currentTypeLabel;
    public String diameterType;
    public String diameterSize;
    public String lengthUnit;
    /**
     * These indexes are refreshed from the spinners at the start of each calculation and set to 0
     * by the clear button, so their stored values only last until the next calculate().
     */
    int diameterTypeIndex = 0;
    int diameterSizeIndex = 0;
    int wireTypeIndex = 0;
    int currentTypeIndex = 0;
    int lengthUnitIndex = 0;

    private Spinner wireTypeSpinner;
    private Spinner diameterTypeSpinner;
    private Spinner diameterSizeSpinner;
    private Spinner lengthUnitSpinner;
    private Spinner currentTypeSpinner;
    private EditText wireLengthEdit;
    private EditText voltageEdit;
    private EditText currentEdit;
    private EditText voltageDropEdit;
    private EditText dropPercentEdit;
    private EditText resistanceEdit;
    private EditText endVoltageEdit;
    private Button clearButton;
    private Button shareButton;

    /**
     * Latest numeric inputs and results, written by calculate() and zeroed by the clear button;
     * the share text is built from the displayed strings rather than from these.
     */
    double wireLength;
    double voltage;
    double current;
    double endVoltage;
    double dropPercent;
    double wireResistance;
    double voltageDrop;
    double resistivity;
    double wireArea;

    public String shareText;
    public String wireDiameterText;
    public String wireLengthText;
    public String currentTypeText;
    public String voltageText;
    public String currentText;
    public String voltageDropText;
    public String dropPercentText;
    public String resistanceText;
    public String endVoltageText;

    /**
     * Both formats are set up in onCreate with fixed fraction digits: six for values and four for
     * the percentage, so 1.27417 shows as 1.274170.
     */
    NumberFormat valueFormat;
    NumberFormat percentFormat;
    private AdView adView;
    private AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Builds the share subject timestamp. The month is used directly as an index because
     * Calendar.MONTH is zero-based, so monthNames must list twelve months starting with January.
     * Only day and minute are padded: day 5, hour 9, minute 7 gives "05" and "9:07".
     */
    private String formatDate(int year, int month, int day, int hour, int minute) {
        return monthNames[month] + " " + padLeft("" + day, "0", 2) + ", " + year + " " + hour + ":"
                + padLeft("" + minute, "0", 2);
    }


    /**
     * Inserts pad at the front once for each character s is short of length, so ("7", "0", 2)
     * gives "07", and a string already at or past length comes back unchanged.
     */
    private static String padLeft(String s, String pad, int length) {
        StringBuilder sb = new StringBuilder(s);
        for (int i = s.length(); i < length; ++i) {
            sb.insert( 0, pad );
        }
        return new String(sb);
    }

    /**
     * Shows the interstitial only once it has finished loading; otherwise the call does nothing,
     * and the onAdClosed listener in onCreate loads the next one.
     */
    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Recomputes every result from the current views. Callers only check that the three input
     * fields are non-empty, so their text must parse as a double: Double.parseDouble throws
     * NumberFormatException for anything else, and "." is rewritten to "0." by the text watchers
     * before it gets here.
     */
    private void calculate() {
        wireLength = Double.parseDouble(wireLengthEdit.getText().toString());
        voltage = Double.parseDouble(voltageEdit.getText().toString());
        current = Double.parseDouble(currentEdit.getText().toString());
        // Spinner positions are read fresh here instead of trusting the index fields, which the
        // clear button and listeners may have changed.
        wireTypeIndex = wireTypeSpinner.getSelectedItemPosition();
        diameterTypeIndex = diameterTypeSpinner.getSelectedItemPosition();
        diameterSizeIndex = diameterSizeSpinner.getSelectedItemPosition();
        lengthUnitIndex = lengthUnitSpinner.getSelectedItemPosition();
        currentTypeIndex = currentTypeSpinner.getSelectedItemPosition();
        // Picks a resistivity factor by wire-type position; a position outside 0 to 7 leaves
        // resistivity at whatever value it already held.
        switch (wireTypeIndex) {
            case 0:
                resistivity = 17.2;
                break;
            case 1:
                resistivity = 28.2;
                break;
            case 2:
                resistivity = 143;
                break;
            case 3:
                resistivity = 460;
                break;
            case 4:
                resistivity = 24.4;
                break;
            case 5:
                resistivity = 1100;
                break;
            case 6:
                resistivity = 69.9;
                break;
            case 7:
                resistivity = 15.9;
                break;
        }
        // Looks up the cross-section by size position only, so the chosen diameter type doesn't
        // matter: the four size tables are index-aligned and each case matches mm2Areas at the
        // same index, for example 23 gives 0.822898.
        switch (diameterSizeIndex) {
            case 0:
                wireArea = 0.004052;
                break;
            case 1:
                wireArea = 0.005066;
                break;
            case 2:
                wireArea = 0.006080;
                break;
            case 3:
                wireArea = 0.008107;
                break;
            case 4:
                wireArea = 0.010133;
                break;
            case 5:
                wireArea = 0.012668;
                break;
            case 6:
                wireArea = 0.016215;
                break;
            case 7:
                wireArea = 0.020265;
                break;
            case 8:
                wireArea = 0.025335;
                break;
            case 9:
                wireArea = 0.031920;
                break;
            case 10:
                wireArea = 0.040534;
                break;
            case 11:
                wireArea = 0.050671;
                break;
            case 12:
                wireArea = 0.064347;
                break;
            case 13:
                wireArea = 0.081072;
                break;
            case 14:
                wireArea = 0.101842;
                break;
            case 15:
                wireArea = 0.128698;
                break;
            case 16:
                wireArea = 0.162136;
                break;
            case 17:
                wireArea = 0.204715;
                break;
            case 18:
                wireArea = 0.257913;
                break;
            case 19:
                wireArea = 0.325313;
                break;
            case 20:
                wireArea = 0.410419;
                break;
            case 21:
                wireArea = 0.517345;
                break;
            case 22:
                wireArea = 0.652650;
                break;
            case 23:
                wireArea = 0.822898;
                break;
            case 24:
                wireArea = 1.037744;
                break;
            case 25:
                wireArea = 1.308298;
                break;
            case 26:
                wireArea = 1.649819;
                break;
            case 27:
                wireArea = 2.080535;
                break;
            case 28:
                wireArea = 2.623707;
                break;
            case 29:
                wireArea = 3.308275;
                break;
            case 30:
                wireArea = 4.171732;
                break;
            case 31:
                wireArea = 5.260627;
                break;
            case 32:
                wireArea = 6.633316;
                break;
            case 33:
                wireArea = 8.364148;
                break;
            case 34:
                wireArea = 10.547112;
                break;
            case 35:
                wireArea = 13.300002;
                break;
            case 36:
                wireArea = 16.770900;
                break;
            case 37:
                wireArea = 21.147338;
                break;
            case 38:
                wireArea = 26.666548;
                break;
            case 39:
                wireArea = 33.625535;
                break;
            case 40:
                wireArea = 42.401295;
                break;
            case 41:
                wireArea = 53.466647;
                break;
            case 42:
                wireArea = 67.420312;
                break;
            case 43:
                wireArea = 85.015151;
                break;
            case 44:
                wireArea = 107.202051;
                break;
            case 45:
                wireArea = 126.676870;
                break;
            case 46:
                wireArea = 152.011939;
                break;
            case 47:
                wireArea = 177.347626;
                break;
            case 48:
                wireArea = 202.682651;
                break;
            case 49:
                wireArea = 228.018098;
                break;
            case 50:
                wireArea = 253.353902;
                break;
            case 51:
                wireArea = 304.024753;
                break;
            case 52:
                wireArea = 354.695213;
                break;
            case 53:
                wireArea = 380.030255;
                break;
            case 54:
                wireArea = 405.365817;
                break;
            case 55:
                wireArea = 456.036437;
                break;
            case 56:
                wireArea = 506.707479;
                break;
            case 57:
                wireArea = 633.384379;
                break;
            case 58:
                wireArea = 760.061378;
                break;
            case 59:
                wireArea = 886.737210;
                break;
            case 60:
                wireArea = 1013.414140;
                break;
        }

        // Resistance grows with length and resistivity and falls with area. Example: 100 feet,
        // wire type 0 and size 23 give 100 × 17.2 / 0.822898 / 500 ≈ 4.180348, then the foot
        // conversion below gives about 1.274170.
        wireResistance = (wireLength * resistivity / wireArea) / (500);
        // Lengths given in feet are converted to meters
        if (lengthUnitIndex == 0)
            wireResistance = wireResistance * 0.3048;
        else
            wireResistance = wireResistance * 1.0;

        resistanceEdit.setText(valueFormat.format(wireResistance));

        // Cases 0 and 1 use I × R, case 2 uses √3 × I × R / 2 and case 3 uses I × R / 2. With 10 A
        // on the 1.274170 resistance above, case 1 gives about 12.741700 and case 3 about
        // 6.370850. Any other position keeps the previous voltageDrop.
        switch (currentTypeIndex) {
            case 0:
                voltageDrop = (current * wireResistance);
                break;
            case 1:
                voltageDrop = (current * wireResistance);
                break;
            case 2:
                voltageDrop = ((Math.sqrt(3) * current) * wireResistance) / 2;
                break;
            case 3:
                voltageDrop = (current * wireResistance) / 2;
                break;
        }

        voltageDropEdit.setText(String.valueOf(voltageDrop));

        voltageDropEdit.setText(valueFormat.format(voltageDrop));

        // End voltage subtracts the drop from the source: 120 − 12.741700 gives about 107.258300.
        endVoltage = voltage - voltageDrop;
        endVoltageEdit.setText(String.valueOf(endVoltage));
        endVoltageEdit.setText(valueFormat.format(endVoltage));

        // Percent drop relative to the source voltage, so 12.7417 / 120 × 100 ≈ 10.6181. A voltage
        // of 0 divides by zero in double arithmetic and gives Infinity or NaN rather than an
        // exception.
        dropPercent = (voltageDrop / voltage) * 100;
        dropPercentEdit.setText(percentFormat.format(dropPercent));
    }

    /**
     * Builds a labelled plain-text report from the current spinner selections and the displayed
     * field text, then opens a chooser for ACTION_SEND. Because it reads what is on screen, empty
     * result fields are shared as empty values.
     */
    private void shareResults() {
        wireType = wireTypeSpinner.getSelectedItem().toString();
        diameterType = diameterTypeSpinner.getSelectedItem().toString();
        diameterSize = diameterSizeSpinner.getSelectedItem().toString();
        diameterTypeIndex = diameterTypeSpinner.getSelectedItemPosition();
        // AWG/kcmil labels already include their unit, so only the inch, mm and mm² types get a
        // suffix; the suffix follows the diameter-type position, not the size text.
        if (diameterTypeIndex == 0)
            wireDiameterText = diameterSize;
        else if (diameterTypeIndex == 1)
            wireDiameterText = diameterSize + " inch";
        else if (diameterTypeIndex == 2)
            wireDiameterText = diameterSize + " mm";
        else if (diameterTypeIndex == 3)
            wireDiameterText = diameterSize + " mm\u00b2";
        wireLengthText = wireLengthEdit.getText().toString();
        lengthUnit = lengthUnitSpinner.getSelectedItem().toString();
        currentTypeText = currentTypeSpinner.getSelectedItem().toString();
        voltageText = voltageEdit.getText().toString();
        currentText = currentEdit.getText().toString();
        voltageDropText = voltageDropEdit.getText().toString();
        dropPercentText = dropPercentEdit.getText().toString();
        resistanceText = resistanceEdit.getText().toString();
        endVoltageText = endVoltageEdit.getText().toString();

        // Each line pairs a localized label with its value, with a blank line separating inputs
        // from results, and the message ends with the app's store page address.
        shareText = getResources().getString(R.string.wiretype_name) + " : " + wireType + "\n"
                + getResources().getString(R.string.wirediameter_name) + " : " + wireDiameterText + "\n"
                + getResources().getString(R.string.wirelength_name) + " (" + lengthUnit + ") : " + wireLengthText + "\n"
                + getResources().getString(R.string.currenttype_name) + " : " + currentTypeText + "\n"
                + getResources().getString(R.string.voltage_name) + " : " + voltageText + "\n"
                + getResources().getString(R.string.current_name) + " : " + currentText + "\n\n"
                + getResources().getString(R.string.voltagedrop_name) + " : " + voltageDropText + "\n"
                + getResources().getString(R.string.droppercent_name) + " : " + dropPercentText + "\n"
                + getResources().getString(R.string.wireresistance_name) + " : " + resistanceText + "\n"
                + getResources().getString(R.string.endvoltage_name) + " : " + endVoltageText
                + "\n\n" + "https://play.google.com/store/apps/details?id=com.dormetro.voltagedropcalculator";

        // Must be loaded before formatDate runs, because formatDate indexes this array.
        monthNames = getResources().getStringArray(R.array.month_array);
        Calendar calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        // The subject combines the app name with the current local time, formatted to the minute.
        String currentDateString = formatDate(year, month, day, hour, minute);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                getResources().getString(R.string.app_name) + " - " + currentDateString);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        shareIntent.setDataAndType(Uri.parse(""), "text/plain");
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.rvia_name)));
    }

    /**
     * Sets up ads, number formats and views, fills the five spinners with defaults, and then
     * attaches listeners. Adapters and the default selections are applied before the listeners are
     * registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);
        adView = findViewById(R.id.adViewc);
        // The banner stays visible only after a successful load and is removed from layout when
        // loading fails.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The interstitial starts loading at creation so it can be ready by the time the clear
        // button first asks for it.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close, because a shown interstitial is not shown again.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        valueFormat = NumberFormat.getInstance();
        valueFormat.setMaximumFractionDigits(6);
        valueFormat.setMinimumFractionDigits(6);
        percentFormat = NumberFormat.getInstance();
        percentFormat.setMaximumFractionDigits(4);
        percentFormat.setMinimumFractionDigits(4);

        // Both arrays come from resources, so their order must line up with the case numbers in
        // calculate().
        wireTypes = getResources().getStringArray(R.array.wtype_array);
        currentTypes = getResources().getStringArray(R.array.ctype_array);
        wireTypeSpinner = findViewById(R.id.wiretype);
        diameterTypeSpinner = findViewById(R.id.wirediametertype);
        diameterSizeSpinner = findViewById(R.id.wirediametersize);
        lengthUnitSpinner = findViewById(R.id.wirelengthunit);
        currentTypeSpinner = findViewById(R.id.currenttype);
        wireLengthEdit = findViewById(R.id.wirelength);
        voltageEdit = findViewById(R.id.voltage);
        currentEdit = findViewById(R.id.current);
        voltageDropEdit = findViewById(R.id.voltagedrop);
        dropPercentEdit = findViewById(R.id.droppercent);
        resistanceEdit = findViewById(R.id.wireresistance);
        endVoltageEdit = findViewById(R.id.endvoltage);
        endVoltageEdit = findViewById(R.id.endvoltage);
        clearButton = findViewById(R.id.clear);
        shareButton = findViewById(R.id.rshare);

        // Starts with focus on the length field, which is also where the clear button sends focus.
        wireLengthEdit.requestFocus();
        wireTypeLabel = getResources().getString(R.string.wiretype_name);
        wireDiameterLabel = getResources().getString(R.string.wirediameter_name);
        wireLengthLabel = getResources().getString(R.string.wirelength_name);
        currentTypeLabel = getResources().getString(R.string.currenttype_name);


        // Each spinner uses the same pattern: an adapter over a string array, the platform item
        // and drop-down layouts, and a localized prompt.
        ArrayAdapter<String> wireTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, wireTypes);
        wireTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        wireTypeSpinner.setAdapter(wireTypeAdapter);
        wireTypeSpinner.setPrompt(wireTypeLabel);
        ArrayAdapter<String> diameterTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, diameterTypes);
        diameterTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        diameterTypeSpinner.setAdapter(diameterTypeAdapter);
        diameterTypeSpinner.setPrompt(wireDiameterLabel);
        ArrayAdapter<String> diameterSizeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, awgSizes);
        diameterSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        diameterSizeSpinner.setAdapter(diameterSizeAdapter);
        diameterSizeSpinner.setPrompt(wireDiameterLabel);
        // Default size is index 23, "18 AWG"; the clear button restores this same index.
        diameterSizeSpinner.setSelection(23);
        ArrayAdapter<String> lengthUnitAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, lengthUnits);
        lengthUnitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lengthUnitSpinner.setAdapter(lengthUnitAdapter);
        lengthUnitSpinner.setPrompt(wireLengthLabel);
        ArrayAdapter<String> currentTypeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, currentTypes);
        currentTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currentTypeSpinner.setAdapter(currentTypeAdapter);
        currentTypeSpinner.setPrompt(currentTypeLabel);
        // Default current type is position 1; the clear button restores it too.
        currentTypeSpinner.setSelection(1);

        // Swaps the size spinner's list to the table for the chosen unit while keeping the same
        // position, so the selected wire stays the same and calculate() keeps using the same area.
        diameterTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                diameterTypeIndex = diameterTypeSpinner.getSelectedItemPosition();
                // Read before the adapter is replaced so that index can be passed to setSelection
                // on the new adapter.
                diameterSizeIndex = diameterSizeSpinner.getSelectedItemPosition();

                if (diameterTypeIndex == 0) {
                    ArrayAdapter<String> diameterSizeAdapter;
                    diameterSizeAdapter = new ArrayAdapter<>(MainActivity.this,
                            android.R.layout.simple_spinner_item, awgSizes);
                    diameterSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    diameterSizeSpinner.setAdapter(diameterSizeAdapter);
                    diameterSizeSpinner.setPrompt(wireDiameterLabel);
                    diameterSizeSpinner.setSelection(diameterSizeIndex);
                } else if (diameterTypeIndex == 1) {
                    ArrayAdapter<String> diameterSizeAdapter;
                    diameterSizeAdapter = new ArrayAdapter<>(MainActivity.this,
                            android.R.layout.simple_spinner_item, inchDiameters);
                    diameterSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    diameterSizeSpinner.setAdapter(diameterSizeAdapter);
                    diameterSizeSpinner.setPrompt(wireDiameterLabel);
                    diameterSizeSpinner.setSelection(diameterSizeIndex);
                } else if (diameterTypeIndex == 2) {
                    ArrayAdapter<String> diameterSizeAdapter;
                    diameterSizeAdapter = new ArrayAdapter<>(MainActivity.this,
                            android.R.layout.simple_spinner_item, mmDiameters);
                    diameterSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    diameterSizeSpinner.setAdapter(diameterSizeAdapter);
                    diameterSizeSpinner.setPrompt(wireDiameterLabel);
                    diameterSizeSpinner.setSelection(diameterSizeIndex);
                } else if (diameterTypeIndex == 3) {
                    ArrayAdapter<String> diameterSizeAdapter;
                    diameterSizeAdapter = new ArrayAdapter<>(MainActivity.this,
                            android.R.layout.simple_spinner_item, mm2Areas);
                    diameterSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    diameterSizeSpinner.setAdapter(diameterSizeAdapter);
                    diameterSizeSpinner.setPrompt(wireDiameterLabel);
                    diameterSizeSpinner.setSelection(diameterSizeIndex);
                }

                // Same gate as every other listener: calculate() only when all three inputs have
                // text, otherwise blank the four outputs so no stale results remain.
                if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Recalculates on every keystroke in the length field, and also adjusts its text size.
        wireLengthEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A lone "." is replaced with "0." and the cursor moved to the end. That setText
                // fires this watcher again with "0.", which then takes the calculate-or-blank
                // branch, so this pass skips it.
                if (wireLengthEdit.length() > 0 && wireLengthEdit.getText().toString().contentEquals(".")) {
                    wireLengthEdit.setText("0.");
                    wireLengthEdit.setSelection(wireLengthEdit.getText().length());
                } else if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
                // Shrinks the font once the length text passes 8 characters; the voltage and
                // current fields use a 12-character threshold.
                if (wireLengthEdit.length() > 8) {
                    wireLengthEdit.setTextSize(15);
                } else
                    wireLengthEdit.setTextSize(18);

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Same handling as the length watcher, applied to the source voltage field.
        voltageEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (voltageEdit.length() > 0 && voltageEdit.getText().toString().contentEquals(".")) {
                    voltageEdit.setText("0.");
                    voltageEdit.setSelection(voltageEdit.getText().length());
                } else if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
                if (voltageEdit.length() > 12)
                    voltageEdit.setTextSize(15);
                else
                    voltageEdit.setTextSize(18);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Same handling as the length watcher, applied to the current field.
        currentEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (currentEdit.length() > 0 && currentEdit.getText().toString().contentEquals(".")) {
                    currentEdit.setText("0.");
                    currentEdit.setSelection(currentEdit.getText().length());
                } else if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
                if (currentEdit.length() > 12)
                    currentEdit.setTextSize(15);
                else
                    currentEdit.setTextSize(18);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The wire-type, size, length-unit and current-type spinners all share the same
        // calculate-or-blank behaviour, because each one feeds a value into calculate().
        wireTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        diameterSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        lengthUnitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        currentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                if (voltageEdit.length() > 0 && currentEdit.length() > 0 && wireLengthEdit.length() > 0)
                    calculate();
                else {
                    voltageDropEdit.setText("");
                    dropPercentEdit.setText("");
                    resistanceEdit.setText("");
                    endVoltageEdit.setText("");
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Resets every input and result to the startup state. An interstitial is offered only when
        // a result is currently shown.
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (voltageDropEdit.getText().toString().trim().length() > 0)
                    showInterstitial();
                // These numeric resets only matter until the next calculate(), which reads every
                // value again from the views.
                diameterTypeIndex = 0;
                diameterSizeIndex = 0;
                wireTypeIndex = 0;
                currentTypeIndex = 0;
                lengthUnitIndex = 0;
                wireLength = 0;
                voltage = 0;
                current = 0;
                endVoltage = 0;
                dropPercent = 0;
                wireResistance = 0;
                voltageDrop = 0;
                resistivity = 0;
                wireArea = 0;
                // Emptying the inputs fires their text watchers, which blank the outputs as well;
                // the explicit clears below do the same thing directly.
                wireLengthEdit.setText("");
                voltageEdit.setText("");
                currentEdit.setText("");
                voltageDropEdit.setText("");
                dropPercentEdit.setText("");
                endVoltageEdit.setText("");
                resistanceEdit.setText("");
                // Restores the same defaults onCreate applies: positions 0 for wire type, diameter
                // type and length unit, 23 for size and 1 for current type.
                wireTypeSpinner.setSelection(0);
                // Selecting diameter type 0 lets its listener put the AWG/kcmil list back before
                // the size is set to 23.
                diameterTypeSpinner.setSelection(0);
                diameterSizeSpinner.setSelection(23);
                lengthUnitSpinner.setSelection(0);
                currentTypeSpinner.setSelection(1);
                wireLengthEdit.requestFocus();

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                shareResults();
            }
        });
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }


    /**
     * Releases the banner's resources; the null check covers an activity destroyed before onCreate
     * assigned the view.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each known item starts one activity: a store search or listing through ACTION_VIEW, a share
     * chooser with a fixed text, or the about screen. Every item still returns the result of the
     * superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {

            case R.id.sparklemenu:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://search?q=pub:\"Example Publisher\""));
                startActivity(intent);
                break;
            case R.id.sharemenu:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.sharedetails_name));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                shareIntent.setDataAndType(Uri.parse(""), "text/plain");
                intent = Intent.createChooser(shareIntent, getResources().getString(R.string.via_name));
                startActivity(intent);
                break;
            case R.id.aboutmenu:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ratemenu:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.dormetro.voltagedropcalculator"));
                startActivity(intent);
                break;
	        case R.id.promenu:
		         intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.dormetro.vdcalcpro"));
                startActivity(intent);
                break;
	        case R.id.adfreemenu:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.dormetro.vdcalcpro"));
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the banner while the activity is not in the foreground, and calls super only after
     * that.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Calls super first and then resumes the banner that onPause paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}

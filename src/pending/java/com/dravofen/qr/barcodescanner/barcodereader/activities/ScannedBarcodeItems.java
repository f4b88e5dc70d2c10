/*
 * Shows the history screen for scanned codes, backed by ScanDatabase. When started with
 * requestType "Info", it also fills a one-column header list with labels from getDateHeaders. Each
 * record's dd-MM-yyyy date becomes Today, Yesterday or Current Month when it falls in the current
 * month and year, and a Month-year label otherwise. The options menu has a remove item that opens
 * a confirmation dialog. The home button and the back key both start MainActivity and finish this
 * screen. database must be assigned in onCreate before getDateHeaders runs.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import base.BaseActivity;
import base.ClearHistoryClickListener;
import base.NegativeButtonListener;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity;
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase;
import com.dravofen.qr.barcodescanner.barcodereader.holder.ScanItemsHeaderHolder;

import adapters.RecyclerAdapter;

import model.ScanRecord;

import util.LocalizedStrings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScannedBarcodeItems extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    public String requestType;
    public RecyclerView scannedRecyclerView;
    public TextView emptyTextView;
    public ScanDatabase database;
    public RecyclerAdapter<String, ScanItemsHeaderHolder> headerAdapter;
    public RecyclerView headerRecyclerView;
    private List<String> nonDuplicate = new ArrayList<>();

    public final List<String> getDateHeaders() {
        List<ScanRecord> nonDuplicatesTest = database.scanDao().getAll();
        // Reversing the list makes labels come out in the opposite order to the one getAll
        // returns.
        Collections.reverse(nonDuplicatesTest);
        for (ScanRecord nonDuplicatesTest1 : nonDuplicatesTest) {
            // Logs every record's date at error level; the loop only produces output.
            Log.e("DATA", "getNonDuplicate: " + nonDuplicatesTest1.date);
        }

        ArrayList<String> nonDuplicate = new ArrayList<>();
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleMonth = new SimpleDateFormat("MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleYear = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleMonthHeader = new SimpleDateFormat("MMM", Locale.ENGLISH);
        /*year and month*/
        Calendar calendar = Calendar.getInstance();
        // todayYearMonth has the form MM-yyyy, so the contains test below matches any dd-MM-yyyy
        // date in the current month and year.
        String todayDate = simpleDate.format(calendar.getTime());
        String todayYearMonth = simpleMonth.format(calendar.getTime());

        /*Yesterday minus 1*/
        calendar.add(Calendar.DATE, -1);
        // Calendar.add rolls back across month and year ends. Yesterday is compared only inside
        // the current-month branch, though, so on the first day of a month yesterday's records get
        // a month-name label.
        String yesterDayDate = simpleDate.format(calendar.getTime());
        for (ScanRecord test : nonDuplicatesTest) {
            String date = test.date;
            // Today, Yesterday and Current Month are added once per matching record with no
            // duplicate check, while each older month label is added only the first time it
            // appears.
            if (date.contains(todayYearMonth)) {
                if (date.equals(todayDate)) {
                    nonDuplicate.add(LocalizedStrings.get(this, "Today"));
                } else if (date.equals(yesterDayDate)) {
                    nonDuplicate.add(LocalizedStrings.get(this, "Yesterday"));
                } else {
                    nonDuplicate.add(LocalizedStrings.get(this, "Current Month"));
                }
            } else if (!nonDuplicate.contains(getMonthName(Integer.parseInt(date.split("-")[1]) - 1) + "-" + date.split("-")[2])) {
                // The date is split on '-' into day, month and year. A month part of 11 gives
                // index 10, which becomes November-<year>. A date without three dash-separated
                // parts, or with a non-numeric month, throws.
                nonDuplicate.add(getMonthName(Integer.parseInt(date.split("-")[1]) - 1) + "-" + date.split("-")[2]);
            }
        }

        return nonDuplicate;
    }

    /**
     * n is a zero-based month index. Values outside 0 to 11 throw ArrayIndexOutOfBoundsException,
     * so a month part of 00 fails.
     */
    public final String getMonthName(int n) {
        String[] months = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        return months[n];
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started explicitly and this screen is
        // finished, so back lands on the main screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanned_barcode_items);
        scannedRecyclerView = findViewById(R.id.scanned_rv);
        headerRecyclerView = findViewById(R.id.scanned_rv_header);
        emptyTextView = findViewById(R.id.empty_txt);
        database = ScanDatabase.getInstance(this);
        getDateHeaders();

        /*Get Request type (bookmark or Info)*/
        requestType = getIntent().getStringExtra("requestType");
        SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleMonth = new SimpleDateFormat("MM-yyyy", Locale.ENGLISH);
        SimpleDateFormat simpleYear = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        String todayDate = simpleDate.format(new Date());
        String todayYearMonth = simpleMonth.format(new Date());
        String todayYear = simpleYear.format(new Date());
        // The header list is set up only when requestType equals Info.
        if (!requestType.equals("bookmark") && requestType.equals("Info")) {
            /*Do For Info */
            headerRecyclerView.setVisibility(View.VISIBLE);
            headerAdapter = new RecyclerAdapter<>();
            // With a single span, the staggered grid lays the headers out as one vertical column.
            StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1);
            headerRecyclerView.setLayoutManager(linearLayoutManager);
            headerRecyclerView.setAdapter(headerAdapter);


            // The adapter's items are replaced directly, so notifyDataSetChanged is needed to
            // rebind every row.
            headerAdapter.items = getDateHeaders();
            headerAdapter.notifyDataSetChanged();


        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                // Returning true marks the home selection as handled.
                return true;
            case R.id.items_remove:
                // The dialog gets the delete_history and are_you_sure texts. android.R.string.yes
                // is paired with ClearHistoryClickListener, and android.R.string.no with the
                // shared NegativeButtonListener.
                AlertDialog.Builder removeAlert = new AlertDialog.Builder(this);
                removeAlert.j(getString(R.string.delete_history));
                removeAlert.c(getString(R.string.are_you_sure));
                /*Add the buttons*/
                removeAlert.f(android.R.string.yes, new ClearHistoryClickListener(this));
                removeAlert.d(android.R.string.no, NegativeButtonListener.INSTANCE);
                AlertDialog removeDialog = removeAlert
                        .l();
                return true;
            default:
                // Items not handled here fall through to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.remove_list, menu);
        // Returning true lets the inflated remove_list menu be displayed.
        return true;
    }
}

/*
 * Drives a RecyclerView of scan records where isHeader rows draw as relative-date headers and the
 * rest as AllItemHolder rows. items holds what is displayed and is swapped by setItems or
 * submitItems; searchItems, filled through setOriginalItems, is what search reads. Search matches
 * the query against several text fields of each record and, failing those, the text of a stored
 * ZXing Result decoded from JSON. Turning off the last selected row leaves selection mode, which
 * notifies the listener and redraws every row.
 */
package app.adapter;

import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.ScanDataEntity;
import app.listeners.HistoryListener;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.holder.AllItemHolder;
import com.google.gson.GsonBuilder;
import com.google.zxing.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class ScanHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Shared parser for header dates written day-month-year with dashes; the fixed locale keeps
     * parsing independent of the device's.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public ArrayList<ScanDataEntity> items;
    public ArrayList<ScanDataEntity> searchItems;
    public HistoryListener selectionListener;
    public boolean selectionMode;

    public ScanHistoryAdapter() {
        this.items = new ArrayList();
        this.searchItems = new ArrayList();
    }

    public final void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        HistoryListener listener = this.selectionListener;
        if (listener != null) {
            listener.onSelectionModeChanged(enabled);
        }
        // Full redraw so each row re-binds under the new mode.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // 0 header, 1 scan row; the create and bind methods rely on exactly these values.
        return this.items.get(position).isHeader ? 0 : 1;
    }

    public final void setItems(ArrayList newItems) {
        // Keeps the given list itself, not a copy.
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ScanDataEntity item = this.items.get(position);
        int viewType = viewHolder.getItemViewType();
        if (viewType != 0) {
            if (viewType == 1) {
                ((AllItemHolder) viewHolder).bindData(item, position, this.items.size(), this.selectionListener, this);
            }
        } else {
            ScanDateHeaderHolder dateHolder = (ScanDateHeaderHolder) viewHolder;
            try {
                // An unparseable date lands in the catch and leaves the label untouched.
                Date parsed = dateFormat.parse(item.date);
                if (parsed != null) {
                    // Minimum resolution of one day (86,400,000 ms), so the label counts whole
                    // days.
                    String relativeStrRes = DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(), 86400000L, 16).toString();
                    dateHolder.dateView.setText((CharSequence) relativeStrRes);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ScanDateHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_date_header, parent, false));
        }
        return new AllItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_scan_row, parent, false));
    }

    /**
     * New list of isSelected records; empty when items is null or empty.
     */
    public final ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        if (this.items != null && !this.items.isEmpty()) {
            for (ScanDataEntity item : this.items) {
                if (item.isSelected) selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Every non-header record, selected or not; items must not be null.
     */
    public final ArrayList getUnselectedItems() {
        ArrayList unselected = new ArrayList();
        for (ScanDataEntity item : this.items) {
            if (!item.isHeader) unselected.add(item);
        }
        return unselected;
    }

    public final void toggleSelection(int position) {
        ScanDataEntity item = this.items.get(position);
        boolean z = item.isSelected;
        // Flips this row, then checks all rows; unticking the only ticked row leaves none and ends
        // selection mode.
        item.isSelected = !z;
        boolean anySelected = false;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (((ScanDataEntity) it.next()).isSelected) {
                anySelected = true;
            }
        }
        if (anySelected) {
            // Other rows stay selected, so only this row redraws.
            notifyItemChanged(position);
        } else {
            setSelectionMode(false);
        }
    }

    public final ArrayList search(String query) {
        ArrayList result = new ArrayList();
        try {
            // With no search source every query gives an empty list; an empty query below returns
            // searchItems itself, not a copy.
            if (this.searchItems == null || this.searchItems.size() <= 0) return result;
            if (query != null && query.equalsIgnoreCase("")) {
                result = this.searchItems;
            } else {
                // A null query throws here and the outer catch returns an empty list; otherwise '
                // QR ' normalizes to 'qr'.
                String lowerCase = query.trim().toLowerCase(Locale.ROOT);
                Log.d("SearchDebug", "Searching for: '" + lowerCase + "'");
                for (ScanDataEntity item : this.searchItems) {
                    // Fields are tried in order scannedCode, scannedType, genNote, each
                    // case-insensitive and skipped when null; once one hits, the later checks are
                    // skipped.
                    boolean isMatched = item.scannedCode != null && item.scannedCode.toLowerCase(Locale.ROOT).contains(lowerCase);
                    if (!isMatched && item.scannedType != null && item.scannedType.toLowerCase(Locale.ROOT).contains(lowerCase)) {
                        isMatched = true;
                    }
                    if (!isMatched && item.genNote != null && item.genNote.toLowerCase(Locale.ROOT).contains(lowerCase)) {
                        isMatched = true;
                    }
                    // Decoding the stored Result JSON with Gson, the costliest check, runs only
                    // when no text field matched.
                    if (!isMatched) {
                        // Malformed JSON throws, the inner catch swallows it, and only this row
                        // misses; the loop goes on.
                        try {
                            if (item.result != null && !item.result.isEmpty()) {
                                Result zxingResult = new GsonBuilder().serializeNulls().create().fromJson(item.result, Result.class);
                                // Matches on the decoded Result's text, e.g. stored text 'Hello'
                                // matches query 'ell'.
                                if (zxingResult != null && zxingResult.getText() != null && zxingResult.getText().toLowerCase(Locale.ROOT).contains(lowerCase)) {
                                    isMatched = true;
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (isMatched) {
                        result.add(item);
                    }
                }
            }
        } catch (Exception e2) {
            // Any other failure prints its trace and returns the matches gathered so far.
            e2.printStackTrace();
        }
        return result;
    }

    /** The history screen's names: new rows for the list, and the unfiltered rows search reads. */
    public final void submitItems(ArrayList newItems) {
        // Swaps only the displayed list; searchItems stays as it was.
        setItems(newItems);
    }

    public final boolean getSelectionEnabled() {
        return this.selectionMode;
    }

    public final java.util.List<ScanDataEntity> getOriginalItems() {
        return this.searchItems;
    }

    public final void setOriginalItems(java.util.List<ScanDataEntity> rows) {
        // Copies rows into a fresh list, so the caller's later edits don't reach search; rows must
        // not be null.
        this.searchItems = new ArrayList<>(rows);
    }

    /** What a tap on a row's options opens, set by the history screen. */
    public kotlin.jvm.functions.Function1<Object, kotlin.Unit> listener;
}

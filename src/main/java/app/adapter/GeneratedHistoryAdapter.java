/*
 * Drives a RecyclerView of generated-code records, using each record's isSaved flag to mark
 * date-header rows and its isSynced flag as the selection mark. Rows shown sit in items; search
 * reads searchItems, which setOriginalItems fills with a copy, and returns matches without
 * touching the display. Headers show relative day phrases built from an epoch-millisecond time
 * string, and clearing the last isSynced row ends selection mode, notifying the listener and
 * redrawing.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.GenerateData;
import app.listeners.HistoryListener;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.holder.GenerateScanItemsHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class GeneratedHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Inflation context for both row types, used instead of the parent's.
     */
    public final Activity activity;
    public ArrayList<GenerateData> items;
    public ArrayList<GenerateData> searchItems;
    public HistoryListener selectionListener;
    public boolean selected;
    public boolean selectionMode;

    public GeneratedHistoryAdapter(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList();
        this.searchItems = new ArrayList();
    }

    public final void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        HistoryListener listener = this.selectionListener;
        if (listener != null) {
            listener.onSelectionModeChanged(enabled);
        }
        // Full redraw so every row re-binds under the new mode.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // 0 (header layout) for isSaved records, 1 for the rest.
        return this.items.get(position).isSaved ? 0 : 1;
    }

    public final void setItems(ArrayList newItems) {
        // Keeps the caller's list itself, not a copy.
        this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GenerateData item = this.items.get(position);
        int viewType = viewHolder.getItemViewType();
        if (viewType != 0) {
            if (viewType == 1) {
                ((GenerateScanItemsHolder) viewHolder).bindData(item, position, this.items.size(), this.selectionListener, this);
            }
        } else {
            GenerateHeaderHolder2 headerHolder = (GenerateHeaderHolder2) viewHolder;
            long timeInMillis = 0;
            try {
                // time is read as epoch milliseconds; a null or non-numeric value throws and falls
                // back to now, so the header shows the current day.
                timeInMillis = Long.parseLong(item.time);
            } catch (Exception e) {
                timeInMillis = System.currentTimeMillis();
            }
            // Minimum resolution 86,400,000 ms (one day), so labels step in whole days.
            String relativeStrRes = DateUtils.getRelativeTimeSpanString(timeInMillis, System.currentTimeMillis(), 86400000L, 16).toString();
            headerHolder.label.setText((CharSequence) relativeStrRes);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.activity;
        if (viewType == 0) {
            return new GenerateHeaderHolder2(LayoutInflater.from(context).inflate(R.layout.history_date_header, parent, false));
        }
        return new GenerateScanItemsHolder(LayoutInflater.from(context).inflate(R.layout.history_saved_row, parent, false));
    }

    /**
     * Selection here is isSynced; returns a new list, empty when items is null or empty.
     */
    public final ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        if (this.items != null && !this.items.isEmpty()) {
            for (GenerateData item : this.items) {
                if (item.isSynced) selected.add(item);
            }
        }
        return selected;
    }

    /**
     * Collects every record with isSaved false, whatever its isSynced flag; items must not be
     * null.
     */
    public final ArrayList getUnselectedItems() {
        ArrayList unselected = new ArrayList();
        for (GenerateData item : this.items) {
            if (!item.isSaved) unselected.add(item);
        }
        return unselected;
    }

    public final void toggleSelection(int position) {
        GenerateData item = this.items.get(position);
        boolean z = item.isSynced;
        // Flips this row, then scans all; unticking the only ticked row leaves none, so selection
        // mode ends.
        item.isSynced = !z;
        boolean anySelected = false;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (((GenerateData) it.next()).isSynced) {
                anySelected = true;
            }
        }
        if (anySelected) {
            // Other rows still ticked: redraw just this one.
            notifyItemChanged(position);
        } else {
            setSelectionMode(false);
        }
    }

    public final ArrayList search(String query) {
        ArrayList result = new ArrayList();
        try {
            if (this.searchItems != null && this.searchItems.size() > 0) {
                // Empty query hands back searchItems itself; a null query throws at trim in the
                // loop, the catch swallows it, and an empty list returns.
                if (query != null && query.equalsIgnoreCase("")) {
                    result = this.searchItems;
                } else {
                    for (GenerateData item : this.searchItems) {
                        // Case-insensitive substring on scannedCode: ' Ab ' becomes 'ab' and
                        // matches 'cABd'; null codes never match.
                        if (item.scannedCode != null && item.scannedCode.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT))) {
                            result.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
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

    public final java.util.List<GenerateData> getOriginalItems() {
        // The live search list, not a copy.
        return this.searchItems;
    }

    public final void setOriginalItems(java.util.List<GenerateData> rows) {
        // Copies rows, so later edits to the caller's list don't reach search; rows must not be
        // null.
        this.searchItems = new ArrayList<>(rows);
    }
}

/*
 * Drives a RecyclerView of scan records: records flagged isHeader draw as relative-date headers,
 * the rest as ScanItemsHolder rows. What is shown lives in items, replaced wholesale by setItems,
 * while search filters the separate public searchItems list and returns a new result instead of
 * changing the display. Selection is each record's isSelected flag; toggleSelection flips one and
 * leaves selection mode once none remain, and setSelectionMode notifies the listener and redraws.
 */
package app.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.ScanDataEntity;
import app.history.HistoryListener;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.holder.ScanItemsHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class BaseScanAdapter extends RecyclerView.Adapter {
    /**
     * Parses header dates written day-month-year with dashes; one instance serves every adapter,
     * used only while binding.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public ArrayList items = new ArrayList();
    public ArrayList searchItems = new ArrayList();
    public HistoryListener selectionListener;
    public boolean selectionMode;

    public final void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        HistoryListener listener = this.selectionListener;
        if (listener != null) {
            listener.onSelectionToggled(enabled);
        }
        // Full redraw, so every visible row re-binds against the new mode.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // 0 means date header and 1 scan row; both create and bind rely on exactly these values.
        return ((ScanDataEntity) this.items.get(position)).isHeader ? 0 : 1;
    }

    public final void setItems(ArrayList newItems) {
        // Keeps the caller's list itself, not a copy.
        this.items = newItems;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return this.selectionMode;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanDataEntity item = (ScanDataEntity) this.items.get(position);
        int viewType = holder.getItemViewType();
        if (viewType != 0) {
            if (viewType == 1) {
                ((ScanItemsHolder) holder).bindData(item, position, this.items.size(), this.selectionListener, this);
            }
        } else {
            ListHeaderHolder headerHolder = (ListHeaderHolder) holder;
            try {
                // A date that fails to parse lands in the catch and leaves the label as it was.
                Date parsed = dateFormat.parse(item.date);
                if (parsed != null) {
                    // Minimum resolution 86,400,000 ms (24 × 60 × 60 × 1000, one day), so the
                    // label counts whole days.
                    String relativeStrRes = DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(), 86400000L, 16).toString();
                    headerHolder.label.setText((CharSequence) relativeStrRes);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ListHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_date_header, parent, false));
        }
        return new ScanItemsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_saved_row, parent, false));
    }

    public final void toggleSelection(int position) {
        ScanDataEntity item = (ScanDataEntity) this.items.get(position);
        // Flips this record, then scans all rows; unticking the only ticked row leaves anySelected
        // false and ends selection mode.
        item.isSelected = !item.isSelected;
        boolean anySelected = false;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (((ScanDataEntity) it.next()).isSelected) {
                anySelected = true;
            }
        }
        if (anySelected) {
            // Other rows still ticked, so only this row redraws.
            notifyItemChanged(position);
        } else {
            setSelectionMode(false);
        }
    }

    public final ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        if (this.items != null && !this.items.isEmpty()) {
            for (ScanDataEntity item : (ArrayList<ScanDataEntity>) this.items) {
                if (item.isSelected) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * Collects every non-header record whatever its isSelected flag; items must not be null.
     */
    public final ArrayList getUnselectedItems() {
        ArrayList unselected = new ArrayList();
        for (ScanDataEntity item : (ArrayList<ScanDataEntity>) this.items) {
            if (!item.isHeader) {
                unselected.add(item);
            }
        }
        return unselected;
    }

    public final ArrayList search(String query) {
        ArrayList result = new ArrayList();
        try {
            if (this.searchItems != null && this.searchItems.size() > 0) {
                // An empty query hands back searchItems itself, not a copy; a null query throws at
                // trim inside the loop, the catch swallows it, and an empty list returns.
                if (query != null && query.equalsIgnoreCase("")) {
                    result = this.searchItems;
                } else {
                    for (ScanDataEntity item : (ArrayList<ScanDataEntity>) this.searchItems) {
                        // Case-insensitive substring on scannedCode only: query ' Ab ' becomes
                        // 'ab' and matches 'xABy'; null codes never match.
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
}

/*
 * Drives a RecyclerView of scan records with isHeader rows as relative-date headers and the rest
 * as ScanItemsHolder rows, selection living on each record's isSelected flag. Row holders receive
 * selectionState rather than this adapter: a SelectionModeProxy whose isSelectionMode reads this
 * adapter's selectionMode field live. Displayed rows sit in items, while searchItems, set through
 * setOriginalItems, is a separate copy. Clearing the last selected row ends selection mode, which
 * notifies the SelectionListener and redraws.
 */
package app.adapter;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.database.ScanDataEntity;
import app.history.SelectionListener;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.holder.ScanItemsHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class ScanListAdapter extends RecyclerView.Adapter {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    public ArrayList<ScanDataEntity> items;
    public ArrayList<ScanDataEntity> searchItems;
    public SelectionListener selectionListener;
    public boolean selectionMode;

    /**
     * Built once in the constructor; only its isSelectionMode is tied to this adapter, its other
     * state is its own.
     */
    public final SelectionModeProxy selectionState;

    public ScanListAdapter() {
        this.items = new ArrayList();
        this.searchItems = new ArrayList();
        this.selectionState = new SelectionModeProxy(this);
    }

    /**
     * Counts non-header rows regardless of selection; 2 headers and 5 scans give 5, while
     * itemsCount gives 7.
     */
    public final int countUnselected() {
        int count = 0;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (!((ScanDataEntity) it.next()).isHeader) {
                count++;
            }
        }
        return count;
    }

    /**
     * New list of isSelected records; empty if items is null or empty.
     */
    public final ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        if (this.items != null && !this.items.isEmpty()) {
            Iterator it = this.items.iterator();
            while (it.hasNext()) {
                ScanDataEntity item = (ScanDataEntity) it.next();
                if (item.isSelected) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * Every non-header record, selected or not; items must not be null.
     */
    public final ArrayList getUnselectedItems() {
        ArrayList unselected = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ScanDataEntity item = (ScanDataEntity) it.next();
            if (!item.isHeader) {
                unselected.add(item);
            }
        }
        return unselected;
    }

    public final void toggleSelection(int position) {
        ScanDataEntity item = this.items.get(position);
        // Flips this row, then checks every row; unticking the only ticked one leaves none and
        // ends selection mode.
        item.isSelected = !item.isSelected;
        boolean anySelected = false;
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            ScanDataEntity s = (ScanDataEntity) it.next();
            if (s.isSelected) {
                anySelected = true;
            }
        }
        if (anySelected) {
            // Others still selected: redraw only this row.
            notifyItemChanged(position);
        } else {
            setSelectionMode(false);
        }
    }

    public final void setItems(ArrayList itemsList) {
        // Stores the caller's list itself, not a copy.
        this.items = itemsList;
        notifyDataSetChanged();
    }

    public final void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        SelectionListener listener = this.selectionListener;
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
        // 0 header, 1 scan row; create and bind rely on exactly these.
        return this.items.get(position).isHeader ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ScanDataEntity item = this.items.get(position);
        int viewType = holder.getItemViewType();
        if (viewType != 0) {
            if (viewType == 1) {
                ((ScanItemsHolder) holder).bindData(item, position, this.items.size(), this.selectionListener, this.selectionState);
            }
        } else {
            HistoryHeaderHolder headerHolder = (HistoryHeaderHolder) holder;
            try {
                // An unparseable date lands in the catch and leaves the label unchanged.
                Date parsed = dateFormat.parse(item.date);
                if (parsed != null) {
                    // One-day minimum resolution (86,400,000 ms) makes the label count whole days.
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
            return new HistoryHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_date_header, parent, false));
        }
        return new ScanItemsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_saved_row, parent, false));
    }

    /** The history screen's names: new rows for the list, and the unfiltered rows search reads. */
    public final void submitItems(ArrayList newItems) {
        // Changes only the displayed list; searchItems is untouched.
        setItems(newItems);
    }

    public final boolean getSelectionEnabled() {
        return this.selectionMode;
    }

    public final java.util.List<ScanDataEntity> getOriginalItems() {
        // Live list, not a copy.
        return this.searchItems;
    }

    public final void setOriginalItems(java.util.List<ScanDataEntity> rows) {
        // Copies rows into a new list; rows must not be null.
        this.searchItems = new ArrayList<>(rows);
    }

    public final int itemsCount() {
        // Counts all rows, headers included, unlike countUnselected.
        return getItemCount();
    }
}

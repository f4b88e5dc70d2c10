/*
 * Holder for a date-header row, resolving the history_date_label TextView from itemView once so
 * binding can set the label directly.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class HistoryHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public HistoryHeaderHolder(View view) {
        super(view);
        this.label = (TextView) this.itemView.findViewById(R.id.history_date_label);
    }
}

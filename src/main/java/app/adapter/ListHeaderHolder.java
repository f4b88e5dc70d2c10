/*
 * Holder for a date-header row; the history_date_label TextView is looked up once, at
 * construction, and kept in a final field.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class ListHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public ListHeaderHolder(View view) {
        super(view);
        this.label = (TextView) this.itemView.findViewById(R.id.history_date_label);
    }
}

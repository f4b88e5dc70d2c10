/*
 * Holder for a date-header row that caches its history_date_label TextView as dateView, so each
 * bind just sets the relative-date text.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class ScanDateHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView dateView;

    public ScanDateHeaderHolder(View view) {
        super(view);
        this.dateView = (TextView) this.itemView.findViewById(R.id.history_date_label);
    }
}

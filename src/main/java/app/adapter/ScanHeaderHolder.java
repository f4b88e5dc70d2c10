/*
 * Holder for a date-header row; findViewById's generic return fills label without a cast, once at
 * construction.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class ScanHeaderHolder extends RecyclerView.ViewHolder {

    public final TextView label;

    public ScanHeaderHolder(View view) {
        super(view);
        this.label = view.findViewById(R.id.history_date_label);
    }
}

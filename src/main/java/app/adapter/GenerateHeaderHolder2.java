/*
 * View holder for a date-header row; it finds the history_date_label TextView once at construction
 * so each bind only sets its text.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class GenerateHeaderHolder2 extends RecyclerView.ViewHolder {

    public final TextView label;

    public GenerateHeaderHolder2(View view) {
        super(view);
        this.label = (TextView) view.findViewById(R.id.history_date_label);
    }
}

package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView label;

    public ListHeaderHolder(View view) {
        super(view);
        // The label is resolved once at construction, not per bind.
        this.label = (TextView) this.itemView.findViewById(2131364239);
    }
}

/*
 * Binds the history list layout, made of a RecyclerView plus an empty-state group and text, and
 * returns the root ConstraintLayout from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class GroupListBinding
        implements ViewBinding {
    public final ConstraintLayout root;
    public final Group emptyGroup;
    public final TextView emptyTextView;
    public final RecyclerView recyclerView;

    public GroupListBinding(ConstraintLayout constraintLayout, Group group, TextView textView, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.emptyGroup = group;
        this.emptyTextView = textView;
        this.recyclerView = recyclerView;
    }

    /** Binds an inflated group_list layout. */
    public static GroupListBinding bind(View view) {
        // findViewById returns null for an absent id instead of throwing, and the cast fails if
        // the root is not a ConstraintLayout.
        return new GroupListBinding((ConstraintLayout) view, view.findViewById(R.id.empty_group), view.findViewById(R.id.empty_text_view), view.findViewById(R.id.history_list));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

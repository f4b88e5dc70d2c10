package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class GroupListBinding
        implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Only the root is stored. The group, text and list views passed in are not reachable through
     * this binding.
     */
    public GroupListBinding(ConstraintLayout constraintLayout, Group group, TextView textView, RecyclerView recyclerView) {
        this.root = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

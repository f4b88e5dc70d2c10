/*
 * Holds the history screen's views, each looked up by id once when the binding is built. inflate
 * creates the layout and hands its root to the constructor. The constructor finds every view,
 * including the selection bar's, in that one tree. getRoot and getTagObject then give callers the
 * root and the bar. A view whose id is not in the tree leaves its field null, because findViewById
 * returns null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.adapter.EmptyRecyclerView;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of history_qr_fragment: the tabs and pager of the four history lists, the search
 * field and its filter icon, the selection toolbar, the import progress and the ad frame.
 */
public final class FragmentHistoryQrBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final SmartViewPager viewPager;
    public final EmptyRecyclerView allRecyclerView;
    public final EmptyRecyclerView scansRecyclerView;
    public final EmptyRecyclerView generatedRecyclerView;
    public final EmptyRecyclerView favoritesRecyclerView;
    public final EditText editField;
    public final ImageView filterIcon;
    public final View emptyHintView;
    public final View progressLayout;
    public final FrameLayout frameContainer;
    public final SelectionToolbar selectionToolbar;

    private FragmentHistoryQrBinding(View view) {
        // The cast requires the view passed in to be a ConstraintLayout; any other root type
        // throws here.
        rootView = (ConstraintLayout) view;
        tabLayout = view.findViewById(R.id.history_tab);
        viewPager = view.findViewById(R.id.history_vp);
        allRecyclerView = view.findViewById(R.id.all_history_rv);
        scansRecyclerView = view.findViewById(R.id.scan_history_rv);
        generatedRecyclerView = view.findViewById(R.id.create_history_rv);
        favoritesRecyclerView = view.findViewById(R.id.favorite_history_rv);
        editField = view.findViewById(R.id.history_search_field);
        filterIcon = view.findViewById(R.id.history_filter);
        emptyHintView = view.findViewById(R.id.history_empty_hint);
        progressLayout = view.findViewById(R.id.history_progress);
        frameContainer = view.findViewById(R.id.history_ad_frame);
        // The bar is built from the same root view, so its views are searched across the whole
        // tree rather than a separate included view.
        selectionToolbar = new SelectionToolbar(view);
    }

    public static FragmentHistoryQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout parameters for the root even when attachToParent is false.
        return new FragmentHistoryQrBinding(inflater.inflate(R.layout.history_qr_fragment, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The included selection bar, as the list listeners reach it. */
    public Object getTagObject() {
        return selectionToolbar;
    }

    /** The bar shown while rows are selected: count, select-all, delete and close. */
    public static final class SelectionToolbar {
        public final View clSelectionToolbar;
        public final TextView tvSelectionCount;
        public final CheckBox cbSelectAll;
        public final View ivDelete;
        public final View ivClose;

        SelectionToolbar(View view) {
            // Ids are resolved from the tree passed in, so the bar's ids must be unique within the
            // whole screen layout.
            clSelectionToolbar = view.findViewById(R.id.history_selection_toolbar);
            tvSelectionCount = view.findViewById(R.id.history_selection_count);
            cbSelectAll = view.findViewById(R.id.history_select_all);
            ivDelete = view.findViewById(R.id.history_delete_selected);
            ivClose = view.findViewById(R.id.ivClose);
        }

        /** The select-all box under the names the list listeners use. */
        public CheckBox getCheckBox() {
            // Both getters return the same box, so listeners may use either name.
            return cbSelectAll;
        }

        public CheckBox getSelectAllCheckBox() {
            return cbSelectAll;
        }
    }
}

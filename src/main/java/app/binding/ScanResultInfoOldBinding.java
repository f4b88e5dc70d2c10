/*
 * Binds the activity_scan_result_info_old layout's views into final fields at inflation. inflate
 * builds the layout without a parent, and the private constructor resolves each id against that
 * root. The nested toolbar and description holders look their ids up inside their own subtrees,
 * and the three plain rows are wrapped whole. The header subtree goes to ResultHeaderBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The scan result screen of ScanResultInfoActivity: toolbar, the description block (type, text,
 * parsed table, first action), the loading shimmer, the action list, three plain rows and the ad
 * container.
 */
public final class ScanResultInfoOldBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final Toolbar toolbarLayout;
    public final Description descriptionText;
    public final Shimmer secondaryText;
    public final RecyclerView list;
    public final FrameLayout frameLayout;
    public final Row inputField;
    public final Row titleText;
    public final Row subtitleText;
    /** The product image header that the image action opens from. */
    public final ResultHeaderBinding header;

    public static final class Toolbar {
        public final TextView titleText;
        public final ImageView iconView;
        public final ImageView detailView;

        /**
         * Looks up the views inside the toolbar subtree only: titleText is old_toolbar_title,
         * iconView is old_toolbar_back and detailView is old_toolbar_edit.
         */
        Toolbar(View r) {
            titleText = r.findViewById(R.id.old_toolbar_title);
            iconView = r.findViewById(R.id.old_toolbar_back);
            detailView = r.findViewById(R.id.old_toolbar_edit);
        }
    }

    public static final class Description {
        public final View rootView;
        public final TextView titleText;
        public final ImageView inputField;
        public final TextView actionView;
        public final TableLayout detailView;
        public final ImageView iconView;
        public final TextView subtitleView;
        public final View secondaryView;

        /**
         * Going by the ids: titleText is the type text and inputField the type icon. actionView is
         * the data text and detailView the typed table. secondaryView is the first action, and
         * iconView and subtitleView are that action's icon and text.
         */
        Description(View r) {
            rootView = r;
            titleText = r.findViewById(R.id.old_type_text);
            inputField = r.findViewById(R.id.old_type_icon);
            actionView = r.findViewById(R.id.old_data_text);
            detailView = r.findViewById(R.id.old_typed_table);
            secondaryView = r.findViewById(R.id.old_first_action);
            iconView = r.findViewById(R.id.old_first_action_icon);
            subtitleView = r.findViewById(R.id.old_first_action_text);
        }
    }

    public static final class Shimmer {
        public final ViewGroup rootGroup;
        public final ShimmerFrameLayout shimmerLayout;

        Shimmer(ShimmerFrameLayout r) {
            rootGroup = r;
            shimmerLayout = r;
        }
    }

    public static final class Row {
        public final View rootView;
        public final View container;

        /**
         * rootView and container are the same row view; nothing inside the row is looked up.
         */
        Row(View r) {
            rootView = r;
            container = r;
        }
    }

    private ScanResultInfoOldBinding(View r) {
        rootView = (ViewGroup) r;
        toolbarLayout = new Toolbar(r.findViewById(R.id.old_toolbar));
        descriptionText = new Description(r.findViewById(R.id.old_description));
        secondaryText = new Shimmer(r.findViewById(R.id.old_shimmer));
        list = r.findViewById(R.id.old_actions);
        frameLayout = r.findViewById(R.id.old_ad);
        // The three rows bind in id order: inputField is old_row_one, titleText is old_row_two and
        // subtitleText is old_row_three.
        inputField = new Row(r.findViewById(R.id.old_row_one));
        titleText = new Row(r.findViewById(R.id.old_row_two));
        subtitleText = new Row(r.findViewById(R.id.old_row_three));
        header = ResultHeaderBinding.bind(r.findViewById(R.id.old_header));
    }

    public static ScanResultInfoOldBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the returned root stays detached until
        // the caller adds it. A layout root that is not a ViewGroup fails the cast in the
        // constructor.
        return new ScanResultInfoOldBinding(inflater.inflate(R.layout.activity_scan_result_info_old, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

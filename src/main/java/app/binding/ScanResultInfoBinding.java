/*
 * Binds the views of the activity_scan_result_info layout into final fields once, at inflation, so
 * callers reach each view without their own lookups. inflate builds the layout with no parent, and
 * the private constructor resolves every id against that root. It hands the header subtree to
 * ResultHeaderBinding and wraps the main result, the shimmer and three rows in small nested
 * holders. Those holders keep no state; they only group view references.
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
 * The scan result screen of ScanResultInfoActivityNew: header, code image, the main result block
 * (type, text, parsed table, first action), the loading shimmer, the action list, the web-search,
 * export and action rows and the ad container.
 */
public final class ScanResultInfoBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final ResultHeaderBinding header;
    public final ImageView icon;
    public final MainResult mainResultLayout;
    public final Shimmer shimmerProgress;
    public final RecyclerView resultBottomInfoRlv;
    public final SearchRow scanSearchWeb;
    public final ExcelRow excel;
    public final Row resultActionLayout;
    public final FrameLayout container;

    /** The type, the text, the parsed values and the first action of the result. */
    public static final class MainResult {
        public final View root;
        public final TextView resultTypeTv;
        public final ImageView resultTypeIcon;
        public final TextView resultDataTv;
        public final TableLayout typedView;
        public final View layoutItem;
        public final ImageView ivRedirectIcon;
        public final TextView tvDesc;

        /**
         * Looks each id up inside the main result subtree r, not the whole screen. r must be
         * non-null: a missing info_main_result would make the first findViewById throw
         * NullPointerException.
         */
        MainResult(View r) {
            root = r;
            resultTypeTv = r.findViewById(R.id.info_type_text);
            resultTypeIcon = r.findViewById(R.id.info_type_icon);
            resultDataTv = r.findViewById(R.id.info_data_text);
            typedView = r.findViewById(R.id.info_typed_table);
            layoutItem = r.findViewById(R.id.info_first_action);
            ivRedirectIcon = r.findViewById(R.id.info_first_action_icon);
            tvDesc = r.findViewById(R.id.info_first_action_text);
        }
    }

    public static final class Shimmer {
        public final ViewGroup rootGroup;
        public final ShimmerFrameLayout shimmerLayout;

        /**
         * Both fields hold the same ShimmerFrameLayout, once as a plain ViewGroup and once as the
         * shimmer type. The lookup result is cast to ShimmerFrameLayout, so a view of another
         * class under info_shimmer throws ClassCastException.
         */
        Shimmer(ShimmerFrameLayout r) {
            rootGroup = r;
            shimmerLayout = r;
        }
    }

    public static final class SearchRow {
        public final View appLogoSearchCard;

        SearchRow(View r) {
            appLogoSearchCard = r;
        }
    }

    public static final class ExcelRow {
        public final View excelRow;

        ExcelRow(View r) {
            excelRow = r;
        }
    }

    public static final class Row {
        public final View root;

        Row(View r) {
            root = r;
        }
    }

    private ScanResultInfoBinding(View r) {
        // The inflated layout's root must be a ViewGroup, or this cast throws ClassCastException.
        rootView = (ViewGroup) r;
        header = ResultHeaderBinding.bind(r.findViewById(R.id.info_header));
        icon = r.findViewById(R.id.info_code_image);
        mainResultLayout = new MainResult(r.findViewById(R.id.info_main_result));
        shimmerProgress = new Shimmer(r.findViewById(R.id.info_shimmer));
        resultBottomInfoRlv = r.findViewById(R.id.info_actions);
        scanSearchWeb = new SearchRow(r.findViewById(R.id.info_search_web));
        excel = new ExcelRow(r.findViewById(R.id.info_export));
        resultActionLayout = new Row(r.findViewById(R.id.info_result_action));
        container = r.findViewById(R.id.info_ad);
    }

    public static ScanResultInfoBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, inflate returns the layout's own root
        // unattached, and the caller has to add it to the screen. The XML root's layout_
        // attributes are dropped because no parent exists to build them.
        return new ScanResultInfoBinding(inflater.inflate(R.layout.activity_scan_result_info, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

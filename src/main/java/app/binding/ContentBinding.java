/*
 * Inflates the scan result screen and collects its views into one object, together with several
 * nested bindings built from views inside that screen. inflate first builds the toolbar, search,
 * two shimmer and two action-row bindings. It then passes them with the plain views to the
 * constructor, and finally sets search.labelsContainer and upcLayout, which the constructor does
 * not take. Views are found with findViewById, not with checked lookups, so an id absent from the
 * layout leaves its field, or a nested binding's field, null instead of throwing. A few getters
 * expose views that other code reads by role.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ContentBinding
        implements ViewBinding {
    public final AppCompatImageView badge;
    public final FrameLayout frame;
    /**
     * This is the inflated top view, and getRoot returns it; inflate requires it to be a
     * RelativeLayout.
     */
    public final RelativeLayout root;
    public final AppCompatTextView label;
    public final CardView card;
    public final ConstraintLayout container;
    public final TextView textView;
    public final ProgressBar progressBar;
    /**
     * secondLabel and secondTextView are separate views, and getSubtitle returns secondTextView.
     */
    public final AppCompatTextView secondLabel;
    public final TextView secondTextView;
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView icon;
    public final ConstraintLayout header;
    public final RelativeLayout footer;
    public final ConstraintLayout body;
    public final CardView cardTop;
    public final CardView cardBottom;
    public final AppCompatTextView caption;
    public final TextView text;
    public final ImageView image;
    public final DetailItemBinding toolbar;
    public final SearchLayoutBinding search;
    public final ShimmerBinding secondary;
    public final RelativeLayout panel;
    public final ScanResultBinding listItem;
    public final ShimmerBinding detail;
    public final AppCompatTextView status;
    public final TextView hint;
    public final RelativeLayout emptyView;
    public final LinearLayout list;
    public final RecyclerView recycler;
    public final NestedScrollView scroll;
    public final TextView tagOne;
    public final TextView tagTwo;
    public final TextView tagThree;
    public final ScanResultBinding footerItem;
    /** The UPC product block; set by inflate. */
    public UpcLayoutBinding upcLayout;

    /**
     * The parameter order differs from the field declaration order, so a new argument must be
     * matched by position against this list, not against the fields.
     */
    public ContentBinding(RelativeLayout root, AppCompatTextView label, CardView card, ConstraintLayout container, TextView textView, ProgressBar progressBar, AppCompatTextView secondLabel, TextView secondTextView, ShimmerFrameLayout shimmerLayout, ImageView icon, ConstraintLayout header, RelativeLayout footer, ConstraintLayout body, FrameLayout frame, CardView cardTop, CardView cardBottom, AppCompatTextView caption, TextView text, ImageView image, DetailItemBinding toolbar, SearchLayoutBinding search, ShimmerBinding secondary, RelativeLayout panel, ScanResultBinding listItem, ShimmerBinding detail, AppCompatTextView status, TextView hint, RelativeLayout emptyView, LinearLayout list, RecyclerView recycler, NestedScrollView scroll, TextView tagOne, TextView tagTwo, TextView tagThree, ScanResultBinding footerItem, AppCompatImageView badge) {
        this.root = root;
        this.label = label;
        this.card = card;
        this.container = container;
        this.textView = textView;
        this.progressBar = progressBar;
        this.secondLabel = secondLabel;
        this.secondTextView = secondTextView;
        this.shimmerLayout = shimmerLayout;
        this.icon = icon;
        this.header = header;
        this.footer = footer;
        this.body = body;
        this.frame = frame;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.caption = caption;
        this.text = text;
        this.image = image;
        this.toolbar = toolbar;
        this.search = search;
        this.secondary = secondary;
        this.panel = panel;
        this.listItem = listItem;
        this.detail = detail;
        this.status = status;
        this.hint = hint;
        this.emptyView = emptyView;
        this.list = list;
        this.recycler = recycler;
        this.scroll = scroll;
        this.tagOne = tagOne;
        this.tagTwo = tagTwo;
        this.tagThree = tagThree;
        this.footerItem = footerItem;
        this.badge = badge;
    }

    /** The shimmer over the code image. */
    public final ShimmerFrameLayout getShimmer() {
        return shimmerLayout;
    }

    /** The heading of the result details. */
    public final AppCompatTextView getTitle() {
        return label;
    }

    /** The AI summary block: its description line, loader and summary text. */
    public final TextView getDescription() {
        return textView;
    }

    /**
     * Returns the loader of the summary block, which is null when the layout has no sr_progress
     * view.
     */
    public final ProgressBar getProgress() {
        return progressBar;
    }

    public final TextView getSubtitle() {
        return secondTextView;
    }

    /** Inflates the scan result screen (activity_scanner_result) and binds every view by id. */
    public static ContentBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params are not resolved against any parent; the
        // caller attaches the returned root.
        View r = inflater.inflate(R.layout.activity_scanner_result, null, false);
        // findViewById infers each target type from the parameter it fills, so a view of another
        // type throws ClassCastException at this call. toolbar, search and the shimmers are built
        // first because they are arguments of the outer constructor.
        DetailItemBinding toolbar = new DetailItemBinding((ConstraintLayout) r.findViewById(R.id.sr_toolbar),
            r.findViewById(R.id.sr_tb_subtitle), r.findViewById(R.id.sr_tb_title), r.findViewById(R.id.sr_tb_first),
            r.findViewById(R.id.sr_tb_value), r.findViewById(R.id.sr_tb_label), r.findViewById(R.id.sr_tb_third),
            r.findViewById(R.id.sr_tb_icon), (AppCompatTextView) r.findViewById(R.id.sr_tb_content));
        // This call uses SearchLayoutBinding's CardView-first constructor, so the nested binding
        // is variant 2 and its getRoot returns the sr_search card.
        SearchLayoutBinding search = new SearchLayoutBinding((CardView) r.findViewById(R.id.sr_search),
            r.findViewById(R.id.sr_search_row), r.findViewById(R.id.sr_search_title), r.findViewById(R.id.sr_search_root),
            r.findViewById(R.id.sr_search_subtitle), (CardView) r.findViewById(R.id.sr_search_card),
            (TextView) r.findViewById(R.id.sr_search_listener), r.findViewById(R.id.sr_search_icon),
            (TextView) r.findViewById(R.id.sr_search_list), r.findViewById(R.id.sr_search_footer),
            (AppCompatTextView) r.findViewById(R.id.sr_search_close));
        // labelsContainer is not a constructor parameter, so it is filled here, after the nested
        // binding exists.
        search.labelsContainer = r.findViewById(R.id.sr_search_labels);
        ShimmerBinding secondary = new ShimmerBinding(r.findViewById(R.id.sr_secondary), r.findViewById(R.id.sr_secondary_content), 0);
        ShimmerBinding detail = new ShimmerBinding(r.findViewById(R.id.sr_detail), r.findViewById(R.id.sr_detail_text), 1);
        // The cast requires the inflated top view to be a RelativeLayout. listItem and footerItem
        // both come from resultRow, each with its own eight ids.
        ContentBinding binding = new ContentBinding((RelativeLayout) r,
            r.findViewById(R.id.sr_label), r.findViewById(R.id.sr_card), r.findViewById(R.id.sr_container),
            r.findViewById(R.id.sr_text_view), r.findViewById(R.id.sr_progress), r.findViewById(R.id.sr_second_label),
            r.findViewById(R.id.sr_second_text), r.findViewById(R.id.sr_shimmer), r.findViewById(R.id.sr_icon),
            r.findViewById(R.id.sr_header), r.findViewById(R.id.sr_footer), r.findViewById(R.id.sr_body),
            r.findViewById(R.id.sr_frame), r.findViewById(R.id.sr_card_top), r.findViewById(R.id.sr_card_bottom),
            r.findViewById(R.id.sr_caption), r.findViewById(R.id.sr_text), r.findViewById(R.id.sr_image),
            toolbar, search, secondary, r.findViewById(R.id.sr_panel), resultRow(r, R.id.sr_list_item, R.id.sr_list_item_progress, R.id.sr_list_item_input, R.id.sr_list_item_action,
                R.id.sr_list_item_content, R.id.sr_list_item_secondary, R.id.sr_list_item_icon, R.id.sr_list_item_title), detail,
            r.findViewById(R.id.sr_status), r.findViewById(R.id.sr_hint), r.findViewById(R.id.sr_empty_view),
            r.findViewById(R.id.sr_list), r.findViewById(R.id.sr_recycler), r.findViewById(R.id.sr_scroll),
            r.findViewById(R.id.sr_tag_one), r.findViewById(R.id.sr_tag_two), r.findViewById(R.id.sr_tag_three),
            resultRow(r, R.id.sr_footer_item, R.id.sr_footer_item_progress, R.id.sr_footer_item_input,
                R.id.sr_footer_item_action, R.id.sr_footer_item_content, R.id.sr_footer_item_secondary,
                R.id.sr_footer_item_icon, R.id.sr_footer_item_title), r.findViewById(R.id.sr_badge));
        // upcLayout is set after construction because the constructor has no slot for it, so it
        // stays null until this line runs.
        binding.upcLayout = new UpcLayoutBinding(r.findViewById(R.id.sr_upc));
        return binding;
    }

    /** One action row (list item or footer) from its eight view ids. */
    private static ScanResultBinding resultRow(View r, int root, int progress, int input, int action, int content,
            int secondary, int icon, int title) {
        return new ScanResultBinding((ConstraintLayout) r.findViewById(root), (ConstraintLayout) r.findViewById(progress),
            (AppCompatImageView) r.findViewById(input), r.findViewById(action), (AppCompatImageView) r.findViewById(content),
            (AppCompatImageView) r.findViewById(secondary), (AppCompatImageView) r.findViewById(icon),
            (TextView) r.findViewById(title));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

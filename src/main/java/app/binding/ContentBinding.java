package app.binding;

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

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding with a RelativeLayout root. Several fields are nested bindings (toolbar, search,
 * secondary, listItem, detail, footerItem), and their views are reached through those objects.
 */
public final class ContentBinding
        implements ViewBinding {
    public final AppCompatImageView badge;
    public final FrameLayout frame;
    public final RelativeLayout root;
    public final AppCompatTextView label;
    public final CardView card;
    public final ConstraintLayout container;
    public final TextView textView;
    public final ProgressBar progressBar;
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

    /**
     * Parameter order differs from field order; for example, badge is the last parameter but the
     * first field. Many parameters share a type, such as tagOne to tagThree and the two
     * ShimmerBindings. Swapped arguments still compile, so callers must follow this order exactly.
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

    @Override
    public final View getRoot() {
        return this.root;
    }
}

/*
 * One binding type is shared by three layouts, told apart by variant. The constructors set 1 for
 * the batch list screen, 0 for a layout built from nested bindings, and 2 for a product card.
 * Fields typed Object or View hold a different kind of object in each variant, so callers must
 * cast by variant; getSelectionBar does that check for the selection toolbar. bind checks ten
 * child views in a fixed order and builds variant 2, throwing for the first absent one. inflate
 * builds variant 1 with unchecked findViewById lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.ferfalk.simplesearchview.SimpleSearchView;

import app.selection.SelectionToolbarBinding;

public final class SearchLayoutBinding
        implements ViewBinding {
    // Selects which of the layouts sharing this class is bound.
    public final int variant;
    public final View close;
    public final ViewGroup container;
    public final Object footer;
    public final ImageView icon;
    /**
     * Holds a SelectionToolbarBinding in variant 1, a ScanResultBinding in variant 0 and a
     * TextView in variant 2.
     */
    public final Object listener;
    public final View list;
    /**
     * In variant 2 this is not the top view: it holds the card's inner ConstraintLayout, and
     * getRoot returns container instead.
     */
    public final ConstraintLayout root;
    public final Object subtitle;
    public final Object avatar;
    public final Object title;
    /**
     * Holds a SimpleSearchView only in variant 1; variant 0 puts a ScanResultBinding here and
     * variant 2 a CardView.
     */
    public final Object searchView;
    /** The product labels row of the product card; set by the screen that inflates the card. */
    public android.widget.LinearLayout labelsContainer;

    /**
     * Variant 1 has a ConstraintLayout root with a search view. Here listener holds a
     * SelectionToolbarBinding.
     */
    public SearchLayoutBinding(ConstraintLayout root, RecyclerView list, ConstraintLayout container, AppCompatImageView avatar, ImageView icon, ImageView title, AppCompatTextView subtitle, SimpleSearchView searchView, SelectionToolbarBinding listener, ConstraintLayout footer, TextView close) {
        this.root = root;
        this.list = list;
        this.container = container;
        this.avatar = avatar;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.searchView = searchView;
        this.listener = listener;
        this.footer = footer;
        this.close = close;

        this.variant = 1;
    }

    /**
     * In variant 0, nested bindings sit in avatar, title, subtitle, searchView, listener and
     * footer, so getSelectionBar returns null.
     */
    public SearchLayoutBinding(ConstraintLayout root, FrameLayout container, DetailItemBinding avatar, SearchLayoutBinding title, ShimmerBinding subtitle, ScanResultBinding searchView, ScanResultBinding listener, ImageView icon, RecyclerView list, ScanResultBinding footer, View close) {
        this.root = root;
        this.container = container;
        this.avatar = avatar;
        this.title = title;
        this.subtitle = subtitle;
        this.searchView = searchView;
        this.listener = listener;
        this.icon = icon;
        this.list = list;
        this.footer = footer;
        this.close = close;

        this.variant = 0;
    }

    /**
     * In variant 2, container is the top CardView and root is an inner ConstraintLayout; bind and
     * ContentBinding.inflate both build this form.
     */
    public SearchLayoutBinding(CardView container, LinearLayout avatar, AppCompatImageView title, ConstraintLayout root, AppCompatTextView subtitle, CardView searchView, TextView listener, ImageView icon, TextView list, ImageView footer, AppCompatTextView close) {
        this.container = container;
        this.avatar = avatar;
        this.title = title;
        this.root = root;
        this.subtitle = subtitle;
        this.searchView = searchView;
        this.listener = listener;
        this.icon = icon;
        this.list = list;
        this.footer = footer;
        this.close = close;

        variant = 2;
    }

    public static SearchLayoutBinding bind(View view) {
        int missingId;
        // Each lookup is nested, so it runs only if the previous view was found. The else branches
        // then set missingId to the first absent view. For example, if pin_id_0779 is absent,
        // missingId becomes pin_id_0779 and the later views are never searched.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.pin_id_014a);
        if (linearLayout != null) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.pin_id_043f);
            if (appCompatImageView != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.pin_id_055c);
                if (constraintLayout != null) {
                    // The top view is cast to CardView only after the first three lookups succeed.
                    // So if one of those views is absent, the NullPointerException is thrown
                    // before a wrong root type could cause a ClassCastException.
                    Object rootView = view;
                    CardView cardView = (CardView) rootView;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pin_id_0778);
                    if (appCompatTextView != null) {
                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.pin_id_0779);
                        if (cardView2 != null) {
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.pin_id_077a);
                            if (textView != null) {
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_0780);
                                if (imageView != null) {
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.pin_id_0784);
                                    if (textView2 != null) {
                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_0786);
                                        if (imageView2 != null) {
                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pin_id_078e);
                                            if (appCompatTextView2 != null) {
                                                // The argument order puts the CardView in container
                                                // and the ConstraintLayout from pin_id_055c in root,
                                                // which is why getRoot returns container for this
                                                // variant.
                                                return new SearchLayoutBinding(cardView, linearLayout, appCompatImageView, constraintLayout, appCompatTextView, cardView2, textView, imageView, textView2, imageView2, appCompatTextView2);
                                            }
                                            missingId = R.id.pin_id_078e;
                                        } else {
                                            missingId = R.id.pin_id_0786;
                                        }
                                    } else {
                                        missingId = R.id.pin_id_0784;
                                    }
                                } else {
                                    missingId = R.id.pin_id_0780;
                                }
                            } else {
                                missingId = R.id.pin_id_077a;
                            }
                        } else {
                            missingId = R.id.pin_id_0779;
                        }
                    } else {
                        missingId = R.id.pin_id_0778;
                    }
                } else {
                    missingId = R.id.pin_id_055c;
                }
            } else {
                missingId = R.id.pin_id_043f;
            }
        } else {
            missingId = R.id.pin_id_014a;
        }
        // getResourceName turns missingId into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        // Variant 2 and the default case cast container to CardView. In variant 0, container is a
        // FrameLayout, but it is never returned here.
        switch (this.variant) {
            default:
                return (CardView) this.container;
            case 1:
                return this.root;
            case 0:
                return this.root;
            case 2:
                return (CardView) this.container;
        }
    }

    /** Variant 1's selection toolbar (held in listener), or null for the other variants. */
    public SelectionToolbarBinding getSelectionBar() {
        // Tests the runtime type of listener rather than variant, so a variant 1 binding whose
        // listener is null also yields null.
        return listener instanceof SelectionToolbarBinding ? (SelectionToolbarBinding) listener : null;
    }

    /** Inflates the batch list screen and binds it as variant 1. */
    public static SearchLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by the next line instead. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(com.dravofen.qr.barcodescanner.barcodereader.R.layout.batch_history_screen, parent, false);
        if (attachToParent) parent.addView(root);
        // The lookups use findViewById, so absent ids give null fields instead of an exception.
        // SelectionToolbarBinding.bind(root) runs before the constructor, and its result goes into
        // listener.
        return new SearchLayoutBinding((ConstraintLayout) root,
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchList),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchHeader),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchMenuIcon),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchBackIcon),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchSearchIcon),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchEmptyText),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchSearchView),
                SelectionToolbarBinding.bind(root),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchFooter),
                root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.batchCloseText));
    }
}

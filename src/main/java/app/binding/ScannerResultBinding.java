/*
 * Binds fragment_scanner_result into final fields at inflation, for a caller that passes its own
 * container. The constructor resolves every id against the one inflated root. The header and food
 * subtrees go to their own bindings, single views land in fields, and nested holders build the
 * book, food and UPC groups, which also search from that root. Some fields are aliases, not
 * separate views: previewLayout is upcLayout, progressView wraps the UPC shimmer, and each Shimmer
 * names one view twice. Loading is the only holder with behaviour: it hides its view once content
 * has loaded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The in-tab scan result: header, the result card (type icon, host, text, note, action button and
 * list), the link-safety panel, and the book, food and UPC product panels with their placeholders.
 */
public final class ScannerResultBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ResultHeaderBinding header;
    public final FoodLayoutBinding foodLayout;
    public final View rootLayout;
    public final ImageView resultIcon;
    public final TextView hostText;
    public final TextView resultText;
    public final TextView noteText;
    public final View previewContainer;
    public final TextView actionLabel;
    public final View actionButton;
    public final RecyclerView recycler;
    public final View riskContainer;
    public final View loadingView;
    public final TextView statusText;
    public final ImageView riskIcon;
    public final TextView riskTitle;
    public final TextView riskMessage;
    public final View riskDivider;
    public final View emptyState;
    public final Shimmer shimmerViews;
    public final Shimmer shimmer;
    public final Shimmer upcShimmer;
    public final BookDetails detailViews;
    public final FoodContent content;
    public final Upc upcLayout;
    /** The product image's error state and loading view, as the image-load listener reads them. */
    public final Upc previewLayout;
    public final Loading progressView;

    private ScannerResultBinding(View root) {
        // The layout root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootView = (LinearLayout) root;
        this.header = ResultHeaderBinding.bind(root.findViewById(R.id.result_header));
        this.foodLayout = FoodLayoutBinding.bind(root.findViewById(R.id.result_food));
        this.rootLayout = root.findViewById(R.id.result_card);
        this.resultIcon = root.findViewById(R.id.result_type_icon);
        this.hostText = root.findViewById(R.id.result_host);
        this.resultText = root.findViewById(R.id.result_text);
        this.noteText = root.findViewById(R.id.result_note);
        this.previewContainer = root.findViewById(R.id.result_preview);
        this.actionLabel = root.findViewById(R.id.result_action_label);
        this.actionButton = root.findViewById(R.id.result_action_button);
        this.recycler = root.findViewById(R.id.result_actions);
        this.riskContainer = root.findViewById(R.id.result_risk);
        this.loadingView = root.findViewById(R.id.result_risk_loading);
        this.statusText = root.findViewById(R.id.result_risk_status);
        this.riskIcon = root.findViewById(R.id.result_risk_icon);
        this.riskTitle = root.findViewById(R.id.result_risk_title);
        this.riskMessage = root.findViewById(R.id.result_risk_message);
        this.riskDivider = root.findViewById(R.id.result_risk_divider);
        this.emptyState = root.findViewById(R.id.result_empty);
        this.shimmerViews = new Shimmer(root.findViewById(R.id.result_book_shimmer));
        this.shimmer = new Shimmer(root.findViewById(R.id.result_food_shimmer));
        this.upcShimmer = new Shimmer(root.findViewById(R.id.result_upc_shimmer));
        // These holders get the whole screen root, not their own containers, so every id they read
        // has to be unique across the layout; findViewById returns the first match it meets.
        this.detailViews = new BookDetails(root);
        this.content = new FoodContent(root);
        this.upcLayout = new Upc(root);
        // Assigns the same Upc instance, so previewLayout.errorImage and upcLayout.errorImage are
        // one view. This line has to stay after the upcLayout assignment.
        this.previewLayout = upcLayout;
        // Reads upcShimmer, so it must come after that field is set; calling stopLoading on
        // progressView hides result_upc_shimmer.
        this.progressView = new Loading(upcShimmer.shimmerView);
    }

    public static ScannerResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent go straight to LayoutInflater. With attachToParent false, the
        // inflated layout root comes back unattached, and parent only supplies its layout
        // parameters. With true, inflate returns parent itself, and the constructor then casts and
        // searches parent.
        return new ScannerResultBinding(inflater.inflate(R.layout.fragment_scanner_result, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** A loading placeholder, under both names its readers use. */
    public static final class Shimmer {
        public final View shimmerLayout;
        public final View shimmerView;

        /**
         * shimmerLayout and shimmerView are one view, so hiding either one hides the same
         * placeholder.
         */
        Shimmer(View view) {
            this.shimmerLayout = view;
            this.shimmerView = view;
        }
    }

    /** The book found for an ISBN. */
    public static final class BookDetails {
        public final View detailsLayout;
        public final TextView labelText;
        public final ImageView thumbnailImage;
        public final View thumbnailPlaceholder;
        public final View openButton;
        public final TextView titleText;
        public final TextView valueText;
        public final TextView languageText;
        public final TextView publishedText;

        /**
         * The ids are result_book_* throughout; valueText is bound to result_book_isbn and
         * openButton to result_book_open.
         */
        BookDetails(View root) {
            detailsLayout = root.findViewById(R.id.result_book);
            labelText = root.findViewById(R.id.result_book_label);
            thumbnailImage = root.findViewById(R.id.result_book_image);
            thumbnailPlaceholder = root.findViewById(R.id.result_book_placeholder);
            openButton = root.findViewById(R.id.result_book_open);
            titleText = root.findViewById(R.id.result_book_title);
            valueText = root.findViewById(R.id.result_book_isbn);
            languageText = root.findViewById(R.id.result_book_language);
            publishedText = root.findViewById(R.id.result_book_published);
        }
    }

    /** The food product found for a barcode: image, name, barcode, label chips and its actions. */
    public static final class FoodContent {
        public final View container;
        public final TextView subtitle;
        public final ImageView icon;
        public final View footer;
        public final View close;
        public final TextView list;
        public final TextView listener;
        public final ViewGroup root;
        public final View avatar;
        public final View searchView;

        /**
         * Going by the ids: subtitle is the action text, footer the image placeholder and close
         * the more button. list is the name, listener the barcode and avatar the view below. The
         * field root and searchView both bind result_product_labels, so they are the same view.
         * this.root is needed because the parameter root hides the field.
         */
        FoodContent(View root) {
            container = root.findViewById(R.id.result_product);
            subtitle = root.findViewById(R.id.result_product_action);
            icon = root.findViewById(R.id.result_product_image);
            footer = root.findViewById(R.id.result_product_placeholder);
            close = root.findViewById(R.id.result_product_more);
            list = root.findViewById(R.id.result_product_name);
            listener = root.findViewById(R.id.result_product_barcode);
            this.root = root.findViewById(R.id.result_product_labels);
            avatar = root.findViewById(R.id.result_product_below);
            searchView = root.findViewById(R.id.result_product_labels);
        }
    }

    /** The UPC database's product: image, name, store, price, shop and main action. */
    public static final class Upc {
        public final View upcContainer;
        public final TextView tvAction;
        public final ImageView ivProduct;
        public final View tvShop;
        public final TextView tvProductName;
        public final TextView tvStoreName;
        public final TextView tvPrice;
        public final View errorImage;

        /**
         * Fields follow the result_upc_* ids. errorImage is result_upc_error, the same view that
         * the previewLayout alias exposes.
         */
        Upc(View root) {
            upcContainer = root.findViewById(R.id.result_upc);
            tvAction = root.findViewById(R.id.result_upc_action);
            ivProduct = root.findViewById(R.id.result_upc_image);
            tvShop = root.findViewById(R.id.result_upc_shop);
            tvProductName = root.findViewById(R.id.result_upc_name);
            tvStoreName = root.findViewById(R.id.result_upc_store);
            tvPrice = root.findViewById(R.id.result_upc_price);
            errorImage = root.findViewById(R.id.result_upc_error);
        }
    }

    /** A loading placeholder that goes once its content has loaded. */
    public static final class Loading {
        public final View view;

        Loading(View view) {
            this.view = view;
        }

        /**
         * Sets GONE, not INVISIBLE, so the placeholder also stops taking space in its parent's
         * layout; calling it again changes nothing.
         */
        public void stopLoading() {
            view.setVisibility(View.GONE);
        }
    }
}

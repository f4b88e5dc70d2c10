/*
 * Wraps an already inflated UPC product block in final fields. Nothing here inflates, so the
 * caller passes the block's root view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The UPC product block of the scan result screen: heading, product photo with its placeholder,
 * name, store, price and the details action.
 */
public final class UpcLayoutBinding implements ViewBinding {
    public final View root;
    public final TextView title;
    public final ImageView image;
    public final View upcPlaceholder;
    public final TextView productName;
    public final TextView storeName;
    public final TextView price;
    public final View action;

    public UpcLayoutBinding(View root) {
        // Each lookup searches only below root, so the sr_upc_ ids need to be inside that block.
        // An id missing there leaves its field null and does not fail.
        this.root = root;
        this.title = root.findViewById(R.id.sr_upc_title);
        this.image = root.findViewById(R.id.sr_upc_image);
        this.upcPlaceholder = root.findViewById(R.id.sr_upc_placeholder);
        this.productName = root.findViewById(R.id.sr_upc_name);
        this.storeName = root.findViewById(R.id.sr_upc_store);
        this.price = root.findViewById(R.id.sr_upc_price);
        this.action = root.findViewById(R.id.sr_upc_action);
    }

    @Override
    public View getRoot() {
        return root;
    }
}

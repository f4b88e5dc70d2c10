package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The header of a scan result: the product or code image, the type icon and the title.
 */
public final class ResultHeaderBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final ImageView productImage;
    public final ImageView iconView;
    public final TextView title;
    /** The toolbar form of the header: its heading, back and copy controls (null when absent). */
    public final TextView headerText;
    public final View headerBack;
    public final View copyResult;

    /** The result fragment's close control: the header's back view. */
    public View getCloseButton() {
        return headerBack;
    }

    public ResultHeaderBinding(ViewGroup rootView, ImageView productImage, ImageView iconView, TextView title) {
        this(rootView, productImage, iconView, title, null, null, null);
    }

    public ResultHeaderBinding(ViewGroup rootView, ImageView productImage, ImageView iconView, TextView title,
            TextView headerText, View headerBack, View copyResult) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.iconView = iconView;
        this.title = title;
        this.headerText = headerText;
        this.headerBack = headerBack;
        this.copyResult = copyResult;
    }

    public static ResultHeaderBinding bind(View root) {
        return new ResultHeaderBinding((ViewGroup) root, root.findViewById(R.id.result_header_image),
            root.findViewById(R.id.result_header_icon), root.findViewById(R.id.result_header_title),
            root.findViewById(R.id.result_header_text), root.findViewById(R.id.result_header_back),
            root.findViewById(R.id.result_header_copy));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

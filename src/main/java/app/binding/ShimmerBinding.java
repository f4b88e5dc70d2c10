/*
 * Wraps one of several loading or card layouts in a ViewBinding, keeping the root group, one
 * content view and a variant that getRoot uses to pick the cast. bind checks that the shimmer
 * layout holds eight required children before returning variant 3, and throws on the first one
 * missing. inflate builds variant 0 around a card image. getRootView and getContentView return the
 * stored fields without any cast.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {
    /**
     * 0 and 2 make getRoot cast to ConstraintLayout and 1 to CardView; any other value, such as 3
     * from bind, to ShimmerFrameLayout.
     */
    public final int variant;
    public final ViewGroup rootGroup;
    public final View shimmerView;

    public ShimmerBinding(ViewGroup viewGroup, View view, int i) {
        this.variant = i;
        this.rootGroup = viewGroup;
        this.shimmerView = view;
    }

    public static ShimmerBinding bind(View view) {
        // The passed view must itself be the ShimmerFrameLayout, or this cast throws before any
        // child is checked.
        ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) view;
        // i names the child being tested, so a failed check reports that id; for example, if the
        // fourth child, an ImageView, is missing, i is R.id.pin_id_0781 when control falls
        // through.
        int i = R.id.pin_id_077b;
        if (((TextView) ViewBindings.findChildViewById(view, R.id.pin_id_077b)) != null) {
            i = R.id.pin_id_077d;
            if (((TextView) ViewBindings.findChildViewById(view, R.id.pin_id_077d)) != null) {
                i = R.id.pin_id_077e;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.pin_id_077e)) != null) {
                    i = R.id.pin_id_0781;
                    if (((ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_0781)) != null) {
                        i = R.id.pin_id_0782;
                        if (((TextView) ViewBindings.findChildViewById(view, R.id.pin_id_0782)) != null) {
                            i = R.id.pin_id_0785;
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.pin_id_0785)) != null) {
                                i = R.id.pin_id_078d;
                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pin_id_078d)) != null) {
                                    i = R.id.pin_id_078f;
                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.pin_id_078f)) != null) {
                                        // The shimmer layout serves as both the root and the
                                        // content view.
                                        return new ShimmerBinding(shimmerFrameLayout, shimmerFrameLayout, 3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName gives the readable name of the id held
        // in i.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Inflates a card image page (variant 0): the ConstraintLayout root with its ImageView. */
    public static ShimmerBinding inflate(android.view.LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated view is cast to ViewGroup, and card_bitmap_image is looked up under it; a
        // missing id stores null as the content view.
        View root = inflater.inflate(com.dravofen.qr.barcodescanner.barcodereader.R.layout.item_card_bitmap, parent, attachToParent);
        return new ShimmerBinding((ViewGroup) root, root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.card_bitmap_image), 0);
    }

    /** The outer view of the shimmer block. */
    public final ViewGroup getRootView() {
        return rootGroup;
    }

    /** The view inside the shimmer block. */
    public final View getContentView() {
        return shimmerView;
    }

    @Override
    public final View getRoot() {
        // Each cast throws ClassCastException if the stored root is not of the class its variant
        // expects.
        switch (this.variant) {
            case 0:
                ConstraintLayout constraintLayout2 = (ConstraintLayout) this.rootGroup;
                return constraintLayout2;
            case 1:
                CardView cardView2 = (CardView) this.rootGroup;
                return cardView2;
            case 2:
                ConstraintLayout constraintLayout = (ConstraintLayout) this.rootGroup;
                return constraintLayout;
            default:
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) this.rootGroup;
                return shimmerFrameLayout;
        }
    }
}

/*
 * Holds a root ConstraintLayout, an inner layout and one image, all supplied by the caller without
 * checks, and returns root from getRoot; it has the same shape as ImageCardBinding.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ThumbnailBinding
        implements ViewBinding {
    public final AppCompatImageView image;
    public final ConstraintLayout layout;
    public final ConstraintLayout root;

    public ThumbnailBinding(ConstraintLayout root, ConstraintLayout layout, AppCompatImageView image) {
        this.root = root;
        this.layout = layout;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

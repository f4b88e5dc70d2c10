/*
 * Holds a root ConstraintLayout, an inner layout and one image, all supplied by the caller and not
 * checked here; getRoot returns root.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageCardBinding
        implements ViewBinding {
    public final ConstraintLayout layout;
    public final AppCompatImageView image;
    public final ConstraintLayout root;

    public ImageCardBinding(ConstraintLayout root, ConstraintLayout layout, AppCompatImageView image) {
        this.root = root;
        this.layout = layout;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}

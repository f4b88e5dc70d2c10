/*
 * Holds a ConstraintLayout root and one image view for view binding; getRoot hands back the root,
 * and nothing here inflates or checks the views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageOverlayBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imageView;

  public ImageOverlayBinding(ConstraintLayout rootView, ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

/*
 * Holds a ConstraintLayout root and two AppCompatImageViews passed in by the caller. It has no
 * inflater of its own, and getRoot returns the root unchanged.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView leftImage;

  public final AppCompatImageView rightImage;

  public ImagePairBinding(ConstraintLayout rootView,
      AppCompatImageView leftImage, AppCompatImageView rightImage) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

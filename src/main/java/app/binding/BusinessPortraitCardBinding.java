package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * A design card of the business-card gallery: c the card image, d the progress shown while it
 * loads, e the card's title. Built by ItemBindingAdapter once the row's views are found.
 */
public final class BusinessPortraitCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final ShapeableImageView c;
  public final ProgressBar d;
  public final TextView e;

  public BusinessPortraitCardBinding(ConstraintLayout rootView, ShapeableImageView c, ProgressBar d, TextView e) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}

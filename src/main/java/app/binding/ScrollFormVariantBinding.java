/*
 * Holds a smaller scrolling form under one ViewBinding, tagged by the classId its caller passes.
 * It has a title, a frame, two captions and two input fields, each paired with a TextInputLayout.
 * It has no inflater, so callers find the views and pass them in. getRoot returns the ScrollView
 * root for any classId.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class ScrollFormVariantBinding implements ViewBinding {
  /** Identifies which layout this binding was created for. */
  public final int classId;

  public final ScrollView rootView;

  public final TextView titleView;

  public final FrameLayout frameContainer;

  public final TextView captionView;

  public final TextView subtitleView;

  public final EditText inputField;

  public final TextInputLayout inputLayout;

  public final EditText secondInput;

  public final TextInputLayout secondLayout;

  /**
   * Stores the arguments unchanged. Each input field is passed just before its layout, inputField
   * then inputLayout and secondInput then secondLayout, so the pairs must stay in that order.
   */
  public ScrollFormVariantBinding(ScrollView rootView, TextView titleView,
      FrameLayout frameContainer, TextView captionView,
      TextView subtitleView, EditText inputField,
      TextInputLayout inputLayout, EditText secondInput,
      TextInputLayout secondLayout, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.titleView = titleView;
    this.frameContainer = frameContainer;
    this.captionView = captionView;
    this.subtitleView = subtitleView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.secondInput = secondInput;
    this.secondLayout = secondLayout;
  }

  @Override
  public final View getRoot() {
    switch (classId) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}

/*
 * Binds a screen made of a frame and an included layout, whose inner views are wrapped in a
 * ScanResultBinding and stored as includedBinding. inflate checks both children with ViewBindings
 * and throws a NullPointerException naming the first missing id. MainScreenBinding.inflate calls
 * the constructor directly with its own views and classId 0. getRoot returns rootView for every
 * classId.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class IncludedLayoutBinding implements ViewBinding {
  /** Identifies which layout this binding was created for. */
  public final int classId;

  public final ConstraintLayout rootView;

  public final View includedView;

  /**
   * Typed Object so it can hold either the ScanResultBinding built by inflate or a plain view, as
   * MainScreenBinding.inflate passes. Cast it according to how the binding was made.
   */
  public final Object includedBinding;

  public IncludedLayoutBinding(ConstraintLayout rootView, View includedView,
      Object includedBinding, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.includedView = includedView;
    this.includedBinding = includedBinding;
  }

  public static IncludedLayoutBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.core_layout_001e, null, false);
    int id;
    missingId: {
      id = R.id.core_id_01e5;
      FrameLayout includedView = ViewBindings.findChildViewById(root, id);
      if (includedView == null) {
        break missingId;
      }

      id = R.id.core_id_091b;
      // The included layout's root is found by its include id and null-checked before
      // bindSecondLayout binds the views inside it.
      View second_layout = ViewBindings.findChildViewById(root, id);
      if (second_layout == null) {
        break missingId;
      }
      ScanResultBinding binding_second_layout = ScanResultBinding.bindSecondLayout(second_layout);

      return new IncludedLayoutBinding((ConstraintLayout) root, includedView,
          binding_second_layout, 0);
    }
    // id still holds the value from the failed lookup, so the message names the first missing
    // view, checked in order: frame first, then the included layout.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    switch (classId) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }

  /** The frame the paywall view is shown in (the paywall close handler's name for includedView). */
  public View getFrmPaywallView() {
    return includedView;
  }

  /** The screen's root layout (the paywall screen's name for rootView). */
  public ConstraintLayout getRootLayout() {
    return rootView;
  }
}

/*
 * Pairs a ConstraintLayout root with a second ConstraintLayout under one ViewBinding. classId is
 * recorded, but getRoot returns rootView for every value.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DualLayoutBinding implements ViewBinding {
  /** Identifies which layout this binding was created for. */
  public final int classId;

  public final ConstraintLayout rootView;

  /**
   * Stored as given; nothing in this class reads it.
   */
  public final ConstraintLayout includedLayoutView;

  public DualLayoutBinding(ConstraintLayout rootView,
      ConstraintLayout includedLayoutView, int classId) {
    this.classId = classId;
    this.rootView = rootView;
    this.includedLayoutView = includedLayoutView;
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

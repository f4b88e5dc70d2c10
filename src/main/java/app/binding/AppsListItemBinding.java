/*
 * Holds the views of one app-list row. Unlike the other bindings it has no inflate or lookup, so
 * its creator passes in views already found in the row's layout.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of item_others_app: one installed app (icon, name, divider) in the create screen's app list. */
public final class AppsListItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView listItemIcon;

  public final AppCompatTextView listItemTitle;

  public final View divider;

  /**
   * The views are only stored, so the caller must pass non-null views from the same row.
   */
  public AppsListItemBinding(ConstraintLayout rootView, AppCompatImageView listItemIcon,
      AppCompatTextView listItemTitle, View divider) {
    this.rootView = rootView;
    this.listItemIcon = listItemIcon;
    this.listItemTitle = listItemTitle;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

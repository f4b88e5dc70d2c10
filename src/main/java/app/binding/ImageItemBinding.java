/*
 * View binding for the image_item layout: a ConstraintLayout root holding three image views.
 * inflate looks the children up in a fixed order and throws on the first one missing, naming it by
 * resource name. rootView and contentLayout end up as the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class ImageItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView leadingIcon;

  public final AppCompatImageView trailingIcon;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView actionIcon;

  public ImageItemBinding(ConstraintLayout rootView, ImageView leadingIcon,
      AppCompatImageView trailingIcon, ConstraintLayout contentLayout,
      AppCompatImageView actionIcon) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.contentLayout = contentLayout;
    this.actionIcon = actionIcon;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // false keeps the inflated view detached, with parent only supplying layout parameters.
    View rootView = inflater.inflate(R.layout.image_item, parent, false);
    int id;
    // Lookups run leading_icon, then trailing_icon, then action_icon; if both trailing_icon and
    // action_icon were absent, only trailing_icon would be reported, because the block exits at
    // the first null.
    missingId: {
      id = R.id.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The content layout is the root itself, not a child, so it needs no lookup or null check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.action_icon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      return new ImageItemBinding((ConstraintLayout) rootView, leadingIcon, trailingIcon,
          contentLayout, actionIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

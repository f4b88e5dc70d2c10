/*
 * Inflates item_view_color_item and finds the swatch views by id once, at construction. The
 * constructor is private, so inflate is the only way to build one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** A colour swatch: c the frame (root), d the colour card, e the solid/none icon, f the selection mark, g the picker mark. */
public final class BusinessColorsItemBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final FrameLayout c;
  public final CardView d;
  public final ImageView e;
  public final ImageView f;
  public final ImageView g;

  private BusinessColorsItemBinding(View root) {
    this.rootView = (FrameLayout) root;
    // c is the same object as rootView: the inflated root cast to FrameLayout. Either cast throws
    // ClassCastException if the layout root is another type.
    this.c = (FrameLayout) root;
    // findViewById returns null when the id is absent, and that null is kept in the field without
    // a check.
    this.d = root.findViewById(R.id.color_card);
    this.e = root.findViewById(R.id.color_icon);
    this.f = root.findViewById(R.id.selected_icon);
    this.g = root.findViewById(R.id.picker_icon);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true and parent is non-null, LayoutInflater.inflate returns the parent,
   * not the inflated item, so the constructor's casts apply to the parent.
   */
  public static BusinessColorsItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new BusinessColorsItemBinding(inflater.inflate(R.layout.item_view_color_item, parent, attachToParent));
  }
}

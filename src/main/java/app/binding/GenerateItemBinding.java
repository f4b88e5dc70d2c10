/*
 * Inflates item_generate_type and resolves its six children through find, which throws with the
 * first missing id's name. Every field of an inflated binding is therefore non-null. getRoot
 * returns the FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Binding of item_generate_type: one cell of the create tab's type grid. */
public final class GenerateItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final View idOval;

  public final ImageView idImgBlue;

  public final TextView headerGenTxt;

  public final ImageView image;

  public final TextView itemText;

  public final ImageView premiumIcon;

  /**
   * Three parameters are ImageView (idImgBlue, image, premiumIcon), so callers must keep this
   * order; a swap compiles but binds the wrong icon.
   */
  public GenerateItemBinding(FrameLayout rootView, View idOval, ImageView idImgBlue,
      TextView headerGenTxt, ImageView image, TextView itemText, ImageView premiumIcon) {
    this.rootView = rootView;
    this.idOval = idOval;
    this.idImgBlue = idImgBlue;
    this.headerGenTxt = headerGenTxt;
    this.image = image;
    this.itemText = itemText;
    this.premiumIcon = premiumIcon;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static GenerateItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_generate_type, parent, attachToParent);
    // Lookups run left to right. If idOval and premiumIcon were both missing, only idOval is
    // reported.
    return new GenerateItemBinding((FrameLayout) root, find(root, R.id.idOval),
        find(root, R.id.idImgBlue), find(root, R.id.headerGenTxt), find(root, R.id.image),
        find(root, R.id.itemText), find(root, R.id.premiumIcon));
  }

  /**
   * The generic return is cast at each call site, so a view of the wrong class throws
   * ClassCastException in inflate, not here.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // The message is built only on this failure path, using the id's full package:id/name
      // resource name.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}

/*
 * Holds one inflated item_view_text_items tile for an alignment option: its FrameLayout root,
 * under two field names, and the image inside it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** An icon tile of the text alignment options; layout is the root. */
public final class TextAlignItemBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final FrameLayout layout;
  public final ImageView image;

  private TextAlignItemBinding(View root) {
    this.rootView = (FrameLayout) root;
    this.layout = (FrameLayout) root;
    this.image = root.findViewById(R.id.image);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static TextAlignItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout root must be a FrameLayout, or the constructor's casts throw. When attachToParent
    // is true, inflate returns parent, so parent is what gets cast.
    return new TextAlignItemBinding(inflater.inflate(R.layout.item_view_text_items, parent, attachToParent));
  }
}

/*
 * Inflates item_generate_header and finds its oval, image and header text with plain findViewById,
 * so a missing id leaves a null field instead of raising an error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Binding of item_generate_header: a section header of the create tab's type grid. */
public final class GenerateHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final View oval;

  public final ImageView image;

  public final TextView headerText;

  /**
   * Public, so a binding can be made from views found elsewhere. Arguments are stored without
   * checks.
   */
  public GenerateHeaderBinding(LinearLayout rootView, View oval, ImageView image,
      TextView headerText) {
    this.rootView = rootView;
    this.oval = oval;
    this.image = image;
    this.headerText = headerText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static GenerateHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_generate_header, parent, attachToParent);
    // View.findViewById also matches the root itself when it carries the id, unlike
    // ViewBindings.findChildViewById, which searches only descendants.
    return new GenerateHeaderBinding((LinearLayout) root, root.findViewById(R.id.oval),
        root.findViewById(R.id.image), root.findViewById(R.id.headerText));
  }
}

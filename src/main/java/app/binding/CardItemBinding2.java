/*
 * View binding for the card_item2 layout, whose root is a CardView holding an icon and a label.
 * inflate builds it and fails at once, naming the missing view's resource, instead of returning a
 * partly bound object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class CardItemBinding2 implements ViewBinding {
  public final CardView rootView;

  public final ImageView iconImage;

  public final TextView labelText;

  public CardItemBinding2(CardView rootView, ImageView iconImage,
      TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static CardItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
    // Passing false uses parent only for layout parameters, so the caller must add the returned
    // root to a container.
    View rootView = inflater.inflate(R.layout.card_item2, parent, false);
    int id;
    // id always holds the last id looked up, so a break from this block reports exactly the absent
    // view; for example, a layout lacking label_text throws with that id's resource name.
    missingId: {
      CardView cardView = (CardView) rootView;

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CardItemBinding2(cardView, iconImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

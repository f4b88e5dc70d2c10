/*
 * Binds a card layout holding a thumbnail and a title. It inflates the card into a given parent
 * without attaching it, and throws at once if either child is missing.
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

public final class CardItemBinding implements ViewBinding {
  public final CardView rootView;

  public final ImageView thumbnail;

  public final TextView titleText;

  public CardItemBinding(CardView rootView, ImageView thumbnail,
      TextView titleText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }

  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.core_layout_0126, parent, false);
    int id;
    // The labelled block lets each failed lookup jump to the shared error path while id still
    // holds the id that was not found. Reaching the return means both views exist.
    missingId: {
      id = R.id.core_id_07cc;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.core_id_07d2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardItemBinding((CardView) rootView, thumbnail, titleText);
    }
    // Runs only after a lookup returned null. getResourceName turns the numeric id into its
    // resource name, so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

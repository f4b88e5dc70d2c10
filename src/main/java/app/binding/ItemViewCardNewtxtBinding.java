/*
 * Inflates item_view_card_newtxt and keeps its title text, found by id in the private constructor
 * that inflate calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** A plain text row (the card editor's added-text list). */
public final class ItemViewCardNewtxtBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final TextView titleText;

  private ItemViewCardNewtxtBinding(View root) {
    this.rootView = (LinearLayout) root;
    // A missing title_text id leaves this field null, with no error raised.
    this.titleText = root.findViewById(R.id.title_text);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, parent only supplies layout params, and the caller adds the row.
   */
  public static ItemViewCardNewtxtBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new ItemViewCardNewtxtBinding(inflater.inflate(R.layout.item_view_card_newtxt, parent, attachToParent));
  }
}

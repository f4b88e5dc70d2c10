/*
 * Inflates checkable_text_item and keeps its check box and title text, found by id in the private
 * constructor that inflate calls.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** A text row with a check box (the card editor's text-field list). */
public final class CheckableTextItemBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final CheckBox selectionCheck;
  public final TextView titleText;

  private CheckableTextItemBinding(View root) {
    this.rootView = (LinearLayout) root;
    // Lookups are unchecked: a missing id leaves the field null instead of failing here.
    this.selectionCheck = root.findViewById(R.id.selection_check);
    this.titleText = root.findViewById(R.id.title_text);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false, parent only supplies layout params, and adding the row to it is
   * left to the caller.
   */
  public static CheckableTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new CheckableTextItemBinding(inflater.inflate(R.layout.checkable_text_item, parent, attachToParent));
  }
}

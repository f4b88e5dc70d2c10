/*
 * Typed view binding for the create_text_form layout: inflate() inflates the layout, finds its
 * four required child views by id and passes them with the root to the constructor. getRoot()
 * hands back the LinearLayout root for use as content.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Binding of create_text_form. */
public final class DialogBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText inputField;
  public final Button actionButton;
  public final Button styledButton;
  public final TextView countText;

  public DialogBinding(LinearLayout rootView, EditText inputField, Button actionButton, Button styledButton, TextView countText) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.actionButton = actionButton;
    this.styledButton = styledButton;
    this.countText = countText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater returns parent instead of the inflated layout,
    // so the LinearLayout cast expects a LinearLayout root either way.
    View root = inflater.inflate(R.layout.create_text_form, parent, attachToParent);
    return new DialogBinding((LinearLayout) root,
        find(root, R.id.inputField),
        find(root, R.id.actionButton),
        find(root, R.id.styledButton),
        find(root, R.id.countText));
  }

  /**
   * Fails fast: a required id missing from the inflated layout throws NullPointerException with
   * that id's resource name, instead of leaving a field of the binding null.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}

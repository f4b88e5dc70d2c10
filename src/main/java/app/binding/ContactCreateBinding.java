/*
 * Inflates create_contact_form and resolves each of thirteen required children by id before
 * construction, so an inflated binding has no null view fields. inflate does the layout work, find
 * checks each lookup, and the constructor only stores what it gets. getRoot returns the
 * LinearLayout root. Each of the five EditText parameters is followed by a TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Binding of create_contact_form. */
public final class ContactCreateBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final EditText firstNameInput;
  public final TextView firstCountText;
  public final EditText lastNameInput;
  public final TextView secondCountText;
  public final EditText addressInput;
  public final TextView thirdCountText;
  public final EditText emailInput;
  public final TextView fourthCountText;
  public final EditText phoneInput;
  public final TextView fifthCountText;
  public final LinearLayout actionLayout;
  public final ImageView actionImage;
  public final Button selectContactButton;

  /**
   * Being public, the constructor lets a binding be built from views found elsewhere, and unlike
   * inflate it does not check them for null.
   */
  public ContactCreateBinding(LinearLayout rootView, EditText firstNameInput, TextView firstCountText, EditText lastNameInput, TextView secondCountText, EditText addressInput, TextView thirdCountText, EditText emailInput, TextView fourthCountText, EditText phoneInput, TextView fifthCountText, LinearLayout actionLayout, ImageView actionImage, Button selectContactButton) {
    this.rootView = rootView;
    this.firstNameInput = firstNameInput;
    this.firstCountText = firstCountText;
    this.lastNameInput = lastNameInput;
    this.secondCountText = secondCountText;
    this.addressInput = addressInput;
    this.thirdCountText = thirdCountText;
    this.emailInput = emailInput;
    this.fourthCountText = fourthCountText;
    this.phoneInput = phoneInput;
    this.fifthCountText = fifthCountText;
    this.actionLayout = actionLayout;
    this.actionImage = actionImage;
    this.selectContactButton = selectContactButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ContactCreateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is non-null, inflate returns the parent, so the cast to
    // LinearLayout and all lookups act on the parent.
    View root = inflater.inflate(R.layout.create_contact_form, parent, attachToParent);
    // Arguments are evaluated left to right, so the first missing id stops inflation with its name
    // in the message, and later ids are never looked up.
    return new ContactCreateBinding((LinearLayout) root,
        find(root, R.id.firstNameInput),
        find(root, R.id.firstCountText),
        find(root, R.id.lastNameInput),
        find(root, R.id.secondCountText),
        find(root, R.id.addressInput),
        find(root, R.id.thirdCountText),
        find(root, R.id.emailInput),
        find(root, R.id.fourthCountText),
        find(root, R.id.phoneInput),
        find(root, R.id.fifthCountText),
        find(root, R.id.actionLayout),
        find(root, R.id.actionImage),
        find(root, R.id.selectContactButton));
  }

  /**
   * T is inferred from the constructor parameter at each call. A view of the wrong class passes
   * here and fails with ClassCastException at the call site.
   */
  private static <T extends View> T find(View root, int id) {
    // findChildViewById searches only the root's descendants, not the root itself, and returns
    // null instead of throwing when nothing matches.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName turns the int id into its package:id/name form for the message. It runs
      // only on this failure path.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}

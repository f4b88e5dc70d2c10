/*
 * Inflates create_url_form and checks that each of its ten named children exists before building
 * the binding: a text input layout, two inputs each followed by a TextView, and five suggestion
 * TextViews. inflate runs the layout, find resolves each id or throws, and the public constructor
 * only stores the results. getRoot returns the LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Binding of create_url_form. */
public final class CreateUrlBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextInputLayout hintLayout;
  public final EditText urlInput;
  public final TextView firstCountText;
  public final EditText descriptionInput;
  public final TextView secondCountText;
  public final TextView firstSuggestion;
  public final TextView secondSuggestion;
  public final TextView thirdSuggestion;
  public final TextView fourthSuggestion;
  public final TextView fifthSuggestion;

  /**
   * Stores arguments in parameter order without checks. Seven of them are TextView, so a
   * positional swap compiles silently.
   */
  public CreateUrlBinding(LinearLayout rootView, TextInputLayout hintLayout, EditText urlInput, TextView firstCountText, EditText descriptionInput, TextView secondCountText, TextView firstSuggestion, TextView secondSuggestion, TextView thirdSuggestion, TextView fourthSuggestion, TextView fifthSuggestion) {
    this.rootView = rootView;
    this.hintLayout = hintLayout;
    this.urlInput = urlInput;
    this.firstCountText = firstCountText;
    this.descriptionInput = descriptionInput;
    this.secondCountText = secondCountText;
    this.firstSuggestion = firstSuggestion;
    this.secondSuggestion = secondSuggestion;
    this.thirdSuggestion = thirdSuggestion;
    this.fourthSuggestion = fourthSuggestion;
    this.fifthSuggestion = fifthSuggestion;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CreateUrlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.create_url_form, parent, attachToParent);
    // Missing ids fail in argument order. For example, if urlInput and fifthSuggestion were both
    // absent, the exception names urlInput.
    return new CreateUrlBinding((LinearLayout) root,
        find(root, R.id.hintLayout),
        find(root, R.id.urlInput),
        find(root, R.id.firstCountText),
        find(root, R.id.descriptionInput),
        find(root, R.id.secondCountText),
        find(root, R.id.firstSuggestion),
        find(root, R.id.secondSuggestion),
        find(root, R.id.thirdSuggestion),
        find(root, R.id.fourthSuggestion),
        find(root, R.id.fifthSuggestion));
  }

  /**
   * A private copy of the same checked lookup. The generic return casts at each call site, so a
   * view of the wrong class throws ClassCastException there.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    // A null here means no descendant of root has the id. Throwing turns a layout mismatch into an
    // immediate, named failure.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}

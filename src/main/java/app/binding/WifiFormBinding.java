/*
 * Holds the views of the Wi-Fi create form exactly as given. The constructor stores each argument
 * and does no lookups of its own, so a null or mismatched view passes through as is.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/** Binding of create_wifi_form, the Wi-Fi create form; WifiCreateQrFragment looks its views up. */
public final class WifiFormBinding implements ViewBinding {
  public final ScrollView root;
  public final TextView titleText;
  public final FrameLayout frameLayout;
  public final EditText editText;
  public final TextView secondaryText;
  public final TextView descriptionText;
  public final TextInputLayout inputLayout;
  public final CheckBox checkBox;
  public final EditText inputField;
  public final AppCompatSpinner spinner;

  public WifiFormBinding(ScrollView root, TextView titleText, FrameLayout frameLayout,
      EditText editText, TextView secondaryText, TextView descriptionText,
      TextInputLayout inputLayout, CheckBox checkBox, EditText inputField,
      AppCompatSpinner spinner) {
    // Arguments are stored in parameter order, so callers must pass the views in exactly this
    // order. The two EditText slots, editText and inputField, and the three TextView slots would
    // accept a swapped view without a compile error.
    this.root = root;
    this.titleText = titleText;
    this.frameLayout = frameLayout;
    this.editText = editText;
    this.secondaryText = secondaryText;
    this.descriptionText = descriptionText;
    this.inputLayout = inputLayout;
    this.checkBox = checkBox;
    this.inputField = inputField;
    this.spinner = spinner;
  }

  @Override
  public View getRoot() {
    // Returns the ScrollView passed first to the constructor, the form's outermost view.
    return root;
  }
}

/*
 * Holds the views of a coin payment form as final fields, set once in the constructor and then
 * exposed as they are. getRoot returns the ScrollView that contains them. No lookup happens in
 * this class, so whoever builds it must supply every view, and a null argument is stored
 * unchanged.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

/** Binding of the Bitcoin create form: amount, address and message fields and the coin choice. */
public final class BitcoinBinding implements ViewBinding {
  public final ScrollView rootView;
  public final EditText amountInput;
  public final TextView actionButton;
  public final FrameLayout frameLayout;
  public final HorizontalScrollView scrollView;
  public final TextView addressView;
  public final TextView amountView;
  public final TextView labelView;
  public final EditText messageInput;
  public final RadioButton bitcoinRadio;
  public final RadioButton bitcoinCashRadio;
  public final RadioButton dashRadio;
  public final RadioButton ethereumRadio;
  public final RadioButton litecoinRadio;
  public final RadioGroup radioGroup;
  public final TextInputLayout addressLayout;
  public final EditText addressInput;

  /**
   * Arguments are assigned in the same order as the fields. Callers must pass views in that exact
   * order, because several parameters share a type (three EditText, four TextView, five
   * RadioButton), so a swap still compiles.
   */
  public BitcoinBinding(ScrollView rootView, EditText amountInput, TextView actionButton,
      FrameLayout frameLayout, HorizontalScrollView scrollView, TextView addressView,
      TextView amountView, TextView labelView, EditText messageInput, RadioButton bitcoinRadio,
      RadioButton bitcoinCashRadio, RadioButton dashRadio, RadioButton ethereumRadio,
      RadioButton litecoinRadio, RadioGroup radioGroup, TextInputLayout addressLayout,
      EditText addressInput) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.actionButton = actionButton;
    this.frameLayout = frameLayout;
    this.scrollView = scrollView;
    this.addressView = addressView;
    this.amountView = amountView;
    this.labelView = labelView;
    this.messageInput = messageInput;
    this.bitcoinRadio = bitcoinRadio;
    this.bitcoinCashRadio = bitcoinCashRadio;
    this.dashRadio = dashRadio;
    this.ethereumRadio = ethereumRadio;
    this.litecoinRadio = litecoinRadio;
    this.radioGroup = radioGroup;
    this.addressLayout = addressLayout;
    this.addressInput = addressInput;
  }

  /**
   * Returns the ScrollView type instead of View, which the override allows because ScrollView is a
   * View.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }
}

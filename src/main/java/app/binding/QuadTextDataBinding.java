/*
 * Data-binding base class exposing four TextViews that are set once in the constructor and never
 * replaced.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class QuadTextDataBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final TextView firstText;

  public final TextView fourthText;

  public final TextView secondText;

  public final TextView thirdText;

  public QuadTextDataBinding(final DataBindingComponent _bindingComponent, final View _root, final TextView _localFieldFirstText,
      final TextView _localFieldSecondText, final TextView _localFieldThirdText,
      final TextView _localFieldFourthText) {
    // Zero local fields, so the base class watches no observable values for this layout.
    super((Object) _bindingComponent, _root, 0);
    this.firstText = _localFieldFirstText;
    this.secondText = _localFieldSecondText;
    this.thirdText = _localFieldThirdText;
    this.fourthText = _localFieldFourthText;
  }
}

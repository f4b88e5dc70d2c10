/*
 * Abstract data-binding base for a layout with three bound views, kept in public final fields so
 * callers reach them directly once a subclass fills them here.
 */
package app.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CardDataBinding extends ViewDataBinding {
  public final View leadingView;
  public final CardView cardView;
  public final View trailingView;

  public CardDataBinding(DataBindingComponent bindingComponent, View root,
      View leadingView, CardView cardView, View trailingView) {
    // The 0 passed up is the number of observable fields this binding watches; there are none.
    super((Object) bindingComponent, root, 0);
    this.leadingView = leadingView;
    this.cardView = cardView;
    this.trailingView = trailingView;
  }
}

/*
 * Data-binding base class that exposes one FrameLayout container, passed in once and fixed, with
 * zero observable fields tracked by ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutDataBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final FrameLayout container;

  public FrameLayoutDataBinding(final DataBindingComponent _bindingComponent, final View _root,
      final FrameLayout _localFieldContainer) {
    super((Object) _bindingComponent, _root, 0);
    this.container = _localFieldContainer;
  }
}

/*
 * Pairs a LinearLayout root with its label TextView for view binding; the constructor only stores
 * them and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView labelText;

  public LinearTextBinding(LinearLayout rootView, TextView labelText) {
    this.rootView = rootView;
    this.labelText = labelText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}

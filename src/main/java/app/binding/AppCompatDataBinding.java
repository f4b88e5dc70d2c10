/*
 * Holds the five views of the AI scan screen layout: one image and four text views, fixed at
 * construction. The static inflate inflates that layout, optionally adds it to the parent, looks
 * up each view by id and hands them to the concrete AppCompatDataBindingImpl. That subclass
 * carries the dirty-flag bookkeeping the data-binding base class needs.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AppCompatDataBinding extends ViewDataBinding {
  public static final int NO_ID = 0;

  public final AppCompatImageView icon;

  public final AppCompatTextView detailText;

  public final AppCompatTextView footerText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public AppCompatDataBinding(final DataBindingComponent _bindingComponent, final View _root,
      final AppCompatImageView _localFieldIcon, final AppCompatTextView _localFieldTitleText,
      final AppCompatTextView _localFieldSubtitleText, final AppCompatTextView _localFieldDetailText,
      final AppCompatTextView _localFieldFooterText) {
    // Passes zero local fields to ViewDataBinding, so no observable fields are tracked for this
    // layout; the cast to Object selects the base constructor that takes a generic component.
    super((Object) _bindingComponent, _root, 0);
    this.icon = _localFieldIcon;
    this.titleText = _localFieldTitleText;
    this.subtitleText = _localFieldSubtitleText;
    this.detailText = _localFieldDetailText;
    this.footerText = _localFieldFooterText;
  }

  /** Inflates the AI scan screen and binds its five views. */
  public static AppCompatDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root rather than
    // the parent. findViewById returns null for an id missing from the layout, and that null is
    // stored as is.
    View root = inflater.inflate(com.dravofen.qr.barcodescanner.barcodereader.R.layout.ai_scan_screen, parent, false);
    if (attachToParent) parent.addView(root);
    // The binding component is null here, so the base class receives no component.
    return new AppCompatDataBindingImpl(null, root,
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.aiUnlockIcon),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.aiTitleText),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.aiSubtitleText),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.aiDetailText),
        root.findViewById(com.dravofen.qr.barcodescanner.barcodereader.R.id.aiFooterText));
  }
}

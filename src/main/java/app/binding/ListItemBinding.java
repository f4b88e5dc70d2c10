/*
 * Inflates one of several dialog and item layouts and wraps its root, recording in variant which
 * layout was used so getRoot can cast the root back to CardView or LinearLayout. Most inflate
 * methods first check that each required child view exists, in a fixed order; the first missing
 * one aborts with a NullPointerException naming its resource. Only the root and variant are kept,
 * so callers find the child views themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

public final class ListItemBinding implements ViewBinding {
    // Tells which layout was bound; variants up to 3 have a CardView root, others a LinearLayout.
    public final int variant;
    /**
     * Root of the inflated layout; its concrete class depends on variant.
     */
    public final ViewGroup rootGroup;

    /**
     * Callers must pass the variant that matches the root's class: a CardView root with a variant
     * above 3 reaches getRoot's LinearLayout cast and throws ClassCastException.
     */
    public ListItemBinding(ViewGroup rootGroup, int i) {
        this.variant = i;
        this.rootGroup = rootGroup;
    }

    /**
     * Inflates core_layout_00c7 with no parent, so the root's own layout_ attributes are not
     * applied against a container, and returns variant 2.
     */
    public static ListItemBinding inflateCardLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.core_layout_00c7, (ViewGroup) null, false);
        // i always holds the id being checked, so when a lookup returns null the message below
        // names exactly that view; for example, if tv_name is missing, i is R.id.tv_name when the
        // chain falls through.
        int i = R.id.btn_dlg_ok;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.btn_dlg_ok);
        if (textView != null) {
            i = R.id.tv_name;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.tv_name);
            if (editText != null) {
                i = R.id.core_id_045b;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.core_id_045b);
                if (textInputLayout != null) {
                    i = R.id.core_id_045c;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_045c);
                    if (textView2 != null) {
                        i = R.id.btn_cancel;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.btn_cancel);
                        if (appCompatImageView != null) {
                            i = R.id.core_id_0470;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.core_id_0470);
                            if (appCompatImageView2 != null) {
                                i = R.id.core_id_0471;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_0471);
                                if (textView3 != null) {
                                    i = R.id.core_id_047e;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_047e);
                                    if (textView4 != null) {
                                        // Every required child was found; the root is cast to
                                        // CardView, which throws ClassCastException if the layout
                                        // root is of another class.
                                        return new ListItemBinding((CardView) inflate, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id in i into its
        // package:type/name form for the message.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the scanner's type-a-code dialog and binds it as variant 0. The dialog looks its
     * views up by id itself.
     */
    public static ListItemBinding inflateScanDialog(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(com.dravofen.qr.barcodescanner.barcodereader.R.layout.dialog_custom_scan, (ViewGroup) null, false);
        // The cast requires the dialog layout's root to be a CardView; no child is checked before
        // returning.
        return new ListItemBinding((CardView) inflate, 0);
    }

    /**
     * Inflates core_layout_00c8, checks seven children in order and returns variant 3 with a
     * CardView root.
     */
    public static ListItemBinding inflateItemLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.core_layout_00c8, (ViewGroup) null, false);
        // As in inflateCardLayout, i follows the id under test so the error message can name it.
        int i = R.id.core_id_012a;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_012a);
        if (textView != null) {
            i = R.id.core_id_02a6;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.core_id_02a6);
            if (editText != null) {
                i = R.id.core_id_03fb;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_03fb);
                if (textView2 != null) {
                    i = R.id.core_id_0417;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.core_id_0417);
                    if (appCompatImageView != null) {
                        i = R.id.core_id_0450;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.core_id_0450);
                        if (appCompatImageView2 != null) {
                            i = R.id.core_id_048d;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_048d);
                            if (textView3 != null) {
                                i = R.id.core_id_08fb;
                                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.core_id_08fb);
                                if (textInputLayout != null) {
                                    return new ListItemBinding((CardView) inflate, 3);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup, with i still naming the missing view.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates core_layout_00cc and returns variant 4, the only inflate method here whose root is
     * a LinearLayout; this matches the default branch of getRoot.
     */
    public static ListItemBinding inflateLinearLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.core_layout_00cc, (ViewGroup) null, false);
        // Eight children are checked in order; i tracks the current one for the error message.
        int i = R.id.core_id_02a2;
        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.core_id_02a2);
        if (editText != null) {
            i = R.id.core_id_03fb;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_03fb);
            if (textView != null) {
                i = R.id.core_id_0417;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.core_id_0417);
                if (appCompatImageView != null) {
                    i = R.id.core_id_0450;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.core_id_0450);
                    if (appCompatImageView2 != null) {
                        i = R.id.core_id_048d;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_048d);
                        if (textView2 != null) {
                            i = R.id.core_id_08eb;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.core_id_08eb);
                            if (textInputLayout != null) {
                                i = R.id.core_id_0980;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_0980);
                                if (textView3 != null) {
                                    i = R.id.core_id_09b6;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.core_id_09b6);
                                    if (textView4 != null) {
                                        // The LinearLayout cast here and the one in getRoot's
                                        // default branch must agree, since both apply to the same
                                        // root.
                                        return new ListItemBinding((LinearLayout) inflate, 4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Variants 0 to 3 all hold CardView roots and cast alike; any other value, including 4, is
        // treated as a LinearLayout.
        switch (this.variant) {
            case 0:
                return (CardView) this.rootGroup;
            case 1:
                return (CardView) this.rootGroup;
            case 2:
                return (CardView) this.rootGroup;
            case 3:
                return (CardView) this.rootGroup;
            default:
                return (LinearLayout) this.rootGroup;
        }
    }

    /**
     * Stores the card as the root with the given variant; callers should pass 0 to 3 so that
     * getRoot casts it as a CardView.
     */
    public ListItemBinding(CardView cardView, ImageView imageView, MaterialButton materialButton, int i) {
        this.variant = i;
        this.rootGroup = cardView;
    }
}

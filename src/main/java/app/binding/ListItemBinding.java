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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * One binding class for several layouts that keeps only the root and the variant. The inflate
 * methods look up child views only to check that they exist.
 */
public final class ListItemBinding implements ViewBinding {
    // Tells which layout was bound; variants up to 3 have a CardView root, others a LinearLayout.
    public final int variant;
    public final ViewGroup rootGroup;

    /**
     * The variant must match the root's type, or getRoot throws a ClassCastException. Variants 0
     * to 3 need a CardView, and any other value needs a LinearLayout.
     */
    public ListItemBinding(ViewGroup rootGroup, int i) {
        this.variant = i;
        this.rootGroup = rootGroup;
    }

    /**
     * Inflates the card layout and binds it as variant 2. If any of its eight required children is
     * missing, it throws a NullPointerException naming the first one not found.
     */
    public static ListItemBinding inflateCardLayout(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the caller must add the root to a
        // container.
        View inflate = layoutInflater.inflate(2131558599, (ViewGroup) null, false);
        // Tracks the id under check, so on failure the message names the view that was not found.
        int i = 2131362091;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362091);
        if (textView != null) {
            i = 2131362471;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, 2131362471);
            if (editText != null) {
                i = 2131362907;
                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, 2131362907);
                if (textInputLayout != null) {
                    i = 2131362908;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362908);
                    if (textView2 != null) {
                        i = 2131362927;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362927);
                        if (appCompatImageView != null) {
                            i = 2131362928;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362928);
                            if (appCompatImageView2 != null) {
                                i = 2131362929;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362929);
                                if (textView3 != null) {
                                    i = 2131362942;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131362942);
                                    if (textView4 != null) {
                                        // The root is cast to CardView, which the variant 2 case
                                        // of getRoot expects.
                                        return new ListItemBinding((CardView) inflate, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and i still holds that view's id.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates the scanner's type-a-code dialog and binds it as variant 0. The dialog looks its
     * views up by id itself.
     */
    public static ListItemBinding inflateScanDialog(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(com.dravofen.qr.barcodescanner.barcodereader.R.layout.dialog_custom_scan, (ViewGroup) null, false);
        return new ListItemBinding((CardView) inflate, 0);
    }

    /**
     * Inflates the item layout as variant 3. Its seven required children are checked in order, and
     * the first missing one is reported.
     */
    public static ListItemBinding inflateItemLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558600, (ViewGroup) null, false);
        int i = 2131362090;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362090);
        if (textView != null) {
            i = 2131362470;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, 2131362470);
            if (editText != null) {
                i = 2131362811;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362811);
                if (textView2 != null) {
                    i = 2131362839;
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362839);
                    if (appCompatImageView != null) {
                        i = 2131362896;
                        AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362896);
                        if (appCompatImageView2 != null) {
                            i = 2131362957;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131362957);
                            if (textView3 != null) {
                                i = 2131364091;
                                TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, 2131364091);
                                if (textInputLayout != null) {
                                    return new ListItemBinding((CardView) inflate, 3);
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

    /**
     * Inflates a layout whose root is a LinearLayout and binds it as variant 4, so getRoot takes
     * its default branch. Eight children are required.
     */
    public static ListItemBinding inflateLinearLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(2131558604, (ViewGroup) null, false);
        int i = 2131362466;
        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, 2131362466);
        if (editText != null) {
            i = 2131362811;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362811);
            if (textView != null) {
                i = 2131362839;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362839);
                if (appCompatImageView != null) {
                    i = 2131362896;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, 2131362896);
                    if (appCompatImageView2 != null) {
                        i = 2131362957;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, 2131362957);
                        if (textView2 != null) {
                            i = 2131364075;
                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, 2131364075);
                            if (textInputLayout != null) {
                                i = 2131364224;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, 2131364224);
                                if (textView3 != null) {
                                    i = 2131364278;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, 2131364278);
                                    if (textView4 != null) {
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
        // The four CardView cases behave the same. Every other variant, negative ones included, is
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
     * Keeps only the card and the caller's variant. The image view and button are accepted but not
     * stored.
     */
    public ListItemBinding(CardView cardView, ImageView imageView, MaterialButton materialButton, int i) {
        this.variant = i;
        this.rootGroup = cardView;
    }
}

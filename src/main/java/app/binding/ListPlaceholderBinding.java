/*
 * Inflates one list layout, confirms that four child views exist, and keeps only the root
 * ConstraintLayout together with a variant number. The checks run in a fixed order, and the first
 * absent view ends them with a NullPointerException naming that view's id. getRoot returns the
 * same layout whatever the variant.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dravofen.qr.barcodescanner.barcodereader.R;

public final class ListPlaceholderBinding
        implements ViewBinding {
    // Selects which of the layouts sharing this class is bound.
    public final int variant;
    public final ConstraintLayout layout;

    public ListPlaceholderBinding(ConstraintLayout layout, int variant) {
        this.variant = variant;
        this.layout = layout;
    }

    public static ListPlaceholderBinding inflate(LayoutInflater layoutInflater) {
        int id;
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // parent and the caller attaches the root.
        View view = layoutInflater.inflate(R.layout.core_layout_00d0, null, false);
        // The checks run in this order: pin_id_0431, result_id_04c8, pin_id_05a4, result_id_09c7.
        // For example, if the first two exist but the ListView is absent, id becomes pin_id_05a4
        // and the message reports it.
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.pin_id_0431) != null) {
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.result_id_04c8) != null) {
                if ((ListView) ViewBindings.findChildViewById(view, R.id.pin_id_05a4) != null) {
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.result_id_09c7) != null) {
                        // The found views are discarded; only the root, cast to ConstraintLayout,
                        // and variant 3 are stored.
                        return new ListPlaceholderBinding((ConstraintLayout) view, 3);
                    }
                    id = R.id.result_id_09c7;
                } else {
                    id = R.id.pin_id_05a4;
                }
            } else {
                id = R.id.result_id_04c8;
            }
        } else {
            id = R.id.pin_id_0431;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            default:
                return this.layout;
            case 0:
                return this.layout;
            case 1:
                return this.layout;
            case 2:
                return this.layout;
            case 3:
                return this.layout;
            case 4:
                return this.layout;
            case 5:
                return this.layout;
            case 6:
                return this.layout;
            case 7:
                return this.layout;
            case 8:
                return this.layout;
        }
    }
}

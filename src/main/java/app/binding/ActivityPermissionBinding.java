/*
 * View binding for the permission layout: inflate builds the LinearLayout root with no parent, and
 * the constructor looks up the two buttons and the banner slot by id once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** The permission screen (activity_permission): the allow and skip buttons and the banner slot (extraBinding). */
public final class ActivityPermissionBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button btnAllow;
    public final Button btnSkip;
    public final FrameLayout extraBinding;

    private ActivityPermissionBinding(LinearLayout root) {
        this.root = root;
        this.btnAllow = root.findViewById(R.id.btn_allow);
        this.btnSkip = root.findViewById(R.id.btn_skip);
        // The field named extraBinding holds the fr_banner_ad container, so banner code reaches it
        // under that name.
        this.extraBinding = root.findViewById(R.id.fr_banner_ad);
    }

    public static ActivityPermissionBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to be a LinearLayout.
        return new ActivityPermissionBinding((LinearLayout) inflater.inflate(R.layout.activity_permission, null, false));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

/*
 * Wraps fragment_onboarding_first, whose root is a single TextView. inflate uses no parent, so the
 * root's layout attributes are ignored until a container adds the view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Onboarding page 1 (fragment_onboarding_first): its text. */
public final class FragmentOnboardingFirstBinding implements ViewBinding {
    public final TextView root;

    private FragmentOnboardingFirstBinding(TextView root) {
        this.root = root;
    }

    public static FragmentOnboardingFirstBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a TextView.
        return new FragmentOnboardingFirstBinding((TextView) inflater.inflate(R.layout.fragment_onboarding_first, null, false));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

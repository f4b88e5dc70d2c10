/*
 * Wraps fragment_onboarding_second, whose root is a single TextView. With a null parent, the
 * inflated view carries no layout params until it is added to a container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Onboarding page 2 (fragment_onboarding_second): its text. */
public final class FragmentOnboardingSecondBinding implements ViewBinding {
    public final TextView root;

    private FragmentOnboardingSecondBinding(TextView root) {
        this.root = root;
    }

    public static FragmentOnboardingSecondBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a TextView.
        return new FragmentOnboardingSecondBinding((TextView) inflater.inflate(R.layout.fragment_onboarding_second, null, false));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

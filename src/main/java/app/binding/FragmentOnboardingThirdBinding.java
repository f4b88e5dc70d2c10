/*
 * Wraps fragment_onboarding_third, whose root is a single TextView. inflate passes no parent, so
 * root layout attributes are dropped until a container adopts the view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** Onboarding page 3 (fragment_onboarding_third): its text. */
public final class FragmentOnboardingThirdBinding implements ViewBinding {
    public final TextView root;

    private FragmentOnboardingThirdBinding(TextView root) {
        this.root = root;
    }

    public static FragmentOnboardingThirdBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root is not a TextView.
        return new FragmentOnboardingThirdBinding((TextView) inflater.inflate(R.layout.fragment_onboarding_third, null, false));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

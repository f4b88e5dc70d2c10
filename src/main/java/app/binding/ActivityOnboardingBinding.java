/*
 * View binding for the onboarding layout: inflate builds the LinearLayout root with no parent, and
 * the constructor looks up the pager, the ad slot and both buttons by id once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/** The onboarding screen (activity_onboarding): the page view, the native-ad slot and the back and next buttons. */
public final class ActivityOnboardingBinding implements ViewBinding {
    public final LinearLayout root;
    public final ViewPager2 panelTwo;
    public final FrameLayout frNativeAd;
    public final Button btnBack;
    public final Button btnNext;

    private ActivityOnboardingBinding(LinearLayout root) {
        this.root = root;
        this.panelTwo = root.findViewById(R.id.panel_two);
        this.frNativeAd = root.findViewById(R.id.fr_native_ad);
        this.btnBack = root.findViewById(R.id.btn_back);
        this.btnNext = root.findViewById(R.id.btn_next);
    }

    public static ActivityOnboardingBinding inflate(LayoutInflater inflater) {
        // With no parent, the root has no layout params until it is attached; the cast requires
        // the layout's top element to be a LinearLayout.
        return new ActivityOnboardingBinding((LinearLayout) inflater.inflate(R.layout.activity_onboarding, null, false));
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

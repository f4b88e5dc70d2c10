/*
 * Keeps OnboardingActivity's currentPage field in step with the page ViewPager2 reports as
 * selected.
 */
package app.onboarding;

import androidx.viewpager2.widget.ViewPager2;

import com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding.OnboardingActivity;

/** ViewPager2 -> currentPage. */
public final class OnboardingPageListener extends ViewPager2.OnPageChangeCallback {
    public final OnboardingActivity activity;
    public OnboardingPageListener(OnboardingActivity activity) { this.activity = activity; }
    @Override public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Written on every selection, whether from a swipe or from setCurrentItem, so the activity
        // can read the page without asking the pager.
        activity.currentPage = position;
    }
}

/*
 * Supplies the three onboarding fragments to a ViewPager2, building a new fragment whenever the
 * pager asks for a position.
 */
package app.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class OnboardingPagerAdapter extends FragmentStateAdapter {
    public OnboardingPagerAdapter(FragmentActivity activity) { super(activity); }

    @Override public Fragment createFragment(int i) {
        switch (i) {
            case 0: return new OnboardingFirstFragment();
            case 1: return new OnboardingSecondFragment();
            case 2: return new OnboardingThirdFragment();
            // Positions outside 0 to 2 fall back to the first page; with getItemCount at 3 the
            // pager does not request them.
            default: return new OnboardingFirstFragment();
        }
    }
    /**
     * Must match the number of cases above, or any extra position will show the first fragment
     * again.
     */
    @Override public int getItemCount() { return 3; }
}

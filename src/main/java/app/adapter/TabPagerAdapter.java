/*
 * Feeds a pager with fragments from a list the caller fills; page count and order follow that
 * list.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList items = new ArrayList();

    public TabPagerAdapter(FragmentManager fm) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT: only the visible page's fragment
        // gets resumed.
        super(fm, 1);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override 
    public final Fragment getItem(int position) {
        return (Fragment) this.items.get(position);
    }
}

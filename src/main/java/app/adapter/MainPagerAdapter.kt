/*
 * Serves fragments to a ViewPager2 in the order they were added. The page count follows the list's
 * size.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity

class MainPagerAdapter(fa: MainActivity):FragmentStateAdapter(fa) {
    /**
     * A page's position is its index in this list.
     */
    val fragments = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

}

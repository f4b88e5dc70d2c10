/*
 * Restyles the business card result screen as its ViewPager2 changes page. The page at index 0
 * puts a white gradient background on contentLayout and clears rootLayout's background, while any
 * other index moves the gradient to rootLayout and clears contentLayout. The left and right icons
 * act as page indicators: the left shows the selected drawable for index 0, and the right for
 * every other index.
 */
package app.businesscard.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.MainScreenBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardResultActivity;

public final class ResultPageCallback extends ViewPager2.OnPageChangeCallback {
    public final BCardResultActivity activity;
    /**
     * Used only as the source of resources for loading the gradient drawable.
     */
    public final ViewPager2 pager;

    public ResultPageCallback(BCardResultActivity activity, ViewPager2 pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public final void onPageSelected(int i) {
        View linearLayout;
        View linearLayout2;
        View relativeLayout;
        View relativeLayout2;
        ImageView imageView;
        ImageView imageView2;
        ImageView imageView3;
        ImageView imageView4;
        // The base callback is notified first; everything after it only changes views.
        super.onPageSelected(i);
        ViewPager2 viewPager2 = this.pager;
        BCardResultActivity activity = this.activity;
        // The binding and each of its views are re-read and null-checked before every update, so a
        // missing binding or view skips just that step; the early returns only skip the last icon
        // update.
        if (i == 0) {
            MainScreenBinding mainScreenBinding = activity.binding;
            if (mainScreenBinding != null && (linearLayout = mainScreenBinding.contentLayout) != null) {
                // The drawable is loaded from the pager's resources on each selection rather than
                // cached.
                linearLayout.setBackground(viewPager2.getResources().getDrawable(R.drawable.box_bggradientwhite));
            }
            MainScreenBinding mainScreenBinding2 = activity.binding;
            if (mainScreenBinding2 != null && (relativeLayout2 = mainScreenBinding2.rootLayout) != null) {
                relativeLayout2.setBackground(null);
            }
            MainScreenBinding mainScreenBinding3 = activity.binding;
            if (mainScreenBinding3 != null && (imageView = mainScreenBinding3.leftIcon) != null) {
                imageView.setImageResource(R.drawable.ic_page_select);
            }
            MainScreenBinding mainScreenBinding4 = activity.binding;
            if (mainScreenBinding4 == null || (imageView2 = mainScreenBinding4.rightIcon) == null) {
                return;
            }
            imageView2.setImageResource(R.drawable.ic_page_un_select);
            return;
        }
        MainScreenBinding mainScreenBinding5 = activity.binding;
        if (mainScreenBinding5 != null && (linearLayout2 = mainScreenBinding5.contentLayout) != null) {
            linearLayout2.setBackground(null);
        }
        MainScreenBinding mainScreenBinding6 = activity.binding;
        if (mainScreenBinding6 != null && (relativeLayout = mainScreenBinding6.rootLayout) != null) {
            relativeLayout.setBackground(viewPager2.getResources().getDrawable(R.drawable.box_bggradientwhite));
        }
        MainScreenBinding mainScreenBinding7 = activity.binding;
        if (mainScreenBinding7 != null && (imageView3 = mainScreenBinding7.leftIcon) != null) {
            imageView3.setImageResource(R.drawable.ic_page_un_select);
        }
        MainScreenBinding mainScreenBinding8 = activity.binding;
        if (mainScreenBinding8 == null || (imageView4 = mainScreenBinding8.rightIcon) == null) {
            return;
        }
        imageView4.setImageResource(R.drawable.ic_page_select);
    }
}

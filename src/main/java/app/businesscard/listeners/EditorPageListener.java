/*
 * Keeps the business card editor in step with its ViewPager: on each page selection it calls
 * resetStickerEditor on the active sticker, calls updateCardState on the active card and refreshes
 * the editor state. It then swaps two indicator images so the one for the current page shows the
 * selected drawable. Scroll progress is ignored, and scroll-state changes are only logged.
 */
package app.businesscard.listeners;

import android.util.Log;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import app.binding.HomeBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity;
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView;

public final class EditorPageListener implements ViewPager.OnPageChangeListener {
    public final BCardEditorActivity activity;

    public EditorPageListener(BCardEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        int i2 = BCardEditorActivity.ZERO;
        BCardEditorActivity activity = this.activity;
        // The sticker reset and the card update are each skipped when nothing is active;
        // refreshEditorState runs on every page change.
        StickerView activeStickerView = activity.getActiveStickerView();
        if (activeStickerView != null) {
            activity.resetStickerEditor(activeStickerView, true);
        }
        CardView cardView = activity.getActiveCardView();
        if (cardView != null) {
            activity.updateCardState(cardView, true, true);
        }
        activity.refreshEditorState();
        // Index 0 marks previewImage selected and overlayImage unselected; any other index
        // reverses them. Each image update is skipped if the activity's binding is null.
        if (i == 0) {
            HomeBinding homeBinding = activity.binding;
            if (homeBinding != null) {
                homeBinding.previewImage.setImageResource(R.drawable.ic_page_select);
            }
            HomeBinding homeBinding2 = activity.binding;
            if (homeBinding2 != null) {
                homeBinding2.overlayImage.setImageResource(R.drawable.ic_page_un_select);
                return;
            }
            return;
        }
        HomeBinding homeBinding3 = activity.binding;
        if (homeBinding3 != null) {
            homeBinding3.previewImage.setImageResource(R.drawable.ic_page_un_select);
        }
        HomeBinding homeBinding4 = activity.binding;
        if (homeBinding4 != null) {
            homeBinding4.overlayImage.setImageResource(R.drawable.ic_page_select);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        // Logs at error level under the activity's logTag and ignores the new state value.
        Log.e(activity.logTag, "onPageScrollStateChanged: ");
    }
}

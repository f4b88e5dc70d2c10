/*
 * Handles clicks on the product detail screen. Selector 0 goes back, and any other selector
 * toggles the favourite flag of the scan held in the shared static ScanState.currentItem. The
 * toggle writes the new flag into that entity, persists it through the scan DAO's update, then
 * sets the favourite button's heart icon to match.
 */
package app.ui.actions;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.actions.ScanState;
import app.binding.BaseDetailBinding;
import app.database.ScanDataEntity;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.activities.ProductViewDetailActivity;
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase;
import com.hm.admanagerx.AppResources;

public final class ProductDetailClickListener implements View.OnClickListener {
    public final ProductViewDetailActivity activity;
    public final int selector;

    public ProductDetailClickListener(ProductViewDetailActivity productViewDetailActivity, int i) {
        this.selector = i;
        this.activity = productViewDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        AppCompatImageView appCompatImageView;
        ProductViewDetailActivity productViewDetailActivity = this.activity;
        switch (this.selector) {
            case 0:
                int i = ProductViewDetailActivity.defaultValue3;
                productViewDetailActivity.onBackPressed();
                return;
            default:
                int i2 = ProductViewDetailActivity.defaultValue3;
                ScanDataEntity scanDataEntity2 = ScanState.currentItem;
                // The item is unfavourited only when isFav is exactly 1. A null item, a null flag
                // or any other value such as 0 or 2 falls through to the favouriting path below.
                if ((scanDataEntity2 != null ? scanDataEntity2.isFav : null) != null && scanDataEntity2 != null) {
                    Integer num = scanDataEntity2.isFav;
                    if (num != null && num.intValue() == 1) {
                        ScanDataEntity scanDataEntity3 = ScanState.currentItem;
                        if (scanDataEntity3 != null) {
                            scanDataEntity3.isFav = 0;
                        }
                        // The entity is persisted before the icon changes, and the icon is only
                        // updated when the binding and its button both exist.
                        ScanDatabase.getInstance(productViewDetailActivity).getScanDao().update(ScanState.currentItem);
                        BaseDetailBinding baseDetailBinding = productViewDetailActivity.getBinding();
                        appCompatImageView = baseDetailBinding != null ? baseDetailBinding.favoriteButton : null;
                        if (appCompatImageView != null) {
                            appCompatImageView.setImageDrawable(productViewDetailActivity.getResources().getDrawable(AppResources.drawable.emptyheart));
                            return;
                        }
                        return;
                    }
                }
                // Reached for every case that is not a current favourite. For example, isFav 0
                // becomes 1, is saved, and the full heart icon is shown.
                ScanDataEntity scanDataEntity4 = ScanState.currentItem;
                if (scanDataEntity4 != null) {
                    scanDataEntity4.isFav = 1;
                }
                // Each path returns right after its icon step, so only one of the two updates runs
                // per click.
                ScanDatabase.getInstance(productViewDetailActivity).getScanDao().update(ScanState.currentItem);
                BaseDetailBinding baseDetailBinding2 = productViewDetailActivity.getBinding();
                appCompatImageView = baseDetailBinding2 != null ? baseDetailBinding2.favoriteButton : null;
                if (appCompatImageView != null) {
                    appCompatImageView.setImageDrawable(productViewDetailActivity.getResources().getDrawable(R.drawable.result_ic_heart_full));
                    return;
                }
                return;
        }
    }
}

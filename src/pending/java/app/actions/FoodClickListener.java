/*
 * Handles a click on product details from a BaseFoodResponse in ScanResultInfoActivity, and the
 * constructor used sets the mode. The (food, activity, text) constructor gives mode 0, which opens
 * the product image through ScanResultHelper.openProductImage. The (activity, food, text)
 * constructor gives mode 1, which shows the details through AppUtils.showProductDetails.
 */
package app.actions;

import android.view.View;
import android.widget.ImageView;

import app.binding.FormLayoutBinding;
import app.binding.SearchLayoutBinding;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseFoodResponse;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

public final class FoodClickListener implements View.OnClickListener {
    public final int mode;
    public final ScanResultInfoActivity activity;
    public final BaseFoodResponse food;
    public final String text;

    public FoodClickListener(BaseFoodResponse food, ScanResultInfoActivity activity, String text) {
        mode = 0;

        this.food = food;
        this.activity = activity;
        this.text = text;
    }

    /**
     * This differs from the other constructor only in parameter order, so swapping the first two
     * arguments switches between the image action and the details action.
     */
    public FoodClickListener(ScanResultInfoActivity activity, BaseFoodResponse food, String text) {
        mode = 1;

        this.activity = activity;
        this.food = food;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {

        String text = this.text;
        BaseFoodResponse food = this.food;
        ScanResultInfoActivity activity = this.activity;
        switch (mode) {
            case 0:

                String bitmapPath = food.getImageUrl();
                // With no image URL the click does nothing.
                if (bitmapPath == null) return;

                FormLayoutBinding fragmentLayoutBinding = activity.binding;
                SearchLayoutBinding searchBinding;
                ImageView imageView;
                // titleText is cast to SearchLayoutBinding. When the binding or titleText is null,
                // imageView stays null and openProductImage is still called with it.
                if (fragmentLayoutBinding != null
                        && (searchBinding = (SearchLayoutBinding) fragmentLayoutBinding.titleText) != null) {
                    imageView = searchBinding.icon;
                } else {
                    imageView = null;
                }

                ScanResultHelper.openProductImage(activity, text, bitmapPath, imageView);
                return;
            default:

                AppUtils.showProductDetails(activity, food, text);
        }

    }
}

/*
 * Click handler for a food lookup result: depending on which constructor built it, a click either
 * opens the product image in ImageViewer or opens the food details screen. Constructor argument
 * order, not a type parameter, selects the behaviour.
 */
package app.actions;

import android.view.View;
import android.widget.ImageView;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseFoodResponse;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;

import app.binding.SearchLayoutBinding;

public final class FoodResultClickListener implements View.OnClickListener {
    public final int type;
    public final ScanResultInfoActivityNew activity;
    public final BaseFoodResponse food;
    public final String text;

    public FoodResultClickListener(ScanResultInfoActivityNew scanResultInfoActivityNew, BaseFoodResponse baseFoodResponse, String str) {
        // Activity first means type 1, which opens the food details through
        // AppUtils.openFoodDetails.
        this.type = 1;
        this.activity = scanResultInfoActivityNew;
        this.food = baseFoodResponse;
        this.text = str;
    }

    public FoodResultClickListener(BaseFoodResponse baseFoodResponse, ScanResultInfoActivityNew scanResultInfoActivityNew, String str) {
        // Food first means type 0, the image-viewer click.
        this.type = 0;
        this.food = baseFoodResponse;
        this.activity = scanResultInfoActivityNew;
        this.text = str;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String text = this.text;
        BaseFoodResponse food = this.food;
        ScanResultInfoActivityNew activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    int i = ScanResultInfoActivityNew.classFlag;
                    String imageUrl = food.getImageUrl();
                    // With no image URL the click does nothing.
                    if (imageUrl != null) {
                        SearchLayoutBinding binding = activity.binding;
                        SearchLayoutBinding included;
                        ImageView image;
                        // The image view comes from binding.included cast to SearchLayoutBinding;
                        // when the binding or its included part is null, ImageViewer.open gets a
                        // null view along with the text and URL.
                        if (binding != null && (included = (SearchLayoutBinding) binding.included) != null) {
                            image = included.image;
                        } else {
                            image = null;
                        }
                        ImageViewer.open(activity, text, imageUrl, image);
                    }
                    return;
                }
            default:
                {
                    int i = ScanResultInfoActivityNew.classFlag;
                    AppUtils.openFoodDetails(activity, food, text);
                    return;
                }
        }
    }
}

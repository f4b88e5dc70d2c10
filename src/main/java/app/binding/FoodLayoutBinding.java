package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The food part of a product result: the product photo that opens full size when tapped.
 */
public final class FoodLayoutBinding implements ViewBinding {
    public final ViewGroup rootView;
    public final ImageView foodImage;

    public FoodLayoutBinding(ViewGroup rootView, ImageView foodImage) {
        this.rootView = rootView;
        this.foodImage = foodImage;
    }

    public static FoodLayoutBinding bind(View root) {
        return new FoodLayoutBinding((ViewGroup) root, root.findViewById(R.id.result_food_image));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The scan result screen of the scan tab: its header and the food block of product codes.
 */
public final class ScannerResultBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ResultHeaderBinding header;
    public final FoodLayoutBinding foodLayout;

    public ScannerResultBinding(LinearLayout rootView, ResultHeaderBinding header, FoodLayoutBinding foodLayout) {
        this.rootView = rootView;
        this.header = header;
        this.foodLayout = foodLayout;
    }

    public static ScannerResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_scanner_result, parent, attachToParent);
        return new ScannerResultBinding((LinearLayout) root,
            ResultHeaderBinding.bind(root.findViewById(R.id.result_header)),
            FoodLayoutBinding.bind(root.findViewById(R.id.result_food)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

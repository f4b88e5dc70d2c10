package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * The product detail screen: toolbar, name, categories, quantity, barcode with its report link,
 * photo, ingredients, the four nutrient rows, labels, Nutri-Score and the favourite button.
 */
public final class BaseDetailBinding implements ViewBinding {
    public final ScrollView rootView;
    public final ScanResultBinding resultBinding;
    public final TextView nameText;
    public final TextView categoriesText;
    public final TextView quantityText;
    public final TextView barcodeText;
    public final TextView reportView;
    public final TextView ingredientsText;
    public final ImageView productImage;
    public final View energyRow;
    public final View fatRow;
    public final View carbsRow;
    public final View proteinRow;
    public final LinearLayout labelsContainer;
    public final View nutriscoreView;
    public final AppCompatImageView favoriteButton;

    private BaseDetailBinding(View root) {
        this.rootView = (ScrollView) root;
        this.resultBinding = ScanResultBinding.bindSecondLayout(root.findViewById(R.id.product_toolbar));
        this.nameText = root.findViewById(R.id.product_name);
        this.categoriesText = root.findViewById(R.id.product_categories);
        this.quantityText = root.findViewById(R.id.product_quantity);
        this.barcodeText = root.findViewById(R.id.product_barcode);
        this.reportView = root.findViewById(R.id.product_report);
        this.ingredientsText = root.findViewById(R.id.product_ingredients);
        this.productImage = root.findViewById(R.id.product_image);
        this.energyRow = root.findViewById(R.id.product_energy_row);
        this.fatRow = root.findViewById(R.id.product_fat_row);
        this.carbsRow = root.findViewById(R.id.product_carbs_row);
        this.proteinRow = root.findViewById(R.id.product_protein_row);
        this.labelsContainer = root.findViewById(R.id.product_labels);
        this.nutriscoreView = root.findViewById(R.id.product_nutriscore);
        this.favoriteButton = root.findViewById(R.id.product_favorite);
    }

    public static BaseDetailBinding inflate(LayoutInflater inflater) {
        return new BaseDetailBinding(inflater.inflate(R.layout.activity_product_detail, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

/*
 * Abstract data binding for the product detail screen. inflate hands the layout to
 * DataBindingUtil, which uses the registered mapper to build the concrete subclass, and that
 * subclass passes the views it found into this constructor. This class only stores them as final
 * fields, resultBinding among them, so the screen fills each row itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravofen.qr.barcodescanner.barcodereader.R;

/**
 * Data binding of the product detail screen (activity_product_view_detail): toolbar, name,
 * categories, quantity, barcode with its report link, photo, ingredients, the four nutrient rows,
 * labels, Nutri-Score and the favourite button. DetailBinding is the class the app's mapper builds.
 */
public abstract class BaseDetailBinding extends ViewDataBinding {
    public final ScanResultBinding resultBinding;
    public final AppCompatTextView nameText;
    public final TextView categoriesText;
    public final AppCompatTextView quantityText;
    public final TextView barcodeText;
    public final CardView reportView;
    public final TextView ingredientsText;
    public final ImageView productImage;
    public final CardView energyRow;
    public final CardView fatRow;
    public final CardView carbsRow;
    public final CardView proteinRow;
    public final LinearLayout labelsContainer;
    public final View nutriscoreView;
    public final AppCompatImageView favoriteButton;

    /** otherIcon and otherLayout are views of the screen that no caller reads. */
    protected BaseDetailBinding(DataBindingComponent bindingComponent, View root,
            AppCompatImageView favoriteButton, CardView energyRow, AppCompatTextView nameText,
            AppCompatTextView quantityText, CardView fatRow, TextView categoriesText, CardView carbsRow,
            CardView proteinRow, AppCompatImageView otherIcon, TextView barcodeText, CardView reportView,
            TextView ingredientsText, View nutriscoreView, LinearLayout labelsContainer,
            ConstraintLayout otherLayout, ImageView productImage, ScanResultBinding resultBinding) {
        // Zero is the number of observable fields passed to ViewDataBinding; this binding watches
        // none, so nothing re-binds on its own.
        super((Object) bindingComponent, root, 0);
        // Arguments are assigned by name, but callers pass them by position. Several neighbouring
        // parameters share a type (CardView, TextView), so views passed in the wrong order would
        // still compile.
        this.favoriteButton = favoriteButton;
        this.energyRow = energyRow;
        this.nameText = nameText;
        this.quantityText = quantityText;
        this.fatRow = fatRow;
        this.categoriesText = categoriesText;
        this.carbsRow = carbsRow;
        this.proteinRow = proteinRow;
        this.barcodeText = barcodeText;
        this.reportView = reportView;
        this.ingredientsText = ingredientsText;
        this.nutriscoreView = nutriscoreView;
        this.labelsContainer = labelsContainer;
        this.productImage = productImage;
        this.resultBinding = resultBinding;
    }

    public static BaseDetailBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil returns whatever binding the mapper registers for this layout, so the
        // cast holds only while that binding extends this class. With no parent, the root has no
        // layout params until it is attached.
        return DataBindingUtil.inflate(inflater, R.layout.activity_product_view_detail, null, false);
    }
}

/*
 * Holds the four views shared by the printing screen's data-binding classes, and inflates that
 * screen without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseItemBinding
        extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final View container;
    public final View viewTwo;
    public final View viewThree;
    public final ConstraintLayout viewOne;

    static {
        DEFAULT_VALUE = 0;
    }

    public BaseItemBinding(DataBindingComponent dataBindingComponent, View view, View view2, View view3, View view4, ConstraintLayout constraintLayout) {
        // The 0 is the count of observable local fields, which fits subclasses whose onFieldChange
        // returns false.
        super((Object) dataBindingComponent, view, 0);
        this.container = view2;
        this.viewTwo = view3;
        this.viewThree = view4;
        this.viewOne = constraintLayout;
    }

    /** The printing screen's layout, bound by DataBinderMapperImpl (ItemListBinding). */
    public static BaseItemBinding inflate(LayoutInflater inflater) {
        // Because the parent is null and attachToParent is false, the root's layout params are not
        // resolved, and the caller must add the view itself.
        return DataBindingUtil.inflate(inflater, com.dravofen.qr.barcodescanner.barcodereader.R.layout.activity_printing, null, false);
    }
}

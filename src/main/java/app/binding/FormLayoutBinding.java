/*
 * One binding type is shared by four layouts. Each constructor takes its layout's views, stores
 * them in the same ten fields, and sets variant to 1, 0, 3 or 2. Because a field holds a different
 * type in each layout, most fields are typed Object, View or ViewGroup, and callers must cast by
 * variant. getRoot uses variant to cast root back to that layout's root type. The five getters
 * return fields by their role in the variant 0 layout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class FormLayoutBinding
        implements ViewBinding {
    // Selects which of the layouts sharing this class is bound.
    public final int variant;
    public final View checkBox;
    public final ViewGroup frameLayout;
    public final Object inputField;
    public final Object inputLayout;
    public final Object descriptionText;
    public final View spinner;
    public final ViewGroup root;
    public final Object secondaryText;
    public final Object editText;
    public final Object titleText;

    /**
     * Variant 1 has a ConstraintLayout root with a FrameLayout, a RecyclerView in checkBox, a
     * plain View in spinner, and nested bindings in the other fields.
     */
    public FormLayoutBinding(ConstraintLayout root, FrameLayout frameLayout, DetailItemBinding editText, SearchLayoutBinding titleText, ShimmerBinding secondaryText, ScanResultBinding descriptionText, ScanResultBinding inputLayout, RecyclerView checkBox, ScanResultBinding inputField, View spinner) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.editText = editText;
        this.titleText = titleText;
        this.secondaryText = secondaryText;
        this.descriptionText = descriptionText;
        this.inputLayout = inputLayout;
        this.checkBox = checkBox;
        this.inputField = inputField;
        this.spinner = spinner;

        this.variant = 1;
    }

    /**
     * Variant 0 has a ConstraintLayout root whose fields hold TextViews, plus an ImageView in
     * editText and a ConstraintLayout in frameLayout.
     */
    public FormLayoutBinding(ConstraintLayout root, ImageView editText, TextView titleText, ConstraintLayout frameLayout, TextView secondaryText, TextView descriptionText, TextView inputLayout, TextView checkBox, TextView inputField, TextView spinner) {
        this.root = root;
        this.editText = editText;
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.secondaryText = secondaryText;
        this.descriptionText = descriptionText;
        this.inputLayout = inputLayout;
        this.checkBox = checkBox;
        this.inputField = inputField;
        this.spinner = spinner;
        this.variant = 0;
    }

    /**
     * Variant 3 is a ScrollView form whose fields hold input widgets: EditTexts in editText and
     * inputField, a TextInputLayout, a CheckBox and an AppCompatSpinner.
     */
    public FormLayoutBinding(ScrollView root, TextView titleText, FrameLayout frameLayout, EditText editText, TextView secondaryText, TextView descriptionText, TextInputLayout inputLayout, CheckBox checkBox, EditText inputField, AppCompatSpinner spinner) {
        this.root = root;
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.editText = editText;
        this.secondaryText = secondaryText;
        this.descriptionText = descriptionText;
        this.inputLayout = inputLayout;
        this.checkBox = checkBox;
        this.inputField = inputField;
        this.spinner = spinner;
        this.variant = 3;
    }

    /**
     * Variant 2 has a ScrollView root with an image in editText and EditTexts in checkBox,
     * inputField and spinner, so here the field names do not give the widget types.
     */
    public FormLayoutBinding(ScrollView root, TextView titleText, FrameLayout frameLayout, TextView secondaryText, TextView descriptionText, TextView inputLayout, AppCompatImageView editText, EditText checkBox, EditText inputField, EditText spinner) {
        this.root = root;
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.secondaryText = secondaryText;
        this.descriptionText = descriptionText;
        this.inputLayout = inputLayout;
        this.editText = editText;
        this.checkBox = checkBox;
        this.inputField = inputField;
        this.spinner = spinner;
        this.variant = 2;
    }

    @Override
    public final View getRoot() {
        // Variants 0 and 1 return root as a ConstraintLayout, and variants 2 and 3 return it as a
        // ScrollView. For example, a binding built by either ScrollView constructor returns its
        // ScrollView.
        switch (this.variant) {
            default:
                return (ScrollView) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ScrollView) this.root;
            case 0:
                return (ConstraintLayout) this.root;
            case 3:
                return (ScrollView) this.root;
        }
    }

  /** The one-plan paywall's close icon (variant 0 keeps it in editText). */
  public Object getActionImage() {
    // In other variants this field holds another type, such as a DetailItemBinding in variant 1 or
    // an EditText in variant 3, so check variant before casting the result.
    return editText;
  }

  /** The one-plan paywall's purchase button (titleText in variant 0). */
  public Object getActionText() {
    return titleText;
  }

  /** The one-plan paywall's privacy-policy link (inputLayout in variant 0). */
  public Object getFirstLinkText() {
    return inputLayout;
  }

  /** The one-plan paywall's terms link (inputField in variant 0). */
  public Object getSecondLinkText() {
    return inputField;
  }

  /** The one-plan paywall's trial header (checkBox in variant 0). */
  public Object getHeaderText() {
    return checkBox;
  }
}

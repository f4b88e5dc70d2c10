/*
 * Holds typed references to the views of one of four layouts, so callers read fields instead of
 * repeating view lookups. Each of the four constructors fixes variant to a value from 0 to 3 and
 * stores views of different concrete types into the same shared fields, so a field's real type
 * depends on variant and callers must cast to match. bindContent checks an already-inflated
 * ConstraintLayout tree id by id and builds variant 3, throwing on the first absent id. inflate
 * creates the e-mail form and builds variant 0. getRoot returns rootView with the cast its variant
 * implies.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

public final class DetailItemBinding implements ViewBinding {
    // Which layout this binding was built from; decides the root's type
    public final int variant;

    /**
     * Declared View because it is a FrameLayout in variants 0, 1 and 2 but an AppCompatTextView in
     * variant 3.
     */
    public final View contentFrame;

    /**
     * Declared View because it holds a TextView in variants 0 and 3, an AppCompatImageView in
     * variant 1 and a RadioButton in variant 2.
     */
    public final View iconView;

    /**
     * firstView is an EditText in variants 0 and 1, a RadioButton in 2 and an ImageView in 3;
     * thirdView is an EditText, TextInputLayout, RadioGroup or ImageView for variants 0 to 3 in
     * turn.
     */
    public final View firstView;
    /**
     * TextView fits every variant: EditText, stored here in variants 0 to 2, and
     * AppCompatTextView, stored in variant 3, both extend it.
     */
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * In variant 2 this is a RadioButton, which still extends TextView, so the declared type
     * holds.
     */
    public final TextView labelText;
    public final TextView valueText;
    public final View thirdView;
    /**
     * A ScrollView for variants 0 to 2 and a ConstraintLayout for variant 3; getRoot's casts
     * depend on this pairing.
     */
    public final ViewGroup rootView;

    /**
     * Variant 2: three RadioButtons (labelText, iconView, firstView) and a RadioGroup in
     * thirdView. Parameters are matched by position, and their order differs from the field order,
     * so a caller must follow this signature rather than the field list.
     */
    public DetailItemBinding(ScrollView rootView, TextView titleText, FrameLayout contentFrame, TextView valueText, EditText subtitleText, RadioButton labelText, RadioButton iconView, RadioButton firstView, RadioGroup thirdView) {
        this.variant = 2;
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.iconView = iconView;
        this.firstView = firstView;
        this.thirdView = thirdView;
    }

    /**
     * Variant 3 is the only variant with a ConstraintLayout root, and bindContent is the method
     * that creates it, so its fields hold exactly the views that method found.
     */
    public DetailItemBinding(ConstraintLayout rootView, AppCompatTextView subtitleText, TextView titleText, ImageView firstView, TextView valueText, TextView labelText, ImageView thirdView, TextView iconView, AppCompatTextView contentFrame) {
        this.variant = 3;
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.firstView = firstView;
        this.valueText = valueText;
        this.labelText = labelText;
        this.thirdView = thirdView;
        this.iconView = iconView;
        this.contentFrame = contentFrame;
    }

    /**
     * Variant 0, used by inflate: three EditTexts in subtitleText, firstView and thirdView, and
     * three TextViews in valueText, labelText and iconView.
     */
    public DetailItemBinding(ScrollView rootView, TextView titleText, EditText subtitleText, EditText firstView, EditText thirdView, FrameLayout contentFrame, TextView valueText, TextView labelText, TextView iconView) {
        this.variant = 0;
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstView = firstView;
        this.thirdView = thirdView;
        this.contentFrame = contentFrame;
        this.valueText = valueText;
        this.labelText = labelText;
        this.iconView = iconView;
    }

    /**
     * Variant 1: thirdView holds a TextInputLayout and iconView an AppCompatImageView, while
     * subtitleText and firstView are EditTexts.
     */
    public DetailItemBinding(ScrollView rootView, TextView titleText, FrameLayout contentFrame, TextView valueText, TextView labelText, AppCompatImageView iconView, EditText subtitleText, EditText firstView, TextInputLayout thirdView) {
        this.variant = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.valueText = valueText;
        this.labelText = labelText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.firstView = firstView;
        this.thirdView = thirdView;
    }

    /**
     * Before each lookup, i is set to the id about to be searched, and each non-null result opens
     * the next nested check. The first null therefore falls through to the throw with i still
     * naming that id. Example: if the first four lookups succeed and pin_id_00e8 returns null, i
     * equals pin_id_00e8, and its resource name ends the error message.
     */
    public static DetailItemBinding bindContent(View rootView) {
        int i = R.id.pin_id_00e4;
        AppCompatTextView subtitleText = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00e4);
        if (subtitleText != null) {
            i = R.id.pin_id_00e5;
            // The CardView and the TextViews named textView and textView1 only gate success. A
            // missing one throws, but the binding keeps no reference to any of them.
            CardView cardView = (CardView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00e5);
            if (cardView != null) {
                i = R.id.pin_id_00e6;
                TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00e6);
                if (titleText != null) {
                    i = R.id.pin_id_00e7;
                    ImageView firstView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00e7);
                    if (firstView != null) {
                        i = R.id.pin_id_00e8;
                        TextView valueText = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00e8);
                        if (valueText != null) {
                            i = R.id.pin_id_00e9;
                            TextView textView = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00e9);
                            if (textView != null) {
                                i = R.id.pin_id_00ea;
                                TextView labelText = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00ea);
                                if (labelText != null) {
                                    i = R.id.pin_id_00eb;
                                    ImageView thirdView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00eb);
                                    if (thirdView != null) {
                                        i = R.id.pin_id_00ec;
                                        TextView iconView = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00ec);
                                        if (iconView != null) {
                                            i = R.id.pin_id_00ed;
                                            TextView textView1 = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00ed);
                                            if (textView1 != null) {
                                                i = R.id.pin_id_00ee;
                                                AppCompatTextView contentFrame = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_00ee);
                                                if (contentFrame != null) {
                                                    // The root is cast, not looked up, and only after
                                                    // all eleven children were found. A root that is not
                                                    // a ConstraintLayout therefore fails with
                                                    // ClassCastException rather than the missing-view
                                                    // error.
                                                    ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                                                    return new DetailItemBinding(constraintLayout, subtitleText, titleText, firstView, valueText, labelText, thirdView, iconView, contentFrame);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric i into
        // its package:type/entry form so the message is readable.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** Inflates create_email_form, the e-mail form (variant 0): address, subject, body and the save button. */
    public static DetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight to the inflater. findViewById returns null for an id
        // the layout lacks, so such a field is stored as null rather than failing here. By
        // position, email_save goes to titleText, the body, subject and address inputs go to
        // subtitleText, firstView and thirdView, and the three count texts go to valueText,
        // labelText and iconView.
        View root = inflater.inflate(R.layout.create_email_form, parent, attachToParent);
        return new DetailItemBinding((ScrollView) root, (TextView) root.findViewById(R.id.email_save),
                (EditText) root.findViewById(R.id.email_body), (EditText) root.findViewById(R.id.email_subject),
                (EditText) root.findViewById(R.id.email_address), (FrameLayout) root.findViewById(R.id.email_frame),
                (TextView) root.findViewById(R.id.email_address_count), (TextView) root.findViewById(R.id.email_subject_count),
                (TextView) root.findViewById(R.id.email_body_count));
    }

    @Override
    public final View getRoot() {
        // Every case returns the same rootView. The cast only restates the type its variant
        // stored, and variant 3 reaches the default branch.
        switch (this.variant) {
            case 0:
                return (ScrollView)this.rootView;
            case 1:
                return (ScrollView)this.rootView;
            case 2:
                return (ScrollView)this.rootView;
            default:
                return (ConstraintLayout)this.rootView;
        }
    }
}

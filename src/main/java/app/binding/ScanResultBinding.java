/*
 * Holds the views of five layouts behind one set of fields, with variant 0 to 4 fixed by whichever
 * constructor is used. Two ScrollView forms (variants 0 and 1) and three ConstraintLayout screens
 * (variants 2, 3 and 4) share fields whose concrete types change with the variant.
 * bindFirstLayout, bindSecondLayout and bindThirdLayout check an inflated tree id by id, throw
 * with the first missing id, and produce variants 2, 3 and 4. The inflate pair creates a form and
 * produces variant 1 without those checks. getRoot returns rootView cast to the variant's root
 * type.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dravofen.qr.barcodescanner.barcodereader.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

public final class ScanResultBinding implements ViewBinding {
    // Which layout this binding was built from; decides the root's type
    public final int variant;
    /**
     * A ScrollView for variants 0 and 1 and a ConstraintLayout for variants 2 to 4; getRoot's
     * casts rely on this.
     */
    public final ViewGroup rootView;
    /**
     * A TextView in variants 0, 1 and 4, a ConstraintLayout in variant 2, and an uncast View in
     * variant 3.
     */
    public final View actionView;

    /**
     * A TextView in variants 0, 1 and 4, an AppCompatTextView in variant 2 and an
     * AppCompatImageView in variant 3. In variant 1, inflate fills it with the second counter
     * text.
     */
    public final View contentFrame;

    /**
     * An EditText in variants 0 and 1, an AppCompatImageView in variants 2 and 3, and an
     * AppCompatTextView in variant 4.
     */
    public final View iconView;

    /**
     * An EditText only in variant 1, where inflate stores the main input here. Every other variant
     * stores an image view here.
     */
    public final View inputField;

    /**
     * A TextInputLayout in both ScrollView variants, an AppCompatTextView in variants 2 and 4, and
     * a ConstraintLayout in variant 3.
     */
    public final View progressView;

    /**
     * A FrameLayout, TextView, TableLayout, AppCompatImageView or ImageView for variants 0 to 4 in
     * turn.
     */
    public final View secondaryView;

    /**
     * The one field that is a TextView in every variant, so it needs no cast.
     */
    public final TextView titleText;

    /**
     * Variant 0: a ScrollView form whose progressView is a TextInputLayout, whose secondaryView is
     * a FrameLayout and whose inputField is an image view.
     */
    public ScanResultBinding(ScrollView rootView, TextInputLayout progressView, TextView titleText, FrameLayout secondaryView, TextView actionView, TextView contentFrame, AppCompatImageView inputField, EditText iconView) {
        this.variant = 0;
        this.rootView = rootView;
        this.progressView = progressView;
        this.titleText = titleText;
        this.secondaryView = secondaryView;
        this.actionView = actionView;
        this.contentFrame = contentFrame;
        this.inputField = inputField;
        this.iconView = iconView;
    }

    /**
     * Variant 1, built by the four-argument inflate. Parameters are positional: title, secondary,
     * action, content, layout, icon, input. inflate's argument list must follow this order.
     */
    public ScanResultBinding(ScrollView rootView, TextView titleText, TextView secondaryView, TextView actionView, TextView contentFrame, TextInputLayout progressView, EditText iconView, EditText inputField) {
        this.variant = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.secondaryView = secondaryView;
        this.actionView = actionView;
        this.contentFrame = contentFrame;
        this.progressView = progressView;
        this.iconView = iconView;
        this.inputField = inputField;
    }

    /**
     * Variants 2, 3 and 4 all take a ConstraintLayout first, so the compiler picks among them by
     * the remaining seven argument types. bindFirstLayout reaches this one through its TableLayout
     * argument.
     */
    public ScanResultBinding(ConstraintLayout rootView, AppCompatImageView inputField, AppCompatTextView progressView, ConstraintLayout actionView, AppCompatTextView contentFrame, TextView titleText, TableLayout secondaryView, AppCompatImageView iconView) {
        this.variant = 2;
        this.rootView = rootView;
        this.inputField = inputField;
        this.progressView = progressView;
        this.actionView = actionView;
        this.contentFrame = contentFrame;
        this.titleText = titleText;
        this.secondaryView = secondaryView;
        this.iconView = iconView;
    }

    /**
     * Variant 4, built by bindThirdLayout. Variant numbers do not follow the order of the
     * constructors in the source.
     */
    public ScanResultBinding(ConstraintLayout rootView, TextView titleText, TextView actionView, AppCompatTextView progressView, ImageView secondaryView, ImageView inputField, TextView contentFrame, AppCompatTextView iconView) {
        this.variant = 4;
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionView = actionView;
        this.progressView = progressView;
        this.secondaryView = secondaryView;
        this.inputField = inputField;
        this.contentFrame = contentFrame;
        this.iconView = iconView;
    }

    /**
     * Variant 3, built by bindSecondLayout. actionView takes a plain View because that lookup is
     * never cast.
     */
    public ScanResultBinding(ConstraintLayout rootView, ConstraintLayout progressView, AppCompatImageView inputField, View actionView, AppCompatImageView contentFrame, AppCompatImageView secondaryView, AppCompatImageView iconView, TextView titleText) {
        this.variant = 3;
        this.rootView = rootView;
        this.progressView = progressView;
        this.inputField = inputField;
        this.actionView = actionView;
        this.contentFrame = contentFrame;
        this.secondaryView = secondaryView;
        this.iconView = iconView;
        this.titleText = titleText;
    }

    /**
     * Looks up nine ids in a fixed order. i is set before each lookup, so when a lookup returns
     * null the nesting drops to the throw with i naming that id. Example: if the first eight
     * resolve and pin_id_09da does not, the message names pin_id_09da.
     */
    public static ScanResultBinding bindFirstLayout(View rootView) {
        int i = R.id.pin_id_004c;
        AppCompatImageView inputField = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.pin_id_004c);
        if (inputField != null) {
            i = R.id.pin_id_0054;
            AppCompatTextView progressView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_0054);
            if (progressView != null) {
                i = R.id.pin_id_017c;
                ConstraintLayout actionView = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.pin_id_017c);
                if (actionView != null) {
                    // The root cast sits after three lookups. A wrong root type throws
                    // ClassCastException only once those three views were found; a missing earlier
                    // view still produces the missing-view error first.
                    ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
                    i = R.id.pin_id_07cb;
                    AppCompatTextView contentFrame = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_07cb);
                    if (contentFrame != null) {
                        i = R.id.pin_id_07d9;
                        TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_07d9);
                        if (titleText != null) {
                            i = R.id.pin_id_080d;
                            // imageView and textView must be present or the bind fails, but
                            // neither is passed to the constructor.
                            ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.pin_id_080d);
                            if (imageView != null) {
                                i = R.id.pin_id_084b;
                                AppCompatTextView textView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_084b);
                                if (textView != null) {
                                    i = R.id.pin_id_0919;
                                    TableLayout secondaryView = (TableLayout)ViewBindings.findChildViewById(rootView, R.id.pin_id_0919);
                                    if (secondaryView != null) {
                                        i = R.id.pin_id_09da;
                                        AppCompatImageView iconView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.pin_id_09da);
                                        if (iconView != null)
                                            return new ScanResultBinding(constraintLayout, inputField, progressView, actionView, contentFrame, titleText, secondaryView, iconView);
                                    }
                                } 
                            } 
                        } 
                    } 
                } 
            } 
        } 
        // getResourceName resolves the failed id in i to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Makes thirteen lookups in order, and all must succeed. Only seven results reach the
     * constructor: progressView, inputField, actionView, contentFrame, secondaryView, iconView and
     * titleText. The other six (two image views, two constraint layouts, a text view and the
     * animation view) only gate success. The error id follows the same rule as the other bind
     * methods, so a null at result_id_0772 reports result_id_0772.
     */
    public static ScanResultBinding bindSecondLayout(View rootView) {
        int i = R.id.result_id_0092;
        AppCompatImageView imageView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.result_id_0092);
        if (imageView != null) {
            i = R.id.result_id_03e5;
            ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.result_id_03e5);
            if (constraintLayout != null) {
                i = R.id.result_id_0729;
                ConstraintLayout progressView = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.result_id_0729);
                if (progressView != null) {
                    i = R.id.result_id_0772;
                    AppCompatImageView imageView1 = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.result_id_0772);
                    if (imageView1 != null) {
                        i = R.id.result_id_08cd;
                        TextView textView = (TextView)ViewBindings.findChildViewById(rootView, R.id.result_id_08cd);
                        if (textView != null) {
                            i = R.id.result_id_091c;
                            AppCompatImageView inputField = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.result_id_091c);
                            if (inputField != null) {
                                i = R.id.result_id_091d;
                                ConstraintLayout constraintLayout1 = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.result_id_091d);
                                if (constraintLayout1 != null) {
                                    i = R.id.result_id_091e;
                                    // No cast on this lookup, so a view of any type is accepted,
                                    // matching the constructor's View parameter.
                                    View actionView = ViewBindings.findChildViewById(rootView, R.id.result_id_091e);
                                    if (actionView != null) {
                                        i = R.id.result_id_091f;
                                        AppCompatImageView contentFrame = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.result_id_091f);
                                        if (contentFrame != null) {
                                            i = R.id.result_id_0922;
                                            AppCompatImageView secondaryView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.result_id_0922);
                                            if (secondaryView != null) {
                                                i = R.id.result_id_0924;
                                                AppCompatImageView iconView = (AppCompatImageView)ViewBindings.findChildViewById(rootView, R.id.result_id_0924);
                                                if (iconView != null) {
                                                    i = R.id.result_id_0926;
                                                    // The Lottie animation view must exist for the bind
                                                    // to succeed, but the binding does not keep it.
                                                    LottieAnimationView animationView = (LottieAnimationView)ViewBindings.findChildViewById(rootView, R.id.result_id_0926);
                                                    if (animationView != null) {
                                                        i = R.id.result_id_0928;
                                                        TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.result_id_0928);
                                                        // The root is cast only on the return path, so a
                                                        // root that is not a ConstraintLayout surfaces only
                                                        // after all thirteen views were found.
                                                        if (titleText != null)
                                                            return new ScanResultBinding((ConstraintLayout)rootView, progressView, inputField, actionView, contentFrame, secondaryView, iconView, titleText); 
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
        } 
        // Same error path as the other bind methods: i names the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Checks ten ids in order and passes seven of them to the variant 4 constructor. textView,
     * textView1 and the CardView only gate success.
     */
    public static ScanResultBinding bindThirdLayout(View rootView) {
        int i = R.id.pin_id_0787;
        // Unlike the other bind methods, the root is cast before any lookup, so a wrong root type
        // fails at once, before any missing-view check runs.
        ConstraintLayout constraintLayout = (ConstraintLayout)rootView;
        TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_0787);
        if (titleText != null) {
            i = R.id.pin_id_0788;
            // This view and the next, along with the CardView further down, must exist, but the
            // binding keeps no reference to them.
            TextView textView = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_0788);
            if (textView != null) {
                i = R.id.pin_id_078a;
                TextView textView1 = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_078a);
                if (textView1 != null) {
                    i = R.id.pin_id_078b;
                    TextView actionView = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_078b);
                    if (actionView != null) {
                        i = R.id.pin_id_09e4;
                        AppCompatTextView progressView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_09e4);
                        if (progressView != null) {
                            i = R.id.pin_id_09e5;
                            CardView cardView = (CardView)ViewBindings.findChildViewById(rootView, R.id.pin_id_09e5);
                            if (cardView != null) {
                                i = R.id.pin_id_09e6;
                                ImageView secondaryView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.pin_id_09e6);
                                if (secondaryView != null) {
                                    i = R.id.pin_id_09e7;
                                    ImageView inputField = (ImageView)ViewBindings.findChildViewById(rootView, R.id.pin_id_09e7);
                                    if (inputField != null) {
                                        i = R.id.pin_id_09e8;
                                        TextView contentFrame = (TextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_09e8);
                                        if (contentFrame != null) {
                                            i = R.id.pin_id_09e9;
                                            AppCompatTextView iconView = (AppCompatTextView)ViewBindings.findChildViewById(rootView, R.id.pin_id_09e9);
                                            if (iconView != null)
                                                return new ScanResultBinding(constraintLayout, titleText, actionView, progressView, secondaryView, inputField, contentFrame, iconView); 
                                        } 
                                    } 
                                } 
                            } 
                        } 
                    } 
                } 
            } 
        } 
        // Reached on the first null lookup; the message names the id held in i.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates create_input_form, the Spotify form (variant 1): the main field in its layout, a
     * second field, the hint and counter texts and the save button.
     */
    public static ScanResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes attachToParent through unchanged, so attaching follows the rules of the
        // four-argument overload.
        return inflate(inflater, parent, attachToParent, R.layout.create_input_form);
    }

    /**
     * The same for another form's layout: create_barcode_form, the 2D-code and barcode types'
     * form, holds no second field, so iconView and contentFrame stay null.
     */
    public static ScanResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int layout) {
        // Inflates against parent without attaching, which lets the inflater give the root layout
        // params from parent. The view is then added by hand only when a parent exists, so a null
        // parent with attachToParent true leaves the view unattached instead of failing.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        // The root must be a ScrollView or the cast throws; ids absent from the chosen layout come
        // back null and are stored as null. By position, form_save goes to titleText, form_hint to
        // secondaryView, form_count to actionView, form_second_count to contentFrame, form_layout
        // to progressView, form_second_input to iconView and form_input to inputField.
        return new ScanResultBinding((ScrollView) root, (TextView) root.findViewById(R.id.form_save),
                (TextView) root.findViewById(R.id.form_hint), (TextView) root.findViewById(R.id.form_count),
                (TextView) root.findViewById(R.id.form_second_count), (TextInputLayout) root.findViewById(R.id.form_layout),
                (EditText) root.findViewById(R.id.form_second_input), (EditText) root.findViewById(R.id.form_input));
    }

    @Override
    public final View getRoot() {
        // Variants 2 and 3 and the default branch (variant 4) all cast to ConstraintLayout. Both
        // ScrollView variants take their own cases.
        switch (this.variant) {
            case 0:
                return (ScrollView)this.rootView;
            case 1:
                return (ScrollView)this.rootView;
            case 2:
                return (ConstraintLayout)this.rootView;
            case 3:
                return (ConstraintLayout)this.rootView;
            default:
                return (ConstraintLayout)this.rootView;
        }
    }
}

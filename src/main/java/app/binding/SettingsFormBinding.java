package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other multi-layout bindings, the caller passes variant in, and every variant uses the
 * same fields and a ScrollView root.
 */
public final class SettingsFormBinding implements ViewBinding {
    // Which layout this binding was built from; every variant has a ScrollView root
    public final int variant;
    public final RadioButton firstRadio;
    public final TextView firstText;
    public final ScrollView scrollRoot;
    public final FrameLayout contentFrame;
    public final EditText inputField;
    public final RadioButton secondRadio;
    public final TextView secondText;
    public final RadioGroup optionGroup;
    public final TextView titleText;

    /**
     * variant is stored as given, with no range check.
     */
    public SettingsFormBinding(ScrollView scrollRoot, TextView titleText, FrameLayout contentFrame, TextView firstText, TextView secondText, EditText inputField, RadioButton firstRadio, RadioButton secondRadio, RadioGroup optionGroup, int variant) {
        this.variant = variant;
        this.scrollRoot = scrollRoot;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.inputField = inputField;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.optionGroup = optionGroup;
    }

    /** Inflates create_social_form, the profile-or-link form of the social types (variant 0). */
    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_social_form, parent, attachToParent);
        return new SettingsFormBinding((ScrollView) root, root.findViewById(R.id.social_save),
                root.findViewById(R.id.social_frame), root.findViewById(R.id.social_first_text),
                root.findViewById(R.id.social_second_text), root.findViewById(R.id.social_input),
                root.findViewById(R.id.social_first_radio), root.findViewById(R.id.social_second_radio),
                root.findViewById(R.id.social_options), 0);
    }

    @Override
    public final View getRoot() {
        // Every branch, including the break out of case 1, returns scrollRoot, so any int in
        // variant yields the same root.
        switch (this.variant) {
            default:
                return this.scrollRoot;
            case 2:
                return this.scrollRoot;
            case 1:
                break;
        }
        return this.scrollRoot;
    }
}

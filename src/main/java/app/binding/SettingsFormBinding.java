/*
 * Holds the views of a ScrollView social-link form: a title, a frame, an input field, two texts
 * and a two-option RadioGroup. The three-argument inflate delegates to the four-argument one,
 * which inflates the given layout, attaches it by hand when asked, and fills the radio fields from
 * the group's first two children. It always passes variant 0, and getRoot returns the same root
 * for every variant.
 */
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
     * Positional arguments of repeated types: titleText, firstText and secondText are all
     * TextViews, so a misordered call compiles and binds the wrong views.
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

    /** Inflates create_social_form, Twitter's profile-link-or-user-name form (variant 0). */
    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, R.layout.create_social_form);
    }

    /** Inflates a social form whose two radios (its own ids, which TypedRadioListener reads) are firstRadio and secondRadio. */
    public static SettingsFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, int layout) {
        // Same attach pattern as the other inflate helpers. Inflating against parent supplies
        // layout params, and addView runs only when attachToParent is set and a parent exists.
        View root = inflater.inflate(layout, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The layout must contain option_group, because options is dereferenced below and a
        // missing group throws NullPointerException. Its first two children must be RadioButtons
        // or the casts throw; getChildAt returns null for a missing index, so a group with fewer
        // children leaves null radios, and a third child is never stored.
        RadioGroup options = root.findViewById(R.id.option_group);
        // By position, input_details goes to titleText, frame to contentFrame, shortcut_text to
        // firstText, title_text to secondText and input_field to inputField.
        return new SettingsFormBinding((ScrollView) root, root.findViewById(R.id.input_details),
                root.findViewById(R.id.frame), root.findViewById(R.id.shortcut_text),
                root.findViewById(R.id.title_text), root.findViewById(R.id.input_field),
                (RadioButton) options.getChildAt(0), (RadioButton) options.getChildAt(1), options, 0);
    }

    @Override
    public final View getRoot() {
        // Every branch yields scrollRoot, including case 1, which breaks out to the final return.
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

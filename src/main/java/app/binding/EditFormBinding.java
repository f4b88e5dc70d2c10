/*
 * Holds the views of a ScrollView form with three inputs, two of them wrapped in TextInputLayouts,
 * plus a title, a frame and three texts. bind looks each id up under an already-inflated root and
 * passes variant 0. The public constructor accepts any variant, and getRoot is the only code here
 * that reads it.
 */
package app.binding;

import android.view.View;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

public final class EditFormBinding implements ViewBinding {
    // Which layout this binding was built from; every variant has a ScrollView root
    public final int variant;

    public final ScrollView scrollRoot;

    public final FrameLayout contentFrame;

    public final EditText firstInput;

    public final TextInputLayout firstLayout;

    public final EditText secondInput;

    public final TextInputLayout secondLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final EditText thirdInput;

    public final TextView thirdText;

    public final TextView titleText;

    /**
     * Arguments are positional and mostly share types, so swapping two TextViews or two EditTexts
     * still compiles but binds the wrong view.
     */
    public EditFormBinding(ScrollView rootView, TextView titleText, FrameLayout contentFrame, TextView firstText, TextView secondText, TextView thirdText, EditText firstInput, EditText secondInput, EditText thirdInput, TextInputLayout firstLayout, TextInputLayout secondLayout, int variant) {
        this.variant = variant;
        this.scrollRoot = rootView;
        this.titleText = titleText;
        this.contentFrame = contentFrame;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    /** Binds create_isbn, the ISBN form (variant 0). */
    public static EditFormBinding bind(View root) {
        // The generic findViewById infers each result's type from its parameter. An id missing
        // from the layout yields null in that field instead of an exception, so only the
        // ScrollView cast of root can throw here.
        return new EditFormBinding((ScrollView) root, root.findViewById(R.id.isbn_title),
                root.findViewById(R.id.isbn_frame), root.findViewById(R.id.isbn_first_count),
                root.findViewById(R.id.isbn_second_count), root.findViewById(R.id.isbn_third_count),
                root.findViewById(R.id.isbn_first_input), root.findViewById(R.id.isbn_second_input),
                root.findViewById(R.id.isbn_third_input), root.findViewById(R.id.isbn_first_layout),
                root.findViewById(R.id.isbn_second_layout), 0);
    }

    @Override
    public final View getRoot() {
        // Both branches return scrollRoot, so the result is the same for every variant.
        if (this.variant == 0)
            return this.scrollRoot;
        return this.scrollRoot;
    }
}

/*
 * Keeps a character counter label in step with an edited text field: onTextChanged reads the
 * current length and writes it, with a fixed limit suffix chosen by type, into counterView. The
 * type is fixed at construction, so one class serves several fields, each with its own limit.
 * beforeTextChanged and afterTextChanged do nothing for any type, so the counter changes only from
 * onTextChanged. A null CharSequence counts as length 0 in every branch.
 */
package app.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

public final class CharacterCounterWatcher implements TextWatcher {
    /**
     * Selects the counter variant; 0 to 7 have their own cases and any other value falls to the
     * default branch with the /500 suffix.
     */
    public final int type;
    public final TextView counterView;

    /**
     * Takes the label first and the type second; both fields are final, so neither is swapped
     * after construction.
     */
    public CharacterCounterWatcher(TextView textView, int i) {
        this.type = i;
        this.counterView = textView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Every branch, the default included, returns without touching the label.
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.type) {
            case 0:
                {
                    // Cases 0 and 1 produce the same /50 text; the length and suffix go to
                    // StringConcat.concat and the result is set on the label without a null check
                    // on counterView.
                    String s = androidx.compose.material3.internal.StringConcat.concat(
                            charSequence != null ? charSequence.length() : 0, "/50");
                    this.counterView.setText(s);
                    return;
                }
            case 1:
                {
                    String s = androidx.compose.material3.internal.StringConcat.concat(
                            charSequence != null ? charSequence.length() : 0, "/50");
                    this.counterView.setText(s);
                    return;
                }
            case 2:
                {
                    String s = androidx.compose.material3.internal.StringConcat.concat(
                            charSequence != null ? charSequence.length() : 0, "/12");
                    this.counterView.setText(s);
                    return;
                }
            case 3:
                {
                    int length = charSequence != null ? charSequence.length() : 0;
                    // Cases 3 to 7 copy the label into a local and skip the update when it is
                    // null, handing length, suffix and view to CounterTextHelper.setCount instead
                    // of setting the text here.
                    TextView counterView = this.counterView;
                    if (counterView != null) {
                        CounterTextHelper.setCount(length, "/13", counterView);
                    }
                    return;
                }
            case 4:
                {
                    int length = charSequence != null ? charSequence.length() : 0;
                    TextView counterView = this.counterView;
                    if (counterView != null) {
                        CounterTextHelper.setCount(length, "/8", counterView);
                    }
                    return;
                }
            case 5:
                {
                    int length = charSequence != null ? charSequence.length() : 0;
                    TextView counterView = this.counterView;
                    if (counterView != null) {
                        CounterTextHelper.setCount(length, "/8", counterView);
                    }
                    return;
                }
            case 6:
                {
                    int length = charSequence != null ? charSequence.length() : 0;
                    TextView counterView = this.counterView;
                    if (counterView != null) {
                        CounterTextHelper.setCount(length, "/12", counterView);
                    }
                    return;
                }
            case 7:
                {
                    int length = charSequence != null ? charSequence.length() : 0;
                    TextView counterView = this.counterView;
                    if (counterView != null) {
                        CounterTextHelper.setCount(length, "/80", counterView);
                    }
                    return;
                }
            default:
                // Only the default branch catches exceptions: a failure while setting the text,
                // such as a null label, is logged under the AddNote tag instead of escaping from
                // the text-change callback.
                try {
                    int length = charSequence != null ? charSequence.length() : 0;
                    // Example: 12 characters shows "12/500", and a null CharSequence shows
                    // "0/500".
                    this.counterView.setText(length + "/500");
                } catch (Exception e) {
                    Log.e("AddNote", "Error updating character count: " + e.getMessage(), e);
                }
                return;
        }
    }
}

package app.actions;

import android.widget.TextView;

/** Writes a character counter as "length/limit" into its view. */
final class CounterTextHelper {
    private CounterTextHelper() {
    }

    static void setCount(int length, String limitSuffix, TextView counterView) {
        counterView.setText(length + limitSuffix);
    }
}

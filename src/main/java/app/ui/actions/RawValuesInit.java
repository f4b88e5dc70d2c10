/*
 * Exposes the constant 0 and constructs one unstored RawValues when the class is first
 * initialized.
 */
package app.ui.actions;

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues;

public abstract class RawValuesInit {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        new RawValues("");
    }
}

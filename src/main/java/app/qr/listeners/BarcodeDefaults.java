/*
 * Holds two static, shared, mutable defaults: an int index that starts at 0 and a
 * BarcodeFormattedValues default held as a RawValues instance.
 */
package app.qr.listeners;

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues;

public abstract class BarcodeDefaults {
    public static int index;
    public static BarcodeFormattedValues defaultValue = new RawValues("");
}

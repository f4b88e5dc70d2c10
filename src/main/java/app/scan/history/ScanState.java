/*
 * Static slot for BarcodeFormattedValues shared across screens; it starts null, so readers must
 * check it before use.
 */
package app.scan.history;

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues;

public abstract class ScanState {

    public static BarcodeFormattedValues formattedValues;

    static {
        // Created but not stored.
        new RawValues("");
    }
}

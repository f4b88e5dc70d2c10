/*
 * Holds the scan item shared across screens in a mutable static field, which the click and export
 * code read and write.
 */
package app.actions;

import app.database.ScanDataEntity;

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues;

public abstract class ScanState {
    public static final RawValues emptyValues = new RawValues("");
    public static ScanDataEntity currentItem;

    public static final ScanDataEntity getCurrentItem() {
        return currentItem;
    }
}

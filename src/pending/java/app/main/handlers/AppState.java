package app.main.handlers;

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues;
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues;

import app.model.ScanEntry;
import app.model.ScanRecord;
import app.model.ScanSummary;
import app.result.ResultItem;
import app.view.ViewState;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Global application state holder for managing shared state across components.
 */
public abstract class AppState {
    /**
     * Process-wide statics shared by every component. Only operationInProgress is atomic; the
     * other fields have no cross-thread visibility guarantee.
     */
    public static int scanCount;
    public static int resultCount;
    public static ScanRecord currentRecord;
    public static String lastScannedText;
    public static ScanEntry currentEntry;
    public static boolean isFirstScan;
    public static ScanSummary currentSummary;
    public static ScanEntry pendingEntry;
    public static boolean isScanPaused;
    public static boolean isFlashOn;
    public static boolean isResultShown;
    public static boolean isFromGallery;
    public static boolean isBatchMode;
    public static boolean isSoundEnabled;
    public static boolean isVibrationEnabled;
    public static boolean isAutoCopyEnabled;
    public static ViewState viewState;
    public static ScanRecord pendingRecord;
    public static ResultItem currentResultItem;
    public static ResultItem pendingResultItem;
    public static boolean isAdLoading;
    public static boolean isAdShowing;
    public static boolean isPremiumUser;

    /**
     * Current barcode values shared between activities.
     */
    public static BarcodeFormattedValues currentBarcodeValues = new RawValues("");

    /**
     * compareAndSet(false, true) lets exactly one caller claim the operation.
     */
    public static final AtomicBoolean operationInProgress = new AtomicBoolean(false);
}

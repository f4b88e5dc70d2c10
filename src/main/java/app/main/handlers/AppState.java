/*
 * Keeps process-wide mutable state in static fields of an abstract class, so components share
 * values without passing references. Nothing here synchronizes the plain fields. Only the
 * AtomicBoolean fields offer atomic updates such as compareAndSet across threads. Several settings
 * exist under more than one field, for example isFlashOn, flashEnabled and isFlashEnabled, or
 * selectionMode and isSelectionMode. Nothing links these fields, so a writer must set every name
 * its readers consult.
 */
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
     * Counters start at 0 and are plain ints, so increments from more than one thread are not
     * atomic.
     */
    public static int scanCount;
    public static int resultCount;
    /**
     * Object fields from here on start null until some screen assigns them, so readers must handle
     * null.
     */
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
     * Starts false. compareAndSet(false, true) lets exactly one of several concurrent callers
     * claim the operation, and that caller must set the flag back to false when it is done.
     */
    public static final AtomicBoolean operationInProgress = new AtomicBoolean(false);

    // Flags and values the screens share under the names they use.
    public static boolean splashShown;
    public static boolean onboardingDone;
    public static boolean exitDialogShown;
    public static boolean resultShown;
    public static boolean resultVisible;
    public static boolean batchMode;
    public static boolean batchListShown;
    public static boolean isBatchScanning;
    public static boolean manualMode;
    public static boolean scanInProgress;
    public static boolean flashEnabled;
    public static boolean isFlashEnabled;
    public static boolean vibrateEnabled;
    public static boolean isVibrateEnabled;
    public static boolean beepEnabled;
    public static boolean notificationsEnabled;
    public static boolean analyticsEnabled;
    public static boolean isMenuOpen;
    public static boolean selectionMode;
    public static boolean isSelectionMode;
    public static boolean historySelectionMode;
    public static boolean adsEnabled;
    public static boolean adsInitialized;
    public static boolean bannerEnabled;
    /**
     * These two start false and are atomic, unlike the plain isAdLoading flag above, which has no
     * atomic access.
     */
    public static final AtomicBoolean adLoadingFlag = new AtomicBoolean(false);
    public static final AtomicBoolean isAdLoadingSkipped = new AtomicBoolean(false);
    public static String adUnitId;
    /**
     * These counts start at 0 and are reset only by code that writes to them.
     */
    public static int interstitialCount;
    public static int rewardCount;
    public static int launchCount;
    public static int index;
    /**
     * One shared RectF, created with all coordinates zero. Mutating it in place changes it for
     * every reader.
     */
    public static android.graphics.RectF viewFinderRect = new android.graphics.RectF();
    /**
     * Starts null, unlike currentBarcodeValues. The two fields are independent, and writing one
     * leaves the other unchanged.
     */
    public static BarcodeFormattedValues barcodeFormattedValues;
    /** The decoded value of the last scan; null once cleared. */
    public static Object currentValues;

    // Callbacks one screen leaves for another; null when none is set.
    public static kotlin.jvm.functions.Function0<?> historyStore;
    public static kotlin.jvm.functions.Function0<?> historyCallback;
    public static kotlin.jvm.functions.Function0<?> remoteConfig;
    public static kotlin.jvm.functions.Function0<?> pendingAction;
    public static kotlin.jvm.functions.Function0<?> resultBackCallback;
    public static kotlin.jvm.functions.Function0<?> manualBackCallback;
    public static kotlin.jvm.functions.Function0<?> batchBackCallback;
    public static kotlin.jvm.functions.Function0<?> batchListBackCallback;
    public static kotlin.jvm.functions.Function0<?> historyBackCallback;
    public static kotlin.jvm.functions.Function1<Object, ?> onBatchDeleted;
    public static kotlin.jvm.functions.Function1<Object, ?> onBatchChanged;
    public static Object adConfig;
    public static Object adConfigBackup;
    public static Object bannerConfig;
    public static Object interstitialConfig;
    public static Object fragmentCallback;
    public static Object fragmentListener;
}

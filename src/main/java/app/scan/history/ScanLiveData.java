/*
 * Process-wide LiveData holders for scan state, kept in static fields so any screen can observe
 * them or post to them. The static block gives each field its starting value before first use:
 * isBusy and isEnabled start at false, and the other three start at null.
 */
package app.scan.history;

import androidx.lifecycle.MutableLiveData;

public abstract class ScanLiveData {

    /**
     * These are untyped MutableLiveData, so observers must cast what they read; the two flags hold
     * Boolean values.
     */
    public static final MutableLiveData isBusy;
    public static final MutableLiveData selectedItem;
    public static final MutableLiveData isEnabled;
    public static final MutableLiveData errorMessage;
    public static final MutableLiveData resultText;

    static {
        MutableLiveData mutableLiveData = new MutableLiveData();
        // setValue asserts it runs on the main thread, so this class must first be loaded there,
        // or the static block throws; aiUnlocked gets its value through the constructor, which has
        // no such check.
        mutableLiveData.setValue(false);
        isBusy = mutableLiveData;
        MutableLiveData mutableLiveData2 = new MutableLiveData();
        mutableLiveData2.setValue(null);
        errorMessage = mutableLiveData2;
        MutableLiveData mutableLiveData3 = new MutableLiveData();
        mutableLiveData3.setValue(null);
        resultText = mutableLiveData3;
        MutableLiveData mutableLiveData4 = new MutableLiveData();
        mutableLiveData4.setValue(null);
        selectedItem = mutableLiveData4;
        MutableLiveData mutableLiveData5 = new MutableLiveData();
        mutableLiveData5.setValue(false);
        isEnabled = mutableLiveData5;
    }

    /** True once the AI scan was unlocked (premium or a rewarded ad) and its screen closed. */
    public static final MutableLiveData aiUnlocked = new MutableLiveData(false);
}

/*
 * A Runnable that captures an InterAdLoaderX, an activity and six MutableLiveData, then passes
 * them unchanged to one of three static retry helpers on InterAdLoaderX. The selector picks the
 * helper: 0 calls retryShowAd, 1 calls retryShowAdAfterLoad, and any other value calls
 * retryShowAdLater. Whatever executes the Runnable decides when and on which thread the retry
 * runs.
 */
package app.ads.tasks;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;

import com.hm.admanagerx.InterAdLoaderX;

public final class InterstitialLoadTask implements Runnable {
    public final MutableLiveData liveDataA;
    public final MutableLiveData liveDataB;
    public final MutableLiveData liveDataC;
    public final MutableLiveData liveDataD;
    public final MutableLiveData liveDataE;
    public final MutableLiveData liveDataF;
    public final AppCompatActivity activity;
    public final InterAdLoaderX loader;
    public final int selector;

    /**
     * The LiveData arguments keep their positions, A through F, in every helper call, so callers
     * must pass them in the order the helpers expect.
     */
    public InterstitialLoadTask(InterAdLoaderX interAdLoaderX, AppCompatActivity appCompatActivity, MutableLiveData mutableLiveData, MutableLiveData mutableLiveData2, MutableLiveData mutableLiveData3, MutableLiveData mutableLiveData4, MutableLiveData mutableLiveData5, MutableLiveData mutableLiveData6, int i) {
        this.selector = i;
        this.loader = interAdLoaderX;
        this.activity = appCompatActivity;
        this.liveDataA = mutableLiveData;
        this.liveDataB = mutableLiveData2;
        this.liveDataC = mutableLiveData3;
        this.liveDataD = mutableLiveData4;
        this.liveDataE = mutableLiveData5;
        this.liveDataF = mutableLiveData6;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                InterAdLoaderX.retryShowAd(this.loader, this.activity, this.liveDataA, this.liveDataB, this.liveDataC, this.liveDataD, this.liveDataE, this.liveDataF);
                return;
            case 1:
                InterAdLoaderX.retryShowAdAfterLoad(this.loader, this.activity, this.liveDataA, this.liveDataB, this.liveDataC, this.liveDataD, this.liveDataE, this.liveDataF);
                return;
            // Any selector other than 0 or 1, for example 2, takes the retryShowAdLater path.
            default:
                InterAdLoaderX.retryShowAdLater(this.loader, this.activity, this.liveDataA, this.liveDataB, this.liveDataC, this.liveDataD, this.liveDataE, this.liveDataF);
                return;
        }
    }
}

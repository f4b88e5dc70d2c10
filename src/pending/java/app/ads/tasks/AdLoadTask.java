/*
 * A Runnable that stores a target, a second object and seven data slots as untyped fields. When
 * run, it casts them to the parameter types of one of three static helpers chosen by the selector.
 * Selectors 0 and 1 call RewardedAdLoaderX.retryShowAd and retryShowAdAfterLoad with an activity
 * and seven MutableLiveData. Any other value calls MediationServiceImpl.i with a differently typed
 * set.
 */
package app.ads.tasks;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.applovin.impl.e3;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.hm.admanagerx.RewardedAdLoaderX;

import java.util.Map;

public final class AdLoadTask implements Runnable {
    public final Object target;
    /**
     * Despite its name, this field holds an e3 on the default path, not an activity.
     */
    public final Object activity;
    public final Object dataA;
    public final Object dataB;
    public final Object dataC;
    public final Object dataD;
    public final Object dataE;
    public final Object dataF;
    public final Object dataG;
    public final int selector;

    /**
     * Argument types are checked only by the casts in run. A mismatch with the selector throws
     * ClassCastException when the task executes, not when it is built.
     */
    public AdLoadTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, Object obj9, int i) {
        this.selector = i;
        this.target = obj;
        this.activity = obj2;
        this.dataA = obj3;
        this.dataB = obj4;
        this.dataC = obj5;
        this.dataD = obj6;
        this.dataE = obj7;
        this.dataF = obj8;
        this.dataG = obj9;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                RewardedAdLoaderX.retryShowAd((RewardedAdLoaderX) this.target, (AppCompatActivity) this.activity, (MutableLiveData) this.dataA, (MutableLiveData) this.dataB, (MutableLiveData) this.dataC, (MutableLiveData) this.dataD, (MutableLiveData) this.dataE, (MutableLiveData) this.dataF, (MutableLiveData) this.dataG);
                return;
            case 1:
                RewardedAdLoaderX.retryShowAdAfterLoad((RewardedAdLoaderX) this.target, (AppCompatActivity) this.activity, (MutableLiveData) this.dataA, (MutableLiveData) this.dataB, (MutableLiveData) this.dataC, (MutableLiveData) this.dataD, (MutableLiveData) this.dataE, (MutableLiveData) this.dataF, (MutableLiveData) this.dataG);
                return;
            // On this path the slots hold mediation arguments: dataD is the Activity, and dataF
            // and dataG are Maps.
            default:
                MediationServiceImpl.i((MediationServiceImpl) this.target, (e3) this.activity, (com.applovin.impl.mediation.h) this.dataA, (ViewGroup) this.dataB, (Lifecycle) this.dataC, (Activity) this.dataD, (com.applovin.impl.mediation.ads.a_2.a_3) this.dataE, (Map) this.dataF, (Map) this.dataG);
        }
    }
}

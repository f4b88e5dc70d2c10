/*
 * A Function1 that takes a Boolean and writes it into one MutableLiveData through a helper chosen
 * by the selector, returning that helper's result. Selector 0 uses AppOpenAdX.setLiveDataValue, 1
 * uses InterAdLoaderX.setLiveDataValue, and any other value uses
 * RewardedAdLoaderX.postBooleanValue.
 */
package app.ads.tasks;

import androidx.lifecycle.MutableLiveData;

import com.hm.admanagerx.AppOpenAdX;
import com.hm.admanagerx.InterAdLoaderX;
import com.hm.admanagerx.RewardedAdLoaderX;

import kotlin.jvm.functions.Function1;

public final class LiveDataToggleTask implements Function1 {
    public final MutableLiveData liveData;
    public final int selector;

    public LiveDataToggleTask(MutableLiveData mutableLiveData, int i) {
        this.selector = i;
        this.liveData = mutableLiveData;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.selector;
        // The argument is unboxed before the switch, so a null or non-Boolean argument throws on
        // every path.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (i) {
            case 0:
                return AppOpenAdX.setLiveDataValue(this.liveData, booleanValue);
            case 1:
                return InterAdLoaderX.setLiveDataValue(this.liveData, booleanValue);
            default:
                return RewardedAdLoaderX.postBooleanValue(this.liveData, booleanValue);
        }
    }
}

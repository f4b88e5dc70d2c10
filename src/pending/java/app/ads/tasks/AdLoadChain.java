/*
 * A Function1 that continues an ad flow when it receives a Unit, forwarding the manager, config
 * manager, config, lifecycle owner and three callbacks it holds. The constructor used sets the
 * selector. The one taking the manager first sets 1 and routes to continueAdRequest, and the one
 * taking the config first sets 0 and routes to continueAdFlow.
 */
package app.ads.tasks;

import androidx.lifecycle.LifecycleOwner;

import com.hm.admanagerx.AdConfig;
import com.hm.admanagerx.AdConfigManager;
import com.hm.admanagerx.ParentAdsManagerX;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdLoadChain implements Function1 {
    public final AdConfig adConfig;
    public final Function0 onShown;
    public final LifecycleOwner lifecycleOwner;
    public final Function0 onDismiss;
    public final Function1 callback;
    public final AdConfigManager adConfigManager;
    public final int selector;
    public final ParentAdsManagerX adsManager;

    /**
     * Takes the same seven types as the other constructor but in another order, so the argument
     * order at the call site alone decides which continuation invoke runs. onShown and onDismiss
     * share the type Function0, so passing them swapped still compiles.
     */
    public AdLoadChain(ParentAdsManagerX adsManager, AdConfigManager adConfigManager, AdConfig adConfig, LifecycleOwner lifecycleOwner, Function0 onShown, Function1 callback, Function0 onDismiss) {
        this.selector = 1;
        this.adsManager = adsManager;
        this.adConfigManager = adConfigManager;
        this.adConfig = adConfig;
        this.lifecycleOwner = lifecycleOwner;
        this.onShown = onShown;
        this.callback = callback;
        this.onDismiss = onDismiss;
    }

    public AdLoadChain(AdConfig adConfig, Function0 onShown, AdConfigManager adConfigManager, ParentAdsManagerX adsManager, LifecycleOwner lifecycleOwner, Function0 onDismiss, Function1 callback) {
        this.selector = 0;
        this.adConfig = adConfig;
        this.onShown = onShown;
        this.adConfigManager = adConfigManager;
        this.adsManager = adsManager;
        this.lifecycleOwner = lifecycleOwner;
        this.onDismiss = onDismiss;
        this.callback = callback;
    }


    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Unit before it is forwarded, so a non-Unit argument throws
        // ClassCastException. The helper's result is returned unchanged.
        switch (this.selector) {
            case 0:
                Function1 function1 = this.callback;
                Unit unit = (Unit) obj;
                return ParentAdsManagerX.continueAdFlow(this.adConfig, this.onShown, this.adConfigManager, this.adsManager, this.lifecycleOwner, this.onDismiss, function1, unit);
            default:
                Function0 function0 = this.onDismiss;
                Unit unit2 = (Unit) obj;
                return ParentAdsManagerX.continueAdRequest(this.adsManager, this.adConfigManager, this.adConfig, this.lifecycleOwner, this.onShown, this.callback, function0, unit2);
        }
    }
}

/*
 * A Runnable that carries a NativeAdLoaderX, a label and an index, and when run calls either
 * loadAdForLabel or loadAdForIndex on NativeAdLoaderX.
 */
package app.ads.tasks;

import com.hm.admanagerx.NativeAdLoaderX;

public final class NativeAdLoadTask implements Runnable {
    public final NativeAdLoaderX loader;
    public final String label;
    public final int index;
    public final int selector;

    /**
     * The constructor chosen sets the selector. (loader, String, int) gives 0 and loadAdForLabel,
     * while (loader, int, String) gives 1 and loadAdForIndex. Both pass the same two values, only
     * in a different order.
     */
    public NativeAdLoadTask(NativeAdLoaderX nativeAdLoaderX, String str, int i) {
        this.selector = 0;
        this.loader = nativeAdLoaderX;
        this.label = str;
        this.index = i;
    }

    public NativeAdLoadTask(NativeAdLoaderX nativeAdLoaderX, int i, String str) {
        this.selector = 1;
        this.loader = nativeAdLoaderX;
        this.index = i;
        this.label = str;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                NativeAdLoaderX.loadAdForLabel(this.loader, this.label, this.index);
                return;
            default:
                NativeAdLoaderX.loadAdForIndex(this.loader, this.index, this.label);
                return;
        }
    }
}

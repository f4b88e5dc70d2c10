// Stand-in for a shrinker-named task of the Vungle SDK's loader (an ad service not rebuilt here),
// posted after a creative's page finished; the stand-in has nothing to load, so it does nothing.
package com.vungle.ads.internal.load;

public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

// Stand-in for a shrinker-named task of the BidMachine SDK's adaptive renderer (an ad service not
// rebuilt here): the host's deferred step, which the stand-in SDK has no work for.
package io.bidmachine.ads.networks.adaptiverendering;

public final class d_2 implements Runnable {
    public final Object host;
    public final int kind;

    public d_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

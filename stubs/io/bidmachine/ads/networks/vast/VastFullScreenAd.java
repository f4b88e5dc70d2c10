// Stand-in for a class of the BidMachine SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package io.bidmachine.ads.networks.vast;

public class VastFullScreenAd {
    public static void a(VastFullScreenAd ad) {
    }
}

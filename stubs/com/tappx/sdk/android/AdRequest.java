// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

/** What a load asks for: test ads, the calling SDK's type and the endpoint. */
public class AdRequest {
    boolean testAds;
    String sdkType;
    String endpoint;

    public AdRequest useTestAds(boolean testAds) { this.testAds = testAds; return this; }

    public AdRequest sdkType(String sdkType) { this.sdkType = sdkType; return this; }

    public AdRequest setEndpoint(String endpoint) { this.endpoint = endpoint; return this; }
}

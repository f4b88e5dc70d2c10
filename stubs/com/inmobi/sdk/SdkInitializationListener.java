// Stand-in for the InMobi ad SDK (com.inmobi), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}

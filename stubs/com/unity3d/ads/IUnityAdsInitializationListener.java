// Stand-in for the Unity Ads SDK (com.unity3d), an ad service that is not rebuilt: only the
// members the adapters call. Ads fill with a plain view and report load, show, click and dismiss.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}

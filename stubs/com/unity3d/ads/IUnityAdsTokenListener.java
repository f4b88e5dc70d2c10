// Stand-in for the Unity Ads SDK (com.unity3d.ads): the answer to a bidding-token request.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}

// Stand-in for the Tappx SDK (com.tappx.sdk.android; not served by a registry; ad services are not rebuilt):
// only the members the adapters call. Ads fill with a plain view and report load, show, click and close.
package com.tappx.sdk.android;

public interface TappxRewardedVideoListener {
    void onRewardedVideoLoaded(TappxRewardedVideo ad);

    void onRewardedVideoLoadFailed(TappxRewardedVideo ad, TappxAdError error);

    void onRewardedVideoStart(TappxRewardedVideo ad);

    void onRewardedVideoPlaybackFailed(TappxRewardedVideo ad);

    void onRewardedVideoClicked(TappxRewardedVideo ad);

    void onRewardedVideoCompleted(TappxRewardedVideo ad);

    void onRewardedVideoClosed(TappxRewardedVideo ad);
}

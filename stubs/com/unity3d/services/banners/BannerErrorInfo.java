// Stand-in for the Unity Ads SDK (com.unity3d), an ad service that is not rebuilt: only the
// members the adapters call. Ads fill with a plain view and report load, show, click and dismiss.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public enum BannerErrorCode { NO_FILL }

    public final BannerErrorCode errorCode;
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage, BannerErrorCode errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}

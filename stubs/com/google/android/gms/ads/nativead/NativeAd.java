// Stand-in for Google Mobile Ads native ads (an ad service is not rebuilt here): a loaded native ad's
// assets, in the getter form the SDK gives them. Written in Java so that both getter calls and property
// reads of the callers compile.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    public abstract String getHeadline();
    public abstract String getBody();
    public String getCallToAction() { return null; }
    public String getAdvertiser() { return null; }
    public String getStore() { return null; }
    public String getPrice() { return null; }
    public Double getStarRating() { return null; }
    public Image getIcon() { return null; }
    public List<Image> getImages() { return Collections.emptyList(); }
    public MediaContent getMediaContent() { return null; }
    public abstract ResponseInfo getResponseInfo();
    public void setOnPaidEventListener(OnPaidEventListener listener) { }
    public abstract void destroy();

    /** Reports a click on one of the ad's asset views (the SDK does this once the ad is registered on its view). */
    protected void onClicked() { }
    /** Reports the ad on screen. */
    protected void onShown() { }

    final void registeredClick() { onClicked(); }
    final void registeredShown() { onShown(); }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
        public abstract Uri getUri();
    }
}

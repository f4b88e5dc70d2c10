// Stand-in for the Vungle (Liftoff) ads SDK (com.vungle.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, start, impression,
// click, reward and end.
package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner view: a load fills it with a plain view, which starts and reports its impression; a tap is a click. */
public class VungleBannerView extends FrameLayout {
    private final VungleAdSize adSize;
    private final BaseAd ad;
    private BannerAdListener adListener;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        this.adSize = adSize;
        ad = new BaseAd(context, placementId) {
            @Override
            BaseAdListener listener() { return adListener; }

            @Override
            void onLoaded() { fill(); }
        };
    }

    public BannerAdListener getAdListener() { return adListener; }

    public void setAdListener(BannerAdListener adListener) { this.adListener = adListener; }

    public String getPlacementId() { return ad.getPlacementId(); }

    public void load(String adMarkup) { ad.load(adMarkup); }

    private void fill() {
        removeAllViews();
        TextView view = new TextView(getContext());
        view.setText("Vungle ad " + adSize.getWidth() + "x" + adSize.getHeight());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 150, 136));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> { if (adListener != null) adListener.onAdClicked(ad); });
        addView(view);
        post(() -> {
            if (adListener == null) return;
            adListener.onAdStart(ad);
            adListener.onAdImpression(ad);
        });
    }

    public void finishAd() {
        adListener = null;
        removeAllViews();
    }
}

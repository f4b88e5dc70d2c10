// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): a banner view; b(...)
// renders the winning bid's markup as a plain view (loaded), reports it displayed once on screen and
// a tap as a click.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class DisplayView extends FrameLayout {
    private DisplayViewListener listener;
    private boolean displayed;

    public DisplayView(Context context) {
        super(context);
    }

    public void b(AdUnitConfiguration configuration, BidResponse response, DisplayViewListener listener) {
        this.listener = listener;
        Bid bid = response == null || response.d ? null : response.a();
        if (bid == null || bid.b == null || bid.b.isEmpty()) {
            listener.onAdFailed(new AdException("SDK internal error", "No ad markup in the bid response"));
            return;
        }
        removeAllViews();
        TextView view = new TextView(getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 102, 153));
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onAdClicked());
        addView(view);
        listener.onAdLoaded();
        if (isAttachedToWindow()) onAttachedToWindow();
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0 && !displayed) {
            displayed = true;
            listener.onAdDisplayed();
        }
    }
}

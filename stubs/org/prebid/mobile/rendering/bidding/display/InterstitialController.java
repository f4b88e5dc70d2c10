// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): loads a bid's markup
// (ready on the main thread when it has markup, else a failure) and shows it as a plain full-screen
// dialog; a tap is a click and closes it.
package org.prebid.mobile.rendering.bidding.display;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.Bid;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;

public class InterstitialController {
    private final Context context;
    private final InterstitialControllerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Bid bid;
    private Dialog dialog;

    public InterstitialController(Context context, InterstitialControllerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd(AdUnitConfiguration configuration, BidResponse response) {
        handler.post(() -> {
            Bid winner = response == null || response.d ? null : response.a();
            if (winner == null || winner.b == null || winner.b.isEmpty()) {
                listener.onInterstitialFailedToLoad(new AdException("SDK internal error", "No ad markup in the bid response"));
            } else {
                bid = winner;
                listener.onInterstitialReadyForDisplay();
            }
        });
    }

    public void show() {
        if (bid == null) return;
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 102, 153));
        view.setTextColor(Color.WHITE);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        view.setOnClickListener(v -> {
            listener.onInterstitialClicked();
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> listener.d());
        dialog.show();
        listener.b();
    }

    public void destroy() {
        if (dialog != null) dialog.setOnDismissListener(null);
        bid = null;
    }
}

// Stand-in for the Audience Network ad SDK (com.facebook.ads), an ad service that is not rebuilt:
// only the members the adapters call. Ads fill with a plain view and report load, show,
// impression, click and dismiss.
package com.facebook.ads;

import android.content.Context;
import java.util.UUID;

public final class BidderTokenProvider {
    private BidderTokenProvider() {}

    /** A token for this app install, made once. */
    public static synchronized String getBidderToken(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("audience_network", Context.MODE_PRIVATE);
        String token = prefs.getString("bidder_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("bidder_token", token).apply();
        }
        return token;
    }
}

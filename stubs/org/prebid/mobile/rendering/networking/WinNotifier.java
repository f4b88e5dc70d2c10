// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): b(response, then) would
// call the bid's win URLs (none can be reached here, so there are none to call) and then runs [then] on
// the main thread.
package org.prebid.mobile.rendering.networking;

import android.os.Handler;
import android.os.Looper;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class WinNotifier {
    public interface WinNotifierListener {
        void a();
    }

    public void b(BidResponse response, WinNotifierListener then) {
        new Handler(Looper.getMainLooper()).post(then::a);
    }
}

// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): the shrinker-made
// step that, once the win is notified, loads the bid into the banner's display view.
package callbacks;

import android.content.Context;
import org.prebid.mobile.api.rendering.DisplayView;
import org.prebid.mobile.api.rendering.DisplayViewListener;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.networking.WinNotifier;

public final class DataStoreRemoteConfigRepository implements WinNotifier.WinNotifierListener {
    private final DisplayView view;
    private final BidResponse response;
    private final AdUnitConfiguration configuration;
    private final DisplayViewListener listener;

    public DataStoreRemoteConfigRepository(DisplayView view, BidResponse response, AdUnitConfiguration configuration, Context context, DisplayViewListener listener) {
        this.view = view;
        this.response = response;
        this.configuration = configuration;
        this.listener = listener;
    }

    @Override
    public void a() {
        view.b(configuration, response, listener);
    }
}

/*
 * Wraps a Kotlin Function0 so it can be posted as a Runnable; when run, it hands the function to
 * one of six static helpers, chosen by the mode number fixed at construction.
 */
package app.dispatch;

import com.drabenex.xmediator.core.domain.waterfall.actions.n;
import com.vungle.ads.internal.util.ThreadUtil;
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier;
import com.yandex.div.histogram.DefaultTaskExecutor;
import com.yandex.div.internal.util.UiThreadHandler;

import kotlin.jvm.functions.Function0;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final Function0 callback;

    public CallbackRunner(Function0 callback, int i) {
        this.mode = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Function0 callback = this.callback;
        // Modes 0 to 4 each pick their own helper; any other value, negative or above 4, goes to
        // the default one.
        switch (this.mode) {
            case 0:
                DefaultTaskExecutor.a(callback);
                return;
            case 1:
                UiThreadHandler.a(callback);
                return;
            case 2:
                n.b(callback);
                return;
            case 3:
                ThreadUtil.b(callback);
                return;
            case 4:
                ThreadUtil.a(callback);
                return;
            default:
                FullscreenEventNotifier.a(callback);
                return;
        }
    }
}

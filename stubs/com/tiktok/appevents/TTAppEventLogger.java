// Stand-in for the TikTok Business SDK's event logger (the SDK is not served by Maven Central; an
// analytics service is not rebuilt): k(logger, events, immediately) queues the events and logs them.
package com.tiktok.appevents;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class TTAppEventLogger {
    private final List<Object> queue = new ArrayList<>();

    public static void k(TTAppEventLogger logger, List<?> events, boolean immediately) {
        synchronized (logger.queue) {
            logger.queue.addAll(events);
        }
        Log.d("TTAppEventLogger", events.size() + " events" + (immediately ? ", flushed now" : ", queued"));
    }
}

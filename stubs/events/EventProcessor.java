// Stand-in for an internal class of an outside SDK that the shrinker merged into app.dispatch2
// (no registry serves it). Only the members that this project's code calls.
package events;

import android.os.Handler;

import commands.Command;
import telemetry.TelemetryEvent;

public interface EventProcessor {
    long SCHEDULE_DELAY_MS = 5000L;

    interface EventStore {
        void add(TelemetryEvent event, Object context);
    }

    void handle(Command command);

    EventStore getEventStore();

    Object getEventContext();

    Handler getHandler();

    Runnable getScheduledTask();
}

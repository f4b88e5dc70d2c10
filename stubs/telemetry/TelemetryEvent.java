// Stand-in for a telemetry helper of the Datadog SDK that the shrinker renamed; log() hands on to the
// served Datadog InternalLogger. Only the members that this project's code calls.
package telemetry;

import com.datadog.android.api.InternalLogger;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class TelemetryEvent {
    public static void log(InternalLogger logger, InternalLogger.Level level, List<? extends InternalLogger.Target> targets,
                           Function0<String> message, Throwable error, int defaultsMask) {
        logger.log(level, targets, message, error, false, null);
    }
}

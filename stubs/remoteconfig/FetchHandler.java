// Stand-in for an internal class of Firebase Remote Config that the shrinker renamed (the served
// firebase-config keeps these members private). Only the members that this project's code uses.
package remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public abstract class FetchHandler {
    public ConfigMetadata metadata;

    public abstract Task<Object> fetch(Task<Object> previous, long minimumIntervalSeconds, Map<String, String> customHeaders);
}

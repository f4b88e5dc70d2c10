// Stand-in for a relocated (shrinker-renamed) service-connection handler.
package app.service;

import android.content.ComponentName;
import android.os.IBinder;

public interface ServiceBinderHandler {
    void onConnected(ComponentName name, IBinder service);
}

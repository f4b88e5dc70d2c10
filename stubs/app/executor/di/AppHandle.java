// Stand-in for a relocated (shrinker-renamed) Firebase app handle: its context and options, and the
// check that it was not deleted.
package app.executor.di;

import android.content.Context;

public class AppHandle {
    public static final class Options {
        public final String appId;

        public Options(String appId) {
            this.appId = appId;
        }
    }

    public final Context context;
    public final Options options;
    private boolean deleted;

    public AppHandle(Context context, Options options) {
        this.context = context;
        this.options = options;
    }

    public void delete() {
        deleted = true;
    }

    public void ensureNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}

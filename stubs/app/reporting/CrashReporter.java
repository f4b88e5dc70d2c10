// Stand-in for a shrinker-merged class under an invented name (kind switch; not in the first commit):
// the attribution SDK's holder of its session (`subject`), the storage target of a download-URL
// request (`uri`), the queued steps built with (owner, kind), and the empty logging tree of
// app.state.ArrayCache (kind 2). Queued steps run nothing more here.
package app.reporting;

import android.net.Uri;

public class CrashReporter implements Runnable {
    public final int kind;
    public Object subject;
    public Uri uri;

    public CrashReporter(int kind) {
        this.kind = kind;
    }

    public CrashReporter(Object subject, int kind) {
        this.subject = subject;
        this.kind = kind;
    }

    public CrashReporter(Uri uri) {
        this.kind = 0;
        this.uri = uri;
    }

    @Override
    public void run() {
    }
}

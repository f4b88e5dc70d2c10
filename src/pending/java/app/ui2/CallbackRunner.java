/*
 * Runnable wrapping a Kotlin Function1 that, depending on kind, either calls it with false or
 * passes it to AFLogger.b.
 */
package app.ui2;

import com.appsflyer.AFLogger;

import kotlin.jvm.functions.Function1;

public final class CallbackRunner implements Runnable {
    public final Function1 callback;
    public final int kind;

    // kind 0: invokes the callback with false if present; otherwise hands it to AFLogger
    public CallbackRunner(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                Function1 cb = callback;
                // A null callback is skipped here; the default branch passes the callback on
                // without this check.
                if (cb != null) {
                    cb.invoke(Boolean.FALSE);
                }
                break;
            default:
                AFLogger.b(callback);
                break;
        }
    }
}

/*
 * Uncaught-exception handler that forwards the thread and throwable, together with the stored
 * target, to one of three static routines chosen by kind.
 */
package app.ui.dispatch;

import com.chartboost.sdk.impl.r7_2;
import com.moloco.sdk.internal.error.crash.b_2;
import com.moloco.sdk.internal.error.crash.b_2$a;
import com.ysocorp.ysonetwork.webview.YNWebToAndroid;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
  public final int kind;
  public final Object target;

  public CrashHandler(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }

  @Override // java.lang.Thread.UncaughtExceptionHandler
  public final void uncaughtException(Thread thread, Throwable th) {
    // The target is cast to the type the chosen branch expects, so a mismatched target throws
    // ClassCastException when an exception arrives; kinds other than 0 and 1 take the last branch.
    switch (this.kind) {
      case 0:
        r7_2.a((Thread.UncaughtExceptionHandler) this.target, thread, th);
        return;
      case 1:
        b_2$a.a((b_2) this.target, thread, th);
        return;
      default:
        YNWebToAndroid.d((YNWebToAndroid) this.target, thread, th);
        return;
    }
  }
}

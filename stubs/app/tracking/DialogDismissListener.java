// Stand-in for a relocated (shrinker-renamed) Play licensing check of the attribution SDK: no
// licensing service runs here; a result handler that is a plain task is run, any other gets nothing.
package app.tracking;

import android.app.Application;

public final class DialogDismissListener {
    private final Application application;
    private final Object resultHandler;

    public DialogDismissListener(Application application, Object resultHandler) {
        this.application = application;
        this.resultHandler = resultHandler;
    }

    public void checkLicense() {
        if (resultHandler instanceof Runnable) {
            ((Runnable) resultHandler).run();
        }
    }
}

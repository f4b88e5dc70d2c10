/*
 * Adapts a CancellableTask to CancelBase: when onTriggered fires, the held task is cancelled.
 */
package app.net;

import app.timeout.CancelBase;

public final class CancelAction extends CancelBase {
    public final CancellableTask task;

    public CancelAction(CancellableTask task) {
        this.task = task;
    }

    @Override
    public final void onTriggered() {
        this.task.cancel();
    }
}

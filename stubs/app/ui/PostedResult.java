// Stand-in for a relocated (shrinker-renamed) UI-thread step of the crop view's image loader: shows the
// decoded bitmap (kinds 23 and 24) in the view of the load task that made it, then tells the task's load
// callback (com.facebook.ads.a_2) of the success.
package app.ui;

import android.graphics.Bitmap;

import app.tracking.DispatchTask;

import com.isseiaoki.simplecropview.CropImageView;

public final class PostedResult implements Runnable {
    private final int kind;
    private final Object task;
    private final boolean flag;
    private final Object value;

    public PostedResult(int kind, Object task, boolean flag, Object value) {
        this.kind = kind;
        this.task = task;
        this.flag = flag;
        this.value = value;
    }

    @Override
    public void run() {
        if (task instanceof DispatchTask && ((DispatchTask) task).owner instanceof CropImageView) {
            ((CropImageView) ((DispatchTask) task).owner).setImageBitmap((Bitmap) value);
            Object callback = ((DispatchTask) task).callback;
            if (callback instanceof com.facebook.ads.a_2) ((com.facebook.ads.a_2) callback).onSuccess();
        }
    }
}

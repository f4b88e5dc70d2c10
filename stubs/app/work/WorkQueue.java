// Stand-in for a relocated (shrinker-renamed) work queue: runs each queued step that is runnable, in
// order, on one background thread.
package app.work;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WorkQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void enqueue(Object task) {
        if (task instanceof Runnable) {
            executor.execute((Runnable) task);
        }
    }
}

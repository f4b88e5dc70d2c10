/*
 * Lifecycle observer that cancels its coroutine Job, with a null cause, when onDestroy arrives;
 * the other callbacks keep DefaultLifecycleObserver's empty defaults.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.Job;

public final class LifecycleJobCanceller implements DefaultLifecycleObserver {

    public final Lifecycle lifecycle;
    public final Job job;

    public LifecycleJobCanceller(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        job.cancel(null);
    }
}

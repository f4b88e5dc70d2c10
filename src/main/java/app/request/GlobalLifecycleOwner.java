/*
 * LifecycleOwner whose getLifecycle returns the shared GlobalLifecycle.INSTANCE, handed to
 * observers as their owner.
 */
package app.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {

    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.INSTANCE;
    }
}

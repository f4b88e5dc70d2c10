/*
 * A Lifecycle that is permanently RESUMED, used when no real lifecycle owner is found. addObserver
 * drives each DefaultLifecycleObserver straight through onCreate, onStart and onResume with OWNER
 * and rejects other observer kinds with IllegalArgumentException; removeObserver does nothing, and
 * observers never get pause, stop or destroy from it.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE = new GlobalLifecycle();
    public static final GlobalLifecycleOwner OWNER = new GlobalLifecycleOwner();

    @Override
    public final void addObserver(LifecycleObserver observer) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver observerValue = (DefaultLifecycleObserver) observer;
            GlobalLifecycleOwner owner = OWNER;
            observerValue.onCreate(owner);
            observerValue.onStart(owner);
            observerValue.onResume(owner);
            return;
        }
        throw new IllegalArgumentException(
                observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {}

    @Override
    public final State getCurrentState() {
        return State.RESUMED;
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}

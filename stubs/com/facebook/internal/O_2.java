// Stand-in for a shrinker-made class in the Facebook SDK's package (no registry serves this
// build of it): a cancellable pending request; only the member this project's code calls.
package com.facebook.internal;

public class O_2 {
    public boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}

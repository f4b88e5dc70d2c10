// Stand-in for an internal class of an outside SDK that the shrinker merged into this project's
// callback classes (no registry serves it). Only the members that this project's code calls.
package deferred;

public class DeferredArgs {
    public final Object first;
    public final Object second;

    public DeferredArgs(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}

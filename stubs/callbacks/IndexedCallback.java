// Stand-in for an internal class of the Firebase SDK that the shrinker merged into this project's
// callback classes (the served Firebase libraries keep it private). Only the members that this
// project's code calls.
package callbacks;

public class IndexedCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }
}

// Stand-in for an internal class of an outside SDK that the shrinker merged into this project's
// callback classes (no registry serves it). Only the members that this project's code calls.
package updates;

public class UpdateSource {
    public State state;

    public static class State {
        public java.util.List<Object> items;
    }
}

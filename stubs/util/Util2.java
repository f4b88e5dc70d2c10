// Stand-in for an internal class of an outside SDK that the shrinker merged into this project's
// callback classes (no registry serves it). Only the members that this project's code calls.
package util;

public class Util2 {
    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}

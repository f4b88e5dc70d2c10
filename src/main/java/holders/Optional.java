/*
 * Immutable holder of one value that may be null; EMPTY is a shared instance that holds null.
 */
package holders;

public final class Optional {

    public static final Optional EMPTY = new Optional(null);

    public final Object value;

    public Optional(Object value) {
        this.value = value;
    }

}

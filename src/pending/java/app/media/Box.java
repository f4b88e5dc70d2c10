/*
 * Immutable record of five ints that reports a fixed type code through the Atom interface.
 */
package app.media;

public final class Box implements Atom {
    public final int count;
    public final int flags;
    public final int offset;
    public final int size;
    public final int version;

    /**
     * The argument order differs from the field order: flags, size, offset, count, version, so
     * callers must pass values in this order.
     */
    public Box(int flags, int size, int offset, int count, int version) {
        this.flags = flags;
        this.size = size;
        this.offset = offset;
        this.count = count;
        this.version = version;
    }

    @Override
    public final int getType() {
        return 1752331379;
    }
}

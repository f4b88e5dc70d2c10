/*
 * Provides a shared INSTANCE initialised with read_external_storage_granted and 0 in
 * NativeAdCoreHolder, and treats every instance of this class as equal with a fixed hash.
 */
package ads;

public final class ReadExternalStorageGrantedEvent extends NativeAdCoreHolder {
    public static final ReadExternalStorageGrantedEvent INSTANCE = new ReadExternalStorageGrantedEvent("read_external_storage_granted", 0);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadExternalStorageGrantedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 354942240;
    }

    /**
     * Yields a fixed label, independent of the name given to the constructor.
     */
    @Override
    public final String toString() {
        return "EventReadExternalStorageGranted";
    }

    public ReadExternalStorageGrantedEvent(Object name, int i) {
        super(name, i);
    }
}

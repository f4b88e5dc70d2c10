/*
 * Keeps one shared INSTANCE built with read_media_images_granted and 0 through NativeAdCoreHolder;
 * instances are distinguished by class only.
 */
package ads;

public final class ReadMediaImagesGrantedEvent extends NativeAdCoreHolder {
    public static final ReadMediaImagesGrantedEvent INSTANCE = new ReadMediaImagesGrantedEvent("read_media_images_granted", 0);

    /**
     * Any instance of this class returns true here, so all must share the constant hashCode; other
     * types and null return false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadMediaImagesGrantedEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -684172588;
    }

    @Override
    public final String toString() {
        return "EventReadMediaImagesGranted";
    }

    public ReadMediaImagesGrantedEvent(Object name, int i) {
        super(name, i);
    }
}

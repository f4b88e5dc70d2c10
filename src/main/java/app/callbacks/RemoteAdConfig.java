/*
 * Immutable holder for five settings that describe one ad entry; the fields are public and set
 * only by the constructor.
 */
package app.callbacks;

public final class RemoteAdConfig {
    public final String adUnitId;
    public final String adType;
    public final String label;
    public final String path;
    /**
     * This is a boxed Integer, so priority may be null as well as any int value.
     */
    public final Integer priority;

    public RemoteAdConfig(String adUnitId, String adType, String label,String path, Integer priority) {
        this.adUnitId = adUnitId;
        this.adType = adType;
        this.label = label;
        this.path = path;
        this.priority = priority;
    }
}

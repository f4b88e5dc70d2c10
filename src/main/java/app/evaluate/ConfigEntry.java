/*
 * Immutable value record pairing an int value with an enabled flag and an int weight, all fixed at
 * construction.
 */
package app.evaluate;

public final class ConfigEntry {
    public final int value;
    public final boolean enabled;
    public final int weight;

    public ConfigEntry(int value, boolean enabled, int weight) {
        this.value = value;
        this.enabled = enabled;
        this.weight = weight;
    }
}

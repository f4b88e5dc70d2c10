// Stand-in for an internal class of an outside SDK that the shrinker merged into this project's
// callback classes (no registry serves it). Only the members that this project's code calls.
package seek;

public class StreamInfo {
    public int sampleRate;
    public long totalSamples;
}

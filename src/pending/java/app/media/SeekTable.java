/*
 * Builds two 32-bit tags from a channel count and an output mode. It maps times to seek points
 * using the parallel offsets and sizes arrays, each starting at 512 entries. getSeekPoints turns a
 * time into an index and searches sizes for it. It then pairs the found point with its successor,
 * unless the match is exact or the point sits at the array end.
 */
package app.media;

import core.LogTags;
import core.AppOpenAdCore;
import core.ParcelCreator;

import util.LogUtils;
import util.Util2;

public final class SeekTable {
    public final int altCodecTag;
    public final int codecTag;
    public final long durationUs;
    public final ParcelCreator header;
    public final int timescale;

    public int chunkIndex;
    public int chunkSize;
    public int frameCount;
    public long[] offsets;
    public int sampleIndex;
    public int sampleSize;
    public int[] sizes;

    public SeekTable(int channelCount, int outputMode, long durationUs, int timescale, ParcelCreator header) {
        // Only modes 1 and 2 are handled below; mode 2 also gets an altCodecTag, while mode 1
        // leaves it at -1.
        LogUtils.checkArgument(outputMode == 1 || outputMode == 2);
        this.durationUs = durationUs;
        this.timescale = timescale;
        this.header = header;
        int typeTag;
        if (outputMode == 2) {
            typeTag = 1667497984;
        } else {
            typeTag = 1651965952;
        }

        // Two ASCII digits of the number, low digit in the high byte
        int streamTag = channelCount % 10 + 48 << 8 | channelCount / 10 + 48;
        // Example: channelCount 12 gives (50 << 8) | 49 = 12849, which occupies only the low 16
        // bits; counts 0 to 99 yield two digit characters.
        this.codecTag = typeTag | streamTag;
        if (outputMode == 2) {
            this.altCodecTag = streamTag | 0x62640000;
        } else {
            this.altCodecTag = -1;
        }

        this.offsets = new long[512];
        this.sizes = new int[512];
    }

    public final AppOpenAdCore getSeekPoint(int index) {
        // Integer division runs first: durationUs 1000 and timescale 10 give 100 per unit, so
        // sizes[3] = 7 maps to 700, paired with offsets[3]; a zero timescale throws
        // ArithmeticException.
        return new AppOpenAdCore(this.durationUs * 1L / (long) this.timescale * (long) this.sizes[index], this.offsets[index]);
    }

    public final LogTags getSeekPoints(long timeUs) {
        long dur = this.durationUs;
        // Converts the time into the same units by dividing by durationUs / timescale: 750 at 100
        // per unit gives index 7, and a quotient of zero throws ArithmeticException.
        timeUs /= dur * 1L / (long) this.timescale;
        int index = (int) timeUs;
        int found = Util2.binarySearchFloor(this.sizes, index, true, true);
        AppOpenAdCore point;
        // An exact hit returns the same point as both bounds.
        if (this.sizes[found] == index) {
            point = this.getSeekPoint(found);
            return new LogTags(point, point);
        } else {
            point = this.getSeekPoint(found);
            int next = found + 1;
            LogTags result;
            // Past the end of the array there is no successor, so the found point is repeated.
            if (next < this.offsets.length) {
                result = new LogTags(point, this.getSeekPoint(next));
            } else {
                result = new LogTags(point, point);
            }

            return result;
        }
    }
}

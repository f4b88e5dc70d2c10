// Stand-in for a relocated (shrinker-renamed) image-loading library's encoder interface: writes data
// to a cache file.
package encoding

import java.io.File

interface Encoder {
    fun encodeStreamToFile(data: Any?, file: File, options: EncoderOptions): Boolean
}

// Stand-in for a Cronet upload-data internal under its shrinker name (Cronet is not served): gives the
// file channel an upload reads from.
package org.chromium.net

import java.nio.channels.FileChannel

interface c_2 {
    fun c(): FileChannel
}

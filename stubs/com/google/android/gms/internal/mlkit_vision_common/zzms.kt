// Stand-in for ML Kit's internal usage-logging component (ML Kit is not served): a named logger.
package com.google.android.gms.internal.mlkit_vision_common

class zzms private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun zzb(name: String): zzms = zzms(name)
    }
}

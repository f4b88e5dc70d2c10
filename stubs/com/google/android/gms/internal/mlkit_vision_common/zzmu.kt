// Stand-in for ML Kit's internal input-image logging (ML Kit is not served): records nothing
// beyond a debug line, as there is no usage service here.
package com.google.android.gms.internal.mlkit_vision_common

import android.util.Log

object zzmu {
    @JvmStatic
    fun zza(logger: zzms, source: Int, format: Int, timeMs: Long, height: Int, width: Int, size: Int, rotation: Int) {
        Log.v(logger.name, "input image $width x $height ($size bytes, rotation $rotation)")
    }
}

// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): builds a
// usage event from its builder.
package com.google.android.gms.internal.mlkit_vision_barcode

object zzws {
    @JvmStatic
    fun zzf(builder: zzrd): zzwe = zzwe(builder.type, builder.status)
}

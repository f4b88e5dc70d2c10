// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): a lazily
// built usage event.
package com.google.android.gms.internal.mlkit_vision_barcode

fun interface zzwo {
    fun zza(): zzwe
}

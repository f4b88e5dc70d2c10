// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): a decoded
// barcode of the bundled model, whose zzl() is its raw text.
package com.google.android.gms.internal.mlkit_vision_barcode

class zzyb(private val rawValue: String?) {
    fun zzl(): String? = rawValue
}

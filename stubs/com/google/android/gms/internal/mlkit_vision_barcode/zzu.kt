// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): a decoded
// barcode of the downloaded model, whose zzc is its raw text.
package com.google.android.gms.internal.mlkit_vision_barcode

class zzu(@JvmField val zzc: String?)

// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): a built usage
// event.
package com.google.android.gms.internal.mlkit_vision_barcode

class zzwe(@JvmField val type: zzra?, @JvmField val status: zzrb?)

// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): the status
// a usage event reports.
package com.google.android.gms.internal.mlkit_vision_barcode

class zzrb(@JvmField val code: Int)

// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): which model
// (thin, downloaded; thick, bundled) a usage event reports.
package com.google.android.gms.internal.mlkit_vision_barcode

enum class zzra {
    TYPE_THIN,
    TYPE_THICK,
}

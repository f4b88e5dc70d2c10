// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): builder of a
// usage event's status part.
package com.google.android.gms.internal.mlkit_vision_barcode

class zzrs {
    private var status: zzrb? = null

    fun zzb(status: zzrb): zzrs {
        this.status = status
        return this
    }

    fun zzc(): zzrb? = status
}

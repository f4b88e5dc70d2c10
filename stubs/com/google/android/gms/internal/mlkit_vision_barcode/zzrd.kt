// Stand-in for an ML Kit barcode internal under its shrinker name (ML Kit is not served): builder of a
// usage event (model type and status).
package com.google.android.gms.internal.mlkit_vision_barcode

class zzrd {
    @JvmField var type: zzra? = null
    @JvmField var status: zzrb? = null

    fun zze(type: zzra): zzrd {
        this.type = type
        return this
    }

    fun zzh(status: zzrb?): zzrd {
        this.status = status
        return this
    }
}

package app.scanner

/** Runs when a scan step has nothing to hand on (no barcode found, GPS dialog closed). */
interface RatingCallback {
    operator fun invoke()
}

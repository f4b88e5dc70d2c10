package config

/**
 * Ad switches that MainActivity reads. With skipResultAd set, the result screen opens without an
 * interstitial for every user.
 */
object AdFlags {
    @JvmField
    var skipResultAd: Boolean = false
}

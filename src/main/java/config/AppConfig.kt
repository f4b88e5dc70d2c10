package config

/**
 * App-wide display switches. animationMode above 1 plays the favourite animation on history rows;
 * nothing turns it on yet.
 */
object AppConfig {
    @JvmField
    var animationMode: Int = 0
}

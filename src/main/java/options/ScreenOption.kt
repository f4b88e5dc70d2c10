package options

/**
 * Which entry of the screen AppUtils.openScreen opens; null opens its first entry.
 */
enum class ScreenOption {
    SELECTED
}

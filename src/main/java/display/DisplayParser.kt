package display

/**
 * Favourite-tap guards of the history rows: while a favourite animation runs on one row, the
 * flag is set and the position names that row, so taps on it wait until the animation ends.
 * Each kind of row holder keeps its own pair.
 */
object DisplayParser {
    @JvmField var busy = false
    @JvmField var busyPosition = -1
    @JvmField var favAnimating = false
    @JvmField var favAnimatingPosition = -1
    @JvmField var favoriteAnimating = false
    @JvmField var favoriteAnimatingPosition = -1
    @JvmField var isBusy = false
    @JvmField var selectedPosition = -1
}

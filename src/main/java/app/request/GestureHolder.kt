package app.request

/**
 * What a language row's click needs: the screen or fragment that owns the list, the dialog that
 * shows it, and for the first-run picker the activity.
 */
class GestureHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any? = null,
) {
    companion object {
        /** The holder of three values, as app.qr.constants.Keys builds its option keys. */
        @JvmStatic
        fun of(first: Any?, second: Any?, third: Any?) = GestureHolder(first, second, third)
    }
}

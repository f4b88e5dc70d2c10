package app.request

/**
 * What a language row's click needs: the screen or fragment that owns the list, the dialog that
 * shows it, and for the first-run picker the activity.
 */
class GestureHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any? = null,
)

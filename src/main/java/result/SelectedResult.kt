package result

/**
 * The created code the history opens in the view-QR screen: its formatted data and type name,
 * set right before the screen starts.
 */
object SelectedResult {
    @JvmField
    var data: Any? = null

    @JvmField
    var type: String? = null
}

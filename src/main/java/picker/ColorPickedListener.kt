package picker

/** Told which swatch of a colour strip was picked: its index and its colour. */
fun interface ColorPickedListener {
    fun onColorPicked(index: Int, color: Int)
}

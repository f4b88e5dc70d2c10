package picker

/** Told of the hue (0 to 360) picked on a HuePicker. */
fun interface OnHuePickedListener {
    fun onHuePicked(hue: Float)
}

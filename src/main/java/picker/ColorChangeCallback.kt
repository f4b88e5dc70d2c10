package picker

/**
 * Told by the saturation/value palette (SatValPicker) of each colour picked while dragging, and
 * when the finger lifts.
 */
interface ColorChangeCallback {
    fun onColorChanged(color: Int)

    fun onColorReset() {}

    fun onSelectionFinished() = onColorReset()
}

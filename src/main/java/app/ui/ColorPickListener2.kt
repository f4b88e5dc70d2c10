package app.ui

import com.example.colorpicker.Testing.SatValPicker
import picker.OnHuePickedListener

/**
 * Passes the hue picked on a hue bar to its saturation/value palette. The kind tells the call
 * sites apart.
 */
class ColorPickListener2(private val palette: SatValPicker?, private val kind: Int) : OnHuePickedListener {
    override fun onHuePicked(hue: Float) {
        palette?.updateHue(hue)
    }
}

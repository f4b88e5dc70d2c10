/*
 * Copies a two-thumb RangeSlider's values into two shared float holders each time they change.
 */
package app.listeners

import com.google.android.material.slider.RangeSlider
import kotlin.jvm.internal.Ref

class RangeSliderListener(
    private val minValue: Ref.FloatRef,
    private val maxValue: Ref.FloatRef,
    private val lastValidMin: Ref.ObjectRef<*>,
    private val lastValidMax: Ref.ObjectRef<*>
) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        onRangeChanged(slider)
    }

    /**
     * Reads values[0] as the lower bound and values[1] as the upper. The slider must have at least
     * two thumbs, or the list access throws IndexOutOfBoundsException.
     */
    fun onRangeChanged(slider: RangeSlider) {
        val values = slider.values
        minValue.element = values[0]
        maxValue.element = values[1]
        // the stored values are only compared here, nothing is updated
        if (lastValidMin.element != null && lastValidMax.element != null && lastValidMin.element != "-1" && lastValidMax.element != "-1") {

        }
    }
}

/*
 * Reacts to a two-thumb RangeSlider by copying its lower and upper values into the shared start
 * and end refs. When both shared color strings are set, it pushes the gradient to one of two
 * screens chosen by kind. Kind 0 writes the colors and positions into QrStyleActivity.stylingData
 * and refreshes the preview. Any other kind repaints the business card background through
 * BCardEditorActivity.setCustomGradientBackground. The refs belong to whoever built the listener,
 * so they see the positions stored on every call.
 */
package app.ui

import android.graphics.Color

import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.google.android.material.slider.RangeSlider

import kotlin.jvm.internal.Ref

/**
 * Gradient range slider handler: [kind] 0 updates the QR style screen, any other value
 * the business card editor background.
 */
class GradientSliderListener(
    val startPosRef: Ref.FloatRef,
    val endPosRef: Ref.FloatRef,
    val firstColorRef: Ref.ObjectRef<String?>,
    val secondColorRef: Ref.ObjectRef<String?>,
    val activity: BaseActivity,
    val kind: Int,
) : RangeSlider.OnChangeListener {

    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        val rangeSlider = slider
        when (kind) {
            0 -> {
                // values[0] and values[1] require a slider with at least two values; a
                // single-value slider throws IndexOutOfBoundsException here.
                val values = rangeSlider.values
                startPosRef.element = values[0].toFloat()
                endPosRef.element = values[1].toFloat()
                val first = firstColorRef.element
                val second = secondColorRef.element
                // Nothing is applied until both colors are set, but the new positions are already
                // stored in the refs above.
                if (first != null && second != null) {
                    val firstColor = QrStyleActivity.parseHexColor(first)
                    val secondColor = QrStyleActivity.parseHexColor(secondColorRef.element!!)
                    val styling = (activity as QrStyleActivity).stylingData
                    // When either parse result is null the old colors stay, yet the new positions
                    // below are still applied and the preview refreshed.
                    if (firstColor != null && secondColor != null) {
                        styling?.firstColor = firstColor
                        styling?.secondColor = secondColor
                    }
                    styling?.startGradientPos = startPosRef.element
                    styling?.endGradientPos = endPosRef.element
                    activity.refreshPreview()
                }
            }

            else -> {
                val values = rangeSlider.values
                startPosRef.element = values[0].toFloat()
                endPosRef.element = values[1].toFloat()
                val first = firstColorRef.element
                val second = secondColorRef.element
                // The string "-1" is excluded as well as null, so only other values reach
                // Color.parseColor, which throws IllegalArgumentException for text it cannot
                // parse.
                if (first != null && second != null && first != "-1" && second != "-1") {
                    val background = (activity as BCardEditorActivity).getBackgroundImage()
                    // With no background image the move is ignored, apart from the positions
                    // already stored in the refs.
                    if (background != null) {
                        BCardEditorActivity.setCustomGradientBackground(
                            background,
                            Color.parseColor(firstColorRef.element),
                            Color.parseColor(secondColorRef.element),
                            startPosRef.element,
                            endPosRef.element,
                        )
                    }
                }
            }
        }
    }
}

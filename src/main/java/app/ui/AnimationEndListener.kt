package app.ui

import com.dravofen.qr.barcodescanner.barcodereader.activities.style.CurrentType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

/**
 * The OK button of the style screen's colour dialogs: kind 0 takes the picked colour as the
 * first colour, any other kind as the second; the swatch and the preview follow.
 */
class AnimationEndListener(val activity: QrStyleActivity, val kind: Int) : ColorEnvelopeListener {
    override fun onColorSelected(envelope: ColorEnvelope?, fromUser: Boolean) {
        val color = envelope?.color ?: return
        if (kind == 0) {
            activity.stylingData?.firstColor = color
            activity.currentType = CurrentType.FIRST_COLOR
            activity.binding?.mainScreen?.rightIcon?.setBackgroundColor(color)
        } else {
            activity.stylingData?.secondColor = color
            activity.currentType = CurrentType.SEC_COLOR
            activity.binding?.mainScreen?.actionIcon?.setBackgroundColor(color)
        }
        activity.refreshPreview()
    }
}

package picker

import android.widget.SeekBar
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.example.colorpicker.Testing.HuePicker

/**
 * kind 0: a HuePicker's bar, whose progress is the hue. kind 1: the card editor's background
 * rotation bar, whose progress 0 to 360 is the angle -180 to 180 of the side's background image.
 */
class RotationSeekListener(val target: Any, val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> (target as HuePicker).setHue(progress.toFloat())
            else -> {
                val editor = target as BCardEditorActivity
                val angle = progress - 180f
                editor.activeImage()?.rotation = angle
                editor.bgModel().rotation = angle
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

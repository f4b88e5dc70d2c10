package app.businesscard.listeners

import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity

/**
 * The adjust panel's bar (BCardStubInflater modes 0 and 2): with "opacity" checked in the ratio
 * group the 0..100 bar is the side's image opacity, otherwise the 0..200 bar is its brightness
 * shifted by 100. The value text shows the unshifted value. kind is the panel's mode (0 or 1).
 */
class CardSeekBarListener(
    private val ratioGroup: RadioGroup?,
    private val valueText: TextView?,
    private val activity: BCardEditorActivity,
    private val kind: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val image = activity.activeImage()
        val model = activity.bgModel()
        if (ratioGroup?.checkedRadioButtonId == R.id.opacity) {
            val opacity = progress / 100f
            model.opacity = opacity
            image?.alpha = opacity
            valueText?.text = opacity.toString()
        } else {
            val brightness = progress - 100f
            model.brightness = brightness
            image?.let { BCardEditorActivity.applyBrightnessFilter(it, brightness) }
            valueText?.text = brightness.toString()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}

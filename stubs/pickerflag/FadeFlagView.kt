// The flag the colour picker library (com.skydoves:colorpickerview, served) shows over its
// selector, under the relocated name the app's code uses: a small swatch of the colour under it.
package pickerflag

import android.content.Context
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.flag.FlagView

class FadeFlagView(context: Context) : FlagView(context, R.layout.color_picker_flag) {
    override fun onRefresh(colorEnvelope: ColorEnvelope) {
        findViewById<android.view.View>(R.id.color_picker_flag_swatch)?.setBackgroundColor(colorEnvelope.color)
    }
}

// The colour picker library's dialog builder (com.skydoves:colorpickerview, served) under the
// relocated name the app's code uses: its alpha and brightness bars and bottom space set as
// properties.
package pickerdialog

import android.content.Context
import com.skydoves.colorpickerview.ColorPickerDialog

class ColorPickerDialogBuilder(context: Context) : ColorPickerDialog.Builder(context) {
    var showAlphaSlider = true
        set(value) {
            field = value
            attachAlphaSlideBar(value)
        }

    var showBrightnessSlider = true
        set(value) {
            field = value
            attachBrightnessSlideBar(value)
        }

    var padding = 0
        set(value) {
            field = value
            setBottomSpace(value)
        }
}

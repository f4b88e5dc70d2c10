package picker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/** The seek bar the colour pickers build on; pickerMode is the picker's mode from its XML. */
open class PickerSeekBar(context: Context, attributeSet: AttributeSet?) : AppCompatSeekBar(context, attributeSet) {
    @JvmField
    var pickerMode: Int = 0

    init {
        max = 360
    }
}

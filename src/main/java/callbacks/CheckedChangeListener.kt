package callbacks

import android.widget.CompoundButton
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CalenderCreateQrFragment

/**
 * The calendar form's check boxes; kind 2 is the all-day box, whose change redraws the start and
 * end labels (getContent reads the box itself).
 */
class CheckedChangeListener(
    val fragment: CalenderCreateQrFragment,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        fragment.updateDateViews()
    }
}

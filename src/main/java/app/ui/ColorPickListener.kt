/*
 * Reacts to a tap in one of two linked colour lists on the QR style screen. It selects the tapped
 * item, clears every selection in the other list, redraws both adapters and records on the
 * activity which colour is being edited. It then either opens the activity's gradient picker
 * dialog or writes the item's colour resources, resolved to colour ints, into the styling data and
 * refreshes the preview. Kind 0 applies only the item's first colour; kind 1 applies both.
 */
package app.ui

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.CurrentType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel

/**
 * The argument order of the public constructor picks the kind. For kind 1 the names cross: the
 * adapter showing firstItems is held in secondAdapter, and invoke notifies that adapter after
 * changing firstItems.
 */
class ColorPickListener private constructor(
    val kind: Int,
    val firstItems: MutableList<BusinessQrItemModule>,
    val secondAdapter: LayoutItemDelegate,
    val secondItems: MutableList<BusinessQrItemModule>,
    val firstAdapter: LayoutItemDelegate,
    val activity: QrStyleActivity
) : Function2<BusinessQrItemModule, Int, Unit> {

    constructor(
        g: QrStyleActivity,
        c: MutableList<BusinessQrItemModule>,
        f: LayoutItemDelegate,
        e: MutableList<BusinessQrItemModule>,
        d: LayoutItemDelegate
    ) : this(0, c, d, e, f, g)

    constructor(
        c: MutableList<BusinessQrItemModule>,
        d: LayoutItemDelegate,
        e: MutableList<BusinessQrItemModule>,
        f: LayoutItemDelegate,
        g: QrStyleActivity
    ) : this(1, c, d, e, f, g)

    override fun invoke(
        module: BusinessQrItemModule,
        index: Int
    ) {

        when (kind) {
            0 -> {
                activity.currentType = CurrentType.FIRST_COLOR

                for (i in firstItems.indices) {
                    firstItems[i].isSelected = (i == index)
                }
                firstAdapter.notifyDataSetChanged()

                for (i in secondItems.indices) {
                    secondItems[i].isSelected = false
                }
                secondAdapter.notifyDataSetChanged()

                // A -1 firstColor opens the picker with true; a null firstColor changes the
                // selection only.
                module.firstColor?.let { firstColor ->
                    if (firstColor == -1) {
                        activity.showGradientPickerDialog(true)
                    } else {
                        val stylingData: QrStylingDataModel? = activity.stylingData
                        stylingData?.firstColor = activity.resources.getColor(firstColor)
                        // Dropping secondColor leaves a single colour. With a null stylingData
                        // both writes are skipped, but the preview still refreshes.
                        stylingData?.secondColor = null
                        activity.refreshPreview()
                    }
                }
            }

            else -> {
                // Select only the tapped item in the first set
                for (i in firstItems.indices) {
                    firstItems[i].isSelected = (i == index)
                }
                secondAdapter.notifyDataSetChanged()

                // Deselect all items in the second set
                for (i in secondItems.indices) {
                    secondItems[i].isSelected = false
                }
                firstAdapter.notifyDataSetChanged()

                activity.currentType = CurrentType.SEC_COLOR

                // The dialog is chosen by position, not by colour: index 0 opens it with false
                // whatever the item holds.
                if (index == 0) {
                    activity.showGradientPickerDialog(false)
                } else {
                    val stylingData: QrStylingDataModel? = activity.stylingData
                    // Here -1 means black for the first colour and no second colour, while null
                    // leaves the stored value as it was. For example, item (-1, -1) at index 3
                    // gives black with no second colour.
                    module.firstColor?.let { firstColor ->
                        if (firstColor == -1) {
                            stylingData?.firstColor = Color.BLACK
                        } else {
                            stylingData?.firstColor = activity.resources.getColor(firstColor)
                        }
                    }

                    module.secondColor?.let { secondColor ->
                        if (secondColor == -1) {
                            stylingData?.secondColor = null
                        } else {
                            stylingData?.secondColor = activity.resources.getColor(secondColor)
                        }
                    }
                    activity.refreshPreview()
                }
            }
        }
    }
}

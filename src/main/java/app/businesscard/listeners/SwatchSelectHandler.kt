/*
 * Handles taps on color swatches in two lists that restyle the editor's text sticker. A tap marks
 * only the swatch at the tapped position in the first list as selected, clears every selection in
 * the second list and refreshes both adapters. Then, depending on the swatch, it opens the color
 * picker or rebuilds the text sticker with the swatch's colors. Mode 0 sets a single text color;
 * mode 1 sets a color pair, where position 0 opens the picker and a pair of -1 values falls back
 * to black. Every rebuild copies styles from cardTextModel, which must be non-null.
 */
package app.businesscard.listeners

import app.adapter.BindingListAdapter
import android.graphics.Color
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import sticker.TextSticker

/**
 * Serves as a two-argument function called with the tapped item and its position. Both arguments
 * are cast, so any other types throw.
 */
class SwatchSelectHandler private constructor(
    private val firstList: ArrayList<BusinessQrItemModule>,
    private val firstAdapter: BindingListAdapter,
    private val secondList: ArrayList<BusinessQrItemModule>,
    private val secondAdapter: BindingListAdapter,
    private val activity: BCardEditorActivity,
    private val mode: Int
) : (Any, Any) -> Unit {

    /**
     * Builds a mode 0 handler; each adapter stays paired with the list passed just before it.
     */
    constructor(
        firstList: ArrayList<BusinessQrItemModule>,
        firstAdapter: BindingListAdapter,
        secondList: ArrayList<BusinessQrItemModule>,
        secondAdapter: BindingListAdapter,
        activity: BCardEditorActivity
    ) : this(firstList, firstAdapter, secondList, secondAdapter, activity, 0)

    /**
     * Builds a mode 1 handler whatever value modeNo holds. Its adapter parameters come in the
     * opposite order, so the argument after firstList is stored as secondAdapter and the one after
     * secondList as firstAdapter.
     */
    constructor(
        firstList: ArrayList<BusinessQrItemModule>,
        secondAdapter: BindingListAdapter,
        secondList: ArrayList<BusinessQrItemModule>,
        firstAdapter: BindingListAdapter,
        activity: BCardEditorActivity,
        modeNo: Byte
    ) : this(firstList, firstAdapter, secondList, secondAdapter, activity, 1)

    override fun invoke(p1: Any, p2: Any) {
        when (mode) {
            0 -> {
                val item = p1 as BusinessQrItemModule
                val pos = p2 as Int
                val mTag = BCardEditorActivity.ZERO
                // i is shared by both selection loops. The picker branch returns, so i is still 0
                // when the second loop starts.
                var i = 0
                // A swatch whose first color is -1 opens the color picker instead of changing the
                // sticker.
                if (item.firstColor != null && item.firstColor == -1) {
                    while (i < firstList.size) {
                        firstList[i].isSelected = i == pos
                        i++
                    }
                    firstAdapter.notifyDataSetChanged()
                    var j = 0
                    while (j < secondList.size) {
                        secondList[j].isSelected = false
                        j++
                    }
                    secondAdapter.notifyDataSetChanged()
                    // Unlike the rebuild path, this branch does not need cardTextModel to be
                    // non-null; it is passed on as is.
                    BCardEditorActivity.showColorPickerDialog(
                        activity,
                        true,
                        3,
                        null,
                        activity.cardTextModel
                    )
                    return
                }
                while (i < firstList.size) {
                    firstList[i].isSelected = i == pos
                    i++
                }
                firstAdapter.notifyDataSetChanged()
                var k = 0
                while (k < secondList.size) {
                    secondList[k].isSelected = false
                    k++
                }
                secondAdapter.notifyDataSetChanged()
                // A swatch with a null first color only updates the selection and leaves the
                // sticker unchanged.
                item.firstColor?.let {
                    val resources = activity.resources
                    val firstC = it
                    val oldTextStickerView =
                        TextSticker(activity, activity.cardTextModel!!.text, activity.cardTextModel?.textSize?:12f)
                    oldTextStickerView.typeface = activity.cardTextModel!!.typeface
                    oldTextStickerView.setFontPath(activity.cardTextModel!!.fontPath)
                    // firstColor is a color resource id resolved through resources, and the
                    // background color is cleared with null.
                    oldTextStickerView.setColors(resources.getColor(firstC), null)
                    oldTextStickerView.setAlignment(activity.cardTextModel!!.alignment)
                    oldTextStickerView.setLineSpacing(activity.cardTextModel!!.lineSpacing)
                    oldTextStickerView.setLetterSpacing(activity.cardTextModel!!.letterSpacing)
                    oldTextStickerView.variant = activity.cardTextModel!!.variant
                    oldTextStickerView.rebuild()
                    activity.replaceSticker(
                        activity.cardTextModel!!,
                        oldTextStickerView,
                        true
                    )
                    // Reassigning cardTextModel makes the next tap copy styles from the sticker
                    // just built.
                    activity.cardTextModel = oldTextStickerView
                    return
                }
            }

            else -> {
                val item = p1 as BusinessQrItemModule
                val pos = p2 as Int
                val mTag = BCardEditorActivity.ZERO
                // In this mode, position 0 always opens the picker, whatever colors that swatch
                // holds.
                if (pos == 0) {
                    for (i in firstList.indices) {
                        firstList[i].isSelected = i == pos
                    }
                    // Each list change is followed by a refresh of the adapter passed next to that
                    // list, which the constructor stored under the other name.
                    secondAdapter.notifyDataSetChanged()
                    for (i in secondList.indices) {
                        secondList[i].isSelected = false
                    }
                    firstAdapter.notifyDataSetChanged()
                    // Same picker call as mode 0, but with false as the second argument.
                    BCardEditorActivity.showColorPickerDialog(
                        activity,
                        false,
                        3,
                        null,
                        activity.cardTextModel
                    )
                } else if (item.firstColor == -1 && item.secondColor == -1) {
                    // When both colors are -1, the text is reset to black with no background
                    // color.
                    var i = 0
                    while (i < firstList.size) {
                        firstList[i].isSelected = i == pos
                        i++
                    }
                    secondAdapter.notifyDataSetChanged()
                    var j = 0
                    while (j < secondList.size) {
                        secondList[j].isSelected = false
                        j++
                    }
                    firstAdapter.notifyDataSetChanged()
                    val oldTextStickerView =
                        TextSticker(
                            activity, activity.cardTextModel!!.text,
                            activity.cardTextModel!!.textSize
                        )
                    oldTextStickerView.typeface = activity.cardTextModel!!.typeface
                    oldTextStickerView.setFontPath(activity.cardTextModel!!.fontPath)
                    oldTextStickerView.setColors(Color.BLACK, null)
                    oldTextStickerView.setAlignment(activity.cardTextModel!!.alignment)
                    oldTextStickerView.setLineSpacing(activity.cardTextModel!!.lineSpacing)
                    oldTextStickerView.setLetterSpacing(activity.cardTextModel!!.letterSpacing)
                    oldTextStickerView.variant = activity.cardTextModel!!.variant
                    oldTextStickerView.rebuild()
                    activity.replaceSticker(
                        activity.cardTextModel!!,
                        oldTextStickerView,
                        true
                    )
                    activity.cardTextModel = oldTextStickerView
                } else {
                    var i = 0
                    while (i < firstList.size) {
                        firstList[i].isSelected = i == pos
                        i++
                    }
                    secondAdapter.notifyDataSetChanged()
                    var j = 0
                    while (j < secondList.size) {
                        secondList[j].isSelected = false
                        j++
                    }
                    firstAdapter.notifyDataSetChanged()
                    val oldTextStickerView =
                        TextSticker(
                            activity, activity.cardTextModel!!.text,
                            activity.cardTextModel!!.textSize
                        )
                    oldTextStickerView.typeface = activity.cardTextModel!!.typeface
                    oldTextStickerView.setFontPath(activity.cardTextModel!!.fontPath)
                    // Both colors are resource ids. The !! throws if either is null, and getColor
                    // throws for an id it cannot find.
                    val firstC = activity.resources.getColor(item.firstColor!!)
                    val secondC = activity.resources.getColor(item.secondColor!!)
                    oldTextStickerView.setColors(firstC, secondC)
                    oldTextStickerView.setAlignment(activity.cardTextModel!!.alignment)
                    oldTextStickerView.setLineSpacing(activity.cardTextModel!!.lineSpacing)
                    oldTextStickerView.setLetterSpacing(activity.cardTextModel!!.letterSpacing)
                    oldTextStickerView.variant = activity.cardTextModel!!.variant
                    oldTextStickerView.rebuild()
                    activity.replaceSticker(
                        activity.cardTextModel!!,
                        oldTextStickerView,
                        true
                    )
                    // Only this branch also makes the rebuilt sticker the active panel.
                    activity.activePanel = oldTextStickerView
                    activity.cardTextModel = oldTextStickerView
                }
            }
        }
    }
}

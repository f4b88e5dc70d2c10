/*
 * Builds a list adapter in which the constructor value viewType, not the items, decides how every
 * row looks. All three overrides switch on that same value. getViewType gives a layout id,
 * createBinding inflates the matching binding class, and createViewHolder casts that binding back
 * and wraps it in a holder. Values 0 to 28 are listed one by one; any other value, negatives
 * included, reaches the else branches, which all give the business colors row.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.adapter.BindingListAdapter
import app.adapter.BindingViewHolder2
import app.binding.BackgroundCardItemBinding
import app.binding.BusinessColorsItemBinding
import app.binding.CheckableTextItemBinding
import app.binding.ImageCardItemBinding
import app.binding.ImageItemBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.holder.BSBgCardItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BSReplaceCardItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessCardTextHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessColorsItemsHolder

// viewType picks the item layout, the binding and the holder used for every item of the list
class CurrentScanHolder(val viewType: Int) : BindingListAdapter() {
    /**
     * The item argument is never read, so every item in one adapter reports the same layout id and
     * a RecyclerView using it sees a single view type.
     */
    override fun getViewType(item: Any?): Int {

        // Several values share a layout, so the id alone does not tell the variants apart: 1 and 2
        // both return item_business_colors and differ only in the flag given to the holder below.
        return when (viewType) {
            // Image rows are 0, 3 to 5, 13 to 16, 18, 19, 21, 22, 25, 26 and 28, all mapped to
            // item_image.
            0 -> R.layout.item_image
            1 -> R.layout.item_business_colors
            2 -> R.layout.item_business_colors
            3 -> R.layout.item_image
            4 -> R.layout.item_image
            5 -> R.layout.item_image
            6 -> R.layout.item_business_colors
            7 -> R.layout.item_business_colors
            8 -> R.layout.item_image_card
            9 -> R.layout.item_business_colors
            10 -> R.layout.item_business_colors
            // 11 and 12 each have their own layout, the checkable text row and the background card
            // row.
            11 -> R.layout.item_checkable_text
            12 -> R.layout.item_background_card
            13 -> R.layout.item_image
            14 -> R.layout.item_image
            15 -> R.layout.item_image
            16 -> R.layout.item_image
            17 -> R.layout.item_business_colors
            18 -> R.layout.item_image
            19 -> R.layout.item_image
            20 -> R.layout.item_business_colors
            21 -> R.layout.item_image
            22 -> R.layout.item_image
            23 -> R.layout.item_business_colors
            24 -> R.layout.item_business_colors
            25 -> R.layout.item_image
            26 -> R.layout.item_image
            27 -> R.layout.item_business_colors
            28 -> R.layout.item_image
            else -> R.layout.item_business_colors
        }

    }

    /**
     * Each branch must build the binding that createViewHolder casts for the same viewType; if one
     * table is changed without the other, the cast throws ClassCastException when the first row is
     * created.
     */
    override fun createBinding(parent: ViewGroup): ViewBinding {
        return when (viewType) {
            0 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            // The third argument false inflates with the parent's layout params but leaves the
            // view unattached, because RecyclerView attaches holder views itself.
            1 ->BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            2 -> BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            3 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            4 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            5 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            6 -> BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            7 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Worked example: viewType 8 returns item_image_card above, inflates
            // ImageCardItemBinding here and is wrapped in BSReplaceCardItemsHolder below.
            8 ->  ImageCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            9 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            10 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            11 ->  CheckableTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            12 ->  BackgroundCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            13 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            14 ->  ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            15 ->  ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            16 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            17 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            18 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            19 ->  ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            20 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            21 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            22 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            23 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            24 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            25 ->  ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            26 ->  ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            27 ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            28 -> ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            else ->  BusinessColorsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

    }

    /**
     * createViewHolder receives the binding that createBinding produced, so its casts rely on the
     * type chosen one step earlier for the same viewType.
     */
    override fun createViewHolder(binding: ViewBinding): BindingViewHolder2 {
        return when (viewType) {
            // Each of the fifteen image-row values gets SelectableStyleViewHolder, so they behave
            // alike once created.
            0 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            // The boolean separates variants that share the business colors binding: 1, 6, 9, 17,
            // 23 and 27 pass false, while 2, 7, 10, 20, 24 and the else branch pass true.
            1 ->BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,false)
            2 -> BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,true)
            3 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            4 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            5 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            6 -> BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,false)
            7 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,true)
            8 ->  BSReplaceCardItemsHolder(binding as ImageCardItemBinding)
            9 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,false)
            10 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,true)
            // 11 and 12 use holders found nowhere else in this adapter, each with its own binding.
            11 ->  BusinessCardTextHolder(binding as CheckableTextItemBinding)
            12 ->  BSBgCardItemsHolder(binding as BackgroundCardItemBinding)
            13 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            14 ->  SelectableStyleViewHolder(binding as ImageItemBinding)
            15 ->  SelectableStyleViewHolder(binding as ImageItemBinding)
            16 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            17 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,false)
            18 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            19 ->  SelectableStyleViewHolder(binding as ImageItemBinding)
            20 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,true)
            21 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            22 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            23 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,false)
            24 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,true)
            25 ->  SelectableStyleViewHolder(binding as ImageItemBinding)
            26 ->  SelectableStyleViewHolder(binding as ImageItemBinding)
            27 ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,false)
            // 28 is the last listed value. A viewType of 30, for example, falls to else in all
            // three switches and yields item_business_colors, BusinessColorsItemBinding and a
            // BusinessColorsItemsHolder given true.
            28 -> SelectableStyleViewHolder(binding as ImageItemBinding)
            else ->  BusinessColorsItemsHolder(binding as BusinessColorsItemBinding,true)
        }
    }
}

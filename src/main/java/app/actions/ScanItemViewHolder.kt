/*
 * Binds one ScanResultItemModule to a card in a RecyclerView and converts stored scans to
 * GenerateData. bind sets the icon and text, then colours the card according to which drawable the
 * icon is. The delete icon is drawn red, a fixed set of action icons is tinted with
 * pin_color_004c, and every other icon keeps its own colours. A tap on the card is handled by
 * ResultActionClickListener with code 2, which receives the item, the binding and this holder.
 */
package app.actions

import android.graphics.Color
import app.adapter.BaseBindingAdapter
import app.adapter.BindingViewHolder
import app.adapter.ItemBinder
import app.binding.CardItemBinding
import app.database.GenerateData
import app.database.ScanDataEntity
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule

class ScanItemViewHolder(
    binding: CardItemBinding
) : BindingViewHolder(binding), ItemBinder {

    override fun bind(
        item: Any?,
        position: Int,
        callback: ((Any?) -> Any?)?,
        baseRecyclerAdapterX: BaseBindingAdapter
    ) {
        // The unchecked cast throws ClassCastException for any other item type, so the adapter
        // must pass only ScanResultItemModule here.
        val data = item as ScanResultItemModule
        val binding = this.binding as CardItemBinding
        binding.thumbnail.setImageResource(data.icon)
        val textView=binding.titleText
        textView.setText(data.text)
        // The delete drawable comes from a different library's R class, so it is compared by that
        // resource id.
        if (data.icon == com.hm.admanagerx.R.drawable.delete) {
            textView.setTextColor(Color.parseColor("#FF505A"))
            binding.thumbnail.setColorFilter(Color.parseColor("#FF505A"))
        } else if(data.icon==R.drawable.result_ic_amazon|| data.icon==R.drawable.result_ic_ebay||
            data.icon==R.drawable.result_ic_dial||data.icon==R.drawable.result_ic_add_contact||
            data.icon==R.drawable.result_ic_address||data.icon==R.drawable.result_ic_mail||
            data.icon==R.drawable.result_ic_add_mail||data.icon==R.drawable.result_ic_search||
            data.icon==R.drawable.result_ic_map||data.icon==R.drawable.result_ic_directions||
            data.icon==R.drawable.result_ic_sms||data.icon==R.drawable.result_ic_event||
            data.icon==R.drawable.result_ic_wifi||data.icon==R.drawable.result_ic_book||
            data.icon==R.drawable.result_ic_bitcoin) {
            // Icons in this set are tinted; all others keep their own colors
            textView.setTextColor(itemView.context?.resources?.getColor(R.color.pin_color_0181)!!)
            binding.thumbnail.setColorFilter(itemView.context?.resources?.getColor(R.color.pin_color_004c)!!)
        }else {
            textView.setTextColor(itemView.context?.resources?.getColor(R.color.pin_color_0181)!!)
            // Holders are recycled, so a leftover red or pin_color_004c tint from an earlier item
            // must be cleared here; otherwise it would persist.
            binding.thumbnail.clearColorFilter()
        }
        // Each bind replaces the listener, so a tap always refers to the data bound last.
        itemView.setOnClickListener(ResultActionClickListener(data,binding,2,this@ScanItemViewHolder))
    }

    companion object {

        /**
         * Copies a stored row field by field into a new GenerateData. scannedImg is stored as
         * generateImgPath, and qrStyle is set to a fixed value rather than taken from the entity.
         */
        @JvmStatic
        fun toModel(entity: ScanDataEntity): GenerateData = GenerateData().apply {
            uid = entity.uid
            scannedCode = entity.scannedCode
            scannedType = entity.scannedType
            time = entity.time
            sqlDate = entity.sqlDate
            generateImgPath = entity.scannedImg
            genNote = entity.genNote
            isFav = entity.isFav
            lat = entity.lat
            lng = entity.lng
            qrStyle = ""
        }
    }
}

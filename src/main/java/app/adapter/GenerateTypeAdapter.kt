/*
 * Lists generate types as header rows and clickable item rows. Each model's detail text decides
 * the row's view type, and that view type decides which holder is created. Only item holders
 * receive the click listener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.GenerateHeaderBinding
import app.binding.GenerateItemBinding
import app.qr.listeners.ItemClickListener
import com.dravofen.qr.barcodescanner.barcodereader.holder.GenerateHeaderHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.GenerateItemHolder
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel

class GenerateTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setItems must run before the list is first laid out, since getItemCount reads this field.
     */
    lateinit var itemList  : List<GenerateTypeModel>
    /**
     * This must be set before any non-header row binds.
     */
    lateinit var clickListener: ItemClickListener

    /**
     * This does not notify the adapter, so callers must set the list before layout or refresh it
     * themselves.
     */
    fun setItems(list: List<GenerateTypeModel>) {
        itemList = list
    }

    override fun getItemCount(): Int = itemList.size

    // Header rows use view type 0, all other rows view type 1
    override fun getItemViewType(position: Int): Int {
        // A position past the list end falls back to 1. For example, detail text "HEADER_QR_CODE"
        // gives 0.
        return if (position >= itemList.size) 1 else
            if (itemList[position].detailTxt == "HEADER_BARCODE" || itemList[position].detailTxt == "HEADER_SOCIAL_MEDIA"
                || itemList[position].detailTxt == "HEADER_QR_CODE") 0
            else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions beyond the list are skipped rather than indexed.
        if (position < itemList.size){
            val home = itemList[position]
            // Headers bind without the listener, so only item rows can be clicked.
            if (holder is GenerateHeaderHolder) holder.bind(home)
            else if (holder is GenerateItemHolder) holder.bind(home, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> GenerateHeaderHolder(GenerateHeaderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
            else -> GenerateItemHolder(GenerateItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
        }
    }
}

package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Any?> = emptyList()
    // The name the sheets call; the JVM name keeps it apart from the items property's setter.
    @JvmName("putItems")
    fun setItems(items: List<Any?>) = updateItems(items)

    fun updateItems(items: List<Any?>) {
        this.items = items
        // Replaces the list by reference and rebinds every row, with no diffing.
        notifyDataSetChanged()
    }

    // Typed by the item the list holds, e.g. (BusinessQrItemModule, Int) -> Unit; rows hand it on untyped.
    var onBind: Function2<Nothing, Nothing, Any?>? = null

    abstract fun getViewType(item: Any?): Int
    abstract fun createBinding(parent: ViewGroup): ViewBinding
    abstract fun createViewHolder(binding: ViewBinding): BindingViewHolder2

    final override fun getItemCount(): Int = items.size
    final override fun getItemViewType(position: Int): Int = getViewType(items[position])

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder from createViewHolder must also implement ItemBinderWithCallback, or the
        // cast below throws.
        val viewHolder = holder as BindingViewHolder2
        (viewHolder as ItemBinderWithCallback).bind(items[position],position,onBind,this)
    }
    /**
     * viewType is ignored, so one binding layout serves every type.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = createViewHolder(createBinding(parent))
}

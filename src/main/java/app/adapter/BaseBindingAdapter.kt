package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set through updateItems before the list is laid out, because getItemCount reads it
     * and an unset lateinit throws.
     */
    lateinit var items: List<Any?>
    var clickListener: ((Any?) -> Any?)? = null

    abstract fun getViewType(item: Any?): Int

    abstract fun createBinding(parent: ViewGroup): ViewBinding

    abstract fun createViewHolder(binding: ViewBinding): BindingViewHolder

    /**
     * Stores the given list without copying it and redraws every row.
     */
    // The name the result screen calls; the JVM name keeps it apart from the items property's setter.
    @JvmName("putItems")
    fun setItems(itemsList: List<Any?>?) = updateItems(itemsList ?: emptyList())

    fun updateItems(itemsList: List<Any?>) {
        this.items = itemsList
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return getViewType(items[position])
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemBinder).bind(items[position], position, clickListener, this)
    }

    /**
     * viewType is ignored, so every row gets the same kind of binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(createBinding(parent))
    }

}

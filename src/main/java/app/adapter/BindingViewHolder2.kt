/*
 * Abstract holder that keeps a view binding and shows its root view.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder2(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

/*
 * Holds a view binding and gives its root view to RecyclerView.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder(
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root)

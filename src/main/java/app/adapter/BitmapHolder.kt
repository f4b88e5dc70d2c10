/*
 * Holder that keeps a shimmer binding and shows its root group.
 */
package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ShimmerBinding

class BitmapHolder(val binding: ShimmerBinding) : RecyclerView.ViewHolder(binding.rootGroup) {

}

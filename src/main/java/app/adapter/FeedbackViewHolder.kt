/*
 * Keeps a row's button binding and its adapter, so binding code can reach the activity and the
 * item list.
 */
package app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ButtonRowBinding

class FeedbackViewHolder(
    val adapter: FeedbackAdapter,
    val feedbackBinding: ButtonRowBinding
) : RecyclerView.ViewHolder(feedbackBinding.rowRoot as ConstraintLayout)

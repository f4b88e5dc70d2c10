/*
 * Wraps the group_list layout in a ConstraintLayout and exposes its recycler view, empty-state
 * group and empty-state text view, so callers can show either a list or an empty message.
 */
package com.dravofen.qr.barcodescanner.barcodereader.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.binding.GroupListBinding
import com.dravofen.qr.barcodescanner.barcodereader.R

/**
 * A null context fails here with a NullPointerException because of the !! on the superclass call.
 */
class EmptyRecyclerView(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs, 0) {

    var mBinding: GroupListBinding?
    val recyclerView: RecyclerView?
    val emptyGroup: Group?
    val emptyTextView: TextView?

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated unattached and then added explicitly, so the binding is bound to
        // that same inflated root.
        val rootView = inflater.inflate(R.layout.group_list, this, false)
        addView(rootView)
        val binding = GroupListBinding.bind(rootView)
        mBinding = binding
        recyclerView = binding.recyclerView
        emptyGroup = binding.emptyGroup
        emptyTextView = binding.emptyTextView
    }
}

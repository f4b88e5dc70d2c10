/*
 * Lays a transparent TouchInterceptLayout over the map view. The layout is built in onAttach and
 * added as a full-size child of the map's root view in onCreateView. onAttach runs before
 * onCreateView, so frameLayout is set by the time it is added.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter2.MultiRoleAdapter
import app.ui2.TouchInterceptLayout
import com.google.android.gms.maps.SupportMapFragment

class FocusMapFragment: SupportMapFragment() {
    lateinit var frameLayout: TouchInterceptLayout

    var mapListener: MultiRoleAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        frameLayout = TouchInterceptLayout(this, context).apply {
            setBackgroundColor(ContextCompat.getColor(context,
                android.R.color.transparent))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The overlay is first detached from any earlier parent, because a view can have only one
        // parent and addView would throw on a recreated map view. Added last, it sits above the
        // map's other children. If the root is not a ViewGroup, the overlay is not added.
        val view: View = super.onCreateView(inflater, container, savedInstanceState)
        (frameLayout.parent as? ViewGroup)?.removeView(frameLayout)
        (view as? ViewGroup)?.addView(
            frameLayout,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        return view
    }
}

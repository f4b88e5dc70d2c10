package com.drabenex.xmediator.core.api

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

/**
 * The app's layout for a native ad: [root] is the whole layout, the other views are the slots a
 * network fills (a null slot is one the layout does not have).
 */
data class NativeView @JvmOverloads constructor(
    val root: View,
    val title: TextView? = null,
    val body: TextView? = null,
    val advertiser: TextView? = null,
    val icon: ImageView? = null,
    val callToAction: TextView? = null,
    val media: ViewGroup? = null,
    val starRating: ViewGroup? = null,
    val options: ViewGroup? = null,
    val adBadge: View? = null,
    val store: TextView? = null,
    val price: TextView? = null,
)

package com.dravofen.qr.barcodescanner.barcodereader.activities.style

/**
 * The style part the user changed last on the style screen, in the order whose ordinals the
 * panel's cancel (StyleClickListener kind 0) resets: background, dot style, logo, the two
 * colours, none, edges.
 */
enum class CurrentType { BACKGROUND, STYLE, LOGO, FIRST_COLOR, SEC_COLOR, NON, EDGES }

package com.dravofen.qr.barcodescanner.barcodereader.activities.style

/** The style part the user changed last on the style screen. */
enum class CurrentType { NON, FIRST_COLOR, SEC_COLOR, STYLE, BACKGROUND, LOGO, EDGES }

package app.size

/** The size an image is stored at: both sides left undefined, as in ZERO. */
val Size.Companion.original: Size
    get() = ZERO

package app.size

data class Size(val width: coil.size.Dimension, val height: coil.size.Dimension) {

    companion object {
        /**
         * JvmField exposes ZERO to Java as a plain static field, not a getter.
         */
        @JvmField
        val ZERO = Size(coil.size.Dimension.Undefined, coil.size.Dimension.Undefined)

        /** ZERO under the name the image decoder reads it by: the source's own size. */
        @JvmField
        val original = ZERO
    }
}

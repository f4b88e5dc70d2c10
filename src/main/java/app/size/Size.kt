package app.size

data class Size(val width: com.bumptech.glide.d_2, val height: com.bumptech.glide.d_2) {

    companion object {
        /**
         * JvmField exposes ZERO to Java as a plain static field, not a getter.
         */
        @JvmField
        val ZERO = Size(B.b_2.a, B.b_2.a)
    }
}

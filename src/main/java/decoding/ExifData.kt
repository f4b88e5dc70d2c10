package decoding

/** How an image is stored relative to how it is shown: mirrored, and turned by degrees. */
data class ExifData(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        @JvmField
        val NONE = ExifData(isFlipped = false, rotationDegrees = 0)
    }
}

package decoding

/** The image types whose EXIF orientation is read when only known types are to be checked. */
object ExifMimeTypes {
    @JvmField
    val supported: Set<String> = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}

// Stand-in for a relocated (shrinker-renamed) image-loading library's byte reader over an image
// header.
package imageheader

interface ByteReader {
    fun skip(rawBytes: Long): Long

    fun readFully(buffer: ByteArray, byteCount: Int): Int

    fun readUnsignedShort(): Int

    fun readByte(): Short
}

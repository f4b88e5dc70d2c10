// Stand-in for the image-loading library's end-of-header signal (Glide keeps its own private).
package imageheader

import java.io.IOException

class EndOfFileException : IOException("Unexpectedly reached end of a file")

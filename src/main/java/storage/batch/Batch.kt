package storage.batch

import java.io.File

/**
 * holds the Batch file and Batch metadata file.
 * @param [file] the Batch file
 * @param [metaFile] the Batch Metadata file, it can be null
 */
data class Batch(val file: File, val metaFile: File?)

package com.moloco.sdk.internal.error

/**
 * Holds the metadata of an error.
 *
 * @property mtid the MTID of the error.
 */
internal data class ErrorMetadata(
    val mtid: String? = null,
)

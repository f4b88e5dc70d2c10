package compression

import httpheaders.HeaderMap

/** A response body sent compressed, over the [original] body whose headers it rewrites. */
class CompressedContent(val original: Content) {
    /** A body with its headers (c). */
    interface Content {
        fun c(): HeaderMap
    }
}

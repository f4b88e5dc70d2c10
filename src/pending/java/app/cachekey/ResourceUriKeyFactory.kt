package app.cachekey

import android.net.Uri
import app.request.ContextHolder

internal class ResourceUriKeyFactory : CacheKeyFactory {
    override fun toCacheKey(data: Any, contextHolder: ContextHolder?): String {
        val uri = data as Uri
        var result: String
        if (uri.scheme == "android.resource") {
            result = uri.toString()
            // contextHolder must be non-null for android.resource URIs; other schemes never read
            // it.
            val configuration = contextHolder!!.context.resources.configuration
            // Resource URIs can resolve differently in night mode, so the night mode bits are part of the key.
            val version = configuration.uiMode and 0x30
            // For example, night mode gives "<uri>-32" and day mode gives "<uri>-16".
            result = "$result-$version"
        } else {
            result = uri.toString()
        }
        return result
    }
}

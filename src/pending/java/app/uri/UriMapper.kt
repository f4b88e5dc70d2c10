/*
 * Converts one input value into another according to kind. Kind 0 wraps a byte array in a
 * ByteBuffer. Kind 1 turns a file-style Uri into a File. Kind 2 unwraps an AppOpenAdCore value.
 * Kind 3 builds an android.resource Uri from a resource id. Kind 4 rewrites a name-based
 * android.resource Uri into an id-based one. Any other kind parses a String into a Uri. A null
 * result means the input does not fit that conversion.
 */
package app.uri

import adcore.AppOpenAdCore
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri
import app.request.ContextHolder
import util.isAndroidAsset
import java.io.File
import java.nio.ByteBuffer

internal class UriMapper(
    private val kind: Int,
) {
    fun map(
        data: Any?,
        runtimeData: ContextHolder,
    ): Any? =
        when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                if ((data as Uri).isAndroidAsset) {
                    null
                } else {
                    val scheme = data.scheme
                    // Only Uris with no scheme or the file scheme are accepted. For example,
                    // "/sdcard/a.png" with no scheme becomes File("/sdcard/a.png").
                    if (scheme == null || scheme == ContentResolver.SCHEME_FILE) {
                        val path = data.path
                        // The path must be absolute and have at least one segment, so "/" alone
                        // yields null.
                        if (path.orEmpty().startsWith('/') &&
                            data.pathSegments.firstOrNull() != null
                        ) {
                            if (data.scheme == ContentResolver.SCHEME_FILE) {
                                data.path?.let(::File)
                            } else {
                                File(data.toString())
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
            2 -> (data as AppOpenAdCore).value
            3 ->
                parseResourceUri(
                    context = runtimeData.context,
                    resId = (data as Int),
                )
            4 ->
                if ((data as Uri).scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                    parseAndroidResourceUri(
                        context = runtimeData.context,
                        data = data,
                    )
                } else {
                    null
                }
            else -> (data as String).toUri()
        }

    private fun parseResourceUri(
        context: Context,
        resId: Int,
    ): Uri? {
        // check if resId is a valid resource id
        return try {
            // An unknown id makes getResourceEntryName throw NotFoundException, which is caught
            // below and returns null.
            val value = context.resources.getResourceEntryName(resId)
            if (value == null) {
                null
            } else {
                "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId".toUri()
            }
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    private fun parseAndroidResourceUri(
        context: Context,
        data: Uri,
    ): Uri? {
        if (data.authority.isNullOrBlank() || data.pathSegments.size != 2) {
            return null
        }

        val packageName = data.authority.orEmpty()
        val resources = context.packageManager.getResourcesForApplication(packageName)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]

        @Suppress("DiscouragedApi")
        val id = resources.getIdentifier(name, type, packageName)
        // getIdentifier returns 0 when nothing matches, and check then throws
        // IllegalStateException with the Uri in its message.
        check(id != 0) { "Invalid android.resource URI: $data" }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$id".toUri()
    }
}

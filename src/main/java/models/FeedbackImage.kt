package models

import android.net.Uri

/**
 * One slot of the feedback form's screenshot list: the picked or captured image, or the empty
 * "add" slot when uri is null.
 */
data class FeedbackImage(val path: String?, val uri: Uri?) {
    val imageUri: Uri?
        get() = uri
}

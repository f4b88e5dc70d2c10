// Stand-in for Firebase Storage's object reference (see FirebaseStorage.kt). c() is the download-URL
// request under the name the app calls it by; the empty bucket answers "object not found".
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class StorageReference internal constructor(val path: String) {
    // The storage and the gs:// address the download-URL task reads (`c_4`, `b`).
    @JvmField
    val c_4: FirebaseStorage = FirebaseStorage.getInstance()

    @JvmField
    val b: Uri = Uri.parse("gs://app.appspot.com/$path")

    fun child(pathString: String): StorageReference =
        StorageReference(if (path.isEmpty()) pathString else "$path/$pathString")

    fun c(): Task<Uri> = Tasks.forException(IllegalStateException("Object does not exist at location: $path"))
}

// Stand-in for Firebase Storage's object reference (see FirebaseStorage.kt). c() is the download-URL
// request under the name the app calls it by; the empty bucket answers "object not found".
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class StorageReference internal constructor(val path: String) {
    fun child(pathString: String): StorageReference =
        StorageReference(if (path.isEmpty()) pathString else "$path/$pathString")

    fun c(): Task<Uri> = Tasks.forException(IllegalStateException("Object does not exist at location: $path"))
}

// Stand-in for Firebase Storage (no server on this machine): a bucket that holds no files, so every
// download-URL request fails the way a missing object does and callers take their no-image path.
package com.google.firebase.storage

class FirebaseStorage private constructor() {
    // The app handle the storage download-URL task reads (`a`); no Firebase app context here.
    @JvmField
    val a = app.executor.di.AppHandle(null, app.executor.di.AppHandle.Options(""))

    val reference: StorageReference
        get() = StorageReference("")

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

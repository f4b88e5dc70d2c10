package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's access to Firebase Remote Config. */
object RemoteConfig {
    @JvmStatic
    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}

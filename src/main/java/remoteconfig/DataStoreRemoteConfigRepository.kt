package remoteconfig

import android.content.Context

/** Where the age control's consent manager reads the remote settings from: the app's context. */
class DataStoreRemoteConfigRepository(val context: Context)

package com.talnevia.elysiumsdk.apis

import android.content.Context

/**
 * User sync API.
 * Headers: Accept, X-Aether-Key, X-App-ID
 */
object UserApi {

    /**
     * Created lazily, so the service is built on the first sync call.
     */
    private val repository: UserSyncRepository by lazy { UserSyncRepositoryImpl() }

    /** Syncs the user with the given id. */
    suspend fun postUserInfo(
        context: Context,
        aetherKey: String,
        appId: String,
        userId: String
    ): Boolean {
        // A new headers object is built on every call from the given key and app id.
        return repository.syncUser(
            context = context,
            headers = AetherRequestHeaders(aetherKey = aetherKey, appId = appId),
            userId = userId
        )
    }
}

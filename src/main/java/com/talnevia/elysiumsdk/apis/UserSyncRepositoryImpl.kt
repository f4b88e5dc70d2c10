/*
 * Builds a sync body from the user ID and the device IDs and metadata gathered by
 * UserSyncDeviceCollector, then posts it through the service inside runAetherCall and returns that
 * call's Boolean result.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

class UserSyncRepositoryImpl(
    private val service: UserSyncService = AetherNetworkCore.createService(UserSyncService::class.java)
) : UserSyncRepository {

    override suspend fun syncUser(
        context: Context,
        headers: AetherRequestHeaders,
        userId: String
    ): Boolean {
        val ids = UserSyncDeviceCollector.collectIds()
        val metadata = UserSyncDeviceCollector.collectMetadata(context.applicationContext)
        val body = UserSyncBody(userId = userId, ids = ids, metadata = metadata)

        // The X-App-ID value appears only in the call's label here; all three headers still go to
        // postUser.
        return runAetherCall("UserApi", "user sync (X-App-ID=${headers.appId})") {
            // 응답 본문은 쓰지 않고 바로 닫는다.
            service.postUser(
                accept = headers.accept,
                aetherKey = headers.aetherKey,
                appId = headers.appId,
                body = body
            ).use { }
        }
    }
}

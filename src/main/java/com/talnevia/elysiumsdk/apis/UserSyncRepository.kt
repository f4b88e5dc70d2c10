package com.talnevia.elysiumsdk.apis

import android.content.Context

/**
 * Implementations gather the IDs and metadata themselves from the given context.
 */
interface UserSyncRepository {

    /**
     * [userId]에 대한 기기 ID와 메타데이터를 서버에 동기화한다.
     */
    suspend fun syncUser(context: Context, headers: AetherRequestHeaders, userId: String): Boolean
}

package com.talnevia.elysiumsdk.apis

import W7.c_2

/** Request body for user sync. */
data class UserSyncBody(
    @c_2("user_id") val userId: String,
    val ids: UserSyncIds,
    val metadata: UserSyncMetadata
)

package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/** Request body for user sync. */
data class UserSyncBody(
    @SerializedName("user_id") val userId: String,
    val ids: UserSyncIds,
    val metadata: UserSyncMetadata
)

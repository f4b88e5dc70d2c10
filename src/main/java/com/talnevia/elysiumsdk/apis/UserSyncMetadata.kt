package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/**
 * 사용자 동기화 요청에 함께 보내는 기기/앱 메타데이터.
 * 값은 [UserSyncDeviceCollector]에서 채운다.
 */
data class UserSyncMetadata(
    val os: String,
    @SerializedName("os_ver") val osVer: String,
    val model: String,
    @SerializedName("app_ver") val appVer: String,
    val lang: String
)

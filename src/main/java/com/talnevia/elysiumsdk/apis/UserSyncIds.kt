package com.talnevia.elysiumsdk.apis

/**
 * 사용자 동기화 요청에 함께 보내는 기기 ID 묶음.
 * 값이 없으면 빈 문자열로 보낸다.
 */
data class UserSyncIds(
    val idfa: String = "",
    val gaid: String = ""
)

package com.talnevia.elysiumsdk.forceupdate

/**
 * 강제 업데이트 계산에 필요한 정보만 담는 holder.
 */
data class ForceUpdateConfig(
    val minimumAppVersion: String?,
    val forceUpdateDate: String?,
    val storePage: String?
)

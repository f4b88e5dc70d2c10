// Stand-in for the Moloco ads SDK (com.moloco.sdk): the privacy settings the ads are requested with.
package com.moloco.sdk.publisher.privacy

object MolocoPrivacy {
    @Volatile
    var privacySettings = PrivacySettings()
        private set

    @JvmStatic
    fun setPrivacy(settings: PrivacySettings) {
        privacySettings = settings
    }

    data class PrivacySettings(
        val isAgeRestrictedUser: Boolean? = null,
        val isUserConsent: Boolean? = null,
        val isDoNotSell: Boolean? = null,
    )
}

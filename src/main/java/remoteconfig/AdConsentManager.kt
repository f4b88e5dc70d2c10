package remoteconfig

/** The consent side of the age control's ad manager. */
interface AdConsentManager

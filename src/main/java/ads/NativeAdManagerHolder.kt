package ads

/** The after-call screen's ad manager, as the screen looks it up. */
interface NativeAdManagerHolder

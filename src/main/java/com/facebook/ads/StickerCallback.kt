package com.facebook.ads

import remoteconfig.AdConsentManager
import remoteconfig.DataStoreRemoteConfigRepository

/** The age control's ad manager, over the remote config repository it is built with. */
class StickerCallback(val repository: DataStoreRemoteConfigRepository) : AdConsentManager

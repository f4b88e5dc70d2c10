package com.drabenex.xmediator.core.domain.userproperties

import com.drabenex.xmediator.core.api.entities.UserProperties

/** The user properties the app last gave the SDK. */
interface UserPropertiesService {
    val userProperties: UserProperties
}

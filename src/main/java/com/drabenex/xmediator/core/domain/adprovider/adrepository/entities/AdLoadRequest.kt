package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

import com.drabenex.xmediator.core.api.entities.CustomProperties

/** A load of [placementId] that a repository serves from its cache. */
data class AdLoadRequest(val placementId: String, val customProperties: CustomProperties)

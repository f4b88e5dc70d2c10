package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

/** The ad repository's configuration from the init answer (InitializationState's); the answer here names none. */
class AdRepositoryConfiguration

package com.drabenex.xmediator.core.domain.initialization

/** Where the SDK's initialization stands (InitializationService's answer, sent with each request). */
enum class ApplicationState { DONT_INITIALIZED, INITIALIZING, INITIALIZED, INITIALIZATION_ERROR }

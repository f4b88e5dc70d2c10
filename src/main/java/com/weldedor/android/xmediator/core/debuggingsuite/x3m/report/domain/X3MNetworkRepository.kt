package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.NetworkRepository

/** The partners the SDK's initialization named, as the suite's X3M screens read them. */
typealias X3MNetworkRepository = NetworkRepository

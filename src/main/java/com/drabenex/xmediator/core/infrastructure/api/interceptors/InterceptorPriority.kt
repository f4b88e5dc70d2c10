package com.drabenex.xmediator.core.infrastructure.api.interceptors

import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchInterceptor
import kotlin.reflect.KClass

/** The order InterceptorRegistry runs its interceptors in: the host is chosen before anything else. */
internal object InterceptorPriority {
    fun priorityOf(kClass: KClass<*>): Int = when (kClass) {
        HostSwitchInterceptor::class -> 0
        else -> 1
    }
}

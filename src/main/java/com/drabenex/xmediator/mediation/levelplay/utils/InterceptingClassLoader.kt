/*
 * Class loader that refuses any class whose name begins with one blocked prefix and hands every
 * other request to its parent, logging each request along the way.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogMessageSupplier
import com.drabenex.xmediator.mediation.levelplay.categoryTag

internal class InterceptingClassLoader(
    parent: ClassLoader,
    private val blockedClass: String,
) : ClassLoader(parent) {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(categoryTag, LogMessageSupplier(name, 20))
        if (name.startsWith("com.ironsource.adapters")) {
            XMediatorLogger.debug(categoryTag, LogMessageSupplier(name, 21))
        }
        // This is a prefix match, so blocking "com.ironsource.adapters.vungle.VungleAdapter" also
        // rejects nested classes such as "com.ironsource.adapters.vungle.VungleAdapter$1".
        if (name.startsWith(blockedClass)) {
            XMediatorLogger.debug(categoryTag, LogMessageSupplier(name, 22))
            // Blocks loading of the intercepted adapter class
            throw ClassNotFoundException(name)
        }
        return super.loadClass(name, resolve)
    }
}

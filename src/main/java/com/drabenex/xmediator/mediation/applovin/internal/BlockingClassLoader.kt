/*
 * Wraps a parent class loader and refuses one configured class name by throwing
 * ClassNotFoundException. Every other name goes to the parent, and each request is logged.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class BlockingClassLoader(
    parent: ClassLoader,
    private val blockedClass: String
) : ClassLoader(parent) {

    /**
     * Only this two-argument overload is overridden. Every request is logged before any check.
     */
    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        XMediatorLogger.debug(AdapterConstants.classLoaderTag) { "loadClass: $name" }

        // This check only logs and never changes how the class is loaded.
        if (name.contains("com.applovin")) {
            XMediatorLogger.debug(AdapterConstants.classLoaderTag) { "Loading AppLovin-related class: $name" }
        }
        // Any name contained in the blocked class name is refused
        if (blockedClass.contains(name)) {
            XMediatorLogger.info(AdapterConstants.classLoaderTag) { "Blocking class: $name" }
            throw ClassNotFoundException(name)
        }
        return super.loadClass(name, resolve)
    }
}

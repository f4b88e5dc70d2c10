package factories

import injection.ServiceLocator

/** Creates a service instance from what the locator holds. */
interface ComponentFactory {
    fun createServiceInstance(p0: ServiceLocator): Any
}

// Stand-in for a relocated (shrinker-renamed) lazy supplier interface.
package supplier

interface RegistrySupplier {
    fun get(): Any
}

// Stand-in for a relocated (shrinker-renamed) dependency-injection module: the configuration object
// (`body`) its providers hand out.
package wiring

class ModuleConfig(@JvmField val body: Any?)

// Stand-in for a relocated (shrinker-renamed) HTTP library's builder helper: freezes a parameter
// builder into a read-only view.
package wiring

import stringvalues.StringValuesView
import urlparams.ParameterMapBuilder

object Builders {
    @JvmStatic
    fun build(builder: ParameterMapBuilder): Any = StringValuesView(LinkedHashMap(builder.values))
}

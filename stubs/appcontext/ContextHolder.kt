// Stand-in for a relocated (shrinker-renamed) dependency-injection holder of the application context.
package appcontext

import android.content.Context

class ContextHolder {
    @JvmField
    var context: Context? = null
}

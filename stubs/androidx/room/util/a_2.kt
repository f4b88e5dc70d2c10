// Stand-in for a shrinker-made helper class that was merged into this library package: the
// whole-input regex check, the "prefix + flag" string joins and the one-string bundle that app code calls on it.
package androidx.room.util

import java.util.regex.Pattern

object a_2 {
    /** True when [input] as a whole matches [regex]. */
    @JvmStatic
    fun D(regex: String, input: CharSequence): Boolean = Pattern.matches(regex, input)

    /** [prefix] followed by [flag], e.g. "settings_fragment_scan_sound_true". */
    @JvmStatic
    fun n(prefix: String, flag: Boolean): String = prefix + flag

    /** A bundle holding one string, [value] under [key]. */
    @JvmStatic
    fun d(key: String, value: String): android.os.Bundle = android.os.Bundle().apply { putString(key, value) }
}

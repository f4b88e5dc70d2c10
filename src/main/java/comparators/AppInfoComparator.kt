package comparators

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Orders installed apps for the create screen's app list (AppsDataLoading passes kind 1): by the
 * label the launcher shows, ignoring case.
 */
class AppInfoComparator(private val context: Context, private val kind: Int) : Comparator<ApplicationInfo> {
    override fun compare(a: ApplicationInfo, b: ApplicationInfo): Int {
        val pm = context.packageManager
        return a.loadLabel(pm).toString().compareTo(b.loadLabel(pm).toString(), ignoreCase = true)
    }
}

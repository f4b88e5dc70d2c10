@file:JvmName("DestinationNameUtils")

package navigation.destinations

import androidx.navigation.ActivityNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Extract the display name from a destination
 * Handles FragmentNavigator, ActivityNavigator, and custom destinations
 */
fun Any.getDestinationClassName(): String {
    // Every branch returns a class-style name and never throws; an activity destination with no
    // component gives "Unknown".
    return when (this) {
        is FragmentNavigator.Destination -> className
        is DialogFragmentNavigator.Destination -> className
        is ActivityNavigator.Destination -> {
            val component = component
            if (component != null) {
                val packageName = component.packageName
                val className = component.className
                // Prefix the package only when the class name is not already qualified
                if (packageName.isEmpty()) {
                    className
                } else if (className.startsWith("$packageName.")) {
                    className
                } else if (className.contains('.')) {
                    className
                } else {
                    "$packageName.${className}"
                }
            } else {
                "Unknown"
            }
        }
        is String -> this // Fallback for string routes
        else -> {
            // Try to get a readable name from custom destinations
            val clazz = this::class.java
            // canonicalName is null for anonymous and local classes, so those fall back to
            // simpleName.
            clazz.canonicalName ?: clazz.simpleName
        }
    }
}

package agegate

/**
 * The age mode the age control resolves: which SDKs the splash starts and whether the app may be
 * used. Stored by AgeControlManager under the names AdultMode, MinorMode and BlockedMode.
 */
sealed class AppVisibilityState {
    object Adult : AppVisibilityState()
    object Minor : AppVisibilityState()
    object Blocked : AppVisibilityState()
}

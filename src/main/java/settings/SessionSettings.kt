package settings

/** The app-session settings fetched for session tracking: whether it is on, and its sampling rate. */
data class SessionSettings(val sessionsEnabled: Boolean? = null, val samplingRate: Double? = null)

package app.adapter2

/** A library name and the version reported for it. */
data class VersionEntry(val name: String, val version: String)

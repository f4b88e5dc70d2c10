package models

/** The user a report is about; extra properties beside the reserved keys. */
data class UserInfo(
    val id: String? = null,
    val name: String? = null,
    val email: String? = null,
    val additionalProperties: Map<String, Any?> = emptyMap()
) {
    companion object {
        @JvmField
        val reservedProperties: Array<String> = arrayOf("id", "name", "email")
    }
}

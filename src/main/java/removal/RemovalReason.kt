package removal

/** Why a batch file was removed. */
enum class RemovalReason {
    INTAKE_SUCCESS,
    OBSOLETE,
    PURGED,
    FLUSHED
}

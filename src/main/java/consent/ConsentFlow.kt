package consent

/**
 * The consent step of the start: [onConsentReady] goes on once ads may be requested, [fallback]
 * is the start action run when consent cannot be had.
 */
interface ConsentFlow {
    val fallback: Any?

    fun onConsentReady()
}

package G9

/** Gives the after-call library's stored configuration. */
interface ConfigProviderHolder

package session

/** The after-call library's configuration for the running process. */
interface SessionConfiguration

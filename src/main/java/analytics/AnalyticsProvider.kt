package analytics

/** Something the after-call library reports analytics through. */
interface AnalyticsProvider

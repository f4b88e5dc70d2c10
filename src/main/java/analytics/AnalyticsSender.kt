package analytics

/** Sends the after-call library's analytics. */
interface AnalyticsSender : AnalyticsProvider {
    fun send()
}

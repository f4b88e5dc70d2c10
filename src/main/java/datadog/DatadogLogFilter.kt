/*
 * Holds a single predicate that tests a possibly null Throwable.
 */
package datadog

class DatadogLogFilter(
    val predicate: (Throwable?) -> Boolean,
)

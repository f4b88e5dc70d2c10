package adapters

/** The history's "all" list: scanned rows under date headers, the same adapter as the scans list. */
typealias AllHistoryAdapter = app.adapter.ScanHistoryAdapter

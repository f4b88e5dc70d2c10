package app.model

/** Held by AppState; no screen reads its fields yet. */
class ScanSummary

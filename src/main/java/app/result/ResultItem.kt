package app.result

/** Held by AppState; no screen reads its fields yet. */
class ResultItem

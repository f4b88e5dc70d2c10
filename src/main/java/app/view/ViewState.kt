package app.view

/** Held by AppState; no screen reads its fields yet. */
class ViewState

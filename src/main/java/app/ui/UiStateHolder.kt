package app.ui

/**
 * The UI state object that MainActivity creates lazily at construction; it carries no state of
 * its own yet.
 */
class UiStateHolder

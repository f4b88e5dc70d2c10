package app.properties

/** Marks a callback that a property change is handed to. */
interface PropertyCallback

package app.request

/** The image request an image painter is drawing, as its state holds it. */
class RequestHolder(val request: Any?)

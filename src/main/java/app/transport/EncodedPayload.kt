package app.transport

/** A log event's body in the encoding it was written with. */
class EncodedPayload(val encoding: String, val bytes: ByteArray)

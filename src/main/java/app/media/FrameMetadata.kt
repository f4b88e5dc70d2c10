package app.media

/** Size and rotation (degrees) of one camera frame, handed with its NV21 buffer. */
class FrameMetadata(val width: Int, val height: Int, val rotation: Int)

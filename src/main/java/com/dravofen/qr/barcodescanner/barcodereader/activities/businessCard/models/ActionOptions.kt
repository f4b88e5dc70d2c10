package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models

// An editor step kept on the undo and redo stacks. The editor reads background steps by ordinal:
// 3 scale, 5 horizontal flip, 6 vertical flip, 7 background image, 8 rotation, 9 brightness,
// 10 opacity, 11 contrast, 12 warmth, 13 saturation.
enum class ActionOptions {
    ADD,
    REMOVE,
    MOVE,
    ZOOM,
    EDIT,
    H_FLIP,
    V_FLIP,
    REPLACE,
    ROTATION,
    BRIGHTNESS,
    OPACITY,
    CONTRAST,
    WARMTH,
    SATURATION
}

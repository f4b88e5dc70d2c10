package corner

import sticker.ZoomIconAction

/** The four corner handles of a selected sticker resize and turn it the way the zoom handle does. */
class CornerIconAction : ZoomIconAction()

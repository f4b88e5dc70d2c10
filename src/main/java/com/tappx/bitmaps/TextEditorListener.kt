package com.tappx.bitmaps

/**
 * Who the text dialog (AddTextDialogFragment) reports its text to: kind 22 adds the text to host
 * (the card editor) and closes target (the add-item sheet); any other kind replaces target (the
 * text sticker being edited) in host. The card editor's u4_2 callbacks are such listeners.
 */
interface TextEditorListener {
    val kind: Int
    val host: Any?
    val target: Any?

    /** The dialog was left with Back. */
    fun cancel() {}
}

package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.view

import android.view.View
import app.editor.EditorController
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity

/**
 * The app's click listeners moved into this package by the shrinker; kind tells them apart. Kind 4:
 * the "image" tile of the card editor's background panel closes the sheet and lets the user pick
 * the background from the gallery.
 */
class BackgroundImageClickListener(private val kind: Int, private val activity: BCardEditorActivity, private val sheet: EditorController) : View.OnClickListener {

    override fun onClick(v: View?) {
        sheet.dismiss()
        activity.openImagePicker()
    }
}

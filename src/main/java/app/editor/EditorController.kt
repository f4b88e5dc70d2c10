package app.editor

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// The bottom-sheet dialog that the editors, the result screens and the settings open their panels in.
open class EditorController(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    fun getSheetBehavior(): BottomSheetBehavior<*> = behavior
}

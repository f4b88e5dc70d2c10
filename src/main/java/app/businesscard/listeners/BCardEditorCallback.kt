/*
 * Dispatches one-argument callbacks from the business-card editor by kind: opening either a
 * generated-history bottom sheet or CreateAllQrActivity for a QR type, opening the sticker editor
 * for a sticker, or storing the name of a loaded card image on the front or back background model.
 * The QR screens are started with request code 200 and is_from_business set, so their result
 * returns to BCardEditorActivity. Values are handed on through BarcodeDefaults.index and
 * AppState.adUnitId before launch, and Ref holders carry the sheet, adapter, list and recycler
 * into the listener objects.
 */
package app.businesscard.listeners

import android.content.Intent
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.actions.FunctionObserver
import app.adapter.GeneratedHistoryAdapter
import app.main.handlers.AppState
import app.qr.listeners.BarcodeDefaults
import sticker.DrawableSticker
import app.ui2.ActionLambda
import app.editor.EditorController
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.model.GenerateTypeModel
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import kotlin.jvm.internal.Ref

/**
 * kind fixes what p1 must be: kinds 0 and 1 take a GenerateTypeModel, kind 2 a DrawableSticker,
 * and kind 3 or any other value the card image's name, null when the page found no image. Any
 * other argument throws ClassCastException.
 */
class BCardEditorCallback(val activity: BCardEditorActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val it = p1 as GenerateTypeModel
            BCardEditorActivity.ZERO
            // Only the exact detailType TYPE_BY_ME opens the history sheet; every other type goes
            // straight to the creation screen.
            if (it.detailType == "TYPE_BY_ME") {
                activity.addItemDialog?.dismiss()
                // The Ref holders let ActionLambda and the close-button listener share the same
                // dialog, adapter, list and RecyclerView instances created here.
                val dialogRef = Ref.ObjectRef<EditorController>()
                dialogRef.element = EditorController(activity, R.style.TransparentBottomSheetDialogTheme)
                val adapterRef = Ref.ObjectRef<GeneratedHistoryAdapter>()
                val historyAdapter = GeneratedHistoryAdapter(activity)
                adapterRef.element = historyAdapter
                // The adapter starts in selection mode with selected set before any scans arrive.
                historyAdapter.setSelectionMode(true)
                historyAdapter.selected = true
                historyAdapter.notifyDataSetChanged()
                val bottomSheetDialog = dialogRef.element
                val inflate: View = bottomSheetDialog.getLayoutInflater().inflate(R.layout.all_history_layout, null as ViewGroup?)
                bottomSheetDialog.setContentView(inflate)
                bottomSheetDialog.setCancelable(true)
                bottomSheetDialog.behavior.state = 4
                // Peek height is 700 dp converted to pixels, so a density of 2.5 gives 1750.
                bottomSheetDialog.behavior.peekHeight = (700 * activity.resources.displayMetrics.density).toInt()
                val historyRef = Ref.ObjectRef<ArrayList<Any?>>()
                historyRef.element = ArrayList()
                val recyclerRef = Ref.ObjectRef<RecyclerView>()
                recyclerRef.element = inflate.findViewById(R.id.recyclerHistory)
                inflate.findViewById<ImageView>(R.id.cross).setOnClickListener(com.mbridge.msdk.config.dynamic.baseview.cusview.a_2(dialogRef, 12))
                // The activity is the lifecycle owner, so every change to the scan list re-runs
                // the lambda while the activity is alive.
                // The observer is removed when the sheet is dismissed.
                val scansLiveData = ScanDatabase.getInstance(activity).getScanDao().getAllScans()
                val scansObserver = FunctionObserver(ActionLambda(historyRef, adapterRef, activity, recyclerRef, dialogRef))
                scansLiveData.observe(activity, scansObserver)
                bottomSheetDialog.setOnDismissListener { scansLiveData.removeObserver(scansObserver) }
                // Showing only when not already visible avoids a second show call on the same
                // dialog.
                if (!bottomSheetDialog.isShowing) {
                    bottomSheetDialog.show()
                }
            } else {
                val activity2: ComponentActivity = activity
                // The index is reset to 0 and raised to 8 only when the clipboard holds text that
                // URLUtil accepts as a valid URL.
                BarcodeDefaults.index = 0
                val clipboardText = AppUtils.getClipboardText(activity2)
                if (URLUtil.isValidUrl(clipboardText)) {
                    BarcodeDefaults.index = 8
                }
                if (!clipboardText.equals("")) {
                    clipboardText.equals("null", false)
                }
                // The clipboard text is stored in AppState.adUnitId unchanged, whether or not it
                // is a URL.
                AppState.adUnitId = clipboardText
                val intent = Intent(activity2, CreateAllQrActivity::class.java)
                    .putExtra("filter_type", it.detailType)
                    .putExtra("main_frag_type", it.itemTxt)
                    .putExtra("is_from_business", true)
                activity2.startActivityForResult(intent, 200)
            }
            Unit
        }

        // Same launch as the non-history path of kind 0, but without reading the clipboard or
        // touching AppState.adUnitId.
        1 -> {
            val it2 = p1 as GenerateTypeModel
            BCardEditorActivity.ZERO
            BarcodeDefaults.index = 0
            val intent2 = Intent(activity, CreateAllQrActivity::class.java)
                .putExtra("filter_type", it2.detailType)
                .putExtra("main_frag_type", it2.itemTxt)
                .putExtra("is_from_business", true)
            activity.startActivityForResult(intent2, 200)
            Unit
        }

        2 -> {
            val it3 = p1 as DrawableSticker
            BCardEditorActivity.ZERO
            activity.showStickerEditor(it3)
            Unit
        }

        3 -> {
            val it4 = p1 as String?
            val bCardBGModel = activity.frontBgModel
            if (bCardBGModel != null) {
                bCardBGModel.cardName = it4
            }
            // Handler() binds to the calling thread's looper; the template load runs 500 ms later
            // and only when the card is not flipped.
            if (!activity.flipped) {
                Handler().postDelayed(CardUpdateTask(activity, CardUpdateTask.LOAD_TEMPLATE), 500)
            }
            Unit
        }
        else -> {
            // The back side only records the name, with no delayed reload; a null backBgModel
            // drops the name.
            val it5 = p1 as String?
            val bCardBGModel2 = activity.backBgModel
            if (bCardBGModel2 != null) {
                bCardBGModel2.cardName = it5
            }
            Unit
        }
    }
}

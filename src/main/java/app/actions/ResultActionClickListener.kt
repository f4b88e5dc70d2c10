/*
 * Turns one View.OnClickListener class into many different click behaviours, picked by an integer
 * code fixed at construction, with three untyped slots holding whatever objects that behaviour
 * needs. onClick casts those slots to the types its branch expects, so a listener built with the
 * wrong objects for its code throws a ClassCastException on click. Many branches open a product
 * image, save a note, delete a scan, generated code or batch from the database and the on-screen
 * lists, or hand the click to a row holder's options menu. Several branches read or write shared
 * static state, such as ScanState.currentItem, BaseCreateFragment.mContext and AppState callbacks,
 * rather than their own slots. One branch builds a second listener of this class, so a
 * confirmation dialog's button later runs another code with the same objects.
 */
package app.actions

import app.adapter.FeedbackViewHolder as EventItemHolder
import app.adapter.FeedbackAdapter as EventListAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.room.util.performBlocking
import app.qr.listeners.BaseCreateFragment
import app.scan.history.HistoryFragment as BatchHistoryFragment
import app.batch.BatchScanItem
import app.binding.CardItemBinding
import app.binding.ResultHeaderBinding
import app.binding.ScannerResultBinding
import app.ui.designcard.DesignCardFragment as BusinessCardFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import app.scan.history.HistoryFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.history.HistoryQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ViewQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseFoodResponse
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase_Impl
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment
import com.dravofen.qr.barcodescanner.barcodereader.holder.AllItemHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.BatchItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.GenerateScanItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.ScanItemsHolder
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.core.model.iw
import com.bytedance.sdk.openadsdk.core.ok.ok
import com.facebook.appevents.c_2
import com.ferfalk.simplesearchview.SimpleSearchView
import com.hm.admanagerx.R as AdManagerR
import com.hm.admanagerx.utility.logEvent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABTestUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import dialogs.DialogBinding
import app.database.DatabaseTask
import app.database.GenerateData
import app.database.ScanDataEntity
import app.ui2.DialogUtils
import app.ui2.PrefsStore
import kotlin.jvm.internal.Ref
import app.adapter2.MultiRoleAdapter as BatchListener
import app.listeners.HistoryListener
import app.editor.EditorController as OptionsBottomSheet
import app.main.handlers.AppState

// Click handler shared by several screens; [action] selects which behaviour runs.
class ResultActionClickListener : View.OnClickListener {
    /**
     * Behaviour code read by onClick: 0 to 19 each pick a branch, and any other value runs the
     * history delete branch at the end. It is set once by a constructor and never changed, so one
     * instance always does the same thing.
     */
    @JvmField val action: Int
    /**
     * primary, host and secondary have no fixed meaning: each branch casts them to its own types.
     * For code 9, primary is the food response, host the fragment and secondary the title. They
     * are nullable because several branches accept a missing value.
     */
    @JvmField val primary: Any?
    @JvmField val host: Any?
    @JvmField val secondary: Any?

    constructor(food: BaseFoodResponse, fragment: ScannerResultFragment, title: String?) {
        action = 9
        primary = food
        host = fragment
        secondary = title
    }

    /**
     * The unchecked casts are the generic function types in branches 18 and 19; the other casts
     * are checked at run time and throw on a mismatch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (action) {
            // Nothing happens when secondary holds no image URL, and the title in primary falls
            // back to an empty string. The image view is null if the activity has no binding, and
            // it is passed on as it is.
            0 -> { // open the result image -- ScanResultInfoActivity
                val imageUrl = secondary as String?
                if (imageUrl != null) {
                    val activity = host as ScanResultInfoActivity
                    val header = activity.binding?.header
                    val imageView = header?.productImage
                    ScanResultHelper.openProductImage(activity, (primary as String?) ?: "", imageUrl, imageView)
                }
            }
            // Same as code 0, but for ScanResultInfoActivityNew; the activity type in host must
            // match, or the cast throws.
            1 -> { // open the result image -- ScanResultInfoActivityNew
                val imageUrl = secondary as String?
                if (imageUrl != null) {
                    val activity = host as ScanResultInfoActivityNew
                    val header = activity.binding?.header
                    val imageView = header?.productImage
                    ScanResultHelper.openProductImage(activity, (primary as String?) ?: "", imageUrl, imageView)
                }
            }
            // Slots: primary is the card binding whose thumbnail shows the heart, host the row
            // holder whose itemView supplies the context, and secondary the module holding the
            // current icon, the action and the event text.
            2 -> { // favourite toggle and result action
                val module = secondary as ScanResultItemModule
                val icon = module.icon
                val like = AdManagerR.drawable.like
                val favIcon = (primary as CardItemBinding).thumbnail
                val holder = host as ScanItemViewHolder

                // The favourite state lives on ScanState.currentItem. isFav null or 0 becomes 1,
                // and 1 becomes 0. Any other value is left alone, but the row is still saved.
                if (icon == like) {
                    // True only when currentItem exists and its searchTxt carries the generated
                    // marker, so the !! below never meets a null. Such rows are converted with
                    // toModel and written as generated data instead of being updated as scans.
                    val isFromGenerated = ScanState.currentItem?.searchTxt?.startsWith("GENERATED_ITEM_MARKER_") ?: false

                    val favState = ScanState.currentItem?.isFav
                    if (favState != null && favState != 0) {
                        if (ScanState.currentItem?.isFav == 1) {
                            ScanState.currentItem?.isFav = 0
                            module.icon = AdManagerR.drawable.like
                            favIcon.setImageResource(AdManagerR.drawable.like)
                        }
                    } else {
                        module.icon = AdManagerR.drawable.like_filled
                        ScanState.currentItem?.isFav = 1
                        Log.e("IS_FAV", "==>" + ScanState.currentItem?.isFav)
                        favIcon.setImageResource(AdManagerR.drawable.like_filled)
                    }

                    if (isFromGenerated) {
                        val scan = ScanState.currentItem!!
                        ScanDatabase.getInstance(holder.itemView.context)
                            .getScanDao().insertGenerateData(ScanItemViewHolder.toModel(scan))
                    } else {
                        ScanDatabase.getInstance(holder.itemView.context)
                            .getScanDao().updateScanData(ScanState.currentItem)
                    }
                } else if (module.icon == AdManagerR.drawable.like_filled) {
                    // Same marker test as in the outline-heart branch: marked rows go through
                    // insertGenerateData, and all others through updateScanData.
                    val isFromGenerated = ScanState.currentItem?.searchTxt?.startsWith("GENERATED_ITEM_MARKER_") ?: false

                    // An unknown favourite state is cleared as well
                    val scan = ScanState.currentItem
                    // isFav 1 or null becomes 0 and the icon turns back to the outline heart. Any
                    // other value keeps its value and its icon, but the row is still written to
                    // the database below.
                    if (scan?.isFav == null || scan?.isFav == 1) {
                        ScanState.currentItem?.isFav = 0
                        module.icon = AdManagerR.drawable.like
                        favIcon.setImageResource(AdManagerR.drawable.like)
                    }

                    if (isFromGenerated) {
                        val current = ScanState.currentItem!!
                        ScanDatabase.getInstance(holder.itemView.context)
                            .getScanDao().insertGenerateData(ScanItemViewHolder.toModel(current))
                    } else {
                        ScanDatabase.getInstance(holder.itemView.context)
                            .getScanDao().updateScanData(ScanState.currentItem)
                    }
                }

                // The module's action and the analytics event run on every click, whichever icon
                // was shown, even when neither heart matched. The event name is scan_rslt_action
                // followed by the suffix built from the module's event text.
                module.actionBlock.invoke()
                val suffix = androidx.activity.compose.b_2.n("_", module.eventText)
                val context = holder.itemView.context
                val eventName = "scan_rslt_action$suffix"
                val flagContext = holder.itemView.context
                context.logEvent(eventName, AppUtils.isKnownBarcodeFormat(flagContext))
            }
            // Like code 0, but the image view is the activity's icon from mBinding, which is read
            // without a null check.
            3 -> { // open the result image -- ScannerResultActivity
                val imageUrl = secondary as String?
                if (imageUrl != null) {
                    val activity = host as ScannerResultActivity
                    val imageView = activity.mBinding.icon
                    ScanResultHelper.openProductImage(activity, (primary as String?) ?: "", imageUrl, imageView)
                }
            }
            // Slots: primary is the note field, secondary the ViewQrActivity, and host the dialog,
            // which is dismissed last, after the note is shown and stored.
            4 -> { // save the note -- ViewQrActivity
                val noteInput = primary as EditText?
                val note = noteInput?.text.toString()
                val activity = secondary as ViewQrActivity
                activity.logEvent("view_qr_activity_add_note")
                // Both tests must hold, so the note text is hidden only for an empty note; a note
                // made only of spaces is still shown with its label.
                if (note.isBlank() && note.length <= 0) {
                    activity.binding?.let { AppUtils.hideView(it.noteText) }
                } else {
                    activity.binding?.let { AppUtils.showView(it.noteText) }
                }
                activity.displayText = note
                val label = "Note: " + note
                // The first five characters, "Note:", become bold and 14 dp (AbsoluteSizeSpan with
                // dip set to true); the note after them keeps the view's own style.
                val styled = SpannableString(label)
                styled.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                styled.setSpan(AbsoluteSizeSpan(14, true), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                activity.binding?.noteText?.text = styled
                // Nothing is stored for results opened from a scan intent. Otherwise a scan result
                // updates ScanState.currentItem, and a generated code puts the note on c_2.a and
                // writes it with insertGenerateData. If the matching object is null, the note is
                // only shown.
                if (!activity.isFromScanIntent) {
                    if (activity.isFromScan) {
                        val scan = ScanState.currentItem
                        if (scan != null) {
                            scan.genNote = note
                            activity.database?.getScanDao()?.updateScanData(ScanState.currentItem)
                        }
                    } else {
                        val generated = c_2.a
                        if (generated != null) {
                            generated.genNote = note
                            activity.database?.getScanDao()?.insertGenerateData(c_2.a)
                        }
                    }
                }
                (host as Dialog).dismiss()
            }
            5 -> { // remove an entry from the list
                val adapter = secondary as EventListAdapter
                // The entry is removed before notifyDataSetChanged, so the redraw already sees the
                // shorter list. eventViewer gets its position, so the screen drops its own copy.
                val position = (primary as EventItemHolder).adapterPosition
                // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer
                // bound, for example after a quick second tap. removeAt(-1) would throw, so the
                // click is dropped.
                if (position < 0) return
                adapter.feedbackItems.removeAt(position)
                adapter.eventViewer(position)
                adapter.notifyDataSetChanged()
            }
            6 -> { // open the business card editor
                // The orientation is read from the IntRef at click time, so it is the latest value
                // stored there, not the value it had when the listener was built.
                val orientation = (primary as Ref.IntRef).element
                val fragment = secondary as BusinessCardFragment
                val bundle = Bundle()
                bundle.putString("card_type", "custom")
                bundle.putInt("card_orientation", orientation)
                // The editor receives its three settings inside one bundle stored under
                // generate_info, not as separate extras.
                bundle.putInt("card_position", -1)
                val intent = Intent(fragment.context, BCardEditorActivity::class.java)
                intent.putExtra("generate_info", bundle)
                // The editor is started from the shared BaseCreateFragment.mContext. When that is
                // null, no editor opens, but the dialog is still dismissed.
                BaseCreateFragment.mContext?.startActivity(intent)
                (host as Dialog).dismiss()
            }
            // Slots: primary is the history fragment, secondary the options sheet and host the
            // batch item. The sheet closes first, then a confirmation dialog is built from
            // DialogBinding; without mContext nothing further happens.
            7 -> { // ask for delete confirmation -- BatchHistoryFragment
                (secondary as OptionsBottomSheet).dismiss()
                val fragment = primary as BatchHistoryFragment
                val context = BaseCreateFragment.mContext
                if (context != null) {
                    val bindings = DialogBinding.inflate(LayoutInflater.from(context))
                    val newDialog = DialogUtils.createDialog(context, bindings)
                    newDialog.setCancelable(true)

                    val countDaysTxt = newDialog.findViewById<TextView>(R.id.countDaysTxt)
                    val deleteButton = newDialog.findViewById<TextView>(R.id.deleteButton)
                    val cancelBtn: View? = newDialog.findViewById<ImageView>(R.id.cancelBtn)
                    val saveCategory: View? = newDialog.findViewById<TextView>(R.id.saveCategory)

                    countDaysTxt.text = fragment.getString(R.string.edit_dialog_header_und)
                    deleteButton.text = fragment.getString(R.string.delete)

                    // The confirm button gets a code 8 listener built through the four-argument
                    // constructor. The batch item lands in secondary, the fragment in primary and
                    // the new dialog in host, which is exactly what branch 8 casts them to.
                    cancelBtn?.setOnClickListener(DialogDismissListener(newDialog, 14))
                    saveCategory?.setOnClickListener(
                        ResultActionClickListener(host as BatchScanItem?, fragment, 8, newDialog)
                    )

                    val activity = fragment.activity
                    // The dialog is shown only while the fragment has an activity that is not
                    // finishing, because showing a dialog on a window that is going away can
                    // throw.
                    if (activity != null && !activity.isFinishing) {
                        newDialog.show()
                    }
                }
            }
            8 -> { // confirm delete -- BatchHistoryFragment
                // A null batch item skips the callback and the database call, but the toast, the
                // search view call and the dismissal still run.
                val scanItem = secondary as BatchScanItem?
                if (scanItem != null) {
                    AppState.onBatchDeleted?.invoke(scanItem)
                    ScanDatabase.getInstance(BaseCreateFragment.mContext)?.getScanDao()
                        ?.countScanById(scanItem.rowId.toInt())
                }

                Toast.makeText(
                    BaseCreateFragment.mContext,
                    BaseCreateFragment.mContext?.getString(R.string.item_deleted_successfully),
                    Toast.LENGTH_SHORT
                ).show()

                (primary as BatchHistoryFragment).binding?.let { SimpleSearchView.a(it.searchView as SimpleSearchView) }
                (host as Dialog).dismiss()
            }
            // The image URL comes from the food response and the title from secondary. The image
            // view is read from ScannerResultFragment's shared binding, not from the fragment
            // instance in host, and nothing happens once that fragment has no activity.
            9 -> { // open the food image -- ScannerResultFragment
                val imageUrl = (primary as BaseFoodResponse).imageUrl
                if (imageUrl != null) {
                    val activity = (host as ScannerResultFragment).activity
                    if (activity != null) {
                        val imageView = ScannerResultFragment.binding?.foodLayout?.foodImage
                        ScanResultHelper.openProductImage(activity, (secondary as String?) ?: "", imageUrl, imageView)
                    }
                }
            }
            // Same as code 9, but the URL and the title come from the two string slots, laid out
            // as in code 0.
            10 -> { // open the result image -- ScannerResultFragment
                val imageUrl = secondary as String?
                if (imageUrl != null) {
                    val activity = (host as ScannerResultFragment).activity
                    if (activity != null) {
                        val imageView = ScannerResultFragment.binding?.header?.productImage
                        ScanResultHelper.openProductImage(activity, (primary as String?) ?: "", imageUrl, imageView)
                    }
                }
            }
            // Slots: primary is the dialog, host the activity used for the error toast, and
            // secondary the note field. The note is trimmed before it is saved.
            11 -> { // save the note from the add-note dialog
                val dialog = primary as Dialog
                val activity = host as Activity
                Log.d("AddNote", "TEST: Button clicked! View: " + view.javaClass.simpleName)
                try {
                    Log.d("AddNote", "Save button clicked!")
                    val noteInput = secondary as EditText?
                    val note = noteInput?.text?.trim().toString()
                    // Only the first 50 characters are logged: a 60-character note logs 50
                    // characters followed by "...".
                    Log.d("AddNote", "Saving note: " + note.take(50) + (if (note.length > 50) "..." else ""))
                    val isFromScan = AppUtils.isFromScan
                    Log.d("AddNote", "Before saving - isFromScan: $isFromScan")
                    Log.d("AddNote", "Before saving - globalGenerateDataEntity: " + c_2.a)
                    val context = BaseCreateFragment.mContext
                    Log.d("AddNote", "Before saving - mContext: " + context?.javaClass?.simpleName)
                    Log.d(
                        "AddNote",
                        "Before saving - mBinding: " +
                            ScannerResultActivity.sharedBinding?.let { it.javaClass.simpleName }
                    )
                    Log.d("AddNote", "About to call setNoteText with: '$note'")
                    // setNoteText does the save. The dialog is dismissed only after it returns, so
                    // an exception leaves the dialog open and shows the error toast.
                    AppUtils.setNoteText(note)
                    Log.d("AddNote", "setNoteText call completed")
                    val generated = c_2.a
                    Log.d("AddNote", "After saving - globalGenerateDataEntity note: " + generated?.genNote)
                    dialog.dismiss()
                    Log.d("AddNote", "Note saved successfully and dialog dismissed")
                    // The read-back runs in its own try, so a failure there is only logged. By
                    // that point the dialog is closed, and no error toast appears.
                    try {
                        val database = ScanDatabase.getInstance(BaseCreateFragment.mContext)
                        // isFromScan was read before the save, so the read-back looks up scan data
                        // by ScanState.currentItem's uid and otherwise generated data by c_2.a's
                        // uid.
                        if (isFromScan) {
                            val scan = ScanState.currentItem
                            if (scan != null) {
                                val saved = database.getScanDao().getScanById(scan.uid)
                                Log.d("AddNote", "Database verification - saved note in DB: " + saved?.genNote)
                            }
                        } else {
                            val current = c_2.a
                            if (current != null) {
                                val saved = database.getScanDao().getGenerateDataById(current.uid)
                                Log.d("AddNote", "Database verification - saved note in DB: " + saved?.genNote)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("AddNote", "Error verifying database save: " + e.message, e)
                    }
                } catch (e: Exception) {
                    Log.e("AddNote", "Error saving note: " + e.message, e)
                    val stackTrace = e.stackTrace
                    androidx.compose.material3.internal.b_2.C("Stack trace: ", stackTrace.joinToString("\n"), "AddNote")
                    // The toast sits in its own try, so an error while showing it is logged
                    // instead of escaping onClick. The message falls back to "Unknown error" when
                    // the exception has none.
                    try {
                        val message = e.message
                        AppUtils.showToast(activity, "Error saving note: " + (message ?: "Unknown error"))
                    } catch (toastError: Exception) {
                        Log.e("AddNote", "Error showing toast: " + toastError.message, toastError)
                    }
                }
            }
            12 -> { // delete the current batch and leave the result screen
                // The batch id comes from ScannerResultActivity.bidValue and falls back to the
                // bid_value preference when that is null.
                val storedId = ScannerResultActivity.bidValue
                val context = secondary as Context?
                val batchId = if (storedId != null) {
                    storedId.toInt()
                } else {
                    PrefsStore.getInstance(context).getInt("bid_value")
                }
                var deleted = ScanDatabase.getInstance(context).getScanDao().countScanById(batchId)
                // When the first DAO call returns 0, a DatabaseTask built with the same id runs
                // through Room's performBlocking on the same database, and its Int result replaces
                // the count.
                if (deleted == 0) {
                    val dao = ScanDatabase.getInstance(context).getScanDao()
                    deleted = performBlocking(
                        dao.database as ScanDatabase_Impl, false, true, DatabaseTask(batchId, 3)
                    ) as Int
                }
                (primary as Dialog).dismiss()
                // Batch listeners are notified only when the result is exactly 1 and batch
                // scanning is on in preferences; the dialog is dismissed first either way.
                if (deleted == 1 && context != null && PrefsStore.getInstance(context).getBoolean("batch_scanning")) {
                    val session = ScannerResultFragment.batchSession
                    if (session != null) {
                        AppState.onBatchChanged?.invoke(session)
                    }
                }
                val activity = host as Activity
                // The two result activities close themselves. For any other host,
                // showScanScreen(false) is called only when the context is a MainActivity, and
                // otherwise nothing more happens.
                if (activity !is ScannerResultActivity && activity !is ViewQrActivity) {
                    val mainActivity = if (context is MainActivity) context else null
                    mainActivity?.showScanScreen(false)
                } else {
                    activity.finish()
                }
            }
            // History row (code 13): secondary is the holder, primary the history listener and
            // host the scan row. All three go to the holder's options menu together with the
            // clicked view.
            13 -> {
                AllItemHolder.showOptionsMenu(
                    secondary as AllItemHolder,
                    primary as HistoryListener,
                    host as ScanDataEntity,
                    view
                )
            }
            // Batch row (code 14): the holder's own options menu gets the batch listener, the
            // batch item and the clicked view.
            14 -> {
                (secondary as BatchItemsHolder).showOptionsMenu(
                    primary as BatchListener,
                    host as BatchScanItem,
                    view
                )
            }
            // The cast of secondary only checks its type; the holder itself is not used.
            15 -> {
                // The generated-code row opens its options the way the holder itself does: through
                // the history listener.
                secondary as GenerateScanItemsHolder
                (primary as HistoryListener).onOptionsClick(view, host as GenerateData)
            }
            // Scan row (code 16): same slot layout as code 13, sent through
            // ScanItemsHolder.invokeShowOptionsMenu.
            16 -> {
                ScanItemsHolder.invokeShowOptionsMenu(
                    secondary as ScanItemsHolder,
                    primary as HistoryListener,
                    host as ScanDataEntity,
                    view
                )
            }
            // The three slots and the view go to TTWebsiteActivity.a unchanged, in the order
            // secondary, primary, host.
            17 -> {
                TTWebsiteActivity.a(secondary as TTWebsiteActivity, primary as ok, host as iw, view)
            }
            // Slots: secondary is the action, primary the view passed to it, and host the
            // ObjectRef whose current element is read at click time.
            18 -> {
                // A developer-settings item's click: its action runs with the item's view and the
                // parameter the item holds at that moment.
                (secondary as Function2<Any?, Any?, Unit>).invoke(primary as View, (host as Ref.ObjectRef<Any?>).element)
            }
            19 -> {
                // The row click of an A/B test in the debugging suite: the row opens or closes,
                // then the adapter's callback redraws it.
                val abTest = secondary as ABTestUI
                // The holder cast only checks its type. expanded is flipped before the callback
                // runs, so the callback sees the new value.
                primary as ABTestAdapter.ABTestViewHolder
                abTest.expanded = !abTest.expanded
                (host as Function0<Unit>).invoke()
            }
            else -> { // delete an item from the history list
                // Slots: primary is the row (a scan, a generated code or a batch), secondary the
                // HistoryQrFragment and host the confirmation dialog. In selection mode, a scan
                // row's selected flag flips first, and the delete still follows.
                val selectionMode = AppState.selectionMode
                val fragment = secondary as HistoryQrFragment
                if (selectionMode) {
                    if (primary is ScanDataEntity) primary.isSelected = !primary.isSelected
                }

                if (primary is ScanDataEntity) {
                    val scanDataEntity = primary
                    val searchTxt = scanDataEntity.searchTxt

                    // Generated items are stored with a marker prefix followed by their id
                    if (searchTxt != null && searchTxt.startsWith("GENERATED_ITEM_MARKER_")) {
                        // The id is the text after the 22-character marker, so
                        // "GENERATED_ITEM_MARKER_42" gives 42. A suffix that is not a number gives
                        // null; then nothing is deleted or removed, but the list is still rebuilt
                        // and the toast is shown.
                        val generatedItemId = searchTxt.substring(22).toIntOrNull()
                        if (generatedItemId != null) {
                            ScanDatabase.getInstance(BaseCreateFragment.mContext)?.getScanDao()
                                ?.deleteScanById(generatedItemId)
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException, and every entry with a matching uid
                            // goes, not only the first.
                            val iterator = fragment.generatedItems.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next()
                                if (item?.uid == generatedItemId) {
                                    iterator.remove()
                                }
                            }
                        }
                    } else {
                        // Plain scans are matched by uid in scanItems, and all matching entries
                        // are dropped.
                        ScanDatabase.getInstance(fragment.requireActivity())?.getScanDao()
                            ?.countScanById(scanDataEntity.uid.toInt())
                        val iterator = fragment.scanItems.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (item?.uid == scanDataEntity.uid) {
                                iterator.remove()
                            }
                        }
                    }
                    // The adapter is rebuilt from scanItems in both cases, so the display follows
                    // the lists just edited.
                    fragment.scanAdapter?.submitItems(fragment.buildDisplayItems(fragment.scanItems))
                } else if (primary is GenerateData) {
                    val generateData = primary
                    // A generated row is deleted by its uid and dropped from generatedItems; the
                    // display is then rebuilt from scanItems, as for scan rows.
                    ScanDatabase.getInstance(fragment.requireActivity())?.getScanDao()
                        ?.deleteScanById(generateData.uid.toInt())
                    val iterator = fragment.generatedItems.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item?.uid == generateData.uid) {
                            iterator.remove()
                        }
                    }
                    fragment.scanAdapter?.submitItems(fragment.buildDisplayItems(fragment.scanItems))
                } else if (primary is BatchScanItem) {
                    // A batch row only fires the batch-deleted callback and the DAO call; neither
                    // list is rebuilt here.
                    AppState.onBatchDeleted?.invoke(primary)
                    ScanDatabase.getInstance(fragment.requireActivity())?.getScanDao()
                        ?.countScanById(primary.rowId.toInt())
                }

                // The toast and the dismissal run for every row type, including a primary that
                // matches none of the three types.
                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.getString(R.string.item_deleted_successfully),
                    Toast.LENGTH_SHORT
                ).show()

                (host as Dialog).dismiss()
            }
        }
    }

    /**
     * Maps first to secondary, second to primary and third to host, so callers pass the slots in
     * that order; branch 7 builds its code 8 listener this way.
     */
    constructor(first: Any?, second: Any?, action: Int, third: Any?) {
        this.action = action
        secondary = first
        primary = second
        host = third
    }

    /**
     * owner goes to host, first to secondary and second to primary. This fits branches that read
     * two strings, such as codes 0 and 10, where secondary is the image URL and primary the title.
     */
    constructor(owner: Any?, first: String?, second: String?, action: Int) {
        this.action = action
        secondary = first
        host = owner
        primary = second
    }
}

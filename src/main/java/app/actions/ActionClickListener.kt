/*
 * Routes one View click to one of many unrelated actions, chosen by an integer code fixed at
 * construction. Each instance holds the code and two untyped slots, target and payload. Their real
 * types depend on the code, and onClick casts them to those types before calling into activities,
 * fragments, dialogs, the scan database or static helpers. No state changes after construction, so
 * the caller must pair each code with a target and payload of exactly the types its branch
 * expects, or the cast throws ClassCastException on click.
 */
package app.actions

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.binding.ListPlaceholderBinding
import app.dispatch2.ConsentSuccessListener
import app.editor.EditorController
import app.batch.BatchScanItem
import app.events.AdEventListener
import app.listeners.ClearVisibilityWatcher
import app.listeners.ConsentDismissListener
import app.listeners.CustomActionClickListener
import app.listeners.SettingsFragment
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.scan.history.HistoryFragment
import app.scanner.SwitchingCallback
import app.ui.dispatch.DispatchRunnable
import app.ui2.DialogUtils
import app.ui2.openLink
import app.ui2.PrefsStore
import billing.paywall.NavigationTarget
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.ProductViewDetailActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseBookResponse
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseFoodResponse
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseUPCResponse
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.fragments.result.ScannerResultFragment
import com.dravofen.qr.barcodescanner.barcodereader.holder.AppsItemHolder
import com.dravofen.qr.barcodescanner.barcodereader.holder.AppsListItem
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.talnevia.elysiumsdk.forceupdate.ForceUpdateDialog
import com.google.android.ump.ConsentRequestParameters
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.main.view.LoomitDebuggingSuiteActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.ForcedABTestUI
import yads.k72
import yads.n0_2
import yads.pb
import yads.r90
import yads.u90

/**
 * Click listener that dispatches to one of several handlers, selected by [actionCode].
 */
class ActionClickListener(
    val actionCode: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {
    /**
     * Runs again on every click, so repeated clicks repeat the action. The clicked view v is
     * forwarded to the helper calls that accept it.
     */
    override fun onClick(v: View) {
        // Codes 0 to 28 select named branches. Any other value, including a negative one, falls to
        // the last branch.
        when (actionCode) {
            0 -> {
                // Code 0: payload must be a non-null String, because a null payload throws on the
                // cast instead of being skipped.
                val url = payload as String
                (target as BaseActivity).openLink(url)
            }
            1 -> {
                // Code 1: only the second element of the Pair is used as the URL and must be a
                // String. The first element is ignored.
                val (_, second) = payload as Pair<*, *>
                (target as BaseActivity).openLink(second as String)
            }
            // Codes 2, 3, 5, 6, 8 and 9 open the same UPC and book detail dialogs on three result
            // screens, differing only in the activity type cast from target.
            2 -> {
                val activity = target as ScanResultInfoActivity
                val response = payload as BaseUPCResponse
                AppUtils.showUpcDetailsDialog(activity, response)
            }
            3 -> {
                val activity = target as ScanResultInfoActivity
                val response = payload as BaseBookResponse
                AppUtils.showBookDetailsDialog(activity, response)
            }
            4 -> {
                val activity = target as ScanResultInfoActivity
                val timestampForWebStore = activity.timestamp
                // Uses the activity's timestamp when present and the int stored under bid_value
                // otherwise. For example, a timestamp that converts to 42 gives 42 whatever is
                // stored.
                val timestampInt =
                    timestampForWebStore?.toInt() ?: PrefsStore.getInstance(activity)
                        .getInt("bid_value")
                // When the activity holds no scan result, the branch does nothing: the payload
                // dialog stays open and the activity keeps running.
                if (activity.zxingResult != null) {
                    ScanDatabase.getInstance(activity).scanDao()
                        .countScanById(timestampInt)
                    (payload as Dialog).dismiss()
                    activity.finish()
                }
            }
            5 -> {
                val activity = target as ScanResultInfoActivityNew
                val response = payload as BaseUPCResponse
                AppUtils.showUpcDetailsDialog(activity, response)
            }
            6 -> {
                val activity = target as ScanResultInfoActivityNew
                val response = payload as BaseBookResponse
                AppUtils.showBookDetailsDialog(activity, response)
            }
            7 -> {
                val activity = target as ScanResultInfoActivityNew
                // Same flow as code 4, but reads savedTimestamp and rawResult from the newer
                // result activity.
                val timestampForWebStore = activity.savedTimestamp
                val timestampInt =
                    timestampForWebStore?.toInt() ?: PrefsStore.getInstance(activity)
                        .getInt("bid_value")
                if (activity.rawResult != null) {
                    ScanDatabase.getInstance(activity).scanDao()
                        .countScanById(timestampInt)
                    (payload as Dialog).dismiss()
                    activity.finish()
                }
            }
            8 -> {
                val activity = target as ScannerResultActivity
                val response = payload as BaseUPCResponse
                AppUtils.showUpcDetailsDialog(activity, response)
            }
            9 -> {
                val activity = target as ScannerResultActivity
                val response = payload as BaseBookResponse
                AppUtils.showBookDetailsDialog(activity, response)
            }
            10 -> {
                // Code 10: target is an optional callback. With a null target the safe call skips
                // the invocation, and payload is not cast at all.
                val onStylingConfirmed = target as ((QrStylingDataModel) -> Unit)?
                onStylingConfirmed?.invoke(payload as QrStylingDataModel)
            }
            11 -> {
                // Codes 11 to 13 forward target, payload and the clicked view unchanged to static
                // helpers of the named classes.
                k72.a(target as k72, payload as CheckBox, v)
            }
            12 -> {
                n0_2.a(target as n0_2, payload as u90, v)
            }
            13 -> {
                pb.a(target as pb, payload as r90, v)
            }
            14 -> {
                // Code 14: target is the premium flag and payload is the settings fragment.
                // Non-premium users are sent to the premium screen instead of the editor dialog.
                val isPremium = target as Boolean
                val fragment = payload as SettingsFragment
                if (isPremium) {
                    // A fragment without a context ignores the click.
                    fragment.getContext()?.let { context ->
                        val dialogBinding = ListPlaceholderBinding.inflate(LayoutInflater.from(context))
                        val dialog = DialogUtils.createTransparentDialog(context, dialogBinding)
                        dialog.setCancelable(true)
                        // Every view is looked up on the dialog and may be null, which is why each
                        // use below is null-safe.
                        val imgCancel = dialog.findViewById<ImageView>(R.id.imgCancel)
                        // Custom action name input
                        val edtCustomName = dialog.findViewById<EditText>(R.id.edtCustomName)
                        // Custom action link input
                        val edtCustomLink = dialog.findViewById<EditText>(R.id.edtCustomLink)
                        val chkCustomAction = dialog.findViewById<CheckBox>(R.id.chkCustomAction)
                        val deleteAction = dialog.findViewById<TextView>(R.id.deleteCustomAction)

                        // Retrieve custom action name and link from the shared preferences
                        val customName = fragment.prefs?.getString("customActionName")
                        val customLink = fragment.prefs?.getString("customActionLink")
                        // Null when the fragment has no prefs, in which case the checkbox keeps
                        // its layout default.
                        val chkCustomStatus = fragment.prefs?.getBoolean("customAction")

                        // Restore fields
                        if (customName != "") {
                            edtCustomName?.setText(customName)
                        }
                        if (customLink != "") {
                            edtCustomLink?.setText(customLink)
                        }
                        chkCustomStatus?.let { chkCustomAction?.isChecked = it }
                        edtCustomName?.requestFocus()
                        if (edtCustomName != null) {
                            // The runnable is posted to the name field's message queue, so it runs
                            // after this click handler and the focus request complete.
                            edtCustomName.post(DispatchRunnable(edtCustomName, 9))
                        }
                        // Both fields get the same watcher class with the link field and delete
                        // view, differing only in the final argument.
                        edtCustomName?.addTextChangedListener(ClearVisibilityWatcher(edtCustomLink, deleteAction, 0))
                        edtCustomLink?.addTextChangedListener(ClearVisibilityWatcher(edtCustomLink, deleteAction, 1))

                        // The delete view's listener receives all three inputs, the fragment and
                        // the dialog.
                        deleteAction?.setOnClickListener(CustomActionClickListener(edtCustomName, edtCustomLink, chkCustomAction, fragment, dialog))
                        imgCancel?.setOnClickListener(DialogDismissListener(dialog, 6))

                        // Shown only after every listener is attached, so the first keystrokes
                        // already reach the watchers.
                        dialog.show()
                    }
                } else {
                    // Show purchase screen
                    fragment.mainActivity?.let { activity ->
                        AppUtils.startPremiumActivity(activity, 1212, NavigationTarget.SETTINGS, "settings")
                    }
                }
            }
            15 -> {
                val activity = target as MainActivity
                // Code 15: the ad call with false is made before any consent work, even when the
                // fragment has no consent manager.
                isAppOpenAdShow(activity, false)
                val fragment = payload as SettingsFragment
                fragment.consentManager?.let { manager ->
                    val dismissListener = ConsentDismissListener(0, fragment, activity)
                    val paramsBuilder = ConsentRequestParameters.Builder()
                    // The request uses default parameters from an empty builder.
                    val params = paramsBuilder.build()
                    val successListener = ConsentSuccessListener(activity, manager, 5, dismissListener)
                    // The success and failure callbacks both wrap the same dismiss listener.
                    val failListener = SwitchingCallback(dismissListener, 5)
                    // The update is asynchronous, so one of the two callbacks runs later, after
                    // onClick has returned.
                    manager.consentInformation.requestConsentInfoUpdate(activity, params, successListener, failListener)
                }
            }
            16 -> {
                val fragment = target as SettingsFragment
                // Code 16: logging and deletion happen only while the fragment has its main
                // activity. The dialog in payload is dismissed in either case.
                fragment.mainActivity?.let { activity ->
                    activity.logEvent("settings_fragment_delete_all_data")
                }
                fragment.mainActivity?.let { activity ->
                    val db = ScanDatabase.getInstance(activity)
                    val dao = db.scanDao()
                    // Each delete is skipped when the DAO is null. Tables are cleared one call at
                    // a time, so an exception partway leaves the earlier tables already emptied
                    // and the dialog open.
                    dao?.deleteAllScans()
                    dao?.deleteNotes()
                    dao?.deleteAllGenerates()
                    dao?.deleteAllImageGenerates()
                    dao?.deleteAllLocations()
                    dao?.deleteAllFavoriteBooks()
                }
                (payload as Dialog).dismiss()
            }
            17 -> {
                val textView = target as TextView
                // Code 17: every # is removed, not only a leading one, so a label of " #FFAA00 "
                // copies FFAA00.
                val trimmedText = textView.text.toString().trim()
                val hexColor = trimmedText.replace("#", "")
                val fragment = payload as SettingsFragment
                // requireActivity throws if the fragment is not attached.
                AppUtils.copyToClipboard(fragment.requireActivity(), hexColor)
            }
            18 -> {
                val fragment = target as HistoryFragment
                // Code 18: shows the fragment's confirm dialog with false, then closes the editor
                // passed as payload.
                fragment.showConfirmDialog(false)
                (payload as EditorController).dismiss()
            }
            19 -> {
                // Code 19: a null item skips sharing, but the editor is still dismissed.
                val item = target as BatchScanItem?
                item?.let { i ->
                    val context = BaseCreateFragment.mContext
                    // The shared static context may be null, and then nothing is shared.
                    if (context != null) {
                        AppUtils.shareTextWithContext(context, i.entity.scannedCode)
                    }
                }
                (payload as EditorController).dismiss()
            }
            20 -> {
                val foodItem = target as BaseFoodResponse
                // Code 20: the Intent is built with the static context, while the fragment starts
                // the activity and receives its result under request code 110.
                val context = BaseCreateFragment.mContext
                val intent = Intent(context, ProductViewDetailActivity::class.java)
                // Stored under the food_item key, so the detail activity must read it with that
                // same key.
                intent.putExtra("food_item", foodItem)
                (payload as ScannerResultFragment).startActivityForResult(intent, 110)
            }
            21 -> {
                val activity = target as Activity
                // Code 21: the activity is finished first, then the dialog in payload is
                // dismissed.
                activity.finish()
                (payload as Dialog).dismiss()
            }
            22 -> {
                // Code 22: target may be any Context and payload is the search text. The null and
                // 6 are passed through as given.
                AppUtils.openSearch(target as Context, payload as String, null, 6)
            }
            23 -> {
                val callback = target as AdEventListener
                val clickHandler = payload as ClickDispatcher
                // Code 23: the wrapped dispatcher handles the click before the ad listener
                // receives event 1.
                clickHandler.onClick(v)
                callback.onEvent(1)
            }
            24 -> {
                // Code 24: because of erasure, the cast checks only that target is a Function1. A
                // listener of another argument type fails only when it is invoked.
                @Suppress("UNCHECKED_CAST")
                val listener = target as Function1<AppsListItem, Unit>
                // The row click of AppsItemHolder: the listener gets the row's item.
                listener.invoke(payload as AppsListItem)
            }
            25 -> {
                val activity = target as Activity
                val packageName = payload as String
                // Codes 25 to 28 and the fallback each forward target, payload and the view to a
                // static helper of the named class.
                ForceUpdateDialog.a(activity, packageName, v)
            }
            26 -> {
                val dialog = target as AlertDialog
                val activity = payload as Activity
                ForceUpdateDialog.b(dialog, activity, v)
            }
            27 -> {
                val feedbackLayout = target as FeedBackLinerLayout
                val radioButton = payload as RadioButton
                FeedBackLinerLayout.b(feedbackLayout, radioButton, v)
            }
            28 -> {
                val rendererClick = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2
                val renderInput = payload as String
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2.a(rendererClick, renderInput, v)
            }
            else -> {
                // Reached by every code not listed above, so an unexpected code fails on this cast
                // unless target really is this activity.
                val activity = target as LoomitDebuggingSuiteActivity
                val ui = payload as ForcedABTestUI
                LoomitDebuggingSuiteActivity.a(activity, ui, v)
            }
        }
    }
}

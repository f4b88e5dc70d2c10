/*
 * Packs three unrelated callbacks into one Function1, and the constructor used decides which one
 * runs. Each constructor sets kind and stores its arguments in five untyped slots. invoke casts
 * those slots back to the types that constructor accepted, so a slot means something different for
 * each kind. Kind 0 loads an image Uri into an ImageView with Glide. Kind 1 reacts to an in-app
 * update check. Kind 2 takes a GenerateData list, inserts date header rows and binds the result to
 * a GeneratedHistoryAdapter shown in a RecyclerView.
 */
package app.ui2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView
import app.adapter.GeneratedHistoryAdapter
import app.database.GenerateData
import app.database.ScanDataEntity
import app.util.timer.CancelableHandle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import androidx.activity.result.IntentSenderRequest
import app.location.LocationProvider
import com.google.android.play.core.appupdate.AppUpdateInfo as UpdateInfo
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate.InAppUpdateUtil
import com.tappx.bitmaps.u4_2
import kotlin.jvm.internal.Ref
import sorting.SortComparator

class ActionLambda : Function1<Any?, Any?> {
    /**
     * Set only by the constructors: 0, 1 or 2. Any value other than 0 or 1 runs the list-grouping
     * branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(activity: Context, ref: Ref.ObjectRef<CancelableHandle?>, context: Context, imageView: ImageView, onComplete: Function1<Any?, Any?>) {
        // Slot roles for kind 0: first is checked for a destroyed activity, second drives sizing
        // and Glide, third holds the handle to cancel, fourth is the target view and fifth is told
        // the outcome.
        kind = 0
        first = activity
        third = ref
        second = context
        fourth = imageView
        fifth = onComplete
    }

    /**
     * Slot roles for kind 1: first is the activity, second is the readiness check also passed to
     * the update flow, third is the optional fallback, fourth is the raw update-type text and
     * fifth launches the flow.
     */
    constructor(mainActivityWrapper: MainActivity, callback: Function0<*>, fallback: Function0<*>?, updateType: String, activityResultLauncher: ActivityResultLauncher<*>) {
        kind = 1
        first = mainActivityWrapper
        second = callback
        third = fallback
        fourth = updateType
        fifth = activityResultLauncher
    }

    constructor(listRef: Ref.ObjectRef<*>, adapterRef: Ref.ObjectRef<*>, activity: BCardEditorActivity, recyclerRef: Ref.ObjectRef<*>, selectionRef: Ref.ObjectRef<*>) {
        // Slot roles for kind 2 do not follow parameter order: third receives the built list,
        // first holds the adapter, fourth holds the RecyclerView and fifth goes to the selection
        // listener.
        kind = 2
        third = listRef
        first = adapterRef
        second = activity
        fourth = recyclerRef
        fifth = selectionRef
    }

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val uri = value as Uri
                val activity = first as Context
                // Only an Activity can be destroyed, so any other Context is treated as still
                // usable.
                val activityShouldExit = activity is Activity && activity.isDestroyed
                val targetRef = third as Ref.ObjectRef<CancelableHandle?>
                val onComplete = fifth as Function1<Any?, Any?>

                if (activityShouldExit) {
                    val handle = targetRef.element
                    // Cancels the pending handle so it cannot fire after the activity is gone. A
                    // null element is simply skipped.
                    handle?.cancel()

                    // The activity is gone, so report failure and ignore any error from the callback.
                    runCatching { onComplete(false) }

                    return Unit
                }

                val appContext = second as Context
                // The image is decoded within these bounds rather than at the view's measured
                // size.
                val screenSize = AppUtils.getClampedScreenSize(appContext)
                val screenWidth = screenSize.first
                val screenHeight = screenSize.second

                val requestOptions = RequestOptions().override(screenWidth, screenHeight)

                Glide.with(appContext).load(uri)
                    .apply(requestOptions)
                    .listener(ResourceCallback(targetRef, onComplete as Function1<Any?, Unit>, 1) as RequestListener<Drawable>)
                    .into(fourth as ImageView)

                return Unit
            }
            1 -> {
                val result = value as UpdateInfo
                val rawUpdateTypeCode = fourth as String
                val fallback = third as Function0<Unit?>?

                if (!InAppUpdateUtil.isActivityReadyForUpdate(first as MainActivity, second as Function0<Boolean>)) {
                    fallback?.invoke()
                    return Unit
                }

                // For any other availability value the call ends silently, without running the
                // fallback.
                if (result.updateAvailability() == 3) {
                    // An update-type string that cannot be converted also ends the call without
                    // running the fallback.
                    val updateTypeCode = InAppUpdateUtil.toUpdateTypeCode(rawUpdateTypeCode) ?: return Unit

                    InAppUpdateUtil.startUpdateFlowSafely(
                        first,
                        result,
                        fifth as ActivityResultLauncher<IntentSenderRequest>,
                        updateTypeCode,
                        second,
                        fallback as Function0<Unit>?
                    )
                }
                return Unit
            }
            else -> {
                val items = value as List<GenerateData?>
                // A non-empty list is reused as is, so the caller must pass an ArrayList. An empty
                // input gets a fresh list instead.
                val scannedDecodeScannedTypeScannedFavQrStyleList: ArrayList<GenerateData?> =
                    if (items.isNotEmpty()) {
                        items as ArrayList<GenerateData?>
                    } else {
                        ArrayList()
                    }

                (third as Ref.ObjectRef<Any?>).element = scannedDecodeScannedTypeScannedFavQrStyleList

                val adapter2 = (first as Ref.ObjectRef<*>).element as GeneratedHistoryAdapter

                adapter2.selectionListener = u4_2(24, second as BCardEditorActivity, false, fifth as Ref.ObjectRef<*>)
                val lat = LocationProvider.latitude()
                val lon = LocationProvider.longitude()

                // A header is only inserted when sqlDate differs from the previous item, so rows
                // with the same date must be adjacent after this sort to share one header.
                val listNew = ArrayList<GenerateData?>(scannedDecodeScannedTypeScannedFavQrStyleList.sortedWith(SortComparator(7)))
                var time = ""
                val sortedList = ArrayList<GenerateData?>()
                // Put a header copy in front of each new date group.
                for (any in listNew) {
                    if (any != null) {
                        // isSaved false marks a real entry here; true marks a header copy, and the
                        // CSV export skips rows where it is true.
                        any.isSaved = false
                        val date = any.sqlDate
                        if (!TextUtils.equals(time, date)) {
                            // The header is a copy of the first item in its group, carrying the
                            // current latitude and longitude. For example, dates A, A, B become
                            // header(A), A, A, header(B), B.
                            val generateData = GenerateData(
                                any.scannedCode, any.scannedType,
                                any.generateImgPath,
                                any.time,
                                any.sqlDate,
                                any.genNote, any.isFav,
                                any.qrStyle, lat, lon)
                            generateData.isSaved = true
                            sortedList.add(generateData)
                            time = date
                        }
                        sortedList.add(any)
                    }
                }

                // Drop headers whose time already has a header in the result.
                val finalList = ArrayList<Any?>()
                // The second pass compares headers by time, not sqlDate. If two groups have
                // different sqlDate but equal time, only the first header survives.
                var isDuplicated: Boolean

                for (i in sortedList) {
                    if (i != null && i.isSaved) {
                        val time = i.time
                        isDuplicated = false
                        if (finalList.size != 0) {
                            for (a in finalList) {
                                if (a is ScanDataEntity) {
                                    if (a.date == time && a.isHeader) {
                                        isDuplicated = true
                                        break
                                    }
                                    continue
                                }
                                if (a is GenerateData) {
                                    if (a.time == time && a.isSaved) {
                                        isDuplicated = true
                                        break
                                    }
                                    continue
                                }
                            }
                        }
                        // Real items and null entries are always kept, in their original order.
                        if (!isDuplicated) finalList.add(i)
                    } else {
                        finalList.add(i)
                    }
                }
                // Sets the items, attaches the adapter and then does a full refresh. All three
                // steps are needed for the new list to appear.
                adapter2.setItems(finalList)
                (fourth as Ref.ObjectRef<RecyclerView>).element.adapter = adapter2
                adapter2.notifyDataSetChanged()
                return Unit
            }
        }
    }
}

/*
 * Routes clicks for many screens through one listener class. Each instance pairs a target object
 * with an integer kind, and onClick picks a branch by kind and casts target to the type that
 * branch expects. Kinds 0 to 16 finish a create-QR form through its host activity. Kinds 17 to 19
 * open dialogs built from the shared BaseCreateFragment.mContext, and 21 to 24 act on small holder
 * objects. The remaining kinds pass the target, and sometimes the clicked view, to other types'
 * methods. A kind paired with the wrong target type throws ClassCastException when the click
 * happens, not when the listener is built.
 */
package app.qr.listeners

import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.actions.CharacterCounterWatcher
import app.actions.DialogDismissListener
import app.actions.ResultActionRunner
import app.ads.AdEventHolder
import app.binding.ListItemBinding
import inputfield.ClearableFieldHolder
import inputfield.PasswordToggleHolder
import inputfield.PopupHelper
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseBookResponse
import com.dravofen.qr.barcodescanner.barcodereader.api.BaseUPCResponse
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.Create2DAndBarcodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.EmailCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.FacebookCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.GeoCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ISBNCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.InstagramCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.MyQRCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PaypalCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PhoneCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ProductCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SmsCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.SpotifyCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.TwitterCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ViberCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WhatsappCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WifiCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.YoutubeCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity
import com.bytedance.sdk.openadsdk.common.us
import com.facebook.internal.O_2
import com.google.android.material.datepicker.o
import com.ogury.ad.internal.a2_2

/** Shared click listener; [kind] selects the action performed on [target]. */
class ClickDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : View.OnClickListener {

    /**
     * The branch is fixed by kind at construction, so one instance always performs the same action
     * whichever view it is attached to.
     */
    override fun onClick(view: View) {
        when (kind) {
            // The host activity is read at click time. Inside CreateAllQrActivity the click
            // confirms creation, and inside EditQrActivity it saves and finishes. Any other host,
            // or a null activity once the fragment is detached, makes the click do nothing. Kinds
            // 1 to 16 repeat this logic for their own fragment types.
            0 -> (target as Create2DAndBarcodeFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            1 -> (target as EmailCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            2 -> (target as FacebookCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            3 -> (target as GeoCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            4 -> (target as ISBNCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            5 -> (target as InstagramCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            6 -> (target as MyQRCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            7 -> (target as PaypalCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            8 -> (target as PhoneCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            9 -> (target as ProductCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            10 -> (target as SmsCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            11 -> (target as SpotifyCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            12 -> (target as TwitterCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            13 -> (target as ViberCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            14 -> (target as WhatsappCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            15 -> (target as WifiCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            16 -> (target as YoutubeCreateQrFragment).apply {
                when (val act = this.activity) {
                    is CreateAllQrActivity -> act.handleConfirm()
                    is EditQrActivity -> act.saveAndFinish()
                }
            }
            // Shows the product-code details for the response passed as target. Nothing is shown
            // while the shared context is null.
            17 -> {
                BaseCreateFragment.mContext?.let { ctx ->
                    AppUtils.showUpcDetailsDialog(ctx, target as BaseUPCResponse)
                }
            }
            // Opens a notes dialog and then dismisses the popup given as target. The popup is
            // dismissed even when the shared context is null and no dialog appears.
            18 -> {
                BaseCreateFragment.mContext?.let { ctx ->
                    val binding = ListItemBinding.inflateItemLayout(LayoutInflater.from(ctx))
                    AppUtils.createTransparentDialog(ctx, binding).apply {
                        setCancelable(true)

                        // Each view lookup may return null if the inflated layout lacks that id,
                        // so every later use is null-safe and a missing view is simply skipped.
                        val editText: EditText? = findViewById(R.id.etNotesData)
                        val ivClose: AppCompatImageView? = findViewById(R.id.ivClose)
                        val btnSave: TextView? = findViewById(R.id.mbSaveNotesData)
                        val notesSize: TextView? = findViewById(R.id.notesSize)

                        // The watcher receives the counter label and the constant 1, and updates
                        // the label as the notes text changes.
                        editText?.addTextChangedListener(
                            CharacterCounterWatcher(
                                notesSize,
                                1
                            )
                        )
                        // Both buttons get a DialogDismissListener bound to this dialog, with
                        // codes 15 for close and 16 for save, so that class chooses each button's
                        // behaviour.
                        ivClose?.setOnClickListener(DialogDismissListener(this, 15))
                        btnSave?.setOnClickListener(DialogDismissListener(this, 16))
                    }.show()
                }
                (target as PopupWindow).dismiss()
            }
            // Same pattern as kind 17, but shows book details for a BaseBookResponse target.
            19 -> {
                BaseCreateFragment.mContext?.let { ctx ->
                    AppUtils.showBookDetailsDialog(ctx, target as BaseBookResponse)
                }
            }
            20 -> a2_2.a(target as a2_2, view)
            // The runner's action runs first, and only after it returns is event 3 sent to the
            // listener registered in AdEventHolder. With no listener registered, only the action
            // runs.
            21 -> {
                (target as ResultActionRunner).invoke()
                AdEventHolder.listener?.onEvent(3)
            }
            22 -> {
                (target as ClearableFieldHolder).apply {
                    // With no input field attached, neither the clear nor the onCleared callback
                    // runs, so the callback only follows a real clear.
                    inputField?.let { field ->
                        field.text?.clear()
                        onCleared()
                    }
                }
            }
            23 -> (target as PopupHelper).show()
            // Toggles whether the password field masks its text. A null passwordView makes the
            // click a no-op.
            24 -> {
                (target as PasswordToggleHolder).apply {
                    val field = passwordView
                    if (field != null) {
                        // Read before the transformation changes, because the value is needed to
                        // restore the cursor afterwards. For example, with a cursor after the 8th
                        // character, the text is unmasked and the cursor is set back to 8. A value
                        // of -1, meaning no selection, skips the restore.
                        val selectionEnd = field.selectionEnd
                        // A masked field is unmasked by clearing the transformation. Any other
                        // state, including a different transformation, becomes masked.
                        if (field.transformationMethod is PasswordTransformationMethod) {
                            field.transformationMethod = null
                        } else {
                            field.transformationMethod = PasswordTransformationMethod.getInstance()
                        }
                        // Keep the cursor where it was after switching the transformation
                        if (selectionEnd >= 0) {
                            field.setSelection(selectionEnd)
                        }
                        // Runs only after the mask and cursor are final, so the callback sees the
                        // new state.
                        onToggled()
                    }
                }
            }
            // Kinds 25 to 27 pass the target and the clicked view to a static method on the named
            // type.
            25 -> MaxNativeAdView.b(target as MaxNativeAd, view)
            26 -> TTWebsiteActivity.b(target as TTWebsiteActivity, view)
            27 -> us.a(target as us, view)
            // Kind 28 cancels its target. Every kind outside 0 to 28, negative values included,
            // falls to the last branch and casts target to o.
            28 -> (target as O_2).cancel()
            else -> (target as o).b()
        }
    }
}

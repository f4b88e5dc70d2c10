/*
 * Handles many unrelated clicks with one listener class: the integer kind picks the action, and
 * owner is cast to the type that action needs. A kind paired with the wrong owner therefore fails
 * with a ClassCastException at click time, not when the listener is built. Most kinds pass the
 * owner and the clicked view to a static method. The others close an activity, run an adapter's
 * image loader, start the rewarded-ad flow, build an orientation dialog, or finish a QR creation
 * step. Any kind outside 0 to 28 falls to the else branch.
 */
package app.actions

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.adapter.FeedbackAdapter
import app.binding.CropBinding
import callbacks.CallbackHolder
import app.listeners.AdRewardAction
import app.qr.listeners.BarcodeDefaults
import app.qr.listeners.BaseCreateFragment
import app.ui.designcard.DesignCardFragment
import app.ui.designcard.OrientationToggleListener
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ProductImageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.AiScanFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.AppsCreateQrCodeFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.BitcoinCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.ContactScanQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.RewardedAdManager
import com.chartboost.sdk.impl.c9_2
import com.chartboost.sdk.impl.cl
import com.chartboost.sdk.impl.r9_2
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentGridView
import com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentImageView
import com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView
import com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentListView
import com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout
import com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView
import com.mbridge.msdk.config.dynamic.baseview.ComponentTextView
import com.mbridge.msdk.config.dynamic.baseview.webview.ComponentWebView
import com.yandex.div.internal.widget.SelectView
import com.yandex.div.internal.widget.SwitchView
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import kotlin.jvm.internal.Ref
import yads.dc1
import yads.q90
import yads.r61
import yads.rb

/**
 * owner and kind are fixed at construction and never change. Each click re-runs the when on kind
 * and casts owner again.
 */
class ViewClickHandler(val owner: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Kind 0 closes the product image screen and ignores the clicked view.
                val thisActivity = owner as ProductImageActivity
                thisActivity.finish()
            }
            1 -> {
                val thisAdapter = owner as FeedbackAdapter
                // When the adapter's imageLoader is null, the click does nothing.
                thisAdapter.imageLoader?.invoke()
            }
            // Kinds 2 through 22 only forward owner and view. Kind 2 casts to dc1 but calls q90,
            // and kind 10 calls through r9_2.b, so the cast type and the called class do not
            // always match.
            2 -> q90.a(owner as dc1, v)
            3 -> r61.a(owner as r61, v)
            4 -> rb.a(owner as rb, v)
            5 -> SelectView.a(owner as SelectView, v)
            6 -> SwitchView.a(owner as SwitchView, v)
            7 -> OverflowMenuWrapper.a(owner as OverflowMenuWrapper, v)
            8 -> c9_2.a(owner as c9_2, v)
            9 -> cl.a(owner as cl, v)
            10 -> r9_2.b.a(owner as r9_2, v)
            11 -> ComponentButton.a(owner as ComponentButton, v)
            12 -> ComponentFrameLayout.a(owner as ComponentFrameLayout, v)
            13 -> ComponentGridView.a(owner as ComponentGridView, v)
            14 -> ComponentHorizontalScrollView.a(owner as ComponentHorizontalScrollView, v)
            15 -> ComponentImageView.a(owner as ComponentImageView, v)
            16 -> ComponentInduceClickView.a(owner as ComponentInduceClickView, v)
            17 -> ComponentLinearLayout.a(owner as ComponentLinearLayout, v)
            18 -> ComponentListView.a(owner as ComponentListView, v)
            19 -> ComponentRelativeLayout.a(owner as ComponentRelativeLayout, v)
            20 -> ComponentScrollView.a(owner as ComponentScrollView, v)
            21 -> ComponentTextView.a(owner as ComponentTextView, v)
            22 -> ComponentWebView.a(owner as ComponentWebView, v)
            23 -> {
                val thisFragment = owner as AiScanFragment
                // requireActivity throws if the fragment is detached. If the host is not an
                // AppCompatActivity, the as? cast gives null and the click is dropped without any
                // feedback.
                val safeContext = thisFragment.requireActivity() as? AppCompatActivity
                if (safeContext != null) {
                    // When isPremium is true, unlockAndClose runs and no ad is requested.
                    if (thisFragment.isPremium) {
                        thisFragment.unlockAndClose()
                    } else {
                        // binding.icon is disabled before the ad flow starts, and nothing in this
                        // branch enables it again. The two AdRewardAction instances differ only in
                        // their kind, 0 and 1, and are passed with the activity and the AI reward
                        // window.
                        thisFragment.binding.icon.isEnabled = false
                        com.bumptech.glide.c_2.n0(
                            safeContext,
                            AdRewardAction(thisFragment, 0),
                            AdRewardAction(thisFragment, 1),
                            RewardedAdManager.RewardWindow.AI
                        )
                    }
                }
            }
            24 -> {
                val thisFragment = owner as DesignCardFragment
                // Binds the dialog layout by hand; a missing view fails with its resource name
                val rootView = LayoutInflater.from(BaseCreateFragment.mContext).inflate(R.layout.pin_layout_00c4, null, false)
                // missingId is set to each ID just before that view is looked up. When a lookup
                // returns null, the nested ifs fall through to the throw with missingId naming the
                // failed view. Example: if pin_id_018a is found but pin_id_0190 is not, the
                // message names pin_id_0190.
                var missingId = R.id.pin_id_018a
                val verticalContainer = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.pin_id_018a)
                if (verticalContainer != null) {
                    missingId = R.id.pin_id_0190
                    // pin_id_0190, pin_id_0431, pin_id_0991, pin_id_09a9 and result_id_09c7 are
                    // only checked for presence and are not passed to CropBinding. The layout must
                    // still contain them, or no dialog is shown.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.pin_id_0190) != null) {
                        missingId = R.id.pin_id_0199
                        val horizontalContainer = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.pin_id_0199)
                        if (horizontalContainer != null) {
                            // The inflated root is cast to CardView without a check, so the
                            // layout's root element must be a CardView.
                            val cardView = rootView as CardView
                            missingId = R.id.pin_id_0431
                            if (ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.pin_id_0431) != null) {
                                missingId = R.id.result_id_04c8
                                val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.result_id_04c8)
                                if (closeButton != null) {
                                    missingId = R.id.pin_id_054c
                                    val firstOptionImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.pin_id_054c)
                                    if (firstOptionImage != null) {
                                        missingId = R.id.pin_id_054d
                                        val secondOptionImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.pin_id_054d)
                                        if (secondOptionImage != null) {
                                            missingId = R.id.pin_id_0991
                                            if (ViewBindings.findChildViewById<TextView>(rootView, R.id.pin_id_0991) != null) {
                                                missingId = R.id.result_id_099e
                                                val selectNextButton = ViewBindings.findChildViewById<TextView>(rootView, R.id.result_id_099e)
                                                if (selectNextButton != null) {
                                                    missingId = R.id.pin_id_09a9
                                                    if (ViewBindings.findChildViewById<TextView>(rootView, R.id.pin_id_09a9) != null) {
                                                        missingId = R.id.result_id_09c7
                                                        if (ViewBindings.findChildViewById<TextView>(rootView, R.id.result_id_09c7) != null) {
                                                            // Only the root, both containers, the close button,
                                                            // both option images and the next button go into the
                                                            // binding. Their order must match CropBinding's
                                                            // constructor.
                                                            val binding = CropBinding(
                                                                cardView,
                                                                verticalContainer,
                                                                horizontalContainer,
                                                                closeButton,
                                                                firstOptionImage,
                                                                secondOptionImage,
                                                                selectNextButton
                                                            )
                                                            // One IntRef object is shared by both toggle
                                                            // listeners and the next-button listener, so a value
                                                            // stored through it by one is seen by the others.
                                                            // Its element starts at 0.
                                                            val selectedPosition = Ref.IntRef()
                                                            // The dialog is built from the binding before any
                                                            // listener is attached. Nothing appears until show()
                                                            // runs after all four listeners are set.
                                                            val customDialog = AppUtils.createTransparentDialog(thisFragment.requireActivity(), binding)
                                                            // The two toggle listeners differ only in their last
                                                            // argument: 0 for the vertical container and 1 for
                                                            // the horizontal one.
                                                            verticalContainer.setOnClickListener(OrientationToggleListener(selectedPosition, binding, 0))
                                                            horizontalContainer.setOnClickListener(OrientationToggleListener(selectedPosition, binding, 1))
                                                            // Kind 6 of ResultActionClickListener receives the
                                                            // fragment, the shared position and the dialog. Kind
                                                            // 12 of DialogDismissListener receives only the
                                                            // dialog.
                                                            selectNextButton.setOnClickListener(ResultActionClickListener(thisFragment, selectedPosition, 6, customDialog))
                                                            closeButton.setOnClickListener(DialogDismissListener(customDialog, 12))
                                                            customDialog.show()
                                                            // This return is the only way out of kind 24 besides
                                                            // the throw below.
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the integer ID left in missingId into a readable name for
                // the message.
                throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            }
            // Kind 25 calls the activity class's static d with the activity and the clicked view.
            25 -> IntegrationInspectorActivity.d(owner as IntegrationInspectorActivity, v)
            26 -> {
                val thisFragment = owner as AppsCreateQrCodeFragment
                // In the business flow, the content goes as a string to the shared contentCallback
                // and no screen opens. If that callback is null, the click has no effect.
                if (thisFragment.isFromBusiness) {
                    CallbackHolder.contentCallback?.invoke(thisFragment.urlContentLoader.toString())
                } else {
                    // BarcodeDefaults is static state, written before QrStyleActivity starts. The
                    // cast throws unless urlContentLoader is a BarcodeFormattedValues.
                    BarcodeDefaults.defaultValue = thisFragment.urlContentLoader as BarcodeFormattedValues
                    BarcodeDefaults.index = 8
                    // The same content also travels as the qr_style_obj string extra, with the app
                    // label string as filter_type. The intent is built from
                    // BaseCreateFragment.mContext rather than from the fragment.
                    thisFragment.startActivity(
                        Intent(BaseCreateFragment.mContext, QrStyleActivity::class.java)
                            .putExtra("qr_style_obj", thisFragment.urlContentLoader.toString())
                            .putExtra("filter_type", thisFragment.getString(R.string.app))
                    )
                }
            }
            27 -> {
                val thisFragment = owner as BitcoinCreateQrFragment
                // Kinds 27, 28 and the else branch follow the same rule. They confirm when hosted
                // by CreateAllQrActivity, save and finish when hosted by EditQrActivity, and do
                // nothing for any other host or a null activity.
                if (thisFragment.activity is CreateAllQrActivity) {
                    (thisFragment.activity as CreateAllQrActivity).handleConfirm()
                } else if (thisFragment.activity is EditQrActivity) {
                    (thisFragment.activity as EditQrActivity).saveAndFinish()
                }
            }
            28 -> {
                val thisFragment = owner as ContactCreateQrFragment
                if (thisFragment.activity is CreateAllQrActivity) {
                    (thisFragment.activity as CreateAllQrActivity).handleConfirm()
                } else if (thisFragment.activity is EditQrActivity) {
                    (thisFragment.activity as EditQrActivity).saveAndFinish()
                }
            }
            else -> {
                // Every kind not matched above reaches this cast, not only 29.
                val thisFragment = owner as ContactScanQrFragment
                if (thisFragment.activity is CreateAllQrActivity) {
                    (thisFragment.activity as CreateAllQrActivity).handleConfirm()
                } else if (thisFragment.activity is EditQrActivity) {
                    (thisFragment.activity as EditQrActivity).saveAndFinish()
                }
            }
        }
    }
}

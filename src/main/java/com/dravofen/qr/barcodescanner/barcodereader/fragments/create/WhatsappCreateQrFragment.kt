/*
 * Turns a phone number typed into a form into a WhatsApp "send" link for a QR code. onCreateView
 * inflates the form and stores the views in binding. onViewCreated wires two text watchers, an
 * observer on the activity-scoped HistoryViewModel's errors and the click listeners. getContent
 * reads the main input to build a QRContent value, and showPhone fills both inputs from a supplied
 * triple. Because each view access uses safe calls on binding, these methods have no effect before
 * onCreateView runs.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.CommonUtils
import app.binding.ScrollFormVariantBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.QrActionClickListener
import app.qr.listeners.WhatsappCreateTextWatcher
import app.scan.history.HistoryViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.textfield.TextInputLayout
import kotlin.Pair
import kotlin.Triple

class WhatsappCreateQrFragment : BaseCreateFragment() {
    @JvmField
    var binding: ScrollFormVariantBinding? = null
    /**
     * Shared with the host activity rather than owned by this fragment.
     */
    private val viewModel: HistoryViewModel by activityViewModels()


    override fun getContent(): BarcodeFormattedValues {

        val input = CommonUtils.trimmedText(binding?.inputField?.text)
        // Removes only space characters: "+44 20 7946" becomes "+44207946", while dashes or tabs
        // stay.
        val validInput = input.replace(" ", "")
        // Emptiness is checked on the trimmed text, not the space-free one. Empty input still
        // returns a QRContent, holding null, and the toast needs a non-null mContext.
        if (input.isEmpty()) {
            mContext?.let { AppUtils.showToast(it, getString(R.string.content_not_found)) }
            return QRContent(null)
        } else {
            val whatsappInfo = "whatsapp://send?phone=$validInput"
            return QRContent(whatsappInfo)
        }
    }

    private class QRContent(val whatsappNumber: String?) : BarcodeFormattedValues {

        /**
         * Built fresh on every read: a single pair of the create_tag_content string id and the
         * link, returned through an out-variant array type.
         */
        override val taggedValues: Array<out Pair<Any?, String?>> get() {
            val taggedValues: MutableList<Pair<Int, String?>> =
                ArrayList<Pair<Int, String?>>()
            taggedValues.add(
                Pair<Int, String?>(
                    R.string.create_tag_content,
                    whatsappNumber
                )
            )
            return taggedValues.toTypedArray()
        }

        /**
         * Yields the text "null" when the link is null.
         */
        override fun toString(): String {
            return whatsappNumber.toString()
        }
    }

    //region: initialization

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the form and binds its views, failing on the first missing one
        val view = inflater.inflate(R.layout.create_whatsapp_form, container, false)
        // Each lookup first records its id here, so the failure message names the first view not
        // found.
        var missingId = R.id.create_id_012e
        val labelView = ViewBindings.findChildViewById<TextView>(view, R.id.create_id_012e)
        if (labelView != null) {
            missingId = R.id.wifi_security_frame
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.wifi_security_frame)
            if (frameLayout != null) {
                missingId = R.id.create_id_045a
                // Presence checks only; neither view is passed to the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.create_id_045a) != null) {
                    missingId = R.id.create_id_046e
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.create_id_046e) != null) {
                        missingId = R.id.create_id_049d
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.create_id_049d)
                        if (titleText != null) {
                            missingId = R.id.core_id_04a3
                            val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.core_id_04a3)
                            if (subtitleText != null) {
                                missingId = R.id.create_id_08be
                                val mainInput = ViewBindings.findChildViewById<EditText>(view, R.id.create_id_08be)
                                if (mainInput != null) {
                                    missingId = R.id.core_id_08c6
                                    val mainInputLayout =
                                        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.core_id_08c6)
                                    if (mainInputLayout != null) {
                                        // These two ids differ from the Viber form; the rest of
                                        // the lookups are the same.
                                        missingId = R.id.create_id_0a42
                                        val extraInput = ViewBindings.findChildViewById<EditText>(view, R.id.create_id_0a42)
                                        if (extraInput != null) {
                                            missingId = R.id.create_id_0a43
                                            val extraInputLayout =
                                                ViewBindings.findChildViewById<TextInputLayout>(view, R.id.create_id_0a43)
                                            if (extraInputLayout != null) {
                                                // The inflated root must be a ScrollView, otherwise
                                                // the cast throws.
                                                val root = view as ScrollView
                                                binding = ScrollFormVariantBinding(
                                                    root, labelView, frameLayout, titleText, subtitleText,
                                                    mainInput, mainInputLayout, extraInput, extraInputLayout, 1
                                                )
                                                return root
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
        // Only reached after a failed lookup; the resource name of missingId goes into the
        // message.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.secondInput?.addTextChangedListener(WhatsappCreateTextWatcher(this, 0))
        binding?.inputField?.addTextChangedListener(WhatsappCreateTextWatcher(this, 1))

        // Bound to viewLifecycleOwner, so no errors are delivered once the view is destroyed.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 20))

        // Null without an arguments bundle, false if the key is missing.
        val isFromEdit = arguments?.getBoolean("isFromEdit")

        // A null flag counts as not editing, so the second field stays visible.
        if (isFromEdit == true){
            binding?.secondLayout?.let {
                AppUtils.setViewGone(it)
            }
        }
        // The flag is passed on unchanged, even when it is null.
        binding?.inputLayout?.setEndIconOnClickListener(QrActionClickListener(isFromEdit, 6))
        binding?.titleView?.setOnClickListener(ClickDispatcher(this, 14))
    }

    override fun showPhone(phone: Triple<String?, String?, String?>?) {
        super.showPhone(phone)
        // The first element goes to the second input and the second to the main input; null
        // elements leave the fields as they are, and the third is ignored here.
        phone?.first?.let { binding?.secondInput?.setText(it as CharSequence) }
        phone?.second?.let { binding?.inputField?.setText(it as CharSequence)  }
    }
    //endregion: initialization
}

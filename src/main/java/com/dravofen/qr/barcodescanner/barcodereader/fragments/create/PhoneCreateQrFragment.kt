/*
 * Builds a tel: QR payload from a phone-number field, and binds and wires the detail form's views.
 * onCreateView fills binding, and every other method reaches the views through safe calls, so
 * fillNumber and showPhone do nothing before it. A number can reach the field by typing, through
 * fillNumber from a parsed telephone result, or through showPhone, which can also fill a second
 * field. getContent reads the number field back and adds the tel: prefix, rejecting empty input
 * with a toast. Text edits, icon and title clicks, and errors from the activity-scoped
 * HistoryViewModel are handed to listener objects built with this fragment or the edit flag and a
 * number.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.binding.DetailItemBinding
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.client.result.TelParsedResult
import app.actions.CommonUtils.Companion.trimmedText
import app.scan.history.HistoryViewModel
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.PhoneCreateTextWatcher
import app.qr.listeners.QrActionClickListener

class PhoneCreateQrFragment() : BaseCreateFragment() {
    /**
     * Shared with the hosting activity and its other fragments; only its errors stream is observed
     * here.
     */
    private val viewModel: HistoryViewModel by activityViewModels()

    @JvmField
    var binding: DetailItemBinding? = null

    /**
     * Replaces the number field's text with the parsed number and moves the cursor to its end. The
     * subtitle view is cast to EditText, so any other view type there would throw.
     */
    fun fillNumber(result: TelParsedResult) {
        (binding?.subtitleText as EditText?)?.let { numberField ->
            numberField.setText(result.number)
            // setSelection is skipped for an empty number, leaving the cursor where setText put
            // it.
            if (numberField.length() > 0) numberField.setSelection(numberField.length())
        }
    }

    /**
     * The two outputs differ: toString gives the prefixed payload, while taggedValues holds the
     * bare input. For "5551234" they are "tel:5551234" and (format_phone_title, "5551234"). For
     * empty input toString yields the text "null", while the tagged value is still the empty
     * input.
     */
    override fun getContent(): BarcodeFormattedValues {
        val inputText = (binding?.subtitleText as EditText?)?.text.trimmedText()
        // The prefix is added before the empty check, which then throws the prefixed value away.
        var result: String? = "tel:" + "$inputText"
        if (inputText.isEmpty()) {
            mContext?.let {
                AppUtils.showToast(it, getString(R.string.error_field_required))
            }
            result = null
        }
        return object : BarcodeFormattedValues {
            override val taggedValues: Array<Pair<Int, String?>>
                get() = arrayOf(R.string.format_phone_title to inputText)
            override fun toString() = result.toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.detail_item, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.create_id_012e
        // missingId is moved forward before each lookup, so the throw below names the first view
        // that was not found. Several views are only checked for presence and are not kept in the
        // binding.
        run bind@{
            val headerText = ViewBindings.findChildViewById<TextView>(rootView, R.id.create_id_012e) ?: return@bind
            missingId = R.id.create_id_01f6
            ViewBindings.findChildViewById<ImageView>(rootView, R.id.create_id_01f6) ?: return@bind
            missingId = R.id.wifi_security_frame
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.wifi_security_frame) ?: return@bind
            missingId = R.id.create_id_03eb
            ViewBindings.findChildViewById<TextView>(rootView, R.id.create_id_03eb) ?: return@bind
            missingId = R.id.create_id_046e
            ViewBindings.findChildViewById<TextView>(rootView, R.id.create_id_046e) ?: return@bind
            missingId = R.id.create_id_049d
            val secondText = ViewBindings.findChildViewById<TextView>(rootView, R.id.create_id_049d) ?: return@bind
            missingId = R.id.core_id_04a3
            val thirdText = ViewBindings.findChildViewById<TextView>(rootView, R.id.core_id_04a3) ?: return@bind
            missingId = R.id.create_id_04d3
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.create_id_04d3) ?: return@bind
            missingId = R.id.create_id_0507
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.create_id_0507) ?: return@bind
            missingId = R.id.create_id_057d
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.create_id_057d) ?: return@bind
            missingId = R.id.create_id_0581
            ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.create_id_0581) ?: return@bind
            missingId = R.id.create_id_08be
            val firstEdit = ViewBindings.findChildViewById<EditText>(rootView, R.id.create_id_08be) ?: return@bind
            missingId = R.id.create_id_08bf
            val secondEdit = ViewBindings.findChildViewById<EditText>(rootView, R.id.create_id_08bf) ?: return@bind
            missingId = R.id.core_id_08c6
            ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.core_id_08c6) ?: return@bind
            missingId = R.id.create_id_0904
            val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.create_id_0904) ?: return@bind
            missingId = R.id.create_id_0948
            ViewBindings.findChildViewById<TextView>(rootView, R.id.create_id_0948) ?: return@bind
            // The layout's root must be a ScrollView; it becomes the binding's root and the
            // returned view.
            val scrollView = rootView as ScrollView
            binding = DetailItemBinding(
                scrollView, headerText, frameLayout, secondText, thirdText, iconView,
                firstEdit, secondEdit, inputLayout
            )
            return scrollView
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding?.firstView as EditText?)?.addTextChangedListener(PhoneCreateTextWatcher(this, 0))
        binding?.subtitleText?.addTextChangedListener(PhoneCreateTextWatcher(this, 1))

        // Observing with viewLifecycleOwner ends the observation when this view is destroyed, even
        // if the fragment lives on.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 14))

        // Null when there are no arguments, and that null is passed on unchanged to the icon's
        // click listener below.
        val isFromEdit = arguments?.getBoolean("isFromEdit")

        if (isFromEdit == true) {
            // The hint is only read; its value is not used.
            (binding?.thirdView as TextInputLayout?)?.hint
        }

        // The listener receives isFromEdit itself, which may be null, rather than a Boolean with a
        // default.
        binding?.iconView?.setOnClickListener(QrActionClickListener(isFromEdit, 3))

        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 8))
    }

    /**
     * The picked contact's name and number (the Triple's first and second); its e-mail is ignored. A
     * null element leaves its field unchanged.
     */
    override fun showPhone(phone: Triple<String?, String?, String?>?) {
        // The base handling runs first, even for a null Triple, and this fragment's fields are
        // filled only afterwards.
        super.showPhone(phone)
        if(phone!=null) {
            phone.first?.let { (binding?.firstView as EditText?)?.setText(it) }
            phone.second?.let { binding?.subtitleText?.setText(it) }
        }
    }
}

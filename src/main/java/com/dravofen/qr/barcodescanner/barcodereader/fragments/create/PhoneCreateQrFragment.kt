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
    private val viewModel: HistoryViewModel by activityViewModels()

    @JvmField
    var binding: DetailItemBinding? = null

    /**
     * The number is written to subtitleText, the field getContent reads, and the cursor is placed
     * at its end so later typing appends.
     */
    fun fillNumber(result: TelParsedResult) {
        (binding?.subtitleText as EditText?)?.let { numberField ->
            numberField.setText(result.number)
            if (numberField.length() > 0) numberField.setSelection(numberField.length())
        }
    }

    override fun getContent(): BarcodeFormattedValues {
        val inputText = (binding?.subtitleText as EditText?)?.text.trimmedText()
        // The input becomes a tel: URI, e.g. "123" gives "tel:123".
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
        var missingId = 2131362094
        run bind@{
            val headerText = ViewBindings.findChildViewById<TextView>(rootView, 2131362094) ?: return@bind
            missingId = 2131362294
            // Lookups whose result is discarded only check that the view exists. Any one missing
            // fails the whole inflation.
            ViewBindings.findChildViewById<ImageView>(rootView, 2131362294) ?: return@bind
            missingId = 2131362590
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(rootView, 2131362590) ?: return@bind
            missingId = 2131362795
            ViewBindings.findChildViewById<TextView>(rootView, 2131362795) ?: return@bind
            missingId = 2131362926
            ViewBindings.findChildViewById<TextView>(rootView, 2131362926) ?: return@bind
            missingId = 2131362973
            val secondText = ViewBindings.findChildViewById<TextView>(rootView, 2131362973) ?: return@bind
            missingId = 2131362979
            val thirdText = ViewBindings.findChildViewById<TextView>(rootView, 2131362979) ?: return@bind
            missingId = 2131363027
            val iconView = ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131363027) ?: return@bind
            missingId = 2131363079
            ViewBindings.findChildViewById<AppCompatImageView>(rootView, 2131363079) ?: return@bind
            missingId = 2131363197
            ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363197) ?: return@bind
            missingId = 2131363201
            ViewBindings.findChildViewById<LinearLayout>(rootView, 2131363201) ?: return@bind
            missingId = 2131364030
            val firstEdit = ViewBindings.findChildViewById<EditText>(rootView, 2131364030) ?: return@bind
            missingId = 2131364031
            val secondEdit = ViewBindings.findChildViewById<EditText>(rootView, 2131364031) ?: return@bind
            missingId = 2131364038
            ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131364038) ?: return@bind
            missingId = 2131364100
            val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(rootView, 2131364100) ?: return@bind
            missingId = 2131364168
            ViewBindings.findChildViewById<TextView>(rootView, 2131364168) ?: return@bind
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

        // Each field gets its own watcher, told apart by the integer argument.
        (binding?.firstView as EditText?)?.addTextChangedListener(PhoneCreateTextWatcher(this, 0))
        binding?.subtitleText?.addTextChangedListener(PhoneCreateTextWatcher(this, 1))

        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 14))

        val isFromEdit = arguments?.getBoolean("isFromEdit")

        if (isFromEdit == true) {
            // The hint is only read; its value is not used.
            (binding?.thirdView as TextInputLayout?)?.hint
        }

        // isFromEdit is passed as is and can be null when the fragment has no arguments.
        binding?.iconView?.setOnClickListener(QrActionClickListener(isFromEdit, 3))

        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 8))
    }

    /**
     * The picked contact's name and number (the Triple's first and second); its e-mail is ignored. A
     * null element leaves its field unchanged.
     */
    override fun showPhone(phone: Triple<String?, String?, String?>?) {
        super.showPhone(phone)
        if(phone!=null) {
            phone.first?.let { (binding?.firstView as EditText?)?.setText(it) }
            phone.second?.let { binding?.subtitleText?.setText(it) }
        }
    }
}

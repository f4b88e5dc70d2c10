/*
 * Builds the SMS create form and turns its fields into an smsto string. onCreateView inflates the
 * layout, verifies the required children and stores selected ones in binding. getContent,
 * fillFromParsedResult and showPhone then read and write those fields through EditText casts.
 * onViewCreated wires watchers, the error observer and click handlers once the binding exists.
 * fillFromParsedResult and showPhone prefill the fields from a parsed SMS result or from a contact
 * triple.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.CommonUtils.Companion.trimmedText
import app.binding.FormLayoutBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.QrActionClickListener
import app.qr.listeners.SmsCreateTextWatcher
import app.scan.history.HistoryViewModel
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
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.utils.showToast
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.client.result.SMSParsedResult
import kotlin.jvm.internal.Ref

class SmsCreateQrFragment : BaseCreateFragment() {
    private val viewModel: HistoryViewModel by activityViewModels()


    @JvmField
    var binding: FormLayoutBinding? = null

    override fun getContent(): BarcodeFormattedValues {
        // The views held as spinner and checkBox are cast to EditText; a null binding yields null
        // here, while a view of another type throws.
        val address = (binding?.spinner as EditText?)?.text.trimmedText
        val body = (binding?.checkBox as EditText?)?.text.trimmedText


        val content = Ref.ObjectRef<String?>()
        when {
            // Address is checked before body, so at most one toast appears, and in both failing
            // cases the reference keeps its null element.
            address.isEmpty() -> {
                mContext?.let { showToast(it, getString(R.string.please_enter_valid_values)) }
            }

            body.isEmpty() -> {
                mContext?.let { showToast(it, getString(R.string.please_enter_valid_values)) }
            }


            else -> {
                // For example, address 5551234 and body hi give smsto:5551234:hi.
                content.element = "smsto:$address:$body"
            }

        }
        return SmsCreateContent(ref = content,address,body)
    }



    fun fillFromParsedResult(result: SMSParsedResult) {
        // Only the first number is used; a null or empty list leaves the field as it was.
        if (result.numbers?.isNotEmpty() == true) {
            (binding?.spinner as EditText?)?.setText(result.numbers.first())
        }

        // Skipped entirely when binding is null, such as before onCreateView.
        binding?.let {
            // Moves the cursor to the end of the filled number; this cast has no question mark, so
            // a view of another type throws.
            if ((it.spinner as EditText).length() > 0) {
                it.spinner.setSelection(it.spinner.length())
            }
        }

        (binding?.checkBox as EditText?)?.setText(result.body)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.create_sms_form, container, false)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val headerText = requireChild<TextView>(R.id.create_id_012c)
        // Lookups whose result is dropped only confirm that the view exists, failing early with
        // its resource name.
        requireChild<ImageView>(R.id.create_id_01f6)
        val frameLayout = requireChild<FrameLayout>(R.id.wifi_security_frame)
        requireChild<TextView>(R.id.create_id_042e)
        requireChild<TextView>(R.id.create_id_03eb)
        requireChild<TextView>(R.id.create_id_046d)
        val firstLabel = requireChild<TextView>(R.id.create_id_048a)
        val secondLabel = requireChild<TextView>(R.id.create_id_049d)
        val thirdLabel = requireChild<TextView>(R.id.core_id_04a3)
        val iconView = requireChild<AppCompatImageView>(R.id.create_id_04d3)
        requireChild<AppCompatImageView>(R.id.create_id_0507)
        requireChild<LinearLayout>(R.id.create_id_057d)
        requireChild<LinearLayout>(R.id.create_id_0581)
        val firstEdit = requireChild<EditText>(R.id.create_id_0855)
        val secondEdit = requireChild<EditText>(R.id.create_id_0856)
        val thirdEdit = requireChild<EditText>(R.id.create_id_0857)
        requireChild<TextInputLayout>(R.id.core_id_08c6)
        requireChild<TextInputLayout>(R.id.create_id_08ff)
        requireChild<TextInputLayout>(R.id.create_id_0900)
        requireChild<TextView>(R.id.create_id_0948)
        val root = view as ScrollView
        // Arguments are positional, so their order must match the FormLayoutBinding constructor.
        binding = FormLayoutBinding(
            root, headerText, frameLayout, firstLabel, secondLabel, thirdLabel,
            iconView, firstEdit, secondEdit, thirdEdit
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        (binding?.inputField as EditText?)?.addTextChangedListener(SmsCreateTextWatcher(this, 0))
        (binding?.spinner as EditText?)?.addTextChangedListener(SmsCreateTextWatcher(this, 1))
        (binding?.checkBox as EditText?)?.addTextChangedListener(SmsCreateTextWatcher(this, 2))

        // Observation is tied to viewLifecycleOwner, so it ends when this view is destroyed.
        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 16))
        // Null when the fragment has no arguments; the nullable value is passed on as it is.
        val isFromEdit = arguments?.getBoolean("isFromEdit")
        (binding?.editText as View?)?.setOnClickListener(QrActionClickListener(isFromEdit, 4))

        (binding?.titleText as View?)?.setOnClickListener(ClickDispatcher(this, 10))
    }

    /**
     * A null triple leaves both fields unchanged; the contact's e-mail (third element) is not used here.
     */
    override fun showPhone(phone: Triple<String?, String?, String?>?) {
        // The base handling runs before the fields are overwritten.
        super.showPhone(phone)
        phone?.run {
            // The first element goes to inputField and the second to spinner; a null element
            // leaves its field unchanged.
            first?.let { (binding?.inputField as EditText?)?.setText(it) }
            second?.let { (binding?.spinner as EditText?)?.setText(it) }
        }
    }
}

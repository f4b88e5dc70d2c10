/*
 * Builds the product-code create form and turns its first input into barcode content. onCreateView
 * inflates the layout, checks that each required child exists and stores the kept views in
 * binding. onViewCreated then attaches watchers, an error observer and click handlers, and
 * getContent later reads the first input. getContent needs binding to be set, so it only yields
 * text once the view exists. Invalid input produces content whose string form is "null", while its
 * tagged values still hold the raw text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import app.actions.CommonUtils.Companion.trimmedText
import app.binding.EditFormBinding
import app.qr.listeners.BaseCreateFragment
import app.qr.listeners.ClickDispatcher
import app.qr.listeners.FragmentResultObserver
import app.qr.listeners.ProductCreateTextWatcher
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
import com.dravofen.qr.barcodescanner.barcodereader.utils.hideView
import com.dravofen.qr.barcodescanner.barcodereader.utils.showToast
import com.google.android.material.textfield.TextInputLayout
import kotlin.jvm.internal.Ref

class ProductCreateQrFragment : BaseCreateFragment() {
    /**
     * Scoped to the host activity, so fragments of the same activity share this view model
     * instance.
     */
    private val viewModel: HistoryViewModel by activityViewModels()


    /**
     * Null until onCreateView runs, and exposed as a plain JVM field with no getter or setter.
     */
    @JvmField
    var binding: EditFormBinding? = null

    override fun getContent(): BarcodeFormattedValues {
        val upcCode = binding?.firstInput?.text.trimmedText
        val codeLength = upcCode.length
        val isValid: Boolean = when {
            // Empty input is checked first, so it gets a toast rather than the length error.
            upcCode.isEmpty() -> {
                mContext?.let { showToast(it, getString(R.string.please_enter_valid_values)) }
                false
            }

            // Codes shorter than 12 characters are rejected, showing the current length
            codeLength < 12 -> {
                // For example, a 10-character code sets the field error to the two resource
                // strings followed by 10; codes of 12 or more characters pass, and no upper limit
                // is checked.
                binding?.firstInput?.error = getString(R.string.invalid) + " " + getString(R.string.lenght)+" "+ codeLength
                false
            }

            else -> true
        }
        // The reference starts with a null element and receives the code only when it is valid,
        // which ProductCreateContent.toString later reads.
        val content = Ref.ObjectRef<String?>()
        if (isValid) content.element = upcCode
        return ProductCreateContent(upcCode,content)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.create_product_form, container, false)

        // Looks up a child of the inflated layout and fails with its resource name when it is missing
        fun <T : View> requireChild(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val headerText = requireChild<TextView>(R.id.create_id_0127)
        val frameLayout = requireChild<FrameLayout>(R.id.wifi_security_frame)
        // Lookups whose result is dropped only confirm that the view exists, failing early if the
        // layout lacks it.
        requireChild<TextView>(R.id.create_id_0464)
        requireChild<TextView>(R.id.create_id_0465)
        requireChild<TextView>(R.id.create_id_0466)
        val firstLabel = requireChild<TextView>(R.id.create_id_04a5)
        val secondLabel = requireChild<TextView>(R.id.create_id_04a6)
        val thirdLabel = requireChild<TextView>(R.id.create_id_04a7)
        val firstEdit = requireChild<EditText>(R.id.create_id_076f)
        val secondEdit = requireChild<EditText>(R.id.create_id_0770)
        val thirdEdit = requireChild<EditText>(R.id.input_field)
        val firstInputLayout = requireChild<TextInputLayout>(R.id.create_id_08fd)
        val secondInputLayout = requireChild<TextInputLayout>(R.id.create_id_08fe)
        // The layout root must be a ScrollView, otherwise this cast throws.
        val root = view as ScrollView
        binding = EditFormBinding(
            root, headerText, frameLayout, firstLabel, secondLabel, thirdLabel,
            firstEdit, secondEdit, thirdEdit, firstInputLayout, secondInputLayout, 1
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.thirdInput?.addTextChangedListener(ProductCreateTextWatcher(this, 0))
        binding?.firstInput?.addTextChangedListener(ProductCreateTextWatcher(this, 1))
        binding?.secondInput?.addTextChangedListener(ProductCreateTextWatcher(this, 2))

        viewModel.errors.observe(viewLifecycleOwner, FragmentResultObserver(this, 15))
        when {
            // Missing arguments or a false flag leave both layouts visible; only an explicit true
            // hides them.
            arguments?.getBoolean("isFromEdit") == true -> {
                binding?.firstLayout?.hideView()
                binding?.secondLayout?.hideView()
            }
        }
        binding?.titleText?.setOnClickListener(ClickDispatcher(this, 9))
    }
}

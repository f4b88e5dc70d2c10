/*
 * A confirmation dialog set up through its public fields before it is shown. `bindContent` copies
 * the title, message and both button texts into the binding, applies `cancelable`, and routes taps
 * to `DialogClickListener`: code 0 for `secondText` (positive) and code 1 for `firstText`
 * (negative). `onStart` then sizes the window to the screen width minus the `dp_24` dimension,
 * with content height.
 */
package com.dravofen.qr.barcodescanner.barcodereader.dialogs

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import app.binding.QuadTextDataBinding
import app.dialogs.DialogClickListener
import com.dravofen.qr.barcodescanner.barcodereader.R

class ConfirmDialog : BindingDialogFragment<QuadTextDataBinding>() {
    var title: String = ""
    var message: String = ""
    var positiveText: String = ""
    var negativeText: String = ""
    var cancelable: Boolean = true

    /**
     * Both callbacks default to no-ops and are not invoked in this class itself.
     */
    var onConfirm: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun bindContent(binding: QuadTextDataBinding) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.fourthText.setText(title)
        binding.thirdText.setText(message)
        binding.secondText.setText(positiveText)
        binding.firstText.setText(negativeText)
        isCancelable = cancelable

        binding.secondText.setOnClickListener(DialogClickListener(this, 0))
        binding.firstText.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun getInflater() = QuadTextDataBinding::inflate

    override fun onStart() {
        super.onStart()
        // If `dp_24` resolved to 72px on a 1080px-wide screen, the window would be 1008px wide;
        // the conversion to `Int` drops any fraction.
        val spec = resources.getDimension(R.dimen.dp_24).toInt()
        dialog?.window?.setLayout(
            (Resources.getSystem().displayMetrics.widthPixels - spec),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}

/*
 * Shows a full-screen dialog where the user types card text. The starting text arrives in the
 * "extra_input_text" argument set by show. It is stored in s, placed in the edit text, then fully
 * selected and focused. The done and back views each get an AddTextClickListener, with modes 0 and
 * 1, which reads editorHost and addTextEditText. editorHost must therefore be assigned before a
 * click for the text to be applied.
 */
package app.cardtext

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.dispatch.DispatchRunnable
import keys.DialogKeyListener
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.tappx.bitmaps.TextEditorListener
import ui.listeners.MultiTextWatcher

class AddTextDialogFragment : DialogFragment() {
    lateinit var addTextEditText: EditText
    lateinit var ivBack: ImageView
    lateinit var ivDone: TextView
    /**
     * When left null, done only closes the dialog and back skips cancel.
     */
    var editorHost: TextEditorListener? = null
    /**
     * Holds the starting text when one was passed and stays empty otherwise.
     */
    var s: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.diadlog_add_text_bscanner, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            // Installed on each resume, with mode 1.
            setOnKeyListener(DialogKeyListener(this@AddTextDialogFragment, 1))
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // MATCH_PARENT on both axes plus a transparent background makes the window cover the
            // screen, with only the inflated layout visible.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addTextEditText = view.findViewById(R.id.add_text_edit_text_exampleapp)
        ivBack = view.findViewById(R.id.iv_back_exampleapp)
        ivDone = view.findViewById(R.id.iv_done_exampleapp)
        // requireArguments throws if the fragment has no arguments; show always supplies a Bundle.
        val arguments: Bundle = requireArguments()
        arguments.apply {
            val inputText: String? = getString("extra_input_text")
            // A null extra, from show called with null text, leaves s empty and the field blank.
            if (inputText != null) {
                s = inputText
                addTextEditText.setText(inputText)
            }
        }
        // With everything selected, the first keystroke replaces the starting text.
        addTextEditText.selectAll()
        addTextEditText.requestFocus()
        val resIds = AppUtils.resIdsA
        // Posted, so it runs from the UI thread's message queue after this setup returns.
        addTextEditText.post(DispatchRunnable(addTextEditText, 9))
        ivDone.setOnClickListener(AddTextClickListener(this, 0))
        ivBack.setOnClickListener(AddTextClickListener(this, 1))

        addTextEditText.addTextChangedListener(MultiTextWatcher(this, 8))

    }

    companion object {
        /**
         * Used as the fragment manager tag by show.
         */
        val TAG = AddTextDialogFragment::class.java.simpleName

        /** Opens the dialog over the activity with the text to start from. */
        @JvmStatic
        fun show(activity: androidx.fragment.app.FragmentActivity, text: String?): AddTextDialogFragment =
            AddTextDialogFragment().apply {
                // The text goes into arguments before show so that onViewCreated can read it, and
                // arguments are kept if the fragment is recreated.
                arguments = Bundle().apply { putString("extra_input_text", text) }
                show(activity.supportFragmentManager, TAG)
            }
    }
}

/*
 * Runs result-screen actions chosen by an integer mode when invoked as a function returning Any?.
 * Modes 0 to 8 trigger UI work and return Unit. From mode 9 on, the method returns whatever the
 * called helper returns. showEditDialog builds an edit dialog whose length limit, counter and hint
 * depend on the format name in ScannerResultActivity.sharedFormatName, then hands the typed text
 * to ConfirmClickListener. performFavoriteToggle keeps ScannerResultActivity.sharedFavorite and
 * ScanState.currentItem in step and stores the change. openEditCodeActivity writes
 * ScanState.currentItem to PrefsStore before it starts EditQrActivity, so the stored values are in
 * place when that activity opens.
 */
package app.actions

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import app.binding.DialogEditBinding
import app.ui2.DialogUtils
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity
import com.dravofen.qr.barcodescanner.barcodereader.database.ScanDatabase
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.ConfirmClickListener
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks

/**
 * Holds the activity every action works on and the mode that picks the action; the object serves
 * as a () -> Any? callback.
 */
class ScannerActionTask(
    val activity: Activity,
    val mode: Int
) : () -> Any? {
    /**
     * Modes 0 and 4, 1 and 5, and 3 and 6 lead to the same calls. The when is used as a statement,
     * so modes 0 to 8 fall through to the final return Unit, while mode 9 and above, and any value
     * below 0, return the helper's result straight away.
     */
    override fun invoke(): Any? {
        when (mode) {
            0 -> AppUtils.checkStoragePermissionAndSave(activity)
            1 -> AppUtils.showNoteDialog(activity)
            2 -> showEditDialog()
            3 -> ScanResultHelper.requestLocationPermission(activity)
            4 -> AppUtils.checkStoragePermissionAndSave(activity)
            5 -> AppUtils.showNoteDialog(activity)
            6 -> ScanResultHelper.requestLocationPermission(activity)
            7 -> performFavoriteToggle()
            8 -> openEditCodeActivity()
            9 -> return activity.checkSdkInitializedOrFinish()
            10 -> return TopActivitiesLifecycleCallbacks.h(activity)
            11 -> return TopActivitiesLifecycleCallbacks.f(activity)
            12 -> return TopActivitiesLifecycleCallbacks.b(activity)
            13 -> return TopActivitiesLifecycleCallbacks.c(activity)
            14 -> return TopActivitiesLifecycleCallbacks.d(activity)
            15 -> return TopActivitiesLifecycleCallbacks.e(activity)
            16 -> return TopActivitiesLifecycleCallbacks.a(activity)
            else -> return TopActivitiesLifecycleCallbacks.g(activity)
        }
        return Unit
    }

    /**
     * Builds and shows the edit dialog for the current code. Defaults are set first for a 12-digit
     * code, then the format branch below may override them, so the order of these two steps
     * matters.
     */
    private fun showEditDialog() {
        val inflater = LayoutInflater.from(activity)
        val binding = DialogEditBinding.inflate(inflater)
        val dialog = DialogUtils.createTransparentDialog(activity, binding)
        dialog.setCancelable(true)
        val editText: EditText = dialog.findViewById(R.id.qr_editText)
        val input = dialog.findViewById<TextInputLayout>(R.id.input)

        // The code value follows the first 9 characters ("Barcode: ") of the shown code text
        val editQr = ScannerResultActivity.sharedBinding?.search?.listener as TextView?
        val s = editQr?.text?.drop(9)?.toString()
        val editLength = s?.length

        val hintText: TextView = dialog.findViewById(R.id.example_input)
        val typeImage: AppCompatImageView = dialog.findViewById(R.id.imgType)
        val valueText: TextView = dialog.findViewById(R.id.txtValue)
        val xCounter: TextView = dialog.findViewById(R.id.x_counter)
        val bindingClose: AppCompatImageView = dialog.findViewById(R.id.img_close)
        val bindingOk: TextView = dialog.findViewById(R.id.txt_ok)

        // These 12-digit defaults apply to every format whose branch below does not override them.
        // CODE_93, CODEBAR and ITF keep the 12-character limit; PDF417, AZTEC, DATA_MATRIX and
        // unknown formats such as QR lift it. The TextInputLayout counter stays off because
        // xCounter shows the count instead.
        input.isCounterEnabled = false
        input.counterMaxLength = 12
        // Prefills the field with the same text that follows the first nine characters, so the
        // user edits the bare code value.
        editText.setText((ScannerResultActivity.sharedBinding?.search?.listener as TextView?)?.text.let {
            val editQr2 = it?.drop(9)?.toString()
            editQr2.toString()
        })
        if (editText != null){
            // This 12-character limit stays unless a format branch sets a new one or clears the
            // filters.
            AppUtils.setMaxLength(editText, 12)
        }
        // Shows the length of the prefilled value, for example "12/12" for a full 12-digit code.
        xCounter?.text = "$editLength/12"
        hintText?.text = "11 ${activity.getString(R.string.Digits)} + 1 ${activity.getString(R.string.checkSum)}"

        // This watcher stays attached for every format. A format branch that adds its own watcher
        // does not remove this one. Both run on each change, and since watchers run in the order
        // they were added, the branch's text is the one left in xCounter.
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    xCounter?.setText("${s.length}/12")
                }
                override fun afterTextChanged(s: Editable?) {
                }
            }
        )

        // Shows the format name as received, spaces included, while codeType below uses the
        // underscored form.
        valueText.text = ScannerResultActivity.sharedFormatName

        // Spaces become underscores so that "UPC A" matches the "UPC_A" branch. A null format name
        // skips the whole when, and the 12-character defaults stay.
        var codeType: String? = ScannerResultActivity.sharedFormatName?.replace(" ","_")
        Log.d("codetype=",codeType.toString())
        codeType?.let {
            when (it) {
                "UPC_A" -> {
                    // UPC-A takes 12 digits, 11 plus a checksum. The counter reads "0/12" until
                    // the first edit even when the field is prefilled.
                    AppUtils.showView(typeImage)
                    AppUtils.showView(xCounter)
                    AppUtils.showView(hintText)
                    xCounter?.text = "0/12"
                    hintText?.text = "11 ${activity.getString(R.string.Digits)} + 1 ${activity.getString(R.string.checkSum)}"
                    input.isCounterEnabled = false
                    input.counterMaxLength = 12
                    AppUtils.setMaxLength(editText, 12)
                    editText.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                xCounter?.setText("${s.length}/12")
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        }
                    )
                }
                "EAN_13" -> {
                    // EAN-13 raises the limit to 13, 12 digits plus a checksum. After each edit
                    // this branch's watcher replaces the default "n/12" text with "n/13".
                    AppUtils.showView(typeImage)
                    AppUtils.showView(xCounter)
                    AppUtils.showView(hintText)
                    hintText?.text = "12 ${activity.getString(R.string.Digits)} + 1 ${activity.getString(R.string.checkSum)}"
                    input.isCounterEnabled = false
                    input.counterMaxLength = 13
                    AppUtils.setMaxLength(editText, 13)
                    xCounter?.text = "0/13"
                    editText.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                xCounter?.setText("${s.length}/13")
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        }
                    )
                }
                "EAN_8" -> {
                    // EAN-8 allows 8 characters, 7 digits plus a checksum. It replaces both the
                    // default limit and the default counter text.
                    AppUtils.showView(typeImage)
                    AppUtils.showView(xCounter)
                    AppUtils.showView(hintText)
                    xCounter?.text = "0/8"
                    hintText?.text = "7 ${activity.getString(R.string.Digits)} + 1 ${activity.getString(R.string.checkSum)}"
                    input.isCounterEnabled = false
                    input.counterMaxLength = 8
                    AppUtils.setMaxLength(editText, 8)
                    editText.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                xCounter?.setText("${s.length}/8")
                            }
                            override fun afterTextChanged(s: Editable?) {
                            }
                        }
                    )
                }
                "UPC_E" -> {
                    // UPC-E uses the same 8-character limit, hint and counter as EAN-8.
                    AppUtils.showView(typeImage)
                    AppUtils.showView(xCounter)
                    AppUtils.showView(hintText)
                    xCounter?.text = "0/8"
                    hintText?.text = "7 ${activity.getString(R.string.Digits)} + 1 ${activity.getString(R.string.checkSum)}"
                    input.isCounterEnabled = false
                    input.counterMaxLength = 8
                    AppUtils.setMaxLength(editText, 8)
                    editText.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                xCounter?.setText("${s.length}/8")
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }
                        }
                    )
                }
                "CODE_128" -> {
                    // CODE_128 gets the same 8-character limit and 7+1 digit hint as EAN-8.
                    AppUtils.showView(typeImage)
                    AppUtils.showView(xCounter)
                    AppUtils.showView(hintText)
                    xCounter?.text = "0/8"
                    hintText?.text = "7 ${activity.getString(R.string.Digits)} + 1 ${activity.getString(R.string.checkSum)}"
                    input.isCounterEnabled = false
                    input.counterMaxLength = 8
                    AppUtils.setMaxLength(editText, 8)
                    editText.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                xCounter?.setText("${s.length}/8")
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }
                        }
                    )
                }
                "CODE_39" -> {
                    // CODE_39 allows up to 80 characters and switches the field to text with
                    // capitals.
                    AppUtils.showView(typeImage)
                    AppUtils.showView(xCounter)
                    AppUtils.showView(hintText)
                    xCounter?.text = "0/80"
                    hintText?.text = "Uppercase and special characters"
                    input.counterMaxLength = 80
                    input.isCounterEnabled = false
                    AppUtils.setMaxLength(editText, 80)
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    // This assignment replaces the plain text type set on the line before and adds
                    // the flag that asks the keyboard for capitals. setAllCaps only changes how
                    // the text is displayed, not the characters stored in the field.
                    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    editText.setAllCaps(true)
                    editText.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                                xCounter?.setText("${s.length}/80")
                            }

                            override fun afterTextChanged(s: Editable?) {
                            }
                        }
                    )
                }
                "CODE_93" -> {
                    AppUtils.showView(typeImage)
                    // The counter is hidden here, but the default watcher still writes "n/12" into
                    // it on each change.
                    AppUtils.setViewGone(xCounter)
                    AppUtils.showView(hintText)
                    hintText?.text = "Uppercase and special characters"
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
                    editText.setAllCaps(true)
                }
                "CODEBAR" -> {
                    // CODEBAR only changes the hint and keeps the default limit, counter text and
                    // input type.
                    AppUtils.showView(typeImage)
                    AppUtils.setViewGone(xCounter)
                    AppUtils.showView(hintText)
                    hintText?.text = activity.getString(R.string.Digits)
                }
                "ITF" -> {
                    // ITF only changes the hint to the even-numerical text resource and keeps the
                    // other defaults.
                    AppUtils.showView(typeImage)
                    AppUtils.setViewGone(xCounter)
                    AppUtils.showView(hintText)
                    hintText?.text = activity.getString(R.string.EvenNumerical)
                }
                "PDF417" -> {
                    // PDF417 hides the type image, counter and hint. Setting plain text input
                    // without the capitals flag leaves free text allowed.
                    AppUtils.setViewGone(typeImage)
                    AppUtils.setViewGone(xCounter)
                    AppUtils.setViewGone(hintText)
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    editText.filters = arrayOf()
                }
                "AZTEC" -> {
                    // AZTEC is set up the same way as PDF417: no helper views, plain text input
                    // and no filters.
                    AppUtils.setViewGone(typeImage)
                    AppUtils.setViewGone(xCounter)
                    AppUtils.setViewGone(hintText)
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    editText.filters = arrayOf()
                }
                "DATA_MATRIX" -> {
                    // DATA_MATRIX hides nothing, so the type image, counter and hint keep the
                    // visibility they had from the layout, and the counter keeps showing "n/12".
                    hintText?.text = activity.getString(R.string.asciiChar)
                    editText.inputType = InputType.TYPE_CLASS_TEXT
                    editText.filters = arrayOf()
                }
                else -> {
                    // Any other format, QR included, clears the filters but keeps the default
                    // input type, hint and counter.
                    editText.filters = arrayOf()
                }
            }
        }

        // The OK listener receives the underscored format name, or null, wrapped in a
        // Ref.ObjectRef, together with the field, activity and dialog, so it can read the edited
        // text when clicked.
        bindingOk.setOnClickListener(ConfirmClickListener(Ref.ObjectRef<String?>().apply { element = codeType }, editText,activity, dialog))
        // The close icon dismisses the dialog through DialogDismissListener.
        bindingClose.setOnClickListener(DialogDismissListener(dialog, 21))
        // The dialog is shown only after every view and listener above is in place.
        dialog.show()

    }

    /**
     * Flips the favourite flag: 1 becomes 0, and any other value, 0 included, becomes 1.
     * sharedFavorite changes first, is then copied into ScanState.currentItem, and that item is
     * passed to the DAO update, so the screen state and the stored row get the same value.
     */
    private fun performFavoriteToggle(){
        Log.e("favItem=", ScannerResultActivity.sharedFavorite.toString())
        if (ScannerResultActivity.sharedFavorite == 1) {
            ScannerResultActivity.sharedFavorite = 0
            ScanState.currentItem?.isFav = ScannerResultActivity.sharedFavorite
            ScanDatabase.getInstance(AppDelegate.instance).scanDao
                .update(ScanState.currentItem)
            Log.e("innerFunction=", "innerClick=1")
        } else {
            ScannerResultActivity.sharedFavorite = 1
            ScanState.currentItem?.isFav = ScannerResultActivity.sharedFavorite
            ScanDatabase.getInstance(AppDelegate.instance).scanDao
                .update(ScanState.currentItem)
            Log.e("innerFunction=", "innerClick=0")
        }
        (activity as? ScannerResultActivity)?.updateFavoriteItem()
    }

    /**
     * Stores the edit type "Scan" and the current item as Gson JSON in PrefsStore, then opens
     * EditQrActivity. Request code 110 identifies its result when it comes back to the activity.
     */
    private fun openEditCodeActivity() {
        Log.e("globalscandataentity=", ScanState.currentItem.toString())
        PrefsStore.getInstance(activity).putString(
            "edit_type",
            "Scan"
        )
        PrefsStore.getInstance(activity).putString(
            "edit_result",
            Gson().toJson(ScanState.currentItem)
        )
        // Both preference writes happen before this intent is created, so they are already stored
        // when EditQrActivity starts.
        val intent = Intent(activity, EditQrActivity::class.java)
        activity.startActivityForResult(intent, 110)
    }

}

/*
 * Checks the text typed into a dialog against the barcode type held in a shared reference, and
 * renders and saves a barcode when the text passes. On click, the handler reads the type name from
 * valueRef and picks a format-specific check for the field's text. Accepted text goes through
 * GetContentBarcodeValues and then to BarcodeImageGenerator. Only a non-null bitmap starts the
 * background save, shows the success toast and dismisses the dialog, so any rejection leaves the
 * dialog open.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import app.qr.listeners.BaseCreateFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.google.zxing.BarcodeFormat
import barcode.BarcodeImageGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ConfirmClickListener(
    val valueRef: Ref.ObjectRef<*>,
    val editText: EditText,
    val activity: Activity,
    val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The type name comes from toString, so a null element becomes "null", which matches no
        // branch and falls through to else.
        val strCode = valueRef.element.toString()
        val text = editText.text.toString()
        // The element stays null unless a branch below accepts the text.
        val validbarcode = Ref.ObjectRef<String>()
        // Empty input shows a toast but does not return, so execution still reaches
        // GetContentBarcodeValues with validbarcode unset.
        if (text.isEmpty()) {
            BaseCreateFragment.mContext?.let {
                AppUtils.showToast(
                    it,
                    "Please fill the required field!"
                )
            }
        } else {
            when (strCode) {
                "CODE_39" -> if (!AppUtils.containsLowerCase(text)) {
                    // Comparing with == true treats a null result the same as false. A failed
                    // check here leaves validbarcode unset and shows no message.
                    if (AppUtils.isEncodable(text, BarcodeFormat.CODE_39) == true) {
                        validbarcode.element = text
                    }
                } else {
                    BaseCreateFragment.mContext?.let {
                        AppUtils.showToast(
                            it,
                            "Illegal contents"
                        )
                    }
                }

                "CODE_93" -> if (!AppUtils.containsLowerCase(text)) {
                    if (AppUtils.isEncodable(text, BarcodeFormat.CODE_93) == true) {
                        validbarcode.element = text
                    }
                } else {
                    BaseCreateFragment.mContext?.let {
                        AppUtils.showToast(
                            it,
                            "Illegal contents"
                        )
                    }
                }

                "CODE_128" -> if (AppUtils.isEncodable(text, BarcodeFormat.CODE_128) == true) {
                    validbarcode.element = text
                }

                "CODEBAR" -> if (AppUtils.isEncodable(text, BarcodeFormat.CODABAR) == true) {
                    validbarcode.element = text
                }

                "EAN_8" -> if (AppUtils.isEncodable(text, BarcodeFormat.EAN_8) == true) {
                    validbarcode.element = text
                }

                "EAN_13" -> if (AppUtils.isEncodable(text, BarcodeFormat.EAN_13) == true) {
                    validbarcode.element = text
                }

                "ITF" -> if (AppUtils.isEncodable(text, BarcodeFormat.ITF) == true) {
                    validbarcode.element = text
                }

                "UPC_A" -> if (AppUtils.isEncodable(text, BarcodeFormat.UPC_A) == true) {
                    validbarcode.element = text
                }

                "UPC_E" -> if (AppUtils.isEncodable(text, BarcodeFormat.UPC_E) == true) {
                    validbarcode.element = text
                }

                "PDF417" -> validbarcode.element = text
                "DATA_MATRIX" -> if (AppUtils.isEncodable(
                        text,
                        BarcodeFormat.DATA_MATRIX
                    ) == true
                ) {
                    validbarcode.element = text
                }

                "AZTEC" -> validbarcode.element = text
                else -> {}
            }
        }
        val text1 = GetContentBarcodeValues(text, validbarcode)
        // Both checks are needed, since an unset value may print as the literal "null" rather than
        // as an empty string.
        if (text1.toString().isNotEmpty() && text1.toString() != "null") {
            // AZTEC and DATA_MATRIX are drawn square at 1000x1000, and every other format as a
            // 500x200 strip.
            val b = if (valueRef.element == "AZTEC" || valueRef.element == "DATA_MATRIX") {
                BarcodeImageGenerator.createBitmap(
                    BaseCreateFragment.mContext,
                    text1.toString(),
                    (valueRef.element as String?)?.let { AppUtils.formatFromName(it) },
                    1000,
                    1000
                )
            } else {
                BarcodeImageGenerator.createBitmap(
                    BaseCreateFragment.mContext,
                    text1.toString(),
                    (valueRef.element as String?)?.let { AppUtils.formatFromName(it) },
                    500,
                    200
                )
            }
            // A null bitmap skips the save and the toast and keeps the dialog open.
            if (b != null) {
                // The save runs on a new IO scope, and the toast and dismiss happen right away
                // without waiting for it to finish.
                CoroutineScope(Dispatchers.IO).launch { saveEditedBarcode(text1) }
                AppUtils.showToast(
                    activity, activity.getString(
                        R.string.barcode_created_suscessfully
                    )
                )
                dialog.dismiss()
            }
        }
    }


}

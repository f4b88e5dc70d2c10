/*
 * Serves several buttons on the URL creation screen, chosen by mode: mode 0 confirms by handing
 * off to whichever host activity the fragment sits in, and the other modes insert a fixed piece of
 * text into the URL field at the cursor.
 */
package app.qr.listeners

import android.view.View
import android.widget.EditText
import com.dravofen.qr.barcodescanner.barcodereader.activities.EditQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateAllQrActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeUrlFragment

class UrlSuffixClickListener(
    private val urlFragment: CreateQrCodeUrlFragment,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val fragment = urlFragment
                // If the fragment is attached to neither activity type, mode 0 does nothing.
                if (fragment.activity is CreateAllQrActivity) {
                    (fragment.activity as CreateAllQrActivity).handleConfirm()
                } else if (fragment.activity is EditQrActivity) {
                    (fragment.activity as EditQrActivity).saveAndFinish()
                }
            }
            1 -> {
                val urlFragment = urlFragment
                if (urlFragment.binding != null && urlFragment.binding!!.urlInput != null) {
                    val editText = urlFragment.binding!!.urlInput as EditText
                    editText.text.insert(editText.selectionStart, "www.")
                }
            }
            2 -> {
                val urlFragment2 = urlFragment
                if (urlFragment2.binding != null && urlFragment2.binding!!.urlInput != null) {
                    val editText2 = urlFragment2.binding!!.urlInput as EditText
                    editText2.text.insert(editText2.selectionStart, ".com")
                }
            }
            3 -> {
                val urlFragment3 = urlFragment
                if (urlFragment3.binding != null && urlFragment3.binding!!.urlInput != null) {
                    val editText3 = urlFragment3.binding!!.urlInput as EditText
                    editText3.text.insert(editText3.selectionStart, ".net")
                }
            }
            else -> {
                val urlFragment4 = urlFragment
                if (urlFragment4.binding != null && urlFragment4.binding!!.urlInput != null) {
                    val editText4 = urlFragment4.binding!!.urlInput as EditText
                    editText4.text.insert(editText4.selectionStart, ".org")
                }
            }
        }
    }
}

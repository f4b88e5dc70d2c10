/*
 * One text watcher serves several screens, switching on kind, and only onTextChanged does any
 * work. Kind 0 updates a SimpleSearchView's query state and notifies its listener. Kinds 1 to 6
 * write a typed-length counter into a create-QR fragment's binding. Kind 7 asks FeedbackActivity
 * to refresh its send button. Any other kind enables or disables the done button of
 * AddTextDialogFragment. Each kind casts target to one fixed type, so a mismatched pair throws
 * ClassCastException on the first edit.
 */
package ui.listeners

import app.cardtext.AddTextDialogFragment
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.FeedbackActivity
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.CreateQrCodeTextFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.FacebookCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.InstagramCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.PaypalCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.TwitterCreateQrFragment
import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.YoutubeCreateQrFragment
import com.ferfalk.simplesearchview.SimpleSearchView

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

class MultiTextWatcher(private val target: Any, private val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        when (kind) {
            0 -> {

            }
            else -> {

            }
        }
    }
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0 -> {
                val c = target as SimpleSearchView
                when {
                    // While o is true, nothing is stored, shown or reported for this edit.
                    !c.o -> {
                        // Store the new query text
                        c.d = s
                        when {
                            // Non-empty text shows tertiaryView and calls c(false). Empty text
                            // hides it and calls c(true).
                            !TextUtils.isEmpty(
                                s
                            ) -> {
                                c.q.tertiaryView.visibility = View.VISIBLE
                                c.c(false)
                            }
                            else -> {
                                c.q.tertiaryView.visibility = View.GONE
                                c.c(true)
                            }
                        }

                        when {
                            // If the previous text was "abc" and "abc" is set again, m is not
                            // notified.
                            !TextUtils.equals(s, c.e) -> c.m?.onQueryTextChange(s.toString())
                            else -> {

                            }
                        }
                        // Update the last query text, for detecting query changes.
                        c.e = s.toString()
                    }
                    else -> {

                    }
                }
            }
            1 -> {
                val c = target as CreateQrCodeTextFragment
                // The limit is only displayed, not enforced here: 12 typed characters show
                // "12/300", and a null s shows "0/300".
                c.binding?.countText?.text = "${s?.length ?: 0}/300"
            }
            2 -> {
                val c = target as FacebookCreateQrFragment
                // Kinds 2 to 6 differ only in fragment type, binding view and shown limit: 200,
                // 100, 100, 100 and 200.
                c.binding?.secondText?.text = "${s?.length ?: 0}/200"

            }
            3 -> {
                val c = target as InstagramCreateQrFragment
                c.binding?.secondText?.text = "${s?.length ?: 0}/100"

            }
            4 -> {
                val c = target as PaypalCreateQrFragment
                c.binding?.secondText?.text = "${s?.length ?: 0}/100"

            }
            5 -> {
                val c = target as TwitterCreateQrFragment
                c.binding?.secondText?.text = "${s?.length ?: 0}/100"

            }
            6 -> {
                val c = target as YoutubeCreateQrFragment
                c.binding?.valueText?.text = "${s?.length ?: 0}/200"
            }
            7 -> {
                val c = target as FeedbackActivity
                // Kind 7 ignores s and leaves the decision to updateSendButton.
                c.updateSendButton()
            }
            else -> {
                val c = target as AddTextDialogFragment
                when {
                    // This compares the field's current text with c.s rather than using the s
                    // parameter. With both "hi", the button is disabled and dimmed.
                    c.s != c.addTextEditText.text.toString() -> {
                        c.ivDone.isEnabled = true
                        c.ivDone.setTextColor(c.resources.getColor(R.color.colorAccent))
                    }
                    else -> {
                        c.ivDone.isEnabled = false
                        c.ivDone.setTextColor(c.resources.getColor(R.color.cardview_dark_background))
                    }
                }
            }
        }
    }
    override fun afterTextChanged(s: Editable) {
        when (kind) {
            0 -> {

            }
            else -> {

            }
        }
    }
}

package app.qr.listeners

import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox

import com.dravofen.qr.barcodescanner.barcodereader.fragments.create.WifiCreateQrFragment

class WifiSecurityItemListener (
    val fragment: WifiCreateQrFragment
) : AdapterView.OnItemSelectedListener {

    /**
     * position indexes fragment.encryptionTypes, so the spinner entries must follow that array's
     * order. The checkbox is hidden only for "None".
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val encryptType = fragment.encryptionTypes[position]
        fragment.binding?.checkBox?.visibility = if (encryptType == "None") View.GONE else View.VISIBLE
    }

    /**
     * With no selection the checkbox stays visible.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        fragment.binding?.checkBox?.visibility = View.VISIBLE
    }
}

/*
 * Handles taps in a settings list dialog, applying a camera type, an image format or a search
 * engine chosen by position, depending on mode. Each branch reads the label from a list held by
 * the fragment, updates the fragment's bound views and saves the choice through the fragment. It
 * then dismisses the dialog and logs an analytics event.
 */
package app.listeners

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.hm.admanagerx.utility.logEvent

class DialogItemClickListener(
    private val fragment: SettingsFragment,
    private val dialog: Dialog,
    private val mode: Int
) : AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Mode 0 is camera type, 1 is image format and any other value is search engine. The lists
        // read with !! must be set on the fragment before a tap, or the tap throws
        // NullPointerException.
        when (mode) {
            0 -> {
                val selectedCameraType = fragment.cameraTypes!![position]
                fragment.binding?.titleText?.setText(selectedCameraType)
                // The position is stored under dl_camera_type, not the label, so cameraTypes must
                // keep its order for saved values to keep their meaning.
                fragment.prefs?.putInt("dl_camera_type", position)
                dialog.dismiss()

                fragment.mainActivity?.logEvent("settings_fragment_change_camera")
            }

            1 -> {
                val selectedItem = fragment.imageFormatList!![position]
                fragment.binding?.label1?.setText(selectedItem)

                // Positions 0 to 2 map to the PNG, JPEG and WebP MIME types. Any later position
                // updates the label but saves nothing.
                when (position) {
                    0 -> fragment.saveImageFormat(position, "image/png")
                    1 -> fragment.saveImageFormat(position, "image/jpeg")
                    2 -> fragment.saveImageFormat(position, "image/webp")
                    else -> {}
                }

                fragment.mainActivity?.logEvent("settings_fragment_image_format")
                dialog.dismiss()
            }

            else -> {
                val selectedItem = fragment.searchEngineList!![position]
                // Position 0 always shows the text label and hides the icon, whatever its string
                // is. Other positions are matched by text: the plain Google entry shows text, and
                // every other engine shows its icon in arrowImage with label4 hidden.
                if (position == 0) {
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.GONE
                    fragment.binding?.label4?.visibility = View.VISIBLE
                } else if (selectedItem == fragment.getString(R.string.google)) {
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.GONE
                    fragment.binding?.label4?.visibility = View.VISIBLE
                } else if (selectedItem == fragment.getString(R.string.google2)) {
                    // label4 gets the google string in every icon branch as well, but it is hidden
                    // there, so only the icon shows.
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.VISIBLE
                    fragment.binding?.label4?.visibility = View.GONE
                    fragment.binding?.arrowImage?.setImageResource(R.drawable.google)
                } else if (selectedItem == fragment.getString(R.string.bing)) {
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.VISIBLE
                    fragment.binding?.label4?.visibility = View.GONE
                    fragment.binding?.arrowImage?.setImageResource(R.drawable.bing)
                } else if (selectedItem == fragment.getString(R.string.yahoo)) {
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.VISIBLE
                    fragment.binding?.label4?.visibility = View.GONE
                    fragment.binding?.arrowImage?.setImageResource(R.drawable.yahoo)
                } else if (selectedItem == fragment.getString(R.string.yandex)) {
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.VISIBLE
                    fragment.binding?.label4?.visibility = View.GONE
                    fragment.binding?.arrowImage?.setImageResource(R.drawable.yandex)
                } else if (selectedItem == fragment.getString(R.string.qwant)) {
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.VISIBLE
                    fragment.binding?.label4?.visibility = View.GONE
                    fragment.binding?.arrowImage?.setImageResource(R.drawable.qwant)
                } else if (selectedItem == fragment.getString(R.string.duck_duck_go)) {
                    fragment.binding?.label4?.setText(fragment.getString(R.string.google))
                    fragment.binding?.arrowImage?.visibility = View.VISIBLE
                    fragment.binding?.label4?.visibility = View.GONE
                    fragment.binding?.arrowImage?.setImageResource(R.drawable.duckduckgo)
                }


                // Which value is saved depends only on the label text, not on the display chain
                // above. Both Google entries save GOOGLE. An item that matches none of the strings
                // saves nothing but is still logged and dismissed. For example, position 0 holding
                // the Bing string shows the Google text yet saves BING.
                if (selectedItem == (fragment.getString(R.string.google))) {
                    fragment.saveSearchEngine(position, "GOOGLE")
                } else if (selectedItem == fragment.getString(R.string.google2)) {
                    fragment.saveSearchEngine(position, "GOOGLE")
                } else if (selectedItem == fragment.getString(R.string.bing)) {
                    fragment.saveSearchEngine(position, "BING")
                } else if (selectedItem == fragment.getString(R.string.yahoo)) {
                    fragment.saveSearchEngine(position, "YAHOO")
                } else if (selectedItem == fragment.getString(R.string.yandex)) {
                    fragment.saveSearchEngine(position, "YANDEX")
                } else if (selectedItem == fragment.getString(R.string.duck_duck_go)) {
                    fragment.saveSearchEngine(position, "DUCK_DUCK_GO")
                } else if (selectedItem == fragment.getString(R.string.qwant)) {
                    fragment.saveSearchEngine(position, "QWANT")
                }

                fragment.mainActivity?.logEvent("settings_fragment_change_search_engine")
                dialog.dismiss()
            }
        }
    }
}

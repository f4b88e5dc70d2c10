/*
 * Fills a `SettingsFragment`'s screen from stored preferences and connects its rows and switches
 * to listeners, as a `Runnable`. The first block runs inside try. It toggles the pro views by the
 * activity's premium flag, sets switch states, attaches listeners, and shows the stored language,
 * theme highlight, image format and accent colour. An exception there is only logged, so
 * everything after it in that block is skipped while the second block still runs. The second block
 * needs prefs: it sets the switches again, fills the fragment's `searchEngines`, `imageFormatList`
 * and `themeTypes`, launches the list-loading coroutine and refreshes labels. `showConsentForm`
 * and `ready = true` always run last.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.actions.ActionClickListener
import app.helpers.getLanguageEntriesUsa
import app.listeners.SettingClickListener
import app.listeners.SettingsFragment
import app.listeners.SettingsSwitchListener
import app.listeners.SettingsToggleListener
import app.listeners.TypedRadioListener
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.setViewGone
import com.dravofen.qr.barcodescanner.barcodereader.utils.showView
import com.hm.admanagerx.isPremium
import kotlinx.coroutines.launch

class SettingsLoader(
    val fragment: SettingsFragment
) : Runnable {

    override fun run() {
        try {
            fragment.binding?.let { binding ->
                val saveHistorySwitch = binding.saveHistorySwitch
                val webSearchSwitch = binding.webSearchSwitch
                val autoCopySwitch = binding.autoCopySwitch
                val soundSwitch = binding.soundSwitch
                val manualScanSwitch = binding.manualScanSwitch
                val batchScanSwitch = binding.batchScanSwitch
                val vibrationSwitch = binding.vibrationSwitch
                val proLayoutText = binding.proLayoutText
                val productSearchSwitch = binding.productSearchSwitch
                val proLayout = binding.proLayout

                // Null when `mainActivity` is null; the check below then takes the non-premium
                // branch and shows the pro views, and the nullable value is passed unchanged to
                // `ActionClickListener`.
                val isPremium = fragment.mainActivity?.isPremium()
                Log.d("alexwalker", "settingFragment_onresume: $isPremium")

                if (isPremium == true) {
                    fragment.binding?.proBanner?.setViewGone()
                    proLayout.setViewGone()
                    proLayoutText.setViewGone()
                } else {
                    fragment.binding?.proBanner?.showView()
                    proLayout.showView()
                    proLayoutText.showView()
                }

                val prefs = fragment.prefs

                // Without prefs the switches keep whatever checked state they already had.
                if (prefs != null) {
                    vibrationSwitch.isChecked = prefs.getBoolean("vibration")
                    batchScanSwitch.isChecked = prefs.getBoolean("batch_scanning")
                    manualScanSwitch.isChecked = prefs.getBoolean("manual_scanning")

                    soundSwitch.isChecked = prefs.getBoolean("sound")
                    autoCopySwitch.isChecked = prefs.getBoolean("autoCopy")
                    webSearchSwitch.isChecked = prefs.getBoolean("webSearch")

                    saveHistorySwitch.isChecked = prefs.getBoolean("saveHistory")
                    productSearchSwitch.isChecked = prefs.getBoolean("product_search")
                }

                // Each row gets its own integer code, and `SettingClickListener` uses that code to
                // decide the action, so reusing a code makes two rows behave alike.
                binding.row5.setOnClickListener(SettingClickListener(fragment, 11))
                binding.row3.setOnClickListener(SettingClickListener(fragment, 4))
                fragment.binding?.row?.setOnClickListener(
                    ActionClickListener(
                        14,
                        isPremium,
                        fragment
                    )
                )
                binding.row4.setOnClickListener(SettingClickListener(fragment, 6))
                binding.row2.setOnClickListener(SettingClickListener(fragment, 7))
                proLayout.setOnClickListener(SettingClickListener(fragment, 8))
                binding.row6.setOnClickListener(SettingClickListener(fragment, 9))

                // Switch listeners are attached only after the checked states above are set, so
                // loading those states does not run them.
                vibrationSwitch.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        fragment,
                        3
                    )
                )
                batchScanSwitch.setOnCheckedChangeListener(
                    SettingsToggleListener(
                        fragment,
                        binding,
                        0
                    )
                )
                manualScanSwitch.setOnCheckedChangeListener(
                    SettingsToggleListener(
                        fragment,
                        binding,
                        1
                    )
                )
                productSearchSwitch.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        fragment,
                        4
                    )
                )
                soundSwitch.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        fragment,
                        5
                    )
                )
                productSearchSwitch.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        fragment,
                        6
                    )
                )
                autoCopySwitch.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        fragment,
                        0
                    )
                )
                webSearchSwitch.setOnCheckedChangeListener(SettingsSwitchListener(fragment, 1))
                saveHistorySwitch.setOnCheckedChangeListener(
                    SettingsSwitchListener(
                        fragment,
                        2
                    )
                )
                // Reads the underlying store directly with default 0, and index 0 is also used
                // when prefs are absent. An index past the end of `getLanguageEntriesUsa()` throws
                // into the catch and skips the theme, image format and accent steps that follow.
                val languageIndex =
                    if (prefs != null) prefs.prefs.getInt("dl_language", 0) else 0

                val languageName = (getLanguageEntriesUsa()[languageIndex]).title
                val languageFlag = (getLanguageEntriesUsa()[languageIndex]).flag

                // The `!!` throws if the binding or `label2` is null, which also lands in the
                // catch below.
                fragment.binding?.label2!!.setText(languageName)
                languageFlag?.let { fragment.binding?.iconImage?.setImageResource(it) }

                binding.row8.setOnClickListener(SettingClickListener(fragment, 0))
                binding.row9.setOnClickListener(SettingClickListener(fragment, 1))
                binding.row7.setOnClickListener(SettingClickListener(fragment, 2))
                binding.container.setOnClickListener(SettingClickListener(fragment, 3))
                binding.header.setOnClickListener(SettingClickListener(fragment, 5))
                // Only 0 versus non-zero matters here: 0 highlights `secondRadio` and clears
                // `firstRadio`, while any other value, such as 2, highlights `firstRadio`.
                val themeType = if (prefs != null) prefs.getInt("dl_theme_type") else 0

                if (themeType == 0) {
                    fragment.binding?.secondRadio?.setBackground(fragment.resources.getDrawable(R.drawable.button_2_checked))
                    fragment.binding?.firstRadio?.setBackground(null as Drawable?)
                } else {
                    fragment.binding?.secondRadio?.setBackground(null as Drawable?)
                    fragment.binding?.firstRadio?.setBackground(fragment.resources.getDrawable(R.drawable.button_2_checked))
                }

                fragment.binding?.optionGroup?.setOnCheckedChangeListener(TypedRadioListener(fragment, 0))
                prefs?.getInt("dl_search_eng")
                prefs?.getInt("dl_theme_type")
                val imageFormatIndex = if (prefs != null) prefs.getInt(
                    "dl_image_format"
                ) else 0
                // `imageFormatList` is assigned only in the second block, so this line shows
                // whatever list the fragment held before this run; if that is null, the label text
                // becomes null.
                binding.imageFormatLabel.text = fragment.imageFormatList?.get(imageFormatIndex)

                val accentColorType = prefs?.getString("accent_color_type")
                // The gradient path needs both stored colours non-empty, otherwise no accent is
                // applied. Any other type, including null when prefs are absent, uses the single
                // `"accent_color"`.
                if (accentColorType == "gradient") {
                    val color1 = prefs?.getString("accent_color_1")
                    val color2 = prefs?.getString("accent_color_2")
                    if (!color1.isNullOrEmpty() && !color2.isNullOrEmpty()) {
                        fragment.applyAccentColor(
                            c1 = color1,
                            c2 = color2
                        )
                    }
                } else {
                    val color1 = prefs?.getString("accent_color")
                    if (!color1.isNullOrEmpty()) {
                        fragment.applyAccentColor(
                            color1
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("ScannerTag", "onCreateData: " + e.message)
        }
        // Runs even if the first block failed, so the switches, arrays and labels still get set up
        // when prefs exist.
        val prefs = fragment.prefs
        if (prefs != null) {
            fragment.binding?.let { binding ->
                binding.vibrationSwitch.isChecked = prefs.getBoolean("vibration")
                binding.batchScanSwitch.isChecked = prefs.getBoolean("batch_scanning")
                binding.manualScanSwitch.isChecked = prefs.getBoolean("manual_scanning")

                binding.soundSwitch.isChecked = prefs.getBoolean("sound")
                binding.autoCopySwitch.isChecked = prefs.getBoolean("autoCopy")
                binding.webSearchSwitch.isChecked = prefs.getBoolean("webSearch")

                binding.saveHistorySwitch.isChecked = prefs.getBoolean("saveHistory")
                binding.productSearchSwitch.isChecked = prefs.getBoolean("product_search")

                val actionEnabled = prefs.getBoolean("customAction")
                val actionUrl = prefs.getString("customActionLink")
                if (actionEnabled) {
                    actionUrl.equals("", ignoreCase = true)
                }
            }

            // These entries are positional, so reordering them changes what a stored index
            // selects.
            fragment.searchEngines = arrayOf(
                fragment.getString(R.string.google),
                fragment.getString(R.string.yandex),
                fragment.getString(R.string.ecosia),
                fragment.getString(R.string.ask),
                fragment.getString(R.string.brave),
                fragment.getString(R.string.startpage),
                fragment.getString(R.string.duckduckgo)
            )

            // A stored `"dl_image_format"` of 1 selects "JPG" through the lookup in the first
            // block; a value above 2 would throw there.
            fragment.imageFormatList =
                arrayOf<String>(
                    "PNG",
                    "JPG",
                    "WEBP"
                )

            fragment.themeTypes = arrayOf(
                fragment.getString(R.string.system),
                fragment.getString(R.string.light),
                fragment.getString(R.string.dark)
            )

            // Launched only when `mainActivity` exists, in the fragment's own `lifecycleScope`, so
            // it is cancelled when the fragment is destroyed rather than when its view is.
            fragment.mainActivity?.let { act ->
                fragment.lifecycleScope.launch(block = fragment.initArrayListsCoroutine(act))
            }

            // Runs after the three arrays above are set.
            fragment.refreshLabels()
        }
        // Both calls run whether or not prefs or a binding exist, and even after an exception in
        // the first block.
        fragment.showConsentForm()
        fragment.ready = true
    }
}

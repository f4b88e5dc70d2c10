/*
 * Handles a view click according to the type code set at construction. Codes 0, 1 and 2 call the
 * callback as a two-argument function with the data and position. Code 3 applies a language chosen
 * on the settings screen, and any other value updates the selection in the language picker
 * activity. callback and data are untyped and are cast on each click to what the chosen branch
 * expects. The secondary constructor fixes type at 2 and reorders its arguments, so the A/B group
 * becomes data.
 */
package app.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import app.language2.LanguageAdapter
import app.language2.LanguageModel
import app.language2.LanguageModelNew
import app.language2.LanguageNewAdapter
import app.listeners.SettingsFragment
import app.locale.LocaleHelper
import app.ui2.LanguageUtils
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.AppDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.language.SelectLanguageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import com.dravofen.qr.barcodescanner.barcodereader.holder.BusinessColorsItemsHolder
import com.hm.admanagerx.utility.logEvent
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.ABGroupUI
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter
import kotlin.jvm.functions.Function2

class ItemClickListener(val callback: Any?, val data: Any?, val position: Int, val type: Int) :
    View.OnClickListener {

    internal constructor(callback: Function2<*, *, *>?, position: Int, group: ABGroupUI?) : this(callback, group, position, 2)

    override fun onClick(view: View) {

        // Type 0 accepts a null callback through the safe call. Types 1 and 2 cast without a null
        // check, so a null callback throws there.
        if (type == 0) {
            (callback as Function2<QrStylingDataModel?, Int, Unit>?)?.invoke(data as QrStylingDataModel?, position)
        } else if (type == 1)
        {
            (callback as Function2<Any, Any?, Unit>).invoke(data as BusinessQrItemModule, position)
        }
        else if (type == 2)
        {
            (callback as Function2<Any, Any?, Unit>).invoke(data as ABGroupUI, position)
        }
        else if (type == 3)
        {

            // The adapter's itemClickListener pair holds the SettingsFragment first and the Dialog
            // second. The dialog is dismissed even when data is null and nothing else happened.
            val itemClickListener = (callback as LanguageNewAdapter).itemClickListener
            val item = data as LanguageModelNew?
            if (item != null) {
                val frag = itemClickListener.first as SettingsFragment
                // Saves the clicked position and marks a language as chosen before the locale is
                // switched.
                PrefsStore.getInstance(frag.requireContext()).putInt2("dl_language",
                    position)
                PrefsStore.getInstance(frag.requireContext()).putBoolean2("has_selected_language", true)
                val al = frag.mainActivity
                val code = item.code
                if (al != null) {
                    al.logEvent("set_new_language_$code")
                }
                with(frag) {

                    // The code is saved under language_key and applied through LocaleHelper only
                    // when AppDelegate.appHelper is non-null. commit writes synchronously, so the
                    // value is stored before the restart below.
                    val helper = AppDelegate.appHelper
                    if (helper != null) {
                        val context = this.requireContext()
                        helper.prefs.edit().putString("language_key", code).commit()
                        LocaleHelper.setLocale(context, code)
                    }
                    PrefsStore.getInstance(this.requireContext())
                        ?.putBoolean2("has_selected_language", true)


                    // The new-task and clear-task flags finish the existing activities, so the app
                    // starts over from MainActivity.
                    val i = Intent(this.requireContext(), MainActivity::class.java).addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(i)
                }

            }
            (itemClickListener.second as Dialog).dismiss()

        }
        else
        {
            // Any type outside 0 to 3 ends up here. The activity stores the clicked language and
            // index, and the list is rebuilt only if languageAdapter.value is a LanguageAdapter.
            val itemClickListener = callback as LanguageAdapter

            val adapter = itemClickListener.itemClickListener
            (adapter.third as SelectLanguageActivity).apply {
                selectedLanguage = data as LanguageModel?
                selectedIndex = position
                (languageAdapter.value as? LanguageAdapter)?.updateList(
                    LanguageUtils.getLanguageEntries(),
                    selectedIndex
                )
            }
        }
    }





}

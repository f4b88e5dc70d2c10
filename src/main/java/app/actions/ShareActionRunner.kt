/*
 * Runs one action on a piece of text, chosen by an integer kind, when invoked as a no-argument
 * function: open a configured link or a web search, share, copy to the clipboard, or hand the text
 * to a given app package. Only kind 0 has logic of its own. It seeds a default search engine,
 * fills the {code} placeholder of a stored link template, and then picks a custom tab, a browser
 * chooser or an engine search based on the form of the result. Every other kind forwards the text
 * to a single AppUtils helper. Preferences are read through PrefsStore on each call, so stored
 * changes take effect on the next invoke.
 */
package app.actions

import android.app.Activity
import android.net.Uri
import android.content.Intent
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils as CustomTabHelper
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.SearchType

/**
 * Activity, text and kind are fixed at construction and nothing runs until invoke. Each invoke
 * repeats the action, so one instance can be passed wherever a no-argument callback is expected.
 */
class ShareActionRunner(val activity: Activity, val text: String, val kind: Int) : () -> Unit {
    override fun invoke() {
        val u   = text

        // Kinds 0 to 15 are matched explicitly; any other value, negative ones included, falls to
        // the final branch.
        when (kind) {
            0 -> {
                val search_types = SearchType.GOOGLE
                // Only an empty stored engine is replaced with GOOGLE's name. A null result is not
                // equal to the empty string, so it stays and later reaches the empty-prefix case.
                if (PrefsStore.getInstance(activity).getString("search_eng_type") == "") PrefsStore.getInstance(activity).putString2("search_eng_type", search_types.name)

                // Connectivity is checked before the link is read; when offline, only a toast is
                // shown and nothing opens.
                if (AppUtils.isNetworkConnected(activity)) {
                    var url = PrefsStore.getInstance(activity).getString("customActionLink")

                    // The stored link must be present, because !! throws on null. Every {code} is
                    // replaced with the raw, unencoded text, so a template ending in ?q={code}
                    // with text abc ends in ?q=abc.
                    if (url!!.contains("{code}")) url = url.replace("{code}",u)

                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        try {
                            CustomTabHelper.openCustomTab(activity,url)
                        } catch (e:Exception){ e.printStackTrace() }

                    }else {
                        // Check for valid URL:
                        if(AppUtils.isValidWebUrl(url)){
                            try {
                                url = "http://$url"
                                val browserIntent = Intent(Intent.ACTION_VIEW)
                                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                                browserIntent.data = Uri.parse(url)
                                val chooserIntent = Intent.createChooser(browserIntent, "Open with")
                                // Verify the intent will resolve to at least one activity
                                if (browserIntent.resolveActivity(activity.packageManager) != null) {
                                    activity.startActivity(chooserIntent)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }else{
                            // an unknown engine leaves the text unprefixed
                            val prefix = when (PrefsStore.getInstance(activity).getString("search_eng_type")) {
                                "GOOGLE" -> "https://www.google.com/search?q="
                                "BING" -> "https://www.bing.com/search?q="
                                "YAHOO" -> "https://search.yahoo.com/search?p="
                                "YANDEX" -> "https://www.yandex.ru/search/?text="
                                "DUCK_DUCK_GO" -> "https://duckduckgo.com/?q="
                                "QWANT" -> "https://www.qwant.com/?q="
                                else -> ""
                            }
                            // Text that neither has a scheme nor passes as a web address is
                            // searched. With engine BING and text a b, the tab opens the Bing
                            // prefix followed by a%20b. An unrecognised engine opens the raw text
                            // as given.
                            try {
                                CustomTabHelper.openCustomTab(activity,if (prefix.isEmpty()) url else prefix + Uri.encode(url))
                            } catch (e:Exception){ e.printStackTrace() }
                        }
                    }
                } else {
                    val msg = activity.getString(R.string.turn_on_internet)
                    AppUtils.showToast(activity, msg)
                }
            }
            1 -> {
                AppUtils.shareTextFromActivity(activity,u)
            }
            2 -> {
                AppUtils.copyToClipboard(activity, u)
            }
            3 -> {
                AppUtils.shareTextFromActivity(activity,u)
            }
            4 -> {
                AppUtils.copyToClipboard(activity, u)
            }
            5 -> {
                // Tries the first package, then the second. Only if neither is installed does it
                // fall back to AppUtils.openSearch, with the same arguments used by kinds 14 and
                // 15.
                if (AppUtils.isPackageInstalled(activity,"com.facebook.katana"))
                    AppUtils.openUrlInPackage(activity, u, "com.facebook.katana")
                else if (AppUtils.isPackageInstalled(activity,"com.facebook.lite"))
                    AppUtils.openUrlInPackage(activity, u, "com.facebook.lite")
                else
                    AppUtils.openSearch(activity, u, null, 6)
            }

            6 -> {
                AppUtils.openInPackage(activity,"com.google.android.youtube", u)
            }
            7 -> {
                AppUtils.openInPackage(activity,"com.zhiliaoapp.musically", u)
            }
            8 -> {
                AppUtils.openInPackage(activity,"com.spotify.music", u)
            }
            9 -> {
                AppUtils.openUrl(activity, u)
            }
            10 -> {
                // Opens in the first package named in kind 5, without the install check made
                // there.
                AppUtils.openUrlInPackage(activity, u, "com.facebook.katana")
            }
            11 -> {
                AppUtils.openWhatsAppLink(activity, u)
            }
            12 -> {
                AppUtils.openInPackage(activity,"com.viber.voip", u)
            }
            13 -> {
                AppUtils.openInPackage(activity,"com.instagram.android", u)
            }
            14 -> {
                AppUtils.openSearch(activity, u, null, 6)
            }
            15 -> {
                AppUtils.openSearch(activity, u, null, 6)
            }
            else -> {
                // Handles every kind not listed above.
                AppUtils.openInPackage(activity,"com.twitter.android", u)
            }
        }
    }
}

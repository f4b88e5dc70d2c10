/*
 * Turns a zxing ParsedResult from a scan into what the result screen shows. It builds the list of
 * action items for the decoded type, the type's label, icon and display text, and a
 * formatted-values object whose tagged or single values become table rows. A typical path runs
 * from toFormattedValues to typeToCode, which gives the resultType code, then to populateTypedRows
 * or populateFormattedValues, which call addTaggedRows or addSingleRow to fill a TableLayout.
 * buildResultItems puts the type-specific actions first and then calls addActionItems for the
 * shared ones. The object keeps no state of its own, so each call builds fresh modules, rows and
 * views from its arguments and preferences.
 */
package app.actions

import android.Manifest
import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dispatch3.PermissionSettingsNavigator
import com.dravofen.qr.barcodescanner.barcodereader.R
import handler.ResultHandler
import app.ui2.PrefsStore
import app.ui2.SocialLinkPatterns
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.CalendarEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.ContactInfo
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.DriverLicense
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.Email
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.GeoPoint
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.Phone
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.Sms
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.UrlBookmark
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.WiFi
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ProductImageActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.AddressBookResultHistory
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.RawResultHistory10
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.RawResultHistory11
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.EmailResultHistory
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.RawResultHistory3
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.RawResultHistory4
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.GeoResultHistory
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.TelResultHistory
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.SmsResultHistory
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.CalendarResultHistory
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.WifiResultHistory
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.QrResultTypeModule
import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultItemModule
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.CalendarParsedResult
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.SMSParsedResult
import com.google.zxing.client.result.WifiParsedResult
import com.hm.admanagerx.R as AppResources
import java.text.DateFormat
import java.text.ParseException

/**
 * A stateless singleton with no fields. Every method works only on its arguments, preferences and
 * resources, so calls can be made in any order and need no setup.
 */
object ScanResultHelper {
    /**
     * Appends the shared actions (share, copy, save, note, location, favorite, edit, print,
     * delete) to a list the caller has already seeded with type-specific items, so the shared
     * items always come after them. The two branches hand different numeric codes to the same
     * runner classes for the same action, so an action's code depends on whether the result is a
     * product.
     */
    fun addActionItems(
        activity: Activity,
        context: Context,
        parsedResult: ParsedResult,
        modules: ArrayList<ScanResultItemModule>,
        resultTxt: String
    ) {
        // The user-defined action goes first and is added only when the "customAction" preference
        // is on. It uses the raw scan text and ShareActionRunner code 0.
        if (PrefsStore.getInstance(activity).getBoolean("customAction")) {
            // The `!!` throws a NullPointerException when the flag is on but no "customActionName"
            // has been stored, so both preferences must be written together.
            val actionName = PrefsStore.getInstance(activity).getString("customActionName")!!
            modules.add(
                ScanResultItemModule(
                    R.drawable.pin_drawable_06d2,
                    actionName,
                    "custom_action",
                    parsedResult,
                    ShareActionRunner(activity, resultTxt, 0)
                )
            )
        }
        // The enum's toString gives its name, so this is true for every type except
        // ParsedResultType.PRODUCT. Products take the else branch with its own set of codes.
        if (parsedResult.getType().toString() != "PRODUCT") {
            // In this branch the share item's key is the translated share label, not the literal
            // "share" that the product branch uses. Anything that matches items by key sees
            // different strings in the two branches.
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.share,
                    activity.getString(R.string.result_action_share),
                    activity.getString(R.string.result_action_share),
                    parsedResult,
                    ShareActionRunner(activity, resultTxt, 3)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.copy,
                    activity.getString(R.string.result_action_copy),
                    "copy",
                    parsedResult,
                    ShareActionRunner(activity, resultTxt, 4)
                )
            )
            // ScannerActionTask takes codes 4 to 8 here and codes 0 to 3 in the product branch, so
            // save is 4 here but 0 for products. A change to one runner code must be mirrored in
            // the matching branch.
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.save,
                    activity.getString(R.string.result_action_save),
                    "save",
                    parsedResult,
                    ScannerActionTask(activity, 4)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.note,
                    activity.getString(R.string.result_action_note),
                    "note",
                    parsedResult,
                    ScannerActionTask(activity, 5)
                )
            )
            // The location item appears only when PermissionSettingsNavigator allows a location
            // request. When it is skipped, favorite, edit, print and delete each sit one place
            // earlier in the list.
            if (PermissionSettingsNavigator.canRequestLocation(activity)) {
                modules.add(
                    ScanResultItemModule(
                        AppResources.drawable.addlocation,
                        activity.getString(R.string.location),
                        "location",
                        parsedResult,
                        ScannerActionTask(activity, 6)
                    )
                )
            }
            // Favorite exists only for non-product results. The product branch has no item with
            // ScannerActionTask code 7 or any other favorite code.
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.like,
                    activity.getString(R.string.favorite),
                    "favorite",
                    parsedResult,
                    ScannerActionTask(activity, 7)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.edit,
                    activity.getString(R.string.result_action_edit),
                    "edit",
                    parsedResult,
                    ScannerActionTask(activity, 8)
                )
            )
            // Print and delete both go through PrintActionTask, with codes 2 and 3 here and 0 and
            // 1 in the product branch. This runner is the only one that also receives the separate
            // context argument.
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.print,
                    activity.getString(R.string.result_action_print),
                    "print",
                    parsedResult,
                    PrintActionTask(activity, context, 2)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.delete,
                    activity.getString(R.string.delete),
                    "delete",
                    parsedResult,
                    PrintActionTask(activity, context, 3)
                )
            )
        } else {
            // In the product branch the share and copy items use ShareActionRunner codes 1 and 2
            // instead of 3 and 4.
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.share,
                    activity.getString(R.string.result_action_share),
                    "share",
                    parsedResult,
                    ShareActionRunner(activity, resultTxt, 1)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.copy,
                    activity.getString(R.string.result_action_copy),
                    "copy",
                    parsedResult,
                    ShareActionRunner(activity, resultTxt, 2)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.save,
                    activity.getString(R.string.result_action_save),
                    "save",
                    parsedResult,
                    ScannerActionTask(activity, 0)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.note,
                    activity.getString(R.string.result_action_note),
                    "note",
                    parsedResult,
                    ScannerActionTask(activity, 1)
                )
            )
            // Products list edit before the optional location item, while the branch above lists
            // location, favorite and then edit. The position of edit therefore differs between the
            // two kinds of result.
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.edit,
                    activity.getString(R.string.result_action_edit),
                    "edit",
                    parsedResult,
                    ScannerActionTask(activity, 2)
                )
            )
            if (PermissionSettingsNavigator.canRequestLocation(activity)) {
                modules.add(
                    ScanResultItemModule(
                        AppResources.drawable.addlocation,
                        activity.getString(R.string.location),
                        "location",
                        parsedResult,
                        ScannerActionTask(activity, 3)
                    )
                )
            }
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.print,
                    activity.getString(R.string.result_action_print),
                    "print",
                    parsedResult,
                    PrintActionTask(activity, context, 0)
                )
            )
            modules.add(
                ScanResultItemModule(
                    AppResources.drawable.delete,
                    activity.getString(R.string.delete),
                    "delete",
                    parsedResult,
                    PrintActionTask(activity, context, 1)
                )
            )
        }
    }

    /**
     * Fills the table from the formatted values without casting them, unlike populateTypedRows.
     * Codes 0, 3, 5, 7 and 8 show the object's toString as one row. Codes 1, 2, 4, 6 and 9 to 12
     * show its taggedValues as labelled rows.
     */
    fun populateFormattedValues(
        activity: BaseActivity,
        resultTable: TableLayout?,
        formattedValues: BarcodeFormattedValues,
        resultType: Int,
        isQrType: Boolean
    ) {
        // Any code outside 0 to 12 matches no branch, so nothing is added and any rows already in
        // the table stay.
        when (resultType) {
            // The single-row codes are the ones typeToCode gives to fallback, ISBN, product, text
            // and URI results. toString on the formatted object is the one text shown for them.
            0 -> addSingleRow(
                activity,
                resultTable,
                formattedValues.toString(),
                isQrType
            )

            // The spread operator passes the taggedValues array as the vararg of addTaggedRows. An
            // empty array clears the table and adds no rows.
            1 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
            2 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
            3 -> addSingleRow(
                activity,
                resultTable,
                formattedValues.toString(),
                isQrType
            )

            4 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
            5 -> addSingleRow(
                activity,
                resultTable,
                formattedValues.toString(),
                isQrType
            )

            6 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
            7 -> addSingleRow(
                activity,
                resultTable,
                formattedValues.toString(),
                isQrType
            )

            8 -> addSingleRow(
                activity,
                resultTable,
                formattedValues.toString(),
                isQrType
            )

            9 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
            10 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
            11 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
            12 -> addTaggedRows(activity, resultTable, isQrType, *formattedValues.taggedValues)
        }
    }

    /**
     * Builds the full, ordered action list for one scan. Type-specific actions come first and then
     * the shared ones from addActionItems, except for products, where Amazon and eBay come last.
     * The context must be an Activity. actionContext is handed on to addActionItems and, for URIs,
     * to the web search action.
     */
    fun buildResultItems(
        context: Context,
        actionContext: Context,
        parsedResult: ParsedResult,
        resultTxt: String,
        onViewItemClick: () -> Any?
    ): ArrayList<ScanResultItemModule> {
        val modules = ArrayList<ScanResultItemModule>()
        // The cast throws ClassCastException for a non-Activity context. After it, Kotlin
        // smart-casts the parameter, so context can be passed as the Activity argument of
        // addActionItems below.
        val handler = ResultHandler(context as Activity)
        val type = parsedResult.getType()
        // Only the URI branch assigns this value. Every other branch adds its items straight to
        // the list.
        val module: ScanResultItemModule?
        when (type) {
            // Contacts get dial, add contact, address and e-mail actions. The ResultAction codes
            // are 5, 0, 1 and 2, and codes 0 to 11 are each used exactly once across the types in
            // this method.
            ParsedResultType.ADDRESSBOOK -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_dial,
                        context.getString(R.string.call),
                        "dial",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 5)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_add_contact,
                        context.getString(R.string.create_type_contact),
                        "add_contact",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 0)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_address,
                        context.getString(R.string.result_action_address),
                        "address",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 1)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_mail,
                        context.getString(R.string.result_action_email),
                        "open_mail",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 2)
                    )
                )
                // Shared actions follow the type actions. Because addActionItems only appends,
                // their order within the list is fixed by that method.
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // E-mail results use ResultAction codes 3 (send) and 4 (add address) before the shared
            // actions.
            ParsedResultType.EMAIL_ADDRESS -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_mail,
                        context.getString(R.string.result_action_send_email),
                        "open_mail",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 3)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_add_mail,
                        context.getString(R.string.result_action_add_email),
                        "add_mail",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 4)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // Products start with the product search (SearchAction code 0). The shared actions
            // come in the middle, and Amazon (code 1) and eBay (code 2) are appended after them at
            // the end of the list.
            ParsedResultType.PRODUCT -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_product,
                        context.getString(R.string.result_action_product),
                        "open_product",
                        parsedResult,
                        SearchAction(context, resultTxt, 0)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
                // Added after addActionItems, so these two items follow delete, the last shared
                // action for products.
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_amazon,
                        context.getString(R.string.result_action_amazon),
                        "open_amazon",
                        parsedResult,
                        SearchAction(context, resultTxt, 1)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        AppResources.drawable.ebay,
                        context.getString(R.string.result_action_ebay),
                        "open_ebay",
                        parsedResult,
                        SearchAction(context, resultTxt, 2)
                    )
                )
            }

            // The branches are tested from top to bottom and the first true one picks the app
            // action. At most one app item is added, so a link matching both a WhatsApp and a
            // Viber pattern only ever gets the WhatsApp item.
            ParsedResultType.URI -> {
                // The first link type whose app is available (where one is needed) gets an extra action
                module = when {
                    (resultTxt.matches(SocialLinkPatterns.facebookProfileUrl.toRegex()) ||
                        resultTxt.contains("fb.watch", ignoreCase = false) ||
                        resultTxt.matches(SocialLinkPatterns.facebookProfilePattern.toRegex()) ||
                        resultTxt.startsWith("fb://facewebmodal", ignoreCase = false)) &&
                        (AppUtils.isPackageInstalled(context, "com.facebook.katana") ||
                            AppUtils.isPackageInstalled(context, "com.facebook.lite")) -> ScanResultItemModule(
                        R.drawable.pin_drawable_04a5,
                        context.getString(R.string.result_action_facebook),
                        "open_facebook",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 5)
                    )

                    (resultTxt.matches(SocialLinkPatterns.facebookProfileUrl.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.facebookProfilePattern.toRegex())) &&
                        AppUtils.isPackageInstalled(context, "com.facebook.lite") -> ScanResultItemModule(
                        R.drawable.pin_drawable_04a5,
                        context.getString(R.string.result_action_facebook),
                        "open_facebook",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 10)
                    )

                    (resultTxt.matches(SocialLinkPatterns.whatsappSendPattern.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.waMeUrl.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.whatsappChatUrl.toRegex()) ||
                        resultTxt.contains("whatsapp://send?phone=", ignoreCase = false)) &&
                        AppUtils.isPackageInstalled(context, "com.whatsapp") -> ScanResultItemModule(
                        R.drawable.result_type_whatsapp_icon,
                        context.getString(R.string.result_action_whatsapp),
                        "open_whatsapp",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 11)
                    )

                    (resultTxt.matches(SocialLinkPatterns.viberAddPattern.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.viberPagePattern.toRegex()) ||
                        resultTxt.contains("viber://add?number=", ignoreCase = false)) &&
                        AppUtils.isPackageInstalled(context, "com.viber.voip") -> ScanResultItemModule(
                        R.drawable.result_type_viber_icon,
                        context.getString(R.string.result_action_viber),
                        "open_viber",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 12)
                    )

                    (resultTxt.matches(SocialLinkPatterns.instagramUrl.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.instagramUserPattern.toRegex())) &&
                        AppUtils.isPackageInstalled(context, "com.instagram.android") -> ScanResultItemModule(
                        R.drawable.result_type_instagram_icon,
                        context.getString(R.string.result_action_instagram),
                        "open_instagram",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 13)
                    )

                    // The crypto URI branch needs no installed app. Any text matching
                    // cryptoUriPattern gets the bitcoin item with ShareActionRunner code 14.
                    resultTxt.matches(SocialLinkPatterns.cryptoUriPattern.toRegex()) -> ScanResultItemModule(
                        R.drawable.result_ic_bitcoin,
                        context.getString(R.string.result_action_bitcoin),
                        "open_bitcoin",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 14)
                    )

                    (resultTxt.matches(SocialLinkPatterns.paypalUrl.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.paypalMePattern.toRegex())) &&
                        AppUtils.isPackageInstalled(context, "com.instagram.android") -> ScanResultItemModule(
                        R.drawable.result_type_paypal_icon,
                        context.getString(R.string.result_action_paypal),
                        "open_paypal",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 15)
                    )

                    // Because of how `||` and `&&` group here, a match on twitterUserPattern or
                    // twitterUrl is enough by itself. Only the twitterHttpUrl case also needs
                    // com.twitter.android to be installed.
                    resultTxt.matches(SocialLinkPatterns.twitterUserPattern.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.twitterUrl.toRegex()) ||
                        (resultTxt.matches(SocialLinkPatterns.twitterHttpUrl.toRegex()) &&
                            AppUtils.isPackageInstalled(context, "com.twitter.android")) -> ScanResultItemModule(
                        R.drawable.result_type_twitter_icon,
                        context.getString(R.string.result_action_twitter),
                        "open_twitter",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 16)
                    )

                    (resultTxt.matches(SocialLinkPatterns.youtubeUrl.toRegex()) ||
                        resultTxt.matches(SocialLinkPatterns.youtuBeUrl.toRegex())) &&
                        AppUtils.isPackageInstalled(
                            context,
                            "com.google.android.youtube"
                        ) -> ScanResultItemModule(
                        R.drawable.pin_drawable_04b6,
                        context.getString(R.string.result_action_youtube),
                        "open_youtube",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 6)
                    )

                    // A tiktokVmUrl match is enough by itself. A tiktokMobileUrl match also needs
                    // the com.zhiliaoapp.musically package to be present.
                    resultTxt.matches(SocialLinkPatterns.tiktokVmUrl.toRegex()) ||
                        (resultTxt.matches(SocialLinkPatterns.tiktokMobileUrl.toRegex()) &&
                            AppUtils.isPackageInstalled(
                                context,
                                "com.zhiliaoapp.musically"
                            )) -> ScanResultItemModule(
                        R.drawable.pin_drawable_04b1,
                        context.getString(R.string.result_action_tiktok),
                        "open_tiktok",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 7)
                    )

                    (resultTxt.matches(SocialLinkPatterns.spotifySearchPattern.toRegex()) ||
                        resultTxt.contains("open.spotify.com", ignoreCase = false)) &&
                        (AppUtils.isPackageInstalled(
                            context,
                            "com.spotify.music"
                        ) || AppUtils.isPackageInstalled(context, "com.spotify.lite")) -> ScanResultItemModule(
                        R.drawable.result_type_spotify_icon,
                        context.getString(R.string.result_action_spotify),
                        "open_spotify",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 8)
                    )

                    // Play Store links need no installed app, and a plain substring test is
                    // enough. Any URI that contains "play.google.com/store" anywhere reaches this
                    // item, provided no earlier branch matched.
                    resultTxt.matches(SocialLinkPatterns.playStoreAppsPattern.toRegex()) ||
                        resultTxt.contains("play.google.com/store", ignoreCase = false) -> ScanResultItemModule(
                        R.drawable.pin_drawable_05ce,
                        context.getString(R.string.result_action_playstore),
                        "open_playstore",
                        parsedResult,
                        ShareActionRunner(context, resultTxt, 9)
                    )

                    else -> null
                }
                // The web search always follows, with SearchAction code 11 after an app item and
                // code 12 when there is none. The runner can therefore tell the two cases apart.
                if (module != null) {
                    modules.add(module)
                    modules.add(
                        ScanResultItemModule(
                            R.drawable.result_ic_search,
                            context.getString(R.string.search_web),
                            "search_web",
                            parsedResult,
                            SearchAction(actionContext, resultTxt, 11)
                        )
                    )
                } else {
                    modules.add(
                        ScanResultItemModule(
                            R.drawable.result_ic_search,
                            context.getString(R.string.search_web),
                            "search_web",
                            parsedResult,
                            SearchAction(actionContext, resultTxt, 12)
                        )
                    )
                }
                // The shared actions come last for URIs, after the optional app item and the
                // search item.
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // Plain text is tested against the same crypto pattern used for URIs. A match adds the
            // bitcoin item (SearchAction code 8) and search (code 9); otherwise only search is
            // added, with code 10.
            ParsedResultType.TEXT -> {
                if (resultTxt.matches(SocialLinkPatterns.cryptoUriPattern.toRegex())) {
                    modules.add(
                        ScanResultItemModule(
                            R.drawable.result_ic_bitcoin,
                            context.getString(R.string.result_action_bitcoin),
                            "open_bitcoin",
                            parsedResult,
                            SearchAction(context, resultTxt, 8)
                        )
                    )
                    modules.add(
                        ScanResultItemModule(
                            R.drawable.result_ic_search,
                            context.getString(R.string.search_web),
                            "search_web",
                            parsedResult,
                            SearchAction(context, resultTxt, 9)
                        )
                    )
                } else {
                    modules.add(
                        ScanResultItemModule(
                            R.drawable.result_ic_search,
                            context.getString(R.string.search_web),
                            "search_web",
                            parsedResult,
                            SearchAction(context, resultTxt, 10)
                        )
                    )
                }
                // As in the other branches, the shared actions are appended after the
                // text-specific ones.
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // Geo results use ResultAction code 6 for the map and code 7 for directions.
            ParsedResultType.GEO -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_map,
                        context.getString(R.string.result_action_show_map),
                        "show_map",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 6)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_directions,
                        context.getString(R.string.result_action_directions),
                        "direction",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 7)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // Phone results use ResultAction code 8 to dial and code 9 to add a contact. Contacts
            // dial with code 5 instead, so the two dial actions are told apart by their codes.
            ParsedResultType.TEL -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_dial,
                        context.getString(R.string.call),
                        "dial",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 8)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_add_contact,
                        context.getString(R.string.result_action_connect),
                        "add_contact",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 9)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // SMS results have a single type action, ResultAction code 10, before the shared ones.
            ParsedResultType.SMS -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_sms,
                        context.getString(R.string.result_action_send_sms),
                        "send_sms",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 10)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // Calendar results use ResultAction code 11, the highest ResultAction code used in
            // this method.
            ParsedResultType.CALENDAR -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_event,
                        context.getString(R.string.result_action_add_event),
                        "add_event",
                        parsedResult,
                        ResultAction(context, handler, parsedResult, 11)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // Wi-Fi is the only type whose action goes through TaskRunner, with code 0, the
            // ResultHandler and the parsed result.
            ParsedResultType.WIFI -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_wifi,
                        context.getString(R.string.result_action_connect),
                        "connect_wifi",
                        parsedResult,
                        TaskRunner(0, handler, parsedResult)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            // ISBN results get book, Amazon, eBay and ISBN search, with SearchAction codes 3 to 6.
            // Across this method the SearchAction codes 0 to 12 are each used once.
            ParsedResultType.ISBN -> {
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_book,
                        context.getString(R.string.result_action_book),
                        "open_book",
                        parsedResult,
                        SearchAction(context, resultTxt, 3)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_amazon,
                        context.getString(R.string.result_action_amazon),
                        "open_amazon",
                        parsedResult,
                        SearchAction(context, resultTxt, 4)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_ebay,
                        context.getString(R.string.result_action_ebay),
                        "open_ebay",
                        parsedResult,
                        SearchAction(context, resultTxt, 5)
                    )
                )
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_search,
                        context.getString(R.string.result_action_search_isbn),
                        "search_web",
                        parsedResult,
                        SearchAction(context, resultTxt, 6)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }

            else -> {
                // Types without their own branch get a web search (SearchAction code 7) followed
                // by the shared actions.
                modules.add(
                    ScanResultItemModule(
                        R.drawable.result_ic_search,
                        context.getString(R.string.search_web),
                        "search_web",
                        parsedResult,
                        SearchAction(context, resultTxt, 7)
                    )
                )
                addActionItems(
                    context,
                    actionContext,
                    parsedResult,
                    modules,
                    resultTxt
                )
            }
        }
        // The list holds at least the search or type items plus every shared action that passed
        // its checks. Its order is the order in which the UI gets the items.
        return modules
    }

    /**
     * Builds the label resource, icon and display text for one result. Contacts, SMS, calendar and
     * Wi-Fi results build their text field by field. The other types use zxing's getDisplayResult,
     * except the phone number, which is formatted first. The context must be an Activity, or the
     * cast throws.
     */
    @JvmStatic
    fun createResultTypeModule(context: Context, parsedResult: ParsedResult): QrResultTypeModule {
        ResultHandler(context as Activity)
        val type = parsedResult.getType()
        val module: QrResultTypeModule
        when (type) {
            ParsedResultType.ADDRESSBOOK -> {
                // zxing's parsers produce an AddressBookParsedResult for the ADDRESSBOOK type,
                // which is what this cast depends on.
                val result = parsedResult as AddressBookParsedResult
                val builder = StringBuilder(100)
                ParsedResult.maybeAppend(result.getNames(), builder)
                // Records how many characters the names take up before anything else is added. It
                // is zero when no name was appended.
                val namesLength = builder.length
                val pronunciation = result.getPronunciation()
                // The pronunciation goes on its own line in parentheses, for example "\n(an-lee)"
                // right after the names.
                if (pronunciation != null && pronunciation.isNotEmpty()) {
                    builder.append("\n(")
                    builder.append(pronunciation)
                    builder.append(')')
                }
                ParsedResult.maybeAppend(result.getTitle(), builder)
                ParsedResult.maybeAppend(result.getOrg(), builder)
                ParsedResult.maybeAppend(result.getAddresses(), builder)
                // Each non-null number is formatted with PhoneNumberUtils before being appended. A
                // null array or a null entry is skipped.
                val phoneNumbers = result.getPhoneNumbers()
                if (phoneNumbers != null) {
                    for (number in phoneNumbers) {
                        if (number != null) {
                            ParsedResult.maybeAppend(PhoneNumberUtils.formatNumber(number), builder)
                        }
                    }
                }
                ParsedResult.maybeAppend(result.getEmails(), builder)
                ParsedResult.maybeAppend(result.getURLs(), builder)
                val birthday = result.getBirthday()
                if (birthday != null && birthday.isNotEmpty()) {
                    // First known date format that parses the birthday wins
                    var time: Long? = null
                    for (format in ResultHandler.DATE_FORMATS) {
                        try {
                            // A ParseException moves on to the next format. time stays null if none
                            // of them matches.
                            time = format.parse(birthday).time
                            break
                        } catch (e: ParseException) {
                        }
                    }
                    // When no format matches, the birthday is left out. A date before 1970 parses
                    // to a negative time and is still shown.
                    if (time != null) {
                        // Uses the medium date style of the default locale, so the same birthday
                        // reads differently on devices set to different languages.
                        ParsedResult.maybeAppend(DateFormat.getDateInstance(DateFormat.MEDIUM).format(time), builder)
                    }
                }
                ParsedResult.maybeAppend(result.getNote(), builder)
                val displayText: CharSequence = if (namesLength > 0) {
                    val styledText = SpannableString(builder.toString())
                    styledText.setSpan(StyleSpan(Typeface.BOLD), 0, namesLength, 0)
                    styledText
                } else {
                    builder.toString()
                }
                module = QrResultTypeModule(
                    R.string.create_type_contact,
                    AppResources.drawable.contactsicon,
                    displayText.toString()
                )
            }

            // E-mail, product, URI, text, geo and ISBN results show zxing's own getDisplayResult
            // text without changes.
            ParsedResultType.EMAIL_ADDRESS -> module = QrResultTypeModule(
                R.string.create_type_email,
                AppResources.drawable.email_icon,
                parsedResult.getDisplayResult()
            )

            ParsedResultType.PRODUCT -> module = QrResultTypeModule(
                R.string.create_type_product,
                AppResources.drawable.barcode_icon,
                parsedResult.getDisplayResult()
            )

            ParsedResultType.URI -> module = QrResultTypeModule(
                R.string.result_uri,
                AppResources.drawable.website,
                parsedResult.getDisplayResult()
            )

            ParsedResultType.TEXT -> module = QrResultTypeModule(
                R.string.create_type_text,
                AppResources.drawable.texticon,
                parsedResult.getDisplayResult()
            )

            ParsedResultType.GEO -> module = QrResultTypeModule(
                R.string.create_type_geo,
                R.drawable.result_ic_geo,
                parsedResult.getDisplayResult()
            )

            // Carriage returns are stripped before PhoneNumberUtils.formatNumber so they do not
            // end up in the number text.
            ParsedResultType.TEL -> module = QrResultTypeModule(
                R.string.create_type_phone,
                R.drawable.result_ic_phone,
                PhoneNumberUtils.formatNumber(parsedResult.getDisplayResult().replace("\r", "")).toString()
            )

            // Each number is formatted into a new array of the same size. The numbers, subject and
            // body are then appended with zxing's maybeAppend, which skips empty values.
            ParsedResultType.SMS -> {
                val result = parsedResult as SMSParsedResult
                val numbers = result.getNumbers()
                val formattedNumbers = arrayOfNulls<String>(numbers.size)
                for (index in numbers.indices) {
                    formattedNumbers[index] = PhoneNumberUtils.formatNumber(numbers[index])
                }
                val builder = StringBuilder(50)
                ParsedResult.maybeAppend(formattedNumbers, builder)
                ParsedResult.maybeAppend(result.getSubject(), builder)
                ParsedResult.maybeAppend(result.getBody(), builder)
                module = QrResultTypeModule(
                    R.string.create_type_sms,
                    AppResources.drawable.sms_icon,
                    builder.toString()
                )
            }

            // The start date is always formatted. A negative end timestamp means no end and is
            // left out, so a one-time event shows only its start.
            ParsedResultType.CALENDAR -> {
                val result = parsedResult as CalendarParsedResult
                val builder = StringBuilder(100)
                ParsedResult.maybeAppend(result.getSummary(), builder)
                val startTimestamp = result.getStartTimestamp()
                ParsedResult.maybeAppend(ResultHandler.formatDate(result.isStartAllDay(), startTimestamp), builder)
                val endTimestamp = result.getEndTimestamp()
                // An end of 0 or more is appended with its own all-day flag, which can differ from
                // the start's.
                if (endTimestamp >= 0L) {
                    ParsedResult.maybeAppend(ResultHandler.formatDate(result.isEndAllDay(), endTimestamp), builder)
                }
                ParsedResult.maybeAppend(result.getLocation(), builder)
                ParsedResult.maybeAppend(result.getOrganizer(), builder)
                ParsedResult.maybeAppend(result.getAttendees(), builder)
                ParsedResult.maybeAppend(result.getDescription(), builder)
                module = QrResultTypeModule(
                    R.string.create_type_event,
                    R.drawable.result_ic_event_type,
                    builder.toString()
                )
            }

            // The text reads "ssid (encryption) \n Password : password". Kotlin string templates
            // print a null field as the word "null".
            ParsedResultType.WIFI -> {
                val result = parsedResult as WifiParsedResult
                module = QrResultTypeModule(
                    R.string.create_type_wifi,
                    R.drawable.result_ic_wifi_type,
                    "${result.getSsid()} (${result.getNetworkEncryption()}) \n Password : ${result.getPassword()}"
                )
            }

            ParsedResultType.ISBN -> module = QrResultTypeModule(
                R.string.create_type_isbn,
                AppResources.drawable.barcode_icon,
                parsedResult.getDisplayResult()
            )

            else -> module = QrResultTypeModule(
                R.string.create_type_text,
                AppResources.drawable.texticon,
                parsedResult.getDisplayResult()
            )
        }
        return module
    }

    /**
     * Wraps the parsed result in the formatted-values class for its type so it can be saved and
     * shown. Most classes receive a new ResultHandler built for this activity, and unlisted types
     * fall back to RawResultHistory11.
     */
    @JvmStatic
    fun toFormattedValues(
        activity: Activity,
        parsedResult: ParsedResult
    ): BarcodeFormattedValues {
        val handler = ResultHandler(activity)
        val type = parsedResult.getType()
        return when (type) {
            ParsedResultType.ADDRESSBOOK -> AddressBookResultHistory(parsedResult, handler)
            ParsedResultType.EMAIL_ADDRESS -> EmailResultHistory(parsedResult, handler)
            ParsedResultType.PRODUCT -> RawResultHistory3(parsedResult)
            // URIs become a UrlBookmark with a null title and the display text as the URL. Code 8
            // in populateTypedRows reads that url field.
            ParsedResultType.URI -> UrlBookmark(null as String?, parsedResult.getDisplayResult())
            ParsedResultType.TEXT -> RawResultHistory4(parsedResult)
            ParsedResultType.GEO -> GeoResultHistory(parsedResult, handler)
            ParsedResultType.TEL -> TelResultHistory(parsedResult, handler)
            ParsedResultType.SMS -> SmsResultHistory(parsedResult, handler)
            ParsedResultType.CALENDAR -> CalendarResultHistory(parsedResult, handler)
            ParsedResultType.WIFI -> WifiResultHistory(parsedResult, handler)
            ParsedResultType.ISBN -> RawResultHistory10(parsedResult)
            else -> RawResultHistory11(parsedResult)
        }
    }

    /**
     * Like populateFormattedValues, but it casts the values to the class the code expects. The
     * codes match typeToCode: 1 contact, 2 e-mail, 3 ISBN, 4 phone, 5 product, 6 SMS, 7 text, 8
     * URI, 9 Wi-Fi, 10 geo, 11 calendar and 0 for the rest. A hard cast on an object of the wrong
     * class throws ClassCastException.
     */
    fun populateTypedRows(
        activity: BaseActivity,
        resultTable: TableLayout?,
        formattedValues: BarcodeFormattedValues,
        resultType: Int,
        isQrType: Boolean
    ) {
        when (resultType) {
            0 -> {
                // A null value skips addSingleRow entirely, so the table is not cleared and keeps
                // whatever rows it already had.
                val rawFormattedValues = formattedValues as RawValues
                rawFormattedValues.value?.let { value ->
                    addSingleRow(
                        activity,
                        resultTable,
                        value,
                        isQrType
                    )
                }
            }

            1 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as ContactInfo).taggedValues
            )

            2 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as Email).taggedValues
            )

            3 -> {
                val rawFormattedValues2 = formattedValues as RawValues
                rawFormattedValues2.value?.let { value ->
                    addSingleRow(
                        activity,
                        resultTable,
                        value,
                        isQrType
                    )
                }
            }

            4 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as Phone).taggedValues
            )

            5 -> {
                val rawFormattedValues3 = formattedValues as RawValues
                rawFormattedValues3.value?.let { value ->
                    addSingleRow(
                        activity,
                        resultTable,
                        value,
                        isQrType
                    )
                }
            }

            6 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as Sms).taggedValues
            )

            7 -> {
                val rawFormattedValues4 = formattedValues as RawValues
                rawFormattedValues4.value?.let { value ->
                    addSingleRow(
                        activity,
                        resultTable,
                        value,
                        isQrType
                    )
                }
            }

            // Only this branch uses a safe cast. An object that is not a UrlBookmark, or one with
            // a null url, adds nothing and throws nothing.
            8 -> {
                (formattedValues as? UrlBookmark)?.url?.let { url ->
                    addSingleRow(
                        activity,
                        resultTable,
                        url,
                        isQrType
                    )
                }
            }

            9 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as WiFi).taggedValues
            )

            10 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as GeoPoint).taggedValues
            )

            11 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as CalendarEvent).taggedValues
            )

            // typeToCode never returns 12, so this branch runs only when a caller passes code 12
            // directly with DriverLicense values.
            12 -> addTaggedRows(
                activity,
                resultTable,
                isQrType,
                *(formattedValues as DriverLicense).taggedValues
            )
        }
    }

    /**
     * Maps a stored type name or a barcode format name to its label and icon by exact,
     * case-sensitive match. "Website" and "URL" share one entry. Any other string, including
     * "url", falls back to the text label and icon.
     */
    fun moduleForTypeName(type: String): QrResultTypeModule {
        return when (type) {
            "EMAIL_ADDRESS" -> QrResultTypeModule(R.string.create_type_email, R.drawable.result_type_email_address_icon)
            "PDF417" -> QrResultTypeModule(R.string.result_type_pdf417, R.drawable.result_type_pdf417_icon)
            "Paypal" -> QrResultTypeModule(R.string.create_type_paypal, R.drawable.result_type_paypal_icon)
            "Website", "URL" -> QrResultTypeModule(R.string.result_uri, R.drawable.result_type_website_icon)
            "DATA_MATRIX" -> QrResultTypeModule(R.string.result_type_data_matrix, R.drawable.result_type_data_matrix_icon)
            "Spotify" -> QrResultTypeModule(R.string.create_type_spotify, R.drawable.result_type_spotify_icon)
            "CODE_128" -> QrResultTypeModule(
                R.string.pin_string_00f7,
                AppResources.drawable.barcode_icon
            )

            "GEO" -> QrResultTypeModule(R.string.create_type_geo, R.drawable.pin_drawable_0466)
            "ITF" -> QrResultTypeModule(R.string.result_type_itf, AppResources.drawable.barcode_icon)
            "SMS" -> QrResultTypeModule(R.string.create_type_sms, AppResources.drawable.sms_icon)
            "TEL" -> QrResultTypeModule(R.string.create_type_phone, R.drawable.result_ic_phone)
            "APPS" -> QrResultTypeModule(R.string.create_type_apps, R.drawable.result_type_apps_icon)
            "ISBN" -> QrResultTypeModule(R.string.create_type_isbn, AppResources.drawable.barcode_icon)
            "TEXT" -> QrResultTypeModule(R.string.create_type_text, R.drawable.result_type_text_icon)
            "WIFI" -> QrResultTypeModule(R.string.create_type_wifi, R.drawable.result_type_wifi_icon)
            "AZTEC" -> QrResultTypeModule(R.string.result_type_aztec, R.drawable.result_type_aztec_icon)
            "EAN_8" -> QrResultTypeModule(R.string.result_type_ean_8, AppResources.drawable.barcode_icon)
            "My QR" -> QrResultTypeModule(R.string.create_type_my_qr, R.drawable.result_type_my_qr_icon)
            "UPC_A" -> QrResultTypeModule(R.string.result_type_upc_a, AppResources.drawable.barcode_icon)
            "UPC_E" -> QrResultTypeModule(R.string.result_type_upc_e, AppResources.drawable.barcode_icon)
            "Viber" -> QrResultTypeModule(R.string.create_type_viber, R.drawable.result_type_viber_icon)
            "PRODUCT" -> QrResultTypeModule(R.string.create_type_product, AppResources.drawable.barcode_icon)
            "Facebook" -> QrResultTypeModule(
                R.string.create_type_facebook,
                AppResources.drawable.facebook_socialicon
            )

            "CALENDAR" -> QrResultTypeModule(R.string.create_type_event, R.drawable.result_ic_event_type)
            "Youtube" -> QrResultTypeModule(R.string.create_type_youtube, R.drawable.result_type_youtube_icon)
            "Twitter" -> QrResultTypeModule(R.string.create_type_twitter, R.drawable.result_type_twitter_icon)
            "ADDRESSBOOK" -> QrResultTypeModule(R.string.create_type_contact, R.drawable.result_type_addressbook_icon)
            "Bitcoin" -> QrResultTypeModule(R.string.create_type_bitcoin, R.drawable.result_ic_bitcoin)
            "CODEBAR" -> QrResultTypeModule(R.string.result_type_codebar, AppResources.drawable.barcode_icon)
            "CODE_39" -> QrResultTypeModule(R.string.result_type_code_39, AppResources.drawable.barcode_icon)
            "CODE_93" -> QrResultTypeModule(R.string.result_type_code_93, AppResources.drawable.barcode_icon)
            "Whatsapp" -> QrResultTypeModule(R.string.create_type_whatsapp, R.drawable.result_type_whatsapp_icon)
            "Instagram" -> QrResultTypeModule(R.string.create_type_instagram, R.drawable.result_type_instagram_icon)
            "EAN_13" -> QrResultTypeModule(R.string.result_type_ean_13, AppResources.drawable.barcode_icon)
            else -> QrResultTypeModule(R.string.create_type_text, R.drawable.result_type_text_icon)
        }
    }

    /**
     * Resolves a type string that may be an English key, a ParsedResultType name or a localized
     * label. The branches are tested in order and the first equal string wins. Anything left over
     * goes to moduleForTypeName.
     */
    @JvmStatic
    fun moduleForType(context: Context, type: String): QrResultTypeModule {
        return when {
            // "ADDRESSBOOK" is caught here with the contacts icon, so from this method it never
            // reaches moduleForTypeName's address-book icon.
            type == "Contact" || type == "ADDRESSBOOK" -> QrResultTypeModule(
                R.string.create_type_contact,
                AppResources.drawable.contactsicon
            )

            // Equality with a localized string means the result depends on the device language.
            // The same label stored under a different language would only match "My QR".
            type == "My QR" || type == context.getString(R.string.pin_string_004d) -> QrResultTypeModule(
                R.string.create_type_my_qr,
                R.drawable.result_type_my_qr_icon
            )

            type == "Bitcoin" -> QrResultTypeModule(
                R.string.create_type_bitcoin,
                R.drawable.result_ic_bitcoin
            )

            type == "Email" || type == "EMAIL_ADDRESS" -> QrResultTypeModule(
                R.string.create_type_email,
                AppResources.drawable.email_icon
            )

            type == "URL" || type == "Website" -> QrResultTypeModule(
                R.string.result_uri,
                AppResources.drawable.website
            )

            type == "Product" || type == "PRODUCT" -> QrResultTypeModule(
                R.string.create_type_product,
                AppResources.drawable.barcode_icon
            )

            type == "Text" || type == "TEXT" -> QrResultTypeModule(
                R.string.create_type_text,
                AppResources.drawable.texticon
            )

            type == "Geo Location" || type == "GEO" -> QrResultTypeModule(
                R.string.create_type_geo,
                R.drawable.pin_drawable_0466
            )

            type == "Phone" || type == "TEL" -> QrResultTypeModule(
                R.string.create_type_phone,
                R.drawable.result_ic_phone
            )

            type == "SMS" -> QrResultTypeModule(
                R.string.create_type_sms,
                AppResources.drawable.sms_icon
            )

            type == "Event" || type == "CALENDAR" -> QrResultTypeModule(
                R.string.create_type_event,
                R.drawable.result_ic_event_type
            )

            // Wi-Fi types get the qr_wifi icon here, while moduleForTypeName uses
            // result_type_wifi_icon for "WIFI". This branch means the latter is never reached from
            // this method.
            type == "Wi-Fi" || type == "WIFI" -> QrResultTypeModule(
                R.string.create_type_wifi,
                AppResources.drawable.qr_wifi
            )

            type == "ISBN" -> QrResultTypeModule(
                R.string.create_type_isbn,
                AppResources.drawable.barcode_icon
            )

            // Barcode format labels are matched in their localized form. A raw name such as
            // "EAN_13" passes these branches unless a localized string happens to equal it, and is
            // resolved by moduleForTypeName instead.
            type == context.getString(R.string.result_type_ean_13) -> QrResultTypeModule(
                R.string.result_type_ean_13,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.result_type_ean_8) -> QrResultTypeModule(
                R.string.result_type_ean_8,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.result_type_upc_a) -> QrResultTypeModule(
                R.string.result_type_upc_a,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.result_type_upc_e) -> QrResultTypeModule(
                R.string.result_type_upc_e,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.pin_string_00f7) -> QrResultTypeModule(
                R.string.pin_string_00f7,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.result_type_code_93) -> QrResultTypeModule(
                R.string.result_type_code_93,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.result_type_code_39) -> QrResultTypeModule(
                R.string.result_type_code_39,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.result_type_codebar) -> QrResultTypeModule(
                R.string.result_type_codebar,
                AppResources.drawable.barcode_icon
            )

            type == context.getString(R.string.result_type_itf) -> QrResultTypeModule(
                R.string.result_type_itf,
                AppResources.drawable.barcode_icon
            )

            // "Data Matrix" is compared as a fixed English string, while PDF417 and Aztec below
            // are compared with their localized strings.
            type == "Data Matrix" -> QrResultTypeModule(R.string.result_type_data_matrix, R.drawable.result_type_data_matrix_icon)
            type == context.getString(R.string.result_type_pdf417) -> QrResultTypeModule(
                R.string.result_type_pdf417,
                R.drawable.result_type_pdf417_icon
            )

            type == context.getString(R.string.result_type_aztec) -> QrResultTypeModule(
                R.string.result_type_aztec,
                R.drawable.result_type_aztec_icon
            )

            // "Apps" is matched here with its capital A. The upper-case "APPS" key is resolved
            // later by moduleForTypeName.
            type == "Apps" -> QrResultTypeModule(R.string.create_type_apps, R.drawable.result_type_apps_icon)
            type == context.getString(R.string.create_type_facebook) -> QrResultTypeModule(
                R.string.create_type_facebook,
                AppResources.drawable.facebook_socialicon
            )

            type == context.getString(R.string.create_type_youtube) -> QrResultTypeModule(
                R.string.create_type_youtube,
                R.drawable.result_type_youtube_icon
            )

            type == context.getString(R.string.create_type_spotify) -> QrResultTypeModule(
                R.string.create_type_spotify,
                R.drawable.result_type_spotify_icon
            )

            type == context.getString(R.string.create_type_paypal) -> QrResultTypeModule(
                R.string.create_type_paypal,
                R.drawable.result_type_paypal_icon
            )

            type == context.getString(R.string.create_type_instagram) -> QrResultTypeModule(
                R.string.create_type_instagram,
                R.drawable.result_type_instagram_icon
            )

            type == context.getString(R.string.create_type_viber) -> QrResultTypeModule(
                R.string.create_type_viber,
                R.drawable.result_type_viber_icon
            )

            type == context.getString(R.string.create_type_whatsapp) -> QrResultTypeModule(
                R.string.create_type_whatsapp,
                R.drawable.result_type_whatsapp_icon
            )

            // Two different string resources lead to the same Twitter label and icon.
            type == context.getString(R.string.pin_string_05c6) || type == context.getString(R.string.create_type_twitter) -> QrResultTypeModule(
                R.string.create_type_twitter,
                R.drawable.result_type_twitter_icon
            )

            // A format's own name, as the create screen hands a barcode on ("EAN_13").
            else -> moduleForTypeName(type)
        }
    }

    /** EAN-13, EAN-8, UPC-A and UPC-E, by their format flags: the codes a product look-up can answer. */
    fun isProductBarcode(format: Int): Boolean = format == 32 || format == 64 || format == 512 || format == 1024

    /**
     * Gives the numeric resultType that populateTypedRows and populateFormattedValues switch on.
     * For example, URI gives 8, which becomes one row from the UrlBookmark url. Types not listed
     * give 0 and are shown as one raw row.
     */
    @JvmStatic
    fun typeToCode(parsedResultType: ParsedResultType): Int {
        return when (parsedResultType) {
            ParsedResultType.ADDRESSBOOK -> 1
            ParsedResultType.EMAIL_ADDRESS -> 2
            ParsedResultType.PRODUCT -> 5
            ParsedResultType.URI -> 8
            ParsedResultType.TEXT -> 7
            ParsedResultType.GEO -> 10
            ParsedResultType.TEL -> 4
            ParsedResultType.SMS -> 6
            ParsedResultType.CALENDAR -> 11
            ParsedResultType.WIFI -> 9
            ParsedResultType.ISBN -> 3
            else -> 0
        }
    }

    /**
     * Replaces a spaced format name with a type label. "EAN 8", "UPC A" and "UPC E" become the
     * product label. "EAN 13" becomes the ISBN label when the barcode starts with "978", so
     * "9780306406157" is a book and "4006381333931" is a product. Any other type string comes back
     * unchanged.
     */
    @JvmStatic
    fun resolveBarcodeType(context: Context, type: String, barcode: String): String {
        // The parameter is shadowed so the label can be swapped in place. The caller's string is
        // not touched.
        var type = type
        when (type) {
            "EAN 8", "UPC A", "UPC E" -> type = context.resources.getString(R.string.create_type_product)
            "EAN 13" -> type =
                if (barcode.startsWith("978", ignoreCase = false)) {
                    context.resources.getString(R.string.create_type_isbn)
                } else {
                    context.resources.getString(R.string.create_type_product)
                }
        }
        return type
    }

    /**
     * Tests the same four format values as isProductBarcode, so both give the same answer for any
     * input.
     */
    fun isExtendedFlag(i: Int): Boolean {
        return i == 32 || i == 64 || i == 512 || i == 1024
    }

    /**
     * Rebuilds the table as label, colon and value columns, one TableRow per pair. The first of a
     * pair is a string resource id or a label string, and the second is the value. Widths come
     * from a share of the screen width, and the QR layout uses a wider table with narrower labels.
     */
    fun addTaggedRows(
        activity: BaseActivity,
        resultTable: TableLayout?,
        isQrType: Boolean,
        vararg taggedValues: Pair<Any?, String?>
    ) {
        val widthPixels = activity.getResources().displayMetrics.widthPixels
        // For a 1080-pixel-wide screen the QR table is 950 pixels (1080 × 0.88 = 950.4,
        // truncated). Otherwise it is 864 pixels (1080 × 0.8).
        val scaledWidth = if (isQrType) widthPixels.toDouble() * 0.88 else widthPixels.toDouble() * 0.8
        val tableWidth = scaledWidth.toInt()
        // The colon column is 5% of the table: 47 pixels for 950 and 43 for 864, with fractions
        // dropped.
        val colonWidth = (tableWidth.toDouble() * 0.05).toInt()
        val rowWidth = tableWidth.toDouble()
        // Labels get 30% of the table in the QR layout (285 of 950) and 40% otherwise (345 of
        // 864). Values get 65% (617) or 55% (475), so each row falls a pixel short of the full
        // width.
        val labelWidth = ((if (isQrType) 0.3 else 0.4) * rowWidth).toInt()
        val width = ((rowWidth * (if (isQrType) 0.65 else 0.55)).toInt())
        // Clearing first makes repeated calls replace the rows instead of adding to them. A null
        // table skips every view operation but still builds the rows.
        resultTable?.removeAllViews()
        var subjectTxt: String? = null
        // The label carries over to the next row when a tag is neither a resource id nor a string
        var displayTxt: String? = null
        var contentTxt: String? = null
        for (pair in taggedValues) {
            // A row is created and added for every pair. When a value is null or blank it stays
            // empty but still takes a place in the table.
            val tableRow = TableRow(activity) as ViewGroup
            val tag = pair.first
            // An Int tag is read as a string resource id and a String tag is used as is. A tag of
            // any other type keeps the previous pair's label, and a first pair like that has a
            // null label.
            if (tag is Int) {
                displayTxt = activity.getString(tag)
            } else if (tag is String) {
                displayTxt = tag
            }
            val value = pair.second
            // Only values with non-space characters get the three TextViews. For example, a value
            // of "  " leaves its row empty.
            if (value != null) {
                if (!value.isBlank()) {
                    if (subjectTxt == null && displayTxt == "Subject") {
                        subjectTxt = value
                    }
                    if (contentTxt == null && displayTxt == "Content") {
                        contentTxt = value
                    }
                    // The label column takes the computed label width and the shared label colour.
                    // Its alignment depends on isQrType.
                    val textView = TextView(activity)
                    textView.width = labelWidth
                    textView.text = displayTxt
                    textView.setTextColor(activity.getResources().getColor(R.color.pin_color_0147))
                    textView.gravity = if (isQrType) 8388611 else 8388613
                    textView.setPadding(0, 5, 0, 5)
                    tableRow.addView(textView)
                    // The colon column is a fixed ":" between label and value, centred in its
                    // narrow width.
                    val textView2 = TextView(activity)
                    textView2.width = colonWidth
                    textView2.text = ":"
                    textView2.setTextColor(activity.getResources().getColor(R.color.pin_color_0147))
                    textView2.gravity = 17
                    textView2.setPadding(0, 5, 0, 5)
                    tableRow.addView(textView2)
                    val textView3 = TextView(activity)
                    textView3.width = width
                    // Values that pass the URL or e-mail check are underlined through HTML and
                    // shown in the link colour. All other values get the normal colour as plain
                    // text.
                    if (AppUtils.isValidUrl(value) || AppUtils.isValidEmail(value)) {
                        textView3.text = Html.fromHtml("<u>$value</u>")
                        textView3.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.pin_color_0051
                            )
                        )
                    } else {
                        textView3.text = value
                        textView3.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.pin_color_004c
                            )
                        )
                    }
                    textView3.gravity = 8388611
                    textView3.setPadding(0, 5, 0, 5)
                    // The click listener gets mode 1 and the whole pair, so it can use both the
                    // label and the value. addSingleRow uses mode 0 with a plain string.
                    textView3.setOnClickListener(ActionClickListener(1, activity, pair))
                    tableRow.addView(textView3)
                }
            }
            // Every row is added with the same layout parameters, whatever its content.
            resultTable?.addView(tableRow, TableLayout.LayoutParams(-1, -2))
        }
        // The table is shown only after all rows are in place, and nothing happens when it is
        // null.
        resultTable?.let { AppUtils.showView(it) }
    }

    /**
     * Replaces the table's contents with one TextView showing the whole text. The width follows
     * the same screen shares as addTaggedRows: 950 pixels for QR or 864 otherwise on a 1080-pixel
     * screen.
     */
    fun addSingleRow(
        activity: BaseActivity,
        resultTable: TableLayout?,
        taggedValues: String,
        isQrType: Boolean
    ) {
        val widthPixels = activity.getResources().displayMetrics.widthPixels
        val rowWidth = (if (isQrType) widthPixels.toDouble() * 0.88 else widthPixels.toDouble() * 0.8).toInt()
        resultTable?.removeAllViews()

        val tableRow = TableRow(activity) as ViewGroup
        val textView = TextView(activity)
        // In the QR layout the width is only a maximum, so short text wraps tightly. Otherwise the
        // view takes the full computed width.
        if (isQrType) {
            textView.maxWidth = rowWidth
        } else {
            textView.width = rowWidth
        }

        if (!AppUtils.isValidUrl(taggedValues) && !AppUtils.isValidEmail(taggedValues) && !taggedValues.contains(
                "viber://add?number=",
                ignoreCase = false
            ) && !taggedValues.contains("whatsapp://send?phone=", ignoreCase = false)
        ) {
            textView.text = taggedValues
            textView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.pin_color_004c
                )
            )
        } else {
            textView.text = Html.fromHtml("<u>$taggedValues</u>")
            textView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.pin_color_0051
                )
            )
        }
        textView.gravity = if (isQrType) 8388611 else 17
        textView.setPadding(0, 5, 0, 5)
        // The listener gets mode 0 and the full string, whatever its text or colour.
        textView.setOnClickListener(ActionClickListener(0, activity, taggedValues))
        tableRow.addView(textView)

        // The row is added, and the table is then made visible directly with setVisibility rather
        // than through AppUtils.showView as in addTaggedRows.
        resultTable?.addView(tableRow, TableLayout.LayoutParams(-2, -2))
        resultTable?.setVisibility(View.VISIBLE)
    }

    /**
     * Asks for fine and coarse location together unless at least one is already granted. The
     * answer arrives in the activity's permission callback with request code 1001, which the
     * activity must handle to learn what the user chose.
     */
    fun requestLocationPermission(context: Activity) {
        try {
            // Check if permission is already granted
            val fineLocationGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val coarseLocationGranted = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            if (fineLocationGranted || coarseLocationGranted) {
                return
            }
        } catch (e: Exception) {
            // When the check itself throws, the error is logged and the method still goes on to
            // request both permissions.
            Log.e("LocationPermissionUtils", "Error checking location permission: ${e.message}")
        }
        // Request permission if not granted
        context.requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            1001 // Request code for location permission
        )
    }

    /**
     * Opens ProductImageActivity with the title and image URL under the "scanned_INFO" and
     * "intent_url_key" extras. The opened screen must read those exact keys. The given view is
     * animated into it as a shared element under the transition name from pin_string_0037.
     */
    @JvmStatic
    fun openProductImage(
        activity: Activity,
        title: String,
        imageUrl: String,
        view: View?
    ) {
        val intent = Intent(activity, ProductImageActivity::class.java)
        intent.putExtra("scanned_INFO", title)
        intent.putExtra("intent_url_key", imageUrl)
        activity.startActivity(
            intent,
            ActivityOptions.makeSceneTransitionAnimation(
                activity,
                view,
                activity.getString(R.string.pin_string_0037)
            ).toBundle()
        )
    }

    /**
     * Reports whether zxing can encode the text in the format by running a real 200×100 encode and
     * discarding the image. Any exception, such as bad characters or a wrong length, turns the
     * result into false.
     */
    fun canEncode(str: String?, barcodeFormat: BarcodeFormat?): Boolean {
        var encodable = false
        try {
            MultiFormatWriter().encode(str, barcodeFormat, 200, 100, null)
            encodable = true
        } catch (e: Exception) {
        }
        return encodable
    }

    /**
     * Maps zxing writer error messages to localized text by searching for message fragments. Most
     * cases add the length of the input that failed. A message that matches none of them is
     * returned as it came.
     */
    fun translateErrorMessage(context: Context, text: String, originalTxt: String): String {
        return when {
            text.contains(
                "Contents do not pass checksum",
                ignoreCase = false
            ) -> context.getString(R.string.pin_string_01a6)
            text.contains("Illegal contents", ignoreCase = false) -> context.getString(R.string.pin_string_02f3)
            // This check must come before the general "Requested contents should be" branch, since
            // that fragment appears in this message too. The reply adds the input's length, for
            // example 85 for an 85-digit code.
            text.contains(
                "Requested contents should be less than 80 digits long, but got ",
                ignoreCase = false
            ) -> "${context.getString(2131952922)} ${originalTxt.length}"
            // A "7 or 8" message gets "7,8" and a "12 or 13" message gets "12,13" between two
            // localized strings, followed by the input length. For example, a 5-digit input
            // reports 5.
            text.contains("Requested contents should be", ignoreCase = false) -> {
                if (text.contains("7 or 8", ignoreCase = false)) {
                    val string = context.getString(R.string.pin_string_0519)
                    "${string} 7,8 ${context.getString(2131952138)} ${originalTxt.length}"
                } else if (text.contains("12 or 13", ignoreCase = false)) {
                    "${context.getString(2131952921)} 12,13 ${context.getString(2131952138)} ${originalTxt.length}"
                } else {
                    // Other "Requested contents should be" messages pass through untranslated, so
                    // the user sees zxing's English text.
                    text
                }
            }

            // A length-range error is reduced to one localized string and the input length,
            // without the range from zxing's message.
            text.contains("Contents length should be between", ignoreCase = false) -> {
                "${context.getString(2131952040)} ${originalTxt.length}"
            }

            // An odd-length input that needs even length gets its own localized message, without
            // the length.
            text.contains(
                "The length of the input should be even",
                ignoreCase = false
            ) -> context.getString(R.string.pin_string_05fc)
            else -> text
        }
    }
}

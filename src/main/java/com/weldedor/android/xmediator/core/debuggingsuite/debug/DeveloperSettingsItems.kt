package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite

/** The rows of the developer settings screen: section titles and items with a description. */
internal fun LinearLayout.addTitle(title: String) {
    addView(TextView(context).apply {
        text = title
        setTypeface(typeface, Typeface.BOLD)
        setPadding(32, 32, 32, 8)
    })
}

internal fun LinearLayout.addItem(title: String, description: String, action: (View) -> Unit) {
    val item = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(32, 16, 32, 16)
        addView(TextView(context).apply { text = title })
        addView(TextView(context).apply {
            id = R.id.text2
            text = description
        })
        setOnClickListener(action)
    }
    addView(item)
}

/** An item whose action takes one of the SDK's partner networks, chosen in a list; [exclude] are left out. */
internal fun LinearLayout.addItem(title: String, description: String, action: (View, String) -> Unit, exclude: Set<String>) {
    addItem(title, description) { view ->
        val names = CappingDependencies.x3mNetworkRepository.getPartners().map { it.name }.filter { it !in exclude }.toTypedArray()
        AlertDialog.Builder(context).setTitle(title).setItems(names) { _, which -> action(view, names[which]) }.show()
    }
}

/** The developer-only items: the test mode the SDK's initialization uses (or the app's own). */
internal fun LinearLayout.addDeveloperSettingsItems() {
    addTitle("Developer Settings")
    val choices = arrayOf("Default", "Test mode on", "Test mode off")
    val current = when (DeveloperSettingsHelper.overrideTestMode) {
        null -> choices[0]
        true -> choices[1]
        false -> choices[2]
    }
    addItem(title = "Override test mode", description = current) { view ->
        AlertDialog.Builder(context).setTitle("Override test mode").setItems(choices) { _, which ->
            DeveloperSettingsHelper.setOverrideTestMode(listOf(null, true, false)[which])
            (view.findViewById<View>(R.id.text2) as TextView).text = choices[which]
        }.show()
    }
}

/** Opens Yandex's debug panel through its adapter, as the other tools do; a failure is only logged. */
internal fun openYandexDebugPanel(activity: Activity) {
    try {
        Class.forName("com.drabenex.xmediator.mediation.yandex.utils.DebugPanelUtilsKt")
            .getMethod("openDebugPanel", Context::class.java)
            .invoke(null, activity)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Yandex's Debug Panel through adapter: ${e.message}" }
    }
}

/** The Google Mobile Ads app id the app declares in its manifest, or null. */
internal fun getGoogleAppId(context: Context): String? = try {
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("com.google.android.gms.ads.APPLICATION_ID")
} catch (e: Exception) {
    null
}

internal fun Context.copyToClipboard(text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(text, text))
}

/*
 * Lists the mediated networks by consent state as plain text in a single TextView. launch starts
 * the activity with the scope flag, and onCreate passes it to configureActionBar. onCreate then
 * waits for the consent service's first networksStatus value and, when that is a Success, writes
 * one "name: state" line per network.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The networks by consent state, one line each. */
internal class VendorsListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureActionBar(R.string.com_weldedor_string_privacy_settings, intent.getBooleanExtra(PrivacySettingsActivity.EXTRA_IS_LOOMIT, false))
        // runBlocking holds the calling thread until the flow's first value arrives. NotAvailable,
        // or any other value, becomes null here.
        val consent = runBlocking { CappingDependencies.networksConsentService.networksStatus.first() } as? NetworksConsent.Success
        setContentView(TextView(this).apply {
            setPadding(32, 32, 32, 32)
            // A null consent gives a null text, so the view stays empty.
            text = consent?.let {
                // Each group joins its own lines, and the groups are joined with newlines. An
                // empty group leaves a blank line between its neighbours; trim removes only blank
                // lines at the ends.
                listOf("Granted" to it.enabled + it.disabled, "Not granted" to it.gdprEnabled + it.gdprDisabled, "Not informed" to it.notInformed)
                    .joinToString("\n") { (state, networks) -> networks.joinToString("\n") { network -> "${network.name}: $state" } }
                    .trim()
            }
        })
    }

    companion object {
        fun launch(context: Context, isLoomit: Boolean) {
            context.startActivity(Intent(context, VendorsListActivity::class.java).putExtra(PrivacySettingsActivity.EXTRA_IS_LOOMIT, isLoomit))
        }
    }
}

/** A failure as the privacy screen logs it: its class, message and stack trace. */
internal fun Throwable.asString(): String = stackTraceToString()

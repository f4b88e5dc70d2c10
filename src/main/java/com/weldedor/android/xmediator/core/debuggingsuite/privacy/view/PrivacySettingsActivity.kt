/*
 * Shows a debug screen of the SDK's current privacy and consent state. onCreate checks the SDK,
 * builds a view model from two actions wired with repositories from CappingDependencies, and looks
 * up its views once. It then launches two coroutines in a scope the activity owns: one collects
 * consent and fills the consent, US privacy and CMP rows, and the other collects networks consent
 * and fills the vendor counters and the vendors button's click handler. The copy buttons put the
 * displayed TC or AC string on the clipboard, and onDestroy clears the view model and cancels the
 * scope so collection stops with the activity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.checkSdkInitializedOrFinish
import com.weldedor.android.xmediator.core.debuggingsuite.utils.configureActionBar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class PrivacySettingsActivity : Activity() {

	companion object {
		/**
		 * Intent extra key; onCreate reads the flag it carries and passes it to the action bar and
		 * on to VendorsListActivity.
		 */
		const val EXTRA_IS_LOOMIT = "isLoomit"

		fun launch(context: Context, isLoomit: Boolean) {
			XMediatorLogger.info(Category.debuggingSuite) {
				"Creating PrivacySettingsActivity... isLoomit: $isLoomit"
			}
			Intent(context, PrivacySettingsActivity::class.java).run {
				putExtra(EXTRA_IS_LOOMIT, isLoomit)
				context.startActivity(this)
			}
		}
	}

	/**
	 * All four fields are set in onCreate only after the SDK check passes; if it fails they stay
	 * null, which is why every access goes through ?. and onDestroy then does nothing with them.
	 */
	private var binding: PrivacySettingsActivityBinding? = null
	private var viewModel: PrivacySettingsViewModel? = null
	private var coroutineScope: CoroutineScope? = null
	/**
	 * Stays false when the extra is absent from the intent.
	 */
	private var isLoomit: Boolean = false

	//region Life cycle
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Returns early when the check fails, so no view model, scope or binding is created.
		if (!checkSdkInitializedOrFinish()) return

		isLoomit = intent.getBooleanExtra(EXTRA_IS_LOOMIT, false)

		configureActionBar(R.string.com_weldedor_string_privacy_settings, isLoomit)

		setContentView(R.layout.com_weldedor_layout_activity_privacy_settings)
		viewModel = PrivacySettingsViewModel(
			GetConsent(
				CappingDependencies.debuggingSuiteRepository,
				CappingDependencies.consentInformationRepository,
				CappingDependencies.consentResolver
			),
			GetNetworksConsent(
				NetworksConsentService(
					CappingDependencies.debuggingSuiteRepository,
					CappingDependencies.x3mNetworkRepository,
					CappingDependencies.networkRepository,
					CappingDependencies.consentResolver
				)
			)
		)

		// This scope lives until onDestroy cancels it, which ends both collectors below.
		coroutineScope = CoroutineScope(CoroutineDispatchers().coroutineContext)

		// Views are bound before the collectors start, so their first emissions find a non-null
		// binding instead of being skipped by ?. calls.
		bindViews()

		coroutineScope?.launch {
			// Each emission rewrites every consent field, so the screen shows only the latest
			// value; any missing value is shown as "N/D".
			viewModel?.consent?.collect { consent ->
				binding?.consentInformationContainer?.isVisible = true
				binding?.gdprAppliesTextView?.text = consent.gdprApplies?.toString() ?: "N/D"
				// Blank counts as absent: a TC string of "  " makes the copy button invisible,
				// which keeps its layout space, and the row shows "N/D".
				val isTcValid = !consent.tcString.isNullOrBlank()
				binding?.buttonCopyTcString?.isInvisible = !isTcValid
				binding?.tcStringTextView?.text = if (isTcValid) consent.tcString else "N/D"

				val isAcValid = !consent.acString.isNullOrBlank()
				binding?.buttonCopyAcString?.isInvisible = !isAcValid
				binding?.acStringTextView?.text = if (isAcValid) consent.acString else "N/D"

				binding?.usPrivacyTextView?.text = consent.usPrivacyString ?: "N/D"
				// The user consent flag is only relevant when there is no TC string
				binding?.hasUserConsentFlagTitle?.isVisible = consent.tcString == null
				// Uses a strict null check, unlike isTcValid: with a TC string of "" the TC row
				// shows "N/D" while both user consent rows stay hidden.
				binding?.hasUserConsentFlag?.isVisible = consent.tcString == null
				// The flag text is written only while the row is visible; a hidden row keeps
				// whatever text it had before.
				if (consent.tcString == null) {
					binding?.hasUserConsentFlag?.text = consent.consentInformation.hasUserConsent?.toString() ?: "N/D"
				}
				binding?.usPrivacyFlag?.text = consent.consentInformation.doNotSell?.toString() ?: "N/D"
				binding?.childDirectedFlag?.text = consent.consentInformation.isChildDirected?.toString() ?: "N/D"

				val cmpAutomationEnabled = consent.consentInformation.isCMPAutomationEnabled
				binding?.cmpAutomationValue?.text = if (cmpAutomationEnabled) {
					getString(R.string.com_weldedor_string_cmp_automation_enabled)
				} else {
					getString(R.string.com_weldedor_string_cmp_automation_disabled)
				}

				// The adapter row is shown only when CMP automation is enabled.
				if (cmpAutomationEnabled) {
					binding?.cmpAdapterRow?.isVisible = true
					val result = consent.cmpAutomationResult
					// The adapter counts as missing when the status is InvalidClassname or no
					// provider name is known, which includes a null result; in the else branch
					// result is therefore non-null.
					if (result?.status == CMPAutomationResult.AutomationStatus.InvalidClassname || result?.cmpProviderName == null) {
						binding?.cmpAdapterProvider?.text = getString(R.string.com_weldedor_string_cmp_adapter_missing)
						binding?.cmpAdapterProvider?.setTextColor(getColor(R.color.com_weldedor_color_x3m_red))
						binding?.cmpAdapterVersion?.isVisible = false
					} else {
						binding?.cmpAdapterProvider?.text = result.cmpProviderName
						binding?.cmpAdapterProvider?.setTextColor(getColor(R.color.com_weldedor_color_on_background))
						binding?.cmpAdapterVersion?.text = result.cmpProviderVersion
						binding?.cmpAdapterVersion?.isVisible = true
					}
				} else {
					binding?.cmpAdapterRow?.isVisible = false
				}
				// The button shows when either string is non-empty; because isNullOrEmpty is used,
				// a TC string of "  " still shows the button even though its row reads "N/D".
				if (consent.tcString.isNullOrEmpty() && consent.acString.isNullOrEmpty()) {
					binding?.vendorsListButton?.isVisible = false
				} else {
					binding?.vendorsListButton?.isVisible = true
				}
			}
		}
		coroutineScope?.launch {
			// Runs independently of the consent collector, so the two may update the screen in
			// either order.
			viewModel?.networksConsent?.collect { networksState ->
				when (networksState) {
					is NetworksConsent.Success -> {
						// The listener is attached only on Success; before that, or on
						// NotAvailable, this code sets no click handler on the button.
						binding?.vendorsListButton?.setOnClickListener {
							VendorsListActivity.launch(this@PrivacySettingsActivity, isLoomit)
						}
						if (networksState.unavailableNetworks.isEmpty()) {
							binding?.unsupportedVendors?.isVisible = false
						} else {
							binding?.unsupportedVendors?.text = getString(
								R.string.com_weldedor_string_count_unsupported_vendors,
								networksState.unavailableNetworks.size
							)
							binding?.unsupportedVendors?.isVisible = true
						}
						// The not-granted label sums the TCF and AC lists: for example, 2 TCF and
						// 1 AC network show a count of 3, and a total of 0 hides the label.
						val tcfNotGrantedSize = networksState.tcfNotGrantedNetworks.size
						val notGrantedCount = tcfNotGrantedSize + networksState.acNotGrantedNetworks.size
						if (notGrantedCount == 0) {
							binding?.notGrantedVendors?.isVisible = false
						} else {
							binding?.notGrantedVendors?.text = getString(
								R.string.com_weldedor_string_count_not_granted_vendors,
								notGrantedCount
							)
							binding?.notGrantedVendors?.isVisible = true
						}
					}
					is NetworksConsent.NotAvailable -> Unit
				}
			}
		}
	}

	override fun onDestroy() {
		// Clears the view model and cancels the scope before calling super.
		viewModel?.onCleared()
		coroutineScope?.cancel()
		super.onDestroy()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			// The action bar's up button just finishes this screen.
			android.R.id.home -> {
				finish()
				true
			}

			else -> super.onOptionsItemSelected(item)
		}
	}
	//endregion

	private fun bindViews() {
		// Must run after setContentView, because the lookups search the inflated layout.
		binding = PrivacySettingsActivityBinding.bind(this)

		binding?.buttonCopyTcString?.setOnClickListener { copyTcStringToClipboard(it) }
		binding?.buttonCopyAcString?.setOnClickListener { copyAcStringToClipboard(it) }
	}

	private fun copyAcStringToClipboard(view: View) {
		// Copies the text currently displayed rather than the consent value; the button is visible
		// only when that text is a real AC string.
		val acStringText = binding?.acStringTextView?.text.toString()
		val acStringCopiedMessage = getString(R.string.com_weldedor_string_iab_addtl_copied)
		val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
		// The clip label names the IAB additional consent key, while the clip content is the
		// displayed string.
		val acStringClipboard = ClipData.newPlainText("IABTCF_AddtlConsent", acStringText)
		clipboardManager.setPrimaryClip(acStringClipboard)
		Toast.makeText(this, acStringCopiedMessage, Toast.LENGTH_SHORT).show()
	}

	private fun copyTcStringToClipboard(view: View) {
		// Same flow as the AC copy: the displayed TC text goes to the clipboard and a short toast
		// confirms it.
		val tcStringText = binding?.tcStringTextView?.text.toString()
		val tcStringCopiedMessage = getString(R.string.com_weldedor_string_iab_tcstring_copied)
		val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
		val tcStringClipboard = ClipData.newPlainText("IABTCF_TCString", tcStringText)
		clipboardManager.setPrimaryClip(tcStringClipboard)
		Toast.makeText(this, tcStringCopiedMessage, Toast.LENGTH_SHORT).show()
	}

	/**
	 * Holds direct references to every view the screen reads or updates; instances are built only
	 * through bind.
	 */
	class PrivacySettingsActivityBinding private constructor(
		val buttonCopyTcString: View,
		val buttonCopyAcString: View,
		val tcStringTextView: TextView,
		val acStringTextView: TextView,
		val consentInformationContainer: View,
		val gdprAppliesTextView: TextView,
		val usPrivacyTextView: TextView,
		val hasUserConsentFlagTitle: TextView,
		val hasUserConsentFlag: TextView,
		val usPrivacyFlag: TextView,
		val childDirectedFlag: TextView,
		val cmpIntegrationTitle: View,
		val cmpAutomationRow: View,
		val cmpAutomationValue: TextView,
		val cmpAdapterRow: View,
		val cmpAdapterProvider: TextView,
		val cmpAdapterVersion: TextView,
		val vendorsListButton: View,
		val unsupportedVendors: TextView,
		val notGrantedVendors: TextView
	) {
		companion object {
			/**
			 * Resolves each field by its layout id from the activity's current content view.
			 */
			fun bind(activity: PrivacySettingsActivity): PrivacySettingsActivityBinding {
				return PrivacySettingsActivityBinding(
					buttonCopyTcString = activity.findViewById(R.id.button_copy_tcstring),
					buttonCopyAcString = activity.findViewById(R.id.button_copy_ac_string),
					tcStringTextView = activity.findViewById(R.id.x3m_tcstring),
					acStringTextView = activity.findViewById(R.id.x3m_additional_consent),
					consentInformationContainer = activity.findViewById(R.id.x3m_consent_information_container),
					gdprAppliesTextView = activity.findViewById(R.id.x3m_gdpr_applies),
					usPrivacyTextView = activity.findViewById(R.id.x3m_us_privacy),
					hasUserConsentFlagTitle = activity.findViewById(R.id.x3m_title_has_user_consent_id),
					hasUserConsentFlag = activity.findViewById(R.id.x3m_has_user_consent_flag),
					usPrivacyFlag = activity.findViewById(R.id.x3m_us_privacy_flag),
					childDirectedFlag = activity.findViewById(R.id.x3m_child_directed_flag),
					cmpIntegrationTitle = activity.findViewById(R.id.cmpIntegrationTitle),
					cmpAutomationRow = activity.findViewById(R.id.cmpAutomationRow),
					cmpAutomationValue = activity.findViewById(R.id.cmpAutomationValue),
					cmpAdapterRow = activity.findViewById(R.id.cmpAdapterRow),
					cmpAdapterProvider = activity.findViewById(R.id.cmpAdapterProvider),
					cmpAdapterVersion = activity.findViewById(R.id.cmpAdapterVersion),
					vendorsListButton = activity.findViewById(R.id.vendorsListButton),
					unsupportedVendors = activity.findViewById(R.id.unsupportedVendors),
					notGrantedVendors = activity.findViewById(R.id.notGrantedVendors)
				)
			}
		}
	}
}

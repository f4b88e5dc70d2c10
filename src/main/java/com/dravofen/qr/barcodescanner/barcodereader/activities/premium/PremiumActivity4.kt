/*
 * Builds and runs a premium offer screen. onCreate inflates a layout, checks that a long list of
 * child views exists and builds a FormLayoutBinding from a few of them; the first missing view
 * stops the check and raises an exception naming that view's ID. It then sets the header text,
 * creates a MultiRoleAdapter for the "yearly" product with a PremiumPricesUpdater listener, wires
 * four click handlers and registers a connectivity receiver. onDestroy releases what onCreate set
 * up: it unregisters the receiver and disconnects the adapter. The fields are filled only in
 * onCreate, so the other callbacks depend on onCreate having run first.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.premium

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.adapter2.MultiRoleAdapter
import app.binding.FormLayoutBinding
import app.tasks2.ResultHandler as ConnectivityCallback
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.internal.ConnectivityReceiver
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import listeners.ActionClickListener
import app.premium.PremiumPricesUpdater

class PremiumActivity4 : BaseActivity() {

    /**
     * Assigned only after every view lookup in onCreate succeeds, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FormLayoutBinding
    /**
     * Stays null if onCreate throws before creating the adapter, which is why onDestroy uses a
     * safe call.
     */
    var billingManager: MultiRoleAdapter? = null
    /**
     * Set only after the views are bound, so a failed bind leaves it null and onDestroy skips the
     * unregister.
     */
    var connectivityReceiver: ConnectivityReceiver? = null
    var yearlyPrice = "$17.99"
    var isLifetime = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setSystemBarsStyle(this, true)
        // The view is inflated with no parent and without attaching, so the root's layout params
        // are not applied here. setContentView attaches the view later.
        val view = layoutInflater.inflate(2131558445, null, false)

        // Id of the view looked up last; reported when that view is missing
        var missingId = 0
        // Stores the ID before the lookup, so when a lookup returns null, missingId still holds
        // the ID that failed. For example, if 2131362078 is absent, the block stops there and
        // later IDs never overwrite it.
        fun <T : View> find(id: Int): T? {
            missingId = id
            return ViewBindings.findChildViewById<T>(view, id)
        }

        // Each `?: return@bind null` leaves only this run block, not onCreate, so inflated becomes
        // null on the first missing view. Most lookups only check that a view exists, and their
        // results are thrown away.
        val inflated: FormLayoutBinding? = run bind@{
            val iconImage = find<ImageView>(2131362074) ?: return@bind null
            val firstText = find<TextView>(2131362078) ?: return@bind null
            // This unchecked cast throws ClassCastException if the inflated root is not a
            // ConstraintLayout, and it runs only after the first two lookups pass.
            val root = view as ConstraintLayout
            // Checks presence only; this view is not passed to the binding.
            find<ConstraintLayout>(2131362200) ?: return@bind null
            find<TextView>(2131362373) ?: return@bind null
            find<Guideline>(2131362657) ?: return@bind null
            find<Guideline>(2131362658) ?: return@bind null
            find<Guideline>(2131362660) ?: return@bind null
            find<Guideline>(2131362661) ?: return@bind null
            find<Guideline>(2131362663) ?: return@bind null
            find<Guideline>(2131362664) ?: return@bind null
            find<Guideline>(2131362667) ?: return@bind null
            find<Guideline>(2131362670) ?: return@bind null
            find<Guideline>(2131362671) ?: return@bind null
            find<Guideline>(2131362672) ?: return@bind null
            find<Guideline>(2131362673) ?: return@bind null
            find<Guideline>(2131362675) ?: return@bind null
            find<Guideline>(2131362676) ?: return@bind null
            find<Guideline>(2131362677) ?: return@bind null
            find<Guideline>(2131362678) ?: return@bind null
            find<Guideline>(2131362681) ?: return@bind null
            find<Guideline>(2131362682) ?: return@bind null
            find<Guideline>(2131362684) ?: return@bind null
            find<Guideline>(2131362686) ?: return@bind null
            find<Guideline>(2131362687) ?: return@bind null
            find<Guideline>(2131362688) ?: return@bind null
            find<Guideline>(2131362689) ?: return@bind null
            find<Guideline>(2131362691) ?: return@bind null
            find<Guideline>(2131362692) ?: return@bind null
            find<Guideline>(2131362693) ?: return@bind null
            find<Guideline>(2131362694) ?: return@bind null
            find<Guideline>(2131362695) ?: return@bind null
            find<Guideline>(2131362696) ?: return@bind null
            find<ImageView>(2131363098) ?: return@bind null
            find<ImageView>(2131363099) ?: return@bind null
            find<ImageView>(2131363100) ?: return@bind null
            find<ImageView>(2131363101) ?: return@bind null
            find<ImageView>(2131363102) ?: return@bind null
            find<ImageView>(2131363103) ?: return@bind null
            find<ImageView>(2131363104) ?: return@bind null
            find<ImageView>(2131363105) ?: return@bind null
            find<ImageView>(2131363106) ?: return@bind null
            find<ImageView>(2131363107) ?: return@bind null
            find<ImageView>(2131363108) ?: return@bind null
            find<ImageView>(2131363109) ?: return@bind null
            find<ImageView>(2131363110) ?: return@bind null
            find<ImageView>(2131363113) ?: return@bind null
            find<ImageView>(2131363114) ?: return@bind null
            find<ImageView>(2131363115) ?: return@bind null
            find<ImageView>(2131363116) ?: return@bind null
            find<ImageView>(2131363133) ?: return@bind null
            find<NestedScrollView>(2131363567) ?: return@bind null
            find<TextView>(2131364195) ?: return@bind null
            find<TextView>(2131364203) ?: return@bind null
            find<TextView>(2131364205) ?: return@bind null
            val secondText = find<TextView>(2131364206) ?: return@bind null
            find<TextView>(2131364207) ?: return@bind null
            find<TextView>(2131364208) ?: return@bind null
            find<TextView>(2131364209) ?: return@bind null
            find<TextView>(2131364210) ?: return@bind null
            find<TextView>(2131364211) ?: return@bind null
            find<TextView>(2131364212) ?: return@bind null
            find<TextView>(2131364213) ?: return@bind null
            find<TextView>(2131364214) ?: return@bind null
            val thirdText = find<TextView>(2131364215) ?: return@bind null
            find<TextView>(2131364216) ?: return@bind null
            find<TextView>(2131364217) ?: return@bind null
            find<TextView>(2131364218) ?: return@bind null
            find<TextView>(2131364219) ?: return@bind null
            find<TextView>(2131364220) ?: return@bind null
            find<TextView>(2131364221) ?: return@bind null
            find<TextView>(2131364234) ?: return@bind null
            find<TextView>(2131364253) ?: return@bind null
            find<TextView>(2131364264) ?: return@bind null
            val fourthText = find<TextView>(2131364269) ?: return@bind null
            find<TextView>(2131364273) ?: return@bind null
            find<TextView>(2131364288) ?: return@bind null
            val fifthText = find<TextView>(2131364290) ?: return@bind null
            val sixthText = find<TextView>(2131364292) ?: return@bind null
            find<TextView>(2131364296) ?: return@bind null
            find<TextView>(2131364302) ?: return@bind null
            find<TextView>(2131364304) ?: return@bind null
            val seventhText = find<TextView>(2131364306) ?: return@bind null
            // The root layout fills both the first and the fourth constructor slots.
            FormLayoutBinding(
                root, iconImage, firstText, root,
                secondText, thirdText, fourthText, fifthText, sixthText,
                seventhText
            )
        }
        // The message names the first missing view, because the block returns at the first miss.
        if (inflated == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        binding = inflated
        // Runs only after binding succeeds, so a half-bound layout is never shown.
        setContentView(view)
        // Runs on every onCreate, including when the activity is recreated, so the event can be
        // logged more than once per visit.
        logEvent("premium_activity")
        (binding.headerText as TextView).text = "3-" + getString(2131951624)

        // Created on each onCreate with a one-item product list. The object from an earlier
        // creation is released only by that instance's onDestroy.
        val manager = MultiRoleAdapter(this, null, listOf("yearly"), 54)
        billingManager = manager
        manager.addSubscriptionListener(PremiumPricesUpdater(this, 4))

        // 0 is Activity.RESULT_CANCELED, so a caller sees a cancel unless a later setResult
        // replaces it.
        setResult(0)
        (binding.actionImage as ImageView).setOnClickListener(ActionClickListener(this, 0))
        (binding.firstLinkText as TextView).setOnClickListener(ActionClickListener(this, 1))
        (binding.secondLinkText as TextView).setOnClickListener(ActionClickListener(this, 2))
        (binding.actionText as TextView).setOnClickListener(ActionClickListener(this, 3))

        // handle network change
        connectivityReceiver = ConnectivityReceiver(ConnectivityCallback(this, 11))
        // Registered last in onCreate and unregistered in onDestroy, so the pair stays balanced
        // for each instance that gets this far.
        registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister the receiver and release billing
        connectivityReceiver?.let { unregisterReceiver(it) }
        // Runs after the receiver is unregistered, so connectivity callbacks stop before the
        // adapter is disconnected.
        billingManager?.disconnectBilling()
    }

    override fun onResume() {
        super.onResume()
        // Calls isAppOpenAdShow with false on every resume, including the first one right after
        // onCreate.
        isAppOpenAdShow(this, false)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {
    }

    /**
     * Both constants equal 0, the same value passed literally to setResult in onCreate.
     */
    companion object {
        const val defaultResult = 0
        const val stable: Int = 0
    }
}

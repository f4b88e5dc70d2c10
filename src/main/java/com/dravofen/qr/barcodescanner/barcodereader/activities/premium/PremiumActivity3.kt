/*
 * Builds a plan-selection screen from an inflated layout, keeps one price string per plan plus the
 * currently selected row, and starts purchases through a MultiRoleAdapter billing client. onCreate
 * checks and binds the views, preselects the yearly row, sets up billing, attaches click listeners
 * and registers a connectivity receiver. onDestroy undoes the receiver and billing steps. Prices
 * reach the screen through updatePrices, which stores each price by product id, shows it in that
 * plan's label and then reselects the yearly row through selectPlan. binding must be assigned
 * before selectPlan or updatePrices can run.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.premium

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.adapter2.MultiRoleAdapter
import app.binding.ResultBinding
import app.paywall.PremiumActivity3CloseOrLinkClickListener
import app.paywall.PremiumActivity3MessageAction
import app.paywall.PremiumActivity3PlanClickListener
import app.premium.PremiumPricesLogger
import app.premium.PremiumPricesUpdater
import app.tasks2.ResultHandler
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.getStringResource
import com.dravofen.qr.barcodescanner.barcodereader.utils.setTransparentBars
import com.facebook.internal.ConnectivityReceiver
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import com.limerse.iap.b_2

class PremiumActivity3 : BaseActivity() {
    /**
     * Assigned once in onCreate; selectPlan and updatePrices read it, so calling either before
     * onCreate binds it throws for an uninitialized lateinit property.
     */
    lateinit var binding: ResultBinding
    /**
     * Replaced by a new adapter on every setupBilling call; purchase does nothing while it is
     * null.
     */
    var billingClient: MultiRoleAdapter? = null
    /**
     * Holds whichever row selectPlan last selected; it keeps its old value when selectPlan gets a
     * layout that matches none of the three rows.
     */
    var selectedLayout: ConstraintLayout? = null
    var connectivityReceiver: ConnectivityReceiver? = null
    /**
     * Default price texts shown until updatePrices replaces them with the values reported for each
     * product id.
     */
    var lifetimePrice: String = "PKR 900.0"
    var yearlyPrice: String = "PKR 11500.O"
    var monthlyPrice: String = "PKR 1350.0"
    var isLifetime = true

    // ════════════════════════════════════════════════════════════════
    //  LIFECYCLE
    // ════════════════════════════════════════════════════════════════

    override fun onCreate(savedInstanceState: Bundle?) {
        // The transparent bars are set before the content view exists, so they apply from the
        // first frame.
        super.onCreate(savedInstanceState)
        setTransparentBars(this, isLightIcons = false)

        // View binding
        val view = layoutInflater.inflate(2131558444, null, false)

        // Looks up a required child; the first one missing aborts with its resource name
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each cast throws ClassCastException if the layout holds a different view type under that
        // id.
        val resultLeftIcon = requireView(2131362074) as ImageView
        val resultTitle = requireView(2131362078) as TextView
        val root = view as ConstraintLayout
        val rowTwo = requireView(2131362193) as ConstraintLayout
        val rowThree = requireView(2131362196) as ConstraintLayout
        val separatorOne = requireView(2131362197) as ConstraintLayout
        val separatorTwo = requireView(2131362219) as ConstraintLayout
        val separatorThree = requireView(2131362221) as ConstraintLayout
        // Results that are discarded are still looked up, so a layout missing any of these views
        // fails here rather than later.
        requireView(2131362373) as TextView
        requireView(2131362659) as Guideline
        requireView(2131362662) as Guideline
        requireView(2131362665) as Guideline
        requireView(2131362667) as Guideline
        requireView(2131362669) as Guideline
        requireView(2131362671) as Guideline
        requireView(2131362672) as Guideline
        requireView(2131362674) as Guideline
        requireView(2131362683) as Guideline
        requireView(2131362685) as Guideline
        requireView(2131362690) as Guideline
        requireView(2131362692) as Guideline
        requireView(2131362694) as Guideline
        requireView(2131362695) as Guideline
        requireView(2131363098) as ImageView
        requireView(2131363099) as ImageView
        requireView(2131363100) as ImageView
        requireView(2131363101) as ImageView
        requireView(2131363102) as ImageView
        requireView(2131363103) as ImageView
        requireView(2131363104) as ImageView
        requireView(2131363105) as ImageView
        requireView(2131363106) as ImageView
        requireView(2131363107) as ImageView
        requireView(2131363108) as ImageView
        requireView(2131363109) as ImageView
        requireView(2131363110) as ImageView
        requireView(2131363113) as ImageView
        requireView(2131363114) as ImageView
        requireView(2131363115) as ImageView
        requireView(2131363116) as ImageView
        requireView(2131363134) as ImageView
        requireView(2131363135) as ImageView
        requireView(2131363136) as ImageView
        requireView(2131363137) as ImageView
        requireView(2131363138) as ImageView
        requireView(2131363139) as ImageView
        requireView(2131363567) as NestedScrollView
        requireView(2131364205) as TextView
        val summaryOne = requireView(2131364206) as TextView
        requireView(2131364207) as TextView
        requireView(2131364208) as TextView
        requireView(2131364209) as TextView
        requireView(2131364210) as TextView
        requireView(2131364211) as TextView
        requireView(2131364212) as TextView
        requireView(2131364213) as TextView
        requireView(2131364214) as TextView
        val summaryTwo = requireView(2131364215) as TextView
        requireView(2131364216) as TextView
        requireView(2131364217) as TextView
        requireView(2131364218) as TextView
        requireView(2131364219) as TextView
        requireView(2131364220) as TextView
        requireView(2131364221) as TextView
        requireView(2131364234) as TextView
        requireView(2131364249) as TextView
        requireView(2131364256) as TextView
        val summaryThree = requireView(2131364257) as TextView
        requireView(2131364258) as TextView
        requireView(2131364259) as TextView
        requireView(2131364260) as TextView
        requireView(2131364261) as TextView
        requireView(2131364262) as TextView
        requireView(2131364263) as TextView
        val summaryFour = requireView(2131364266) as TextView
        val summaryFive = requireView(2131364267) as TextView
        val summarySix = requireView(2131364268) as TextView
        val summarySeven = requireView(2131364269) as TextView
        requireView(2131364273) as TextView
        requireView(2131364288) as TextView
        val summaryEight = requireView(2131364289) as TextView
        val summaryNine = requireView(2131364290) as TextView
        val summaryTen = requireView(2131364292) as TextView
        requireView(2131364296) as TextView
        requireView(2131364301) as TextView
        requireView(2131364304) as TextView
        requireView(2131364305) as TextView

        // root is passed twice, once as the binding's root and once as a layout slot.
        binding = ResultBinding(
            root, resultLeftIcon, resultTitle, root,
            rowTwo, rowThree, separatorOne, separatorTwo,
            separatorThree, summaryOne, summaryTwo, summaryThree, summaryFour,
            summaryFive, summarySix, summarySeven, summaryEight, summaryNine,
            summaryTen
        )
        setContentView(root)
        logEvent("premium_activity")
        // Both labels get the same "3-" prefix in front of the intro string.
        binding.summaryNine.text = "3-" + getString(R.string.txt_intro_2)
        binding.summaryEight.text = "3-" + getString(R.string.txt_intro_2)
        // Preselects the yearly row so the summary texts show yearly pricing before any click;
        // this must follow the binding assignment.
        selectPlan(binding.separatorOne as ConstraintLayout)

        // Billing client
        setupBilling()

        // Plan and action buttons
        binding.resultLeftIcon.setOnClickListener(PremiumActivity3CloseOrLinkClickListener(this, 0))
        // Index 0, 1 and 2 choose which plan a click on each row stands for: rowTwo is monthly,
        // separatorOne is yearly and rowThree is lifetime, matching the branches in selectPlan.
        binding.rowTwo.setOnClickListener(PremiumActivity3PlanClickListener(this, binding, 0))
        binding.separatorOne.setOnClickListener(PremiumActivity3PlanClickListener(this, binding, 1))
        binding.rowThree.setOnClickListener(PremiumActivity3PlanClickListener(this, binding, 2))

        // The same listener class covers the back icon, summarySeven, summaryTen and resultTitle,
        // with indices 0 to 3 telling the clicks apart.
        binding.summarySeven.setOnClickListener(PremiumActivity3CloseOrLinkClickListener(this, 1))
        binding.summaryTen.setOnClickListener(PremiumActivity3CloseOrLinkClickListener(this, 2))
        binding.resultTitle.setOnClickListener(PremiumActivity3CloseOrLinkClickListener(this, 3))

        // Network monitoring
        connectivityReceiver = ConnectivityReceiver(ResultHandler(this, 10))
        // Uses the connectivity broadcast action; setupSubscriptions is the public entry for
        // setting billing up again once connectivity returns.
        registerReceiver(
            connectivityReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )

    }

    /**
     * super.onDestroy runs first, then the receiver is unregistered and the billing connection
     * closed. The null checks cover a destroy that happens before onCreate reached those steps.
     */
    override fun onDestroy() {
        super.onDestroy()
        connectivityReceiver?.let { unregisterReceiver(it) }
        billingClient?.disconnectBilling()
    }


    /**
     * super is not called, so the back key does not finish this screen.
     */
    override fun onBackPressed() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, not only at creation.
        isAppOpenAdShow(this, false)
    }

    /** Sets billing up again when connectivity returns. */
    fun setupSubscriptions() = setupBilling()

    /** Initialize MultiRoleAdapter and register its price and connection listeners. */
    fun setupBilling() {
        // The single non-consumable id comes from getStringResource(); "yearly" and "monthly" are
        // the same keys that updatePrices switches on.
        val connector = MultiRoleAdapter(
            context = this,
            nonConsumables = listOf(this.getStringResource()),
            subscriptions = listOf("yearly", "monthly")
        )
        // A second call replaces the stored adapter, and later purchases and onDestroy use only
        // the newest one.
        billingClient = connector

        val pricesListener = PremiumPricesUpdater(this, 1)
        // The listener list is cast to ArrayList<Any> unchecked so the prices listener can be
        // appended. A list of another type would throw here.
        @Suppress("UNCHECKED_CAST")
        (connector.getBillingService().purchaseServiceListeners as ArrayList<Any>).add(pricesListener)
        billingClient?.addConnectionListener(PremiumPricesLogger(this, 3))
    }

    /**
     * The lifetime id takes a direct path through the billing service; any other sku, such as
     * "yearly" or "monthly", goes through launchPurchase with a message action as callback.
     */
    fun purchase(sku: String) {
        if (sku == getStringResource()) {
            val connector = billingClient
            if (connector != null) {
                val onSkuNotReady = PremiumActivity3MessageAction(this, 0)
                val billingService = connector.getBillingService() as b_2
                // When the check on the sku fails, message action 0 runs and a text about billing
                // not being ready is passed on; otherwise the purchase starts with the "inapp"
                // type.
                if (!billingService.h(sku)) {
                    onSkuNotReady.invoke()
                    billingService.j("buy. Google billing service is not ready yet.")
                } else {
                    billingService.i(this, sku, "inapp")
                }
            }
        } else {
            billingClient?.launchPurchase(this, sku, PremiumActivity3MessageAction(this, 1))
        }
    }

    fun selectPlan(layout: ConstraintLayout) {
        // Clears all three rows and their three price labels first, so at most one plan shows as
        // selected after the branch below.
        binding.rowThree.isSelected = false
        binding.rowTwo.isSelected = false
        binding.separatorOne.isSelected = false
        binding.summaryFive.isSelected = false
        binding.summaryFour.isSelected = false
        binding.summarySix.isSelected = false
        // Rows are matched by reference, so passing any other layout leaves nothing selected.
        if (layout == binding.rowThree) {
            binding.rowThree.isSelected = true
            binding.summaryFive.isSelected = true
            // The lifetime branch swaps which separator shows and only rewrites summaryThree;
            // summaryOne and summaryTwo keep the texts of the last subscription shown.
            binding.separatorThree.visibility = View.GONE
            binding.separatorTwo.visibility = View.VISIBLE
            selectedLayout = binding.rowThree
            val t ="${getString(R.string.lifetime_only)} $lifetimePrice."
            binding.summaryThree.text = t
        } else if (layout == binding.rowTwo) {
            binding.rowTwo.isSelected = true
            binding.summaryFour.isSelected = true
            selectedLayout = binding.rowTwo
            binding.separatorThree.visibility = View.VISIBLE
            binding.separatorTwo.visibility = View.GONE
            // With the default monthlyPrice "PKR 1350.0", summaryTwo becomes the billed_monthly
            // text, " PKR 1350.0 ", the month text and a period.
            binding.summaryOne.text =
                "${getString(R.string.get_monthly_plan)} $monthlyPrice/${getString(R.string.month)} ${getString(R.string.s_premium)}"
            binding.summaryTwo.text =
                "${getString(R.string.billed_monthly)} $monthlyPrice ${getString(R.string.month)}."
        } else if (layout == binding.separatorOne) {
            binding.separatorOne.isSelected = true
            binding.summarySix.isSelected = true
            selectedLayout = binding.separatorOne as ConstraintLayout
            binding.separatorThree.visibility = View.VISIBLE
            binding.separatorTwo.visibility = View.GONE
            binding.summaryOne.text =
                "${getString(R.string.get_monthly_plan)} $yearlyPrice/${getString(R.string.year)} ${getString(R.string.s_premium)}"
            binding.summaryTwo.text =
                "${getString(R.string.billed_monthly)} $yearlyPrice ${getString(R.string.year)}."
        }
    }

    companion object {
        const val stable: Int = 0

        @JvmStatic
        fun updatePrices(that:PremiumActivity3, skuPrices: Map<String, String>) {
            skuPrices.forEach { (sku, price) ->
                when (sku) {
                    "yearly" -> {
                        that.yearlyPrice = price
                        // The plan's row label shows the price as given, and the stored field
                        // makes later selectPlan calls build their summaries from it.
                        that.binding.summarySix.text = price.toString()
                    }

                    "monthly" -> {
                        that.monthlyPrice = price
                        that.binding.summaryFour.text = price.toString()
                    }

                    that.getStringResource() -> {
                        that.lifetimePrice = price
                        that.binding.summaryFive.text = price.toString()
                    }
                }
                // Runs once for each map entry, even an unmatched one, and always moves the
                // selection back to the yearly row; an empty map leaves the selection alone.
                that.selectPlan(that.binding.separatorOne as ConstraintLayout)
            }
        }
        const val DEFAULT_STATE = 0
    }


}

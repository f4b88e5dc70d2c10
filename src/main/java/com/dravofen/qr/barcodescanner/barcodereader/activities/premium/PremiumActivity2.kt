/*
 * Shows a two-plan subscription paywall: it builds the screen, lets the user pick a yearly or
 * monthly row, and starts billing and a connectivity listener. onCreate inflates the layout,
 * checks that every expected view exists, packs the views into a ResultBinding, preselects
 * rowThree, creates the billing helper and attaches click listeners that carry integer codes.
 * selectPlan toggles the selected state on the plan views and rewrites the two summary lines from
 * yearlyPrice or monthlyPrice. The receiver and billing helper created in onCreate are released in
 * onDestroy, and the binding must be assigned before selectPlan runs.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.premium

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.compose.b_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.datastore.preferences.protobuf.a_2
import androidx.viewbinding.ViewBindings
import app.actions.CommonUtils
import app.adapter2.MultiRoleAdapter
import app.binding.ResultBinding
import app.paywall.PremiumActivity2CloseOrLinkClickListener
import app.paywall.PremiumActivity2PlanClickListener
import app.premium.PremiumPricesUpdater
import app.tasks2.ResultHandler
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.facebook.internal.ConnectivityReceiver
import com.hm.admanagerx.isAppOpenAdShow
import com.hm.admanagerx.utility.logEvent
import kotlin.collections.C_2

open class PremiumActivity2 : BaseActivity() {
    /**
     * Assigned only in onCreate; selectPlan and the click listeners read it, so any use before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ResultBinding
    var enabled: Boolean = true
    /**
     * Stays null until setupBilling runs; onDestroy checks for null before disconnecting.
     */
    var billingHelper: MultiRoleAdapter? = null
    var connectivityReceiver: ConnectivityReceiver? = null
    /**
     * Read by selectPlan each time it builds the summary text, so a changed value shows only after
     * selectPlan runs again.
     */
    var yearlyPrice = "PKR 11500.O"
    var monthlyPrice = "PKR 1350.0"
    /**
     * Holds the row last matched in selectPlan; a call with any other layout leaves it unchanged.
     */
    var selectedPlanLayout: ConstraintLayout? = null

    /** Set once billing has been set up after connectivity returned, so it is set up only once. */
    var yearlySelected: Boolean = false

    /**
     * Delegates directly, so each call creates a new MultiRoleAdapter just as setupBilling does.
     */
    fun setupSubscriptions() = setupBilling()

    fun setupBilling() {
        // Product ids are passed in the order "yearly" then "monthly".
        val productsIdsList = C_2.l(arrayOf("yearly", "monthly"))

        // Each call replaces the previous helper in this field; onDestroy disconnects only the one
        // held here.
        this.billingHelper = MultiRoleAdapter(
            this,
            null,
            productsIdsList,
            54
        )
        // The listener is attached after the helper exists and receives this activity.
        this.billingHelper!!.addSubscriptionListener(PremiumPricesUpdater(this, 2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtils.setSystemBarsStyle(this, false)
        // Inflated without a parent, so no container layout params apply; it becomes the content
        // view below.
        val view = layoutInflater.inflate(2131558443, null, false)

        // Every listed view must exist in the layout; the first missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val iconView = requireChild<ImageView>(2131362074)
        val titleView = requireChild<TextView>(2131362077)
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        val rootLayout = view as ConstraintLayout
        val firstPlanLayout = requireChild<ConstraintLayout>(2131362195)
        // The result is discarded; the call only checks that the view exists, so removing it from
        // the layout still crashes here.
        requireChild<ConstraintLayout>(2131362200)
        val secondPlanLayout = requireChild<ConstraintLayout>(2131362222)
        val dividerView = requireChild<View>(2131362373)
        requireChild<TextView>(2131362374)
        for (id in intArrayOf(
            2131362662, 2131362665, 2131362668, 2131362669, 2131362671, 2131362672, 2131362674,
            2131362679, 2131362680, 2131362683, 2131362685, 2131362690, 2131362692, 2131362694,
            2131362695
        )) {
            requireChild<Guideline>(id)
        }
        for (id in intArrayOf(
            2131363098, 2131363099, 2131363100, 2131363101, 2131363102, 2131363103, 2131363104,
            2131363105, 2131363106, 2131363107, 2131363108, 2131363109, 2131363110, 2131363113,
            2131363114, 2131363115, 2131363116, 2131363117, 2131363118
        )) {
            requireChild<ImageView>(id)
        }
        val firstIndicator = requireChild<ImageView>(2131363150)
        val secondIndicator = requireChild<ImageView>(2131363151)
        requireChild<NestedScrollView>(2131363567)
        requireChild<TextView>(2131364205)
        val firstText = requireChild<TextView>(2131364206)
        for (id in intArrayOf(
            2131364207, 2131364208, 2131364209, 2131364210, 2131364211, 2131364212, 2131364213,
            2131364214
        )) {
            requireChild<TextView>(id)
        }
        val secondText = requireChild<TextView>(2131364215)
        for (id in intArrayOf(
            2131364216, 2131364217, 2131364218, 2131364219, 2131364220, 2131364221, 2131364234
        )) {
            requireChild<TextView>(id)
        }
        val thirdText = requireChild<TextView>(2131364249)
        val fourthText = requireChild<TextView>(2131364264)
        val fifthText = requireChild<TextView>(2131364269)
        requireChild<TextView>(2131364273)
        val sixthText = requireChild<TextView>(2131364277)
        requireChild<TextView>(2131364288)
        val seventhText = requireChild<TextView>(2131364289)
        val eighthText = requireChild<TextView>(2131364290)
        requireChild<TextView>(2131364291)
        val ninthText = requireChild<TextView>(2131364292)
        for (id in intArrayOf(2131364296, 2131364298, 2131364300, 2131364304)) {
            requireChild<TextView>(id)
        }
        val tenthText = requireChild<TextView>(2131364305)

        // rootLayout fills both the first and fourth slots of the binding.
        binding = ResultBinding(
            rootLayout, iconView, titleView, rootLayout,
            firstPlanLayout, secondPlanLayout, dividerView, firstIndicator, secondIndicator,
            firstText, secondText, thirdText, fourthText, fifthText,
            sixthText, seventhText, eighthText, ninthText, tenthText,
            1
        )
        // The content is set only after every view check passes, so a missing view stops onCreate
        // before anything is shown.
        setContentView(rootLayout)
        this.logEvent("premium_activity")
        // Both trial labels get the same text, made from the "3-" prefix and the free_trial
        // string.
        binding.summaryEight.setText(b_2.n("3-", this.getString(R.string.free_trial)))
        binding.summarySeven.setText(b_2.n("3-", this.getString(R.string.free_trial)))
        // Must follow the binding assignment; it marks rowThree selected and fills summaryOne and
        // summaryTwo from yearlyPrice before billing starts.
        this.selectPlan(binding.rowThree)
        this.setupBilling()
        // The same close-or-link listener class is attached to four views, told apart only by the
        // codes 0 to 3.
        binding.resultIcon.setOnClickListener(
            PremiumActivity2CloseOrLinkClickListener(
                this, 0
            )
        )
        // The plan listener is given the binding and code 0 for rowThree and code 1 for rowTwo.
        binding.rowThree.setOnClickListener(
            PremiumActivity2PlanClickListener(
                this, binding, 0
            )
        )
        binding.rowTwo.setOnClickListener(
            PremiumActivity2PlanClickListener(
                this,
                binding,
                1
            )
        )
        binding.summaryFive.setOnClickListener(
            PremiumActivity2CloseOrLinkClickListener(
                this, 1
            )
        )
        binding.summaryNine.setOnClickListener(
            PremiumActivity2CloseOrLinkClickListener(
                this, 2
            )
        )
        binding.resultTitle.setOnClickListener(
            PremiumActivity2CloseOrLinkClickListener(
                this, 3
            )
        )

        connectivityReceiver =
            ConnectivityReceiver(
                ResultHandler(
                    this,
                    9
                )
            )
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        this.registerReceiver(
            connectivityReceiver,
            IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check keeps onDestroy from failing when onCreate stopped before the receiver
        // was created.
        if (connectivityReceiver != null) {
            this.unregisterReceiver(connectivityReceiver!!)
        }
        if (billingHelper != null) {
            billingHelper!!.disconnectBilling()
        }
    }

    /**
     * Because super is not called, the default back handling that would finish the activity never
     * runs.
     */
    override fun onBackPressed() {
        // Back press does nothing on this screen
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the false setting is applied again each time the screen comes
        // back to the foreground.
        this.isAppOpenAdShow(false)
    }

    /**
     * First clears selection on all nine plan views, then selects only the group tied to the given
     * row. Example: after rowThree was picked, selectPlan(rowTwo) leaves rowTwo, summaryThree and
     * separatorTwo selected and the five rowThree companions cleared. A layout that matches
     * neither row leaves every view deselected and both summary texts unchanged.
     */
    fun selectPlan(constraintLayout: ConstraintLayout) {
        binding.rowThree.setSelected(false)
        binding.summaryTen.setSelected(false)
        binding.summaryEight.setSelected(false)
        binding.separatorThree.setSelected(false)
        binding.summarySix.setSelected(false)
        binding.summaryFour.setSelected(false)
        binding.rowTwo.setSelected(false)
        binding.summaryThree.setSelected(false)
        binding.separatorTwo.setSelected(false)
        // Rows are matched by reference equality of the view objects held in the binding.
        if (constraintLayout == binding.rowThree) {
            binding.rowThree.setSelected(true)
            binding.summaryTen.setSelected(true)
            binding.summaryEight.setSelected(true)
            binding.separatorThree.setSelected(true)
            binding.summarySix.setSelected(true)
            binding.summaryFour.setSelected(true)
            selectedPlanLayout = binding.rowThree
            // summaryOne joins the only string, yearlyPrice and per_year, then appends
            // excluding_all_the_features after a space.
            binding.summaryOne.setText(
                CommonUtils.appendTwoStrings(
                    a_2.m(this.getString(R.string.only), " ", this.yearlyPrice, "/", this.getString(R.string.per_year)),
                    " ",
                    this.getString(R.string.excluding_all_the_features)
                )
            )
            // summaryTwo puts the automatically_renewable text before the price and per_year, then
            // ends with a period.
            binding.summaryTwo.setText(
                a_2.m(this.getString(R.string.automatically_renewable), " ", this.yearlyPrice, " ", this.getString(
                    R.string.per_year
                )).append(".").toString()
            )
        } else if (constraintLayout == binding.rowTwo) {
            // The monthly row has only two companion views, so fewer views are set selected here
            // than in the yearly branch.
            binding.rowTwo.setSelected(true)
            binding.summaryThree.setSelected(true)
            binding.separatorTwo.setSelected(true)
            selectedPlanLayout = binding.rowTwo
            // Same layout of text as the yearly branch, but built from monthlyPrice and per_month.
            binding.summaryOne.setText(
                CommonUtils.appendTwoStrings(
                    a_2.m(this.getString(R.string.only), " ", this.monthlyPrice, "/", this.getString(
                        R.string.per_month
                    )),
                    " ",
                    this.getString(R.string.excluding_all_the_features)
                )
            )
            binding.summaryTwo.setText(
                a_2.m(this.getString(R.string.automatically_renewable), " ", this.monthlyPrice, " ", this.getString(
                    R.string.per_month
                )).append(".").toString()
            )
        }
    }

    companion object {
        const val ZERO: Int = 0
        const val stable: Int = 0
    }
}

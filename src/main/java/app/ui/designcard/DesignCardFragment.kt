/*
 * Builds the design-card screen. onCreateView inflates the layout and checks each required child
 * view in a fixed order. It wraps the found views in a MultiStateBinding, stored in binding, whose
 * rootGroup becomes the fragment's view. View creation also logs a card-open event through the
 * helper in lazyHelper and hides the host MainActivity's toolbar icon. onResume hides that icon
 * again and, while autoRefreshStarted is false, stores a new CancelableHandle wrapping a
 * DispatchRunnable built with refreshIntervalMs. onPause and onDestroy cancel whichever handle is
 * current.
 */
package app.ui.designcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.actions.ItemBindingAdapter
import app.actions.ResultDefaultAction
import ads.CardOpen
import ads.EventLogger
import app.binding.DualLayoutBinding
import app.binding.MultiStateBinding
import app.qr.listeners.BaseCreateFragment
import app.ui.dispatch.DispatchRunnable
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils
import com.dravofen.qr.barcodescanner.barcodereader.utils.SmartViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.util.timer.CancelableHandle

class DesignCardFragment : BaseCreateFragment() {
    /**
     * The ResultDefaultAction built with 20 is the lazy initializer, so the helper is created on
     * first access and onCreateView casts its value to EventLogger.
     */
    val lazyHelper = lazy(ResultDefaultAction(20))
    var primaryAdapter: ItemBindingAdapter? = null
    var secondaryAdapter: ItemBindingAdapter? = null
    /**
     * Checked in onResume: while it is false, every resume creates a fresh refresh handle.
     */
    var autoRefreshStarted = false
    /**
     * Interval in milliseconds, passed to each new CancelableHandle created in onResume.
     */
    val refreshIntervalMs = 100L
    /**
     * Holds the handle from the latest onResume so onPause and onDestroy can cancel it. It stays
     * null until the first resume.
     */
    var refreshTimer: CancelableHandle? = null
    /**
     * Assigned only after every required view is found, and its rootGroup is the view onCreateView
     * returns.
     */
    var binding: MultiStateBinding? = null

    companion object {
        const val DEFAULT_TAB_INDEX =
            0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_design_card, container, false)
        // id of the next required child, reported when that child is missing
        var missingId = R.id.card_recycler
        // Each lookup is nested inside the previous success, and missingId moves forward just
        // before each one. A failure at any depth therefore reaches a throw naming the first
        // absent id. For example, if card_tabs is absent, missingId holds card_tabs when the final
        // throw runs.
        val viewPager = ViewBindings.findChildViewById<SmartViewPager>(view, R.id.card_recycler)
        if (viewPager != null) {
            missingId = R.id.createCardFabAdd
            val createCardFabAdd = ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.createCardFabAdd)
            if (createCardFabAdd != null) {
                missingId = R.id.card_tabs
                val cardTabs = ViewBindings.findChildViewById<RadioGroup>(view, R.id.card_tabs)
                if (cardTabs != null) {
                    missingId = R.id.design_card_list
                    val callAndSmsMessageList =
                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.design_card_list)
                    if (callAndSmsMessageList != null) {
                        missingId = R.id.card_recycler_two
                        val callAndSmsMessageListLayoutShimmer =
                            ViewBindings.findChildViewById<View>(view, R.id.card_recycler_two)
                        if (callAndSmsMessageListLayoutShimmer != null) {
                            // The progress bar and its text are searched inside the
                            // card_recycler_two child, not the root view. Their failures therefore
                            // use their own id variable and their own throw.
                            var missingShimmerId = R.id.design_card_progress
                            if (ViewBindings.findChildViewById<ProgressBar>(callAndSmsMessageListLayoutShimmer, R.id.design_card_progress) != null) {
                                missingShimmerId = R.id.design_card_progress_text
                                if (ViewBindings.findChildViewById<TextView>(callAndSmsMessageListLayoutShimmer, R.id.design_card_progress_text) != null) {
                                    // The shimmer child is passed twice, once cast to
                                    // ConstraintLayout. That cast throws ClassCastException, not
                                    // the missing-view exception, if the child is another view
                                    // type.
                                    val callAndSmsContainerShimmerBinding =
                                        DualLayoutBinding(
                                            callAndSmsMessageListLayoutShimmer as ConstraintLayout,
                                            callAndSmsMessageListLayoutShimmer,
                                            1,
                                        )
                                    missingId = R.id.permissionRecycler
                                    val permissionRecycler =
                                        ViewBindings.findChildViewById<RecyclerView>(view, R.id.permissionRecycler)
                                    if (permissionRecycler != null) {
                                        missingId = R.id.rd_single
                                        val rdSingle =
                                            ViewBindings.findChildViewById<RadioButton>(view, R.id.rd_single)
                                        if (rdSingle != null) {
                                            missingId = R.id.rd_multi
                                            val rdMulti = ViewBindings.findChildViewById<RadioButton>(view, R.id.rd_multi)
                                            if (rdMulti != null) {
                                                // The inflated root must be a ConstraintLayout,
                                                // otherwise this cast throws.
                                                val multistateRoot =
                                                    view as ConstraintLayout
                                                this.binding =
                                                    MultiStateBinding(
                                                        multistateRoot,
                                                        viewPager,
                                                        createCardFabAdd,
                                                        cardTabs,
                                                        callAndSmsMessageList,
                                                        callAndSmsContainerShimmerBinding,
                                                        permissionRecycler,
                                                    )
                                                // Logged only after every view is found, so an
                                                // inflate that throws logs nothing. This is also the
                                                // first access that creates the lazy helper.
                                                EventLogger.logEvent(
                                                    this.lazyHelper.value as EventLogger,
                                                    CardOpen.INSTANCE,
                                                )
                                                // as? yields null when the host is not a
                                                // MainActivity, and the toolbar change is then
                                                // skipped instead of throwing.
                                                val obj = this.activity as? MainActivity
                                                if (obj != null) {
                                                    val mainBinding = obj.binding
                                                    if (mainBinding != null) {
                                                        AppUtils.setViewGone(mainBinding.toolbarIcon)
                                                    }
                                                }
                                                val multiStateBinding = this.binding
                                                // binding was assigned just above, so this returns
                                                // its rootGroup; the null branch only satisfies the
                                                // nullable type.
                                                return if (multiStateBinding != null) multiStateBinding.rootGroup else null
                                            }
                                        }
                                    }
                                    // Reached when permissionRecycler, rd_single or rd_multi is
                                    // absent, and missingId names that view.
                                    val resourceName = view.getResources().getResourceName(missingId)
                                    throw NullPointerException("Missing required view with ID: " + resourceName)
                                }
                            }
                            // Reached when design_card_progress or design_card_progress_text is
                            // missing from the shimmer child.
                            val shimmerResourceName =
                                callAndSmsMessageListLayoutShimmer.getResources().getResourceName(missingShimmerId)
                            throw NullPointerException("Missing required view with ID: " + shimmerResourceName)
                        }
                    }
                }
            }
        }
        // Reached when one of the first five lookups against the root view fails.
        val resourceName = view.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the handle created by the last onResume. If the fragment was never resumed, the
        // handle is null and nothing happens.
        val cancelableHandle = this.refreshTimer
        if (cancelableHandle != null) {
            cancelableHandle.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the current handle on pause; the next onResume replaces refreshTimer with a new
        // one.
        val cancelableHandle = this.refreshTimer
        if (cancelableHandle != null) {
            cancelableHandle.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        val obj = this.activity as? MainActivity
        if (obj != null) {
            val mainBinding = obj.binding
            if (mainBinding != null) {
                // Repeated on every resume, not only when the view is created.
                AppUtils.setViewGone(mainBinding.toolbarIcon)
            }
        }
        // While the flag is false, each resume overwrites refreshTimer with a handle wrapping a
        // DispatchRunnable built from this fragment and 2, using refreshIntervalMs.
        if (!this.autoRefreshStarted) {
            this.refreshTimer =
                CancelableHandle(
                    DispatchRunnable(this, 2),
                    this.refreshIntervalMs,
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}

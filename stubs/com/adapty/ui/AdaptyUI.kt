// Stand-in for the Adapty UI SDK (not served by any registry): it builds a plain paywall view,
// one button per product plus restore and close, and reports to the app's listeners. Purchases
// and restores go to com.adapty.Adapty, whose store answers unpaid.
package com.adapty.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.adapty.ui.listeners.AdaptyUiObserverModeHandler
import com.adapty.ui.listeners.AdaptyUiTagResolver
import com.adapty.ui.listeners.AdaptyUiTimerResolver
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

object AdaptyUI {

    class LocalizedViewConfiguration(val paywall: AdaptyPaywall)

    sealed class Action {
        object Close : Action()
        class OpenUrl(val url: String) : Action()
        class Custom(val customId: String) : Action()
    }

    /**
     * The load timeout is ignored, and the call always succeeds with a configuration wrapping the
     * paywall, posted to the main thread; Adapty UI fetches the paywall's view configuration and
     * can fail.
     */
    fun getViewConfiguration(paywall: AdaptyPaywall, loadTimeout: Long = 0, callback: ResultCallback<LocalizedViewConfiguration>) {
        Handler(Looper.getMainLooper()).post { callback.onResult(AdaptyResult.Success(LocalizedViewConfiguration(paywall))) }
    }

    /**
     * Insets, custom assets, the tag resolver and the timer resolver are accepted but ignored
     * here, while Adapty UI applies them to the paywall it renders.
     */
    fun getPaywallView(
        activity: Activity,
        viewConfiguration: LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>?,
        eventListener: AdaptyUiEventListener,
        insets: AdaptyPaywallInsets = AdaptyPaywallInsets.NONE,
        customAssets: AdaptyCustomAssets = AdaptyCustomAssets.Empty,
        tagResolver: AdaptyUiTagResolver = AdaptyUiTagResolver.DEFAULT,
        timerResolver: AdaptyUiTimerResolver = AdaptyUiTimerResolver.DEFAULT,
        observerModeHandler: AdaptyUiObserverModeHandler? = null
    ): AdaptyPaywallView = AdaptyPaywallView(activity).apply {
        show(viewConfiguration, products.orEmpty(), eventListener, observerModeHandler)
    }
}

class AdaptyPaywallInsets private constructor() {
    companion object { val NONE = AdaptyPaywallInsets() }
}

class AdaptyCustomAssets private constructor() {
    companion object { val Empty = AdaptyCustomAssets() }
}

@SuppressLint("ViewConstructor")
class AdaptyPaywallView(context: Context) : LinearLayout(context) {

    private var listener: AdaptyUiEventListener? = null

    init { orientation = VERTICAL }

    fun show(
        configuration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>,
        eventListener: AdaptyUiEventListener,
        observerModeHandler: AdaptyUiObserverModeHandler?
    ) {
        listener = eventListener
        removeAllViews()
        addView(TextView(context).apply { text = configuration.paywall.name })
        for (product in products) {
            addView(Button(context).apply {
                text = "${product.localizedTitle} ${product.localizedPrice}"
                tag = product.vendorProductId
                setOnClickListener { buy(product, eventListener, observerModeHandler) }
            })
        }
        addView(Button(context).apply {
            text = "Restore"
            setOnClickListener { restore(eventListener) }
        })
        addView(Button(context).apply {
            text = "Close"
            setOnClickListener { eventListener.onActionPerformed(AdaptyUI.Action.Close, context) }
        })
    }

    private fun buy(product: AdaptyPaywallProduct, listener: AdaptyUiEventListener, observer: AdaptyUiObserverModeHandler?) {
        val activity = context as Activity
        listener.onProductSelected(product, context)
        if (observer != null) {
            // The handler gets callbacks that do nothing, and no further purchase events follow;
            // in Adapty UI these callbacks mark when the app's own purchase starts and ends.
            observer.onPurchaseInitiated(product, { }, { })
            return
        }
        listener.onPurchaseStarted(product, context)
        listener.onAwaitingPurchaseParams(product, context) { params ->
            Adapty.makePurchase(activity, product, params) { result ->
                when (result) {
                    is AdaptyResult.Success -> listener.onPurchaseFinished(result.value, product, context)
                    is AdaptyResult.Error -> listener.onPurchaseFailure(result.error, product, context)
                }
            }
        }
    }

    private fun restore(listener: AdaptyUiEventListener) {
        listener.onRestoreStarted(context)
        Adapty.restorePurchases { result ->
            when (result) {
                is AdaptyResult.Success -> listener.onRestoreSuccess(result.value, context)
                is AdaptyResult.Error -> listener.onRestoreFailure(result.error, context)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.onPaywallShown(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener?.onPaywallClosed()
    }
}

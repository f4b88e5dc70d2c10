/*
 * Builds and runs the after-call screen. onCreate inflates the layout and binds its views by hand
 * into nested binding objects. It then records app-open analytics, asks for permissions, starts
 * ads and three observer coroutines, and fills the call card from the launching intent's CallLog
 * extra. onNewIntent repeats SDK setup, call-log handling and ad loading for each later intent.
 * onStop destroys and clears every cached native ad. The binding field is shared by all methods
 * and is only set in onCreate, so each method checks it before use. loadAds chooses banner, native
 * or no ads from the session ads configuration and drives a NativeAdManager's loader and ad cache
 * directly; loadNativeAd reuses that cache and onStop empties it.
 */
package com.milavia.aftercall.presentation.main;

import bindings.AdContainerBinding;
import bindings.CallInfoBinding;
import bindings.CallTypeBinding;
import bindings.MainBinding;
import bindings.TabsBinding;

import com.milavia.aftercall.R;
import mainscreen.BannerAdListener;
import mainscreen.CallViewModel;
import mainscreen.ClickListener;
import mainscreen.HandleCallLogCoroutine;
import mainscreen.ObserveAdsCoroutine;
import mainscreen.ObserveCallerCoroutine;
import mainscreen.ObserveDurationCoroutine;
import mainscreen.ObserveStateCoroutine;
import mainscreen.PermissionResultCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.material.tabs.TabLayout;
import com.milavia.aftercall.configuration.models.ACAdsConfiguration;
import com.milavia.aftercall.configuration.permissions.ACPermissionsManager;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import adcallbacks.NativeAdLoadedListener;
import ads.NativeAdManagerHolder;
import adsimpl.NativeAdManager;
import adsimpl.NativeAdStateListener;
import analytics.AnalyticsProvider;
import analyticsimpl.OpenAnalytics;
import analyticsimpl.OpenRange;
import calllog.CallLog;
import calllog.CallType;
import session.SessionConfiguration;
import sessionstore.AdsConfigProvider;
import di.ServiceProvider;
import inject.InjectHolder;
import listeners.ActivityClickListener;
import logging.AppLogger;
import prefkeys.PreferencesStore;
import prefkeys.SharedPreferenceKey;
import prefs.PreferencesEditorImpl;
import prefs.PreferencesReader;
import prefsapi.PreferencesEditor;
import sdk.AfterCallSdk;
import store.SharedPreferencesStore;
import tabs.TabItem;
import tasks.DelayedAction;
import text.MessageBuilder;
import util.Helpers;

/**
 * Activity that owns the after-call views through one MainBinding and reaches its logger,
 * analytics, ad manager, configuration and permission manager through lazily resolved services.
 */
public final class ACMainActivity extends FragmentActivity {

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the view model should only be read from one
     * thread. The reads shown here come from handleCallLogIntent, which runs from onCreate and
     * onNewIntent.
     */
    public final Lazy callViewModel$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.NONE, new InjectHolder(this, null, null, null, 6));
    /**
     * Each service below is resolved on its first getValue() and then cached by its Lazy. Callers
     * cast the result to the concrete type they need.
     */
    public final Lazy logger$delegate = LazyKt.lazy(new ServiceProvider(7));
    public final Lazy openAnalytics$delegate = LazyKt.lazy(new ServiceProvider(8));
    public final Lazy nativeAdManager$delegate = LazyKt.lazy(new ServiceProvider(9));
    public final Lazy configProvider$delegate = LazyKt.lazy(new ServiceProvider(10));
    public final Lazy permissionsManager$delegate = LazyKt.lazy(new ServiceProvider(11));
    /**
     * Null until onCreate assigns it. Every method that touches a view checks it first and throws
     * UninitializedPropertyAccessException named "binding" if it is still unset.
     */
    public MainBinding binding;
    /**
     * Registered in onCreate and then handed to the permissions manager; PermissionResultCallback
     * receives the result of the multiple-permission request.
     */
    public ActivityResultLauncher requestPermissionLauncher;

    /**
     * Sets only the tab's icon from the TabItem; the tab gets no text here.
     */
    public static void configureTab(TabLayout.Tab tab, TabItem item) {
        int icon = item.getIcon();
        tab.setIcon(icon);
    }

    /**
     * Fills the call card from the CallLog stored under "AC_EXTRA_CALL_LOG" and starts
     * HandleCallLogCoroutine for it. A null intent, a missing extra or an extra of another type is
     * only logged, and the screen keeps its current content.
     */
    public final void handleCallLogIntent(Intent intent) {
        if (intent != null) {
            try {
                // An absent extra, or one that is not a CallLog, ends up as null through the
                // instanceof check and goes to the error branch below.
                Serializable serializableExtra = intent.getSerializableExtra("AC_EXTRA_CALL_LOG");
                CallLog callLog;
                if (serializableExtra instanceof CallLog) {
                    callLog = (CallLog) serializableExtra;
                } else {
                    callLog = null;
                }

                if (callLog != null) {
                    String message = "getIntent data from call: " + callLog;
                    this.getLogger().debug(message, Helpers.describe(intent));
                    // The action icon is shown only for a non-blank number: "555" gives 0
                    // (View.VISIBLE) and "   " or null gives 8 (View.GONE).
                    String number = callLog.number;
                    // This check sits inside the try, so an unset binding throws
                    // UninitializedPropertyAccessException, which the catch below logs instead of
                    // crashing the activity.
                    MainBinding binding = this.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    ((CallInfoBinding) binding.fourthChild).actionIcon
                            .setVisibility(number != null && !StringsKt.isBlank(number) ? 0 : 8);
                    // The call type sets the label colour and the icon, and the formatted duration
                    // goes into the duration text, before the view model is updated.
                    this.setCallTypeStyle(callLog.callType);
                    this.setCallDuration(callLog.getFormattedDuration());
                    CallViewModel viewModel = this.getCallViewModel();
                    // The CallLog is assigned to the view model before the launch, so the view
                    // model already holds it when HandleCallLogCoroutine starts in the view
                    // model's scope.
                    viewModel.callLog = callLog;
                    Helpers.launch(ViewModelKt.getViewModelScope(viewModel), null, null,
                            new HandleCallLogCoroutine(this, viewModel, callLog, null),
                            3);
                } else {
                    // The extra is absent or has the wrong type; only an error is logged.
                    this.getLogger()
                            .error("getIntent data error get PARAM_CALL_LOG as ACCallLog",
                                    Helpers.describe(intent));
                }
            } catch (Exception e) {
                // Any exception from reading the extra, binding the views or launching the
                // coroutine ends here and is logged with its message, so onCreate and onNewIntent
                // go on.
                AppLogger logger = this.getLogger();
                String message = MessageBuilder.of("getIntent data error: ", e)
                        .append(Unit.INSTANCE).toString();
                logger.error(message, Helpers.describe(intent));
            }
        } else {
            // A null intent is logged at debug level only.
            this.getLogger().debug("getIntent data from call null", Helpers.describe(this));
        }
    }

    public final AppLogger getLogger() {
        return (AppLogger) this.logger$delegate.getValue();
    }

    /**
     * Returned as SessionConfiguration; loadAds casts it to AdsConfigProvider to read the ads
     * configuration.
     */
    public final SessionConfiguration getConfigProvider() {
        return (SessionConfiguration) this.configProvider$delegate.getValue();
    }

    public final CallViewModel getCallViewModel() {
        return (CallViewModel) this.callViewModel$delegate.getValue();
    }

    /**
     * Static so a listener holding the activity can call it. It hides the loading animation and,
     * if the calling thread has a Looper, runs DelayedAction for this activity 5000 ms later on
     * that Looper.
     */
    public static final void hideLoadingAnimation(ACMainActivity activity) {
        MainBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ((LottieAnimationView) ((AdContainerBinding) binding.firstChild).acLoading)
                .setVisibility(LottieAnimationView.GONE);
        // Looper.myLooper() is null on a thread without a Looper; in that case the delayed action
        // is skipped and only the animation is hidden.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            (new Handler(looper))
                    .postDelayed(new DelayedAction(activity, 11), 5000L);
        }

    }

    /**
     * Initialises the after-call SDK with the application context when AfterCallSdk reports that
     * it is not initialised yet. It logs through the static AppLogger methods, not the lazy
     * logger, and any exception is logged and swallowed.
     */
    public final void initKoin() {
        try {
            AfterCallSdk sdk = AfterCallSdk.INSTANCE;
            // Once the SDK reports that it is initialised, later calls from onCreate or
            // onNewIntent do nothing here.
            if (!AfterCallSdk.isInitialized()) {
                AppLogger logger = AppLogger.INSTANCE;
                String tag = Helpers.describe(this);
                AppLogger.warning("ACMainActivity onCreate initialize Koin for after call library is not initialize", tag);
                // The application context is passed rather than the activity itself.
                Context applicationContext = this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                sdk.initialize(applicationContext);
            }

        } catch (Exception e) {
            // A failed initialisation is only logged; the caller goes on as if initialisation had
            // worked.
            String message = MessageBuilder.of("ACMainActivity onCreate initialize Koin error for after call library is not initialize: ", e).append(Unit.INSTANCE).toString();
            String tag = Helpers.describe(this);
            AppLogger.error(message, tag);
        }
    }

    /**
     * Chooses what the ad area shows from the session ads configuration. A non-blank banner id
     * loads a banner inline and then preloads the native ad without showing it. A blank banner id
     * with a non-blank native id loads and shows the native ad. No ids, disabled ads or a null
     * configuration leave the ad view hidden.
     */
    public final void loadAds() {
        ACAdsConfiguration configuration = ((AdsConfigProvider) this.getConfigProvider()).getAdsConfiguration();
        // Starts as GONE and becomes VISIBLE only when a banner or native request is started, so
        // the "both ids blank" case keeps the ad view hidden.
        int visibility = View.GONE;
        if (configuration != null) {
            if (configuration.getAreAdsEnabled()) {
                MainBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                // The outer ad view whose visibility is set once at the end of the enabled branch.
                View adView = ((AdContainerBinding) binding.firstChild).acAdView;
                String adMobBannerId = configuration.getAdMobBannerId();
                // Banner path: the loading animation is shown before the banner view is created.
                if (adMobBannerId != null && !StringsKt.isBlank(adMobBannerId)) {
                    MainBinding loadingBinding = this.binding;
                    if (loadingBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    ((LottieAnimationView) ((AdContainerBinding) loadingBinding.firstChild).acLoading).setVisibility(View.VISIBLE);
                    String bannerAdId = configuration.getAdMobBannerId();
                    // The banner request below goes straight to the NativeAdManager's fields and
                    // createBannerView rather than through a single manager call.
                    NativeAdManagerHolder adManagerHolder = (NativeAdManagerHolder) this.nativeAdManager$delegate.getValue();
                    MainBinding layoutBinding = this.binding;
                    if (layoutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    FrameLayout adLayout = (FrameLayout) ((AdContainerBinding) layoutBinding.firstChild).acAdLayout;
                    Intrinsics.checkNotNullExpressionValue(adLayout, "acAdLayout");
                    BannerAdListener bannerAdListener = new BannerAdListener(this);
                    NativeAdManager adManager = (NativeAdManager) adManagerHolder;
                    AppLogger adLogger = adManager.logger;
                    // bannerAdId is non-null here, because a null or blank banner id sends control
                    // to the else branch instead.
                    Intrinsics.checkNotNullParameter(bannerAdId, "bannerAdId");
                    try {
                        // Checked again against the manager's own sessionConfiguration: the banner
                        // is added only when ads are both initialized and enabled there.
                        ACAdsConfiguration adsConfiguration = ((AdsConfigProvider) adManager.sessionConfiguration).getAdsConfiguration();
                        if (adsConfiguration != null) {
                            if (adsConfiguration.getAreAdsInitialized() && adsConfiguration.getAreAdsEnabled()) {
                                // Clearing the container first means a second loadAds call, for
                                // example from onNewIntent, replaces the previous banner instead
                                // of stacking another view.
                                adLayout.removeAllViews();
                                Context context = adLayout.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                                adLayout.addView(adManager.createBannerView(context, bannerAdId, bannerAdListener));
                            } else {
                                adLogger.warning("can't load Banner Ads. Ads not initialized or ads disabled",
                                        Helpers.describe(adManager));
                            }
                        } else {
                            // A null configuration in the manager is logged as a failure, and the
                            // banner step is skipped.
                            adLogger.failure("can't load Banner Ads adsConfiguration not initialized",
                                    Helpers.describe(adManager));
                        }
                    } catch (Exception e) {
                        // A failure while creating the banner is only logged; the native preload
                        // and the visibility change below still run.
                        String message = MessageBuilder.of("on load Banner Ads error: ", e).append(Unit.INSTANCE).toString();
                        adLogger.failure(message, Helpers.describe(adManager));
                    }

                    // With a banner present, the native ad is requested with showInContainer
                    // false, so it is loaded but not placed in the container. A null or blank id
                    // skips the native request.
                    String adMobNativeId = configuration.getAdMobNativeId();
                    if (adMobNativeId != null && !StringsKt.isBlank(adMobNativeId)) {
                        this.loadNativeAd(adMobNativeId, false);
                    }

                    // Set to VISIBLE once the banner path ran, even if the banner itself was
                    // skipped or failed above.
                    visibility = View.VISIBLE;
                } else {
                    // No banner id: the native id alone decides whether any ad is requested.
                    String adMobNativeId = configuration.getAdMobNativeId();
                    // With both ids null or blank, only a warning is logged and visibility stays
                    // GONE.
                    if (adMobNativeId == null || StringsKt.isBlank(adMobNativeId)) {
                        this.getLogger().warning("empty adsConfiguration for adMobBannerId or adMobNativeId in AfterCall",
                                Helpers.describe(this));
                    } else {
                        MainBinding nativeBinding = this.binding;
                        if (nativeBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        ((LottieAnimationView) ((AdContainerBinding) nativeBinding.firstChild).acLoading).setVisibility(View.VISIBLE);
                        // Here the native ad is the only ad, so it is requested with
                        // showInContainer true and shown in acAdLayout once it is available.
                        this.loadNativeAd(configuration.getAdMobNativeId(), true);
                        visibility = View.VISIBLE;
                    }
                }

                // Applied only on the ads-enabled path; the two paths below hide the ad view
                // themselves.
                adView.setVisibility(visibility);
            } else {
                // Ads turned off in the configuration: the ad view is hidden and a warning is
                // logged.
                MainBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }

                ((AdContainerBinding) binding.firstChild).acAdView.setVisibility(View.GONE);
                this.getLogger().warning("ads configuration ads disabled in AfterCall areAdsEnabled",
                        Helpers.describe(this));
            }
        } else {
            // No ads configuration at all: same outcome as disabled ads, with a different warning.
            MainBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            ((AdContainerBinding) binding.firstChild).acAdView.setVisibility(View.GONE);
            this.getLogger().warning("empty adsConfiguration data in AfterCall", Helpers.describe(this));
        }
    }

    /**
     * Shows a cached native ad for nativeAdId, or starts a new AdLoader request for it.
     * showInContainer decides whether the ad is placed in acAdLayout or only loaded. Configuration
     * problems and exceptions are logged, never thrown, except a null nativeAdId.
     */
    public final void loadNativeAd(String nativeAdId, boolean showInContainer) {
        NativeAdManagerHolder adManagerHolder = (NativeAdManagerHolder) this.nativeAdManager$delegate.getValue();
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // The container is read through a cast only, so it can be null; the cache-hit branch
        // checks for that before showing.
        FrameLayout adLayout = (FrameLayout) ((AdContainerBinding) binding.firstChild).acAdLayout;
        // Passed to NativeAdStateListener together with showInContainer, so that listener can
        // report ad state back to this activity.
        ObserveAdsCoroutine adCallback = new ObserveAdsCoroutine(showInContainer, this);
        NativeAdManager adManager = (NativeAdManager) adManagerHolder;
        AppLogger adLogger = adManager.logger;
        // Throws before the try block when nativeAdId is null, so that case leaves this method as
        // an exception instead of a log line.
        Intrinsics.checkNotNullParameter(nativeAdId, "nativeAdId");
        try {
            ACAdsConfiguration configuration = ((AdsConfigProvider) adManager.sessionConfiguration).getAdsConfiguration();
            if (configuration != null) {
                if (configuration.getAreAdsInitialized() && configuration.getAreAdsEnabled()) {
                    // A cached ad is reused only when a loader already exists and loadedNativeAds
                    // holds an ad under this id. Otherwise, for example after onStop has emptied
                    // the cache, a new request is built.
                    if (adManager.adLoader != null && adManager.loadedNativeAds.get(nativeAdId) != null) {
                        // On a cache hit with showInContainer false nothing happens: the ad stays
                        // cached and no new request is made.
                        if (showInContainer && adLayout != null) {
                            adManager.showNativeAd(nativeAdId, R.layout.ac_native_ad, adLayout);
                        }
                    } else {
                        // Builds a request with muted video start. NativeAdLoadedListener receives
                        // the id, showInContainer and the container for the loaded ad, and
                        // NativeAdStateListener receives the ad callback.
                        AdLoader loader = new AdLoader.Builder(this, nativeAdId)
                                .forNativeAd(new NativeAdLoadedListener(adManager, nativeAdId, showInContainer, adLayout))
                                .withAdListener(new NativeAdStateListener(adManager, nativeAdId, adCallback))
                                .withNativeAdOptions(new NativeAdOptions.Builder()
                                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                                        .setAdChoicesPlacement(1).build()).build();
                        // The new loader replaces any previous one held by the manager.
                        adManager.adLoader = loader;
                        if (loader != null) {
                            // A fresh default AdRequest is used for each load.
                            loader.loadAd(new AdRequest.Builder().build());
                        }

                        // This logs that the request was started; the result arrives later through
                        // the listeners.
                        String message = "start load Native Ad success nativeAdId: ".concat(nativeAdId);
                        adLogger.debug(message, Helpers.describe(adManager));
                    }
                } else {
                    // Ads are not initialized or not enabled: no request is made, and only a
                    // warning is logged.
                    adLogger.warning("on load Native Ad areAdsInitialized false", Helpers.describe(adManager));
                }
            } else {
                // A null manager configuration is logged as a failure, and no request is made.
                adLogger.failure("on load Native Ad adsConfiguration not initialized", Helpers.describe(adManager));
            }
        } catch (Exception e) {
            // Exceptions while building or starting the loader are logged, and the caller
            // continues.
            String message = MessageBuilder.of("on load Native Ads error: ", e).append(Unit.INSTANCE).toString();
            adLogger.failure(message, Helpers.describe(adManager));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, so the inflated views are
        // created with ACTheme.
        this.setTheme(R.style.ACTheme);
        super.onCreate(savedInstanceState);
        // Inflated without a parent and not attached; the root is attached by setContentView
        // below.
        View root = this.getLayoutInflater().inflate(R.layout.ac_activity_main, null, false);

        // Bind the inflated layout by hand, failing on the first missing child view.
        View adContainerView = Helpers.findChildViewById(R.id.ac_ad_view, root);
        // Each lookup below follows the same rule: a missing view throws NullPointerException
        // naming the resource, so a layout that lacks a required id fails at startup.
        if (adContainerView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.ac_ad_view)));
        }
        ConstraintLayout adViewLayout = (ConstraintLayout) adContainerView;
        FrameLayout adLayout = (FrameLayout) Helpers.findChildViewById(R.id.ac_ad_layout, adContainerView);
        if (adLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(adContainerView.getResources().getResourceName(R.id.ac_ad_layout)));
        }
        LottieAnimationView loadingAnimation = (LottieAnimationView) Helpers.findChildViewById(R.id.ac_loading, adContainerView);
        if (loadingAnimation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(adContainerView.getResources().getResourceName(R.id.ac_loading)));
        }
        // The ad container root is passed twice, once as the binding root and once as the ad view
        // that loadAds shows or hides.
        AdContainerBinding adContainerBinding = new AdContainerBinding(adViewLayout, adViewLayout, adLayout, loadingAnimation, 9);

        // The content layout is only checked and stored; no other code here reads it.
        ConstraintLayout contentLayout = (ConstraintLayout) Helpers.findChildViewById(R.id.ac_content, root);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.ac_content)));
        }

        // The same id is looked up twice: first under the root for the tabs container, then inside
        // that container for the TabLayout itself.
        View tabsView = Helpers.findChildViewById(R.id.ac_tabs, root);
        if (tabsView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.ac_tabs)));
        }
        TabLayout tabLayout = (TabLayout) Helpers.findChildViewById(R.id.ac_tabs, tabsView);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(tabsView.getResources().getResourceName(R.id.ac_tabs)));
        }
        ViewPager2 viewPager = (ViewPager2) Helpers.findChildViewById(R.id.ac_view_pager, tabsView);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(tabsView.getResources().getResourceName(R.id.ac_view_pager)));
        }
        // Groups the tabs container, TabLayout and ViewPager2 into one binding.
        TabsBinding tabsBinding = new TabsBinding((ConstraintLayout) tabsView, tabLayout, viewPager, 4);

        // The call card: action icon, header, body, contact image, nested call-type block, and
        // name, number and duration texts.
        View callInfoView = Helpers.findChildViewById(R.id.ac_call_info, root);
        if (callInfoView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.ac_call_info)));
        }
        AppCompatImageView callInfoIcon = (AppCompatImageView) Helpers.findChildViewById(R.id.ac_call_action, callInfoView);
        if (callInfoIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_call_action)));
        }
        ConstraintLayout callInfoHeader = (ConstraintLayout) Helpers.findChildViewById(R.id.ac_call_header, callInfoView);
        if (callInfoHeader == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_call_header)));
        }
        ConstraintLayout callInfoBody = (ConstraintLayout) Helpers.findChildViewById(R.id.ac_call_body, callInfoView);
        if (callInfoBody == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_call_body)));
        }
        AppCompatImageView callInfoImage = (AppCompatImageView) Helpers.findChildViewById(R.id.ac_contact_image, callInfoView);
        if (callInfoImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_contact_image)));
        }
        // The call-type block is nested inside the call card and gets its own binding below.
        View callTypeView = Helpers.findChildViewById(R.id.ac_call_type, callInfoView);
        if (callTypeView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_call_type)));
        }
        AppCompatImageView callTypeBackground = (AppCompatImageView) Helpers.findChildViewById(R.id.ac_call_type_background, callTypeView);
        if (callTypeBackground == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callTypeView.getResources().getResourceName(R.id.ac_call_type_background)));
        }
        AppCompatImageView callTypeImage = (AppCompatImageView) Helpers.findChildViewById(R.id.ac_call_type_icon, callTypeView);
        if (callTypeImage == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callTypeView.getResources().getResourceName(R.id.ac_call_type_icon)));
        }
        // The call-type container is passed twice to CallTypeBinding, as its root and as a further
        // layout field.
        ConstraintLayout callTypeLayout = (ConstraintLayout) callTypeView;
        TextView callTypeLabel = (TextView) Helpers.findChildViewById(R.id.ac_call_type_label, callTypeView);
        if (callTypeLabel == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callTypeView.getResources().getResourceName(R.id.ac_call_type_label)));
        }
        CallTypeBinding callTypeBinding = new CallTypeBinding(callTypeLayout, callTypeBackground, callTypeImage,
                callTypeLayout, callTypeLabel, 6);
        TextView titleText = (TextView) Helpers.findChildViewById(R.id.ac_caller_name, callInfoView);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_caller_name)));
        }
        TextView subtitleText = (TextView) Helpers.findChildViewById(R.id.ac_caller_number, callInfoView);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_caller_number)));
        }
        TextView detailText = (TextView) Helpers.findChildViewById(R.id.ac_call_duration, callInfoView);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(callInfoView.getResources().getResourceName(R.id.ac_call_duration)));
        }
        // handleCallLogIntent, setCallDuration, setCallTypeStyle and the click listeners in
        // onCreate all reach the call card through this binding.
        CallInfoBinding callInfoBinding = new CallInfoBinding((ConstraintLayout) callInfoView, callInfoIcon,
                callInfoHeader, callInfoBody, callInfoImage, callTypeBinding, titleText, subtitleText, detailText);

        // The bottom bar is held in a MainBinding too; onCreate attaches a click listener to its
        // button.
        View bottomBarView = Helpers.findChildViewById(R.id.ac_bottom_bar, root);
        if (bottomBarView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.ac_bottom_bar)));
        }
        AppCompatButton bottomBarButton = (AppCompatButton) Helpers.findChildViewById(R.id.ac_bottom_button, bottomBarView);
        if (bottomBarButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(bottomBarView.getResources().getResourceName(R.id.ac_bottom_button)));
        }
        AppCompatImageView bottomBarIcon = (AppCompatImageView) Helpers.findChildViewById(R.id.ac_bottom_icon, bottomBarView);
        if (bottomBarIcon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(bottomBarView.getResources().getResourceName(R.id.ac_bottom_icon)));
        }
        AppCompatTextView bottomBarText = (AppCompatTextView) Helpers.findChildViewById(R.id.ac_bottom_text, bottomBarView);
        if (bottomBarText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(bottomBarView.getResources().getResourceName(R.id.ac_bottom_text)));
        }
        ConstraintLayout bottomBarLayout = (ConstraintLayout) Helpers.findChildViewById(R.id.ac_bottom_layout, bottomBarView);
        if (bottomBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(bottomBarView.getResources().getResourceName(R.id.ac_bottom_layout)));
        }
        View bottomBarFooter = Helpers.findChildViewById(R.id.ac_bottom_footer, bottomBarView);
        if (bottomBarFooter == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(bottomBarView.getResources().getResourceName(R.id.ac_bottom_footer)));
        }
        MainBinding bottomBarBinding = new MainBinding((ConstraintLayout) bottomBarView, bottomBarButton,
                bottomBarIcon, bottomBarText, bottomBarLayout, bottomBarFooter, 8);

        // Elsewhere, firstChild is read as the AdContainerBinding, fourthChild as the
        // CallInfoBinding and fifthChild as the bottom-bar MainBinding, so the argument order here
        // must stay in step with those casts.
        this.binding = new MainBinding((ConstraintLayout) root, adContainerBinding, contentLayout, tabsBinding,
                callInfoBinding, bottomBarBinding, 7);
        this.setContentView(this.binding.getRoot());
        // Runs before the first getLogger() call, so when the SDK was not yet initialised it is
        // initialised before any lazily provided service is first read.
        this.initKoin();
        this.getLogger().debug("start ACMainActivity from onCreate", Helpers.describe(this));

        // Open analytics: decides at most one event name per onCreate from the stored first-open
        // time and the flags below, then sends it.
        OpenAnalytics openAnalytics = (OpenAnalytics) (AnalyticsProvider) this.openAnalytics$delegate.getValue();
        PreferencesReader preferences = openAnalytics.preferences;
        long firstOpenTime = preferences.getFirstOpenTime();
        Unit unit = Unit.INSTANCE;
        PreferencesEditor preferencesEditor = openAnalytics.preferencesEditor;
        String eventName;
        // A stored time of zero or less counts as the first open: the current time is stored and
        // "first_ac" is sent.
        if (firstOpenTime <= 0L) {
            long time = new Date().getTime();
            PreferencesEditorImpl editorImpl = (PreferencesEditorImpl) preferencesEditor;
            SharedPreferenceKey key = SharedPreferenceKey.FIRST_OPEN_TIME;
            SharedPreferencesStore store = (SharedPreferencesStore) editorImpl.store;
            Intrinsics.checkNotNullParameter(key, "key");
            try {
                // The write uses apply(), so it is queued asynchronously; a failure to get the
                // editor or to write is logged, and "first_ac" is still sent.
                SharedPreferences.Editor editor = store.sharedPreferences.edit();
                editor.putLong(key.getValue(), time);
                editor.apply();
            } catch (Exception e) {
                AppLogger storeLogger = store.getLogger();
                String message = "error put Long preference: " + e;
                storeLogger.failure(message, Helpers.describe(store));
            }

            eventName = "first_ac";
        } else {
            Date firstOpenDate = new Date(preferences.getFirstOpenTime());
            OpenRange range;
            try {
                // Whole days since the first open, using integer division by the milliseconds in a
                // day: 20 days and 5 hours ago gives 20, and 6 days 23 hours gives 6.
                long days = (new Date().getTime() - firstOpenDate.getTime()) / 86400000;
                // Half-open ranges: [7,14), [14,30) and 30 and above. Anything else falls through to
                // LESS_THAN_SEVEN, including negative values when the device clock is earlier than
                // the stored first-open time.
                range = 7L <= days && days < 14L
                        ? OpenRange.SEVEN_TO_FOURTEEN
                        : 14L <= days && days < 30L
                        ? OpenRange.FOURTEEN_TO_THIRTY
                        : days >= 30L ? OpenRange.MORE_THAN_THIRTY
                        : OpenRange.LESS_THAN_SEVEN;
            } catch (Exception e) {
                // If the range calculation throws, the error is logged and the lowest range is
                // used.
                AppLogger analyticsLogger = openAnalytics.getLogger();
                e.printStackTrace();
                String message = "Error analytics checkDateRange: " + unit;
                analyticsLogger.failure(message, Helpers.describe(openAnalytics));
                range = OpenRange.LESS_THAN_SEVEN;
            }

            // Ordinal 3 sends nothing. Ordinals 0, 1 and 2 use the 7-, 14- and 30-day flag and
            // event, and any other ordinal throws NoWhenBranchMatchedException.
            int rangeIndex = range.ordinal();
            switch (rangeIndex) {
                case 3:
                    eventName = null;
                    break;
                default: {
                    PreferencesStore flagStore = preferences.store;
                    switch (rangeIndex) {
                        case 0: {
                            SharedPreferenceKey key = SharedPreferenceKey.IS_FIRST_OPEN_AFTER_7_DAYS;
                            // The first open seen in this range writes the flag and sends the
                            // event. Later opens in this range find the flag already set, and
                            // nothing here clears it, so nothing is sent again on any later open
                            // that lands in this range.
                            boolean opened = ((SharedPreferencesStore) flagStore).readFlag(key);
                            // The flag is written before logEvent runs further down, so a send
                            // that fails is only logged and is not sent again on a later open.
                            if (!opened) {
                                PreferencesEditorImpl editorImpl = (PreferencesEditorImpl) preferencesEditor;
                                ((SharedPreferencesStore) editorImpl.store).writeFlag(key);
                            }

                            if (!opened) {
                                eventName = "d7_ac_open";
                            } else {
                                eventName = null;
                            }
                            break;
                        }
                        case 1: {
                            SharedPreferenceKey key = SharedPreferenceKey.IS_FIRST_OPEN_AFTER_14_DAYS;
                            // Same send-once rule as the other ranges, using the
                            // 14-day key and event.
                            boolean opened = ((SharedPreferencesStore) flagStore).readFlag(key);
                            if (!opened) {
                                PreferencesEditorImpl editorImpl = (PreferencesEditorImpl) preferencesEditor;
                                ((SharedPreferencesStore) editorImpl.store).writeFlag(key);
                            }

                            if (!opened) {
                                eventName = "d14_ac_open";
                            } else {
                                eventName = null;
                            }
                            break;
                        }
                        case 2: {
                            SharedPreferenceKey key = SharedPreferenceKey.IS_FIRST_OPEN_AFTER_30_DAYS;
                            // Same send-once rule as the other ranges, using the
                            // 30-day key and event.
                            boolean opened = ((SharedPreferencesStore) flagStore).readFlag(key);
                            if (!opened) {
                                PreferencesEditorImpl editorImpl = (PreferencesEditorImpl) preferencesEditor;
                                ((SharedPreferencesStore) editorImpl.store).writeFlag(key);
                            }

                            if (!opened) {
                                eventName = "d30_ac_open";
                            } else {
                                eventName = null;
                            }
                            break;
                        }
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
            }
        }

        // A null name means nothing is sent on this open.
        if (eventName != null) {
            try {
                // The event is sent with an empty Bundle, so it carries only its name.
                openAnalytics.analyticsTracker.logEvent(new Bundle(), eventName);
                AppLogger analyticsLogger = openAnalytics.getLogger();
                String message = "analytics Firebase send OpenAnalyticsEvents event: ".concat(eventName);
                analyticsLogger.info(message, Helpers.describe(openAnalytics));
            } catch (Exception e) {
                // A failed send is logged and does not stop onCreate.
                AppLogger analyticsLogger = openAnalytics.getLogger();
                e.printStackTrace();
                String message = "Error analytics Firebase send OpenAnalyticsEvents event: "
                        + eventName + ": " + unit;
                analyticsLogger.failure(message, Helpers.describe(openAnalytics));
            }
        }

        // Registered in onCreate because AndroidX only allows result launchers to be registered
        // before the activity is started.
        this.requestPermissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new PermissionResultCallback(this));
        ACPermissionsManager permissionsManager = (ACPermissionsManager) this.permissionsManager$delegate.getValue();
        ActivityResultLauncher launcher = this.requestPermissionLauncher;
        if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestPermissionLauncher");
        }

        // The manager receives the launcher and decides which permissions to request; the outcome
        // reaches PermissionResultCallback.
        permissionsManager.requestRequiredPermissions(launcher);
        // Runs after the binding exists, since every ad path reads or changes views in the ad
        // container.
        this.loadAds();
        // The three observers run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        Helpers.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                new ObserveStateCoroutine(this, null), 3);
        Helpers.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                new ObserveDurationCoroutine(this, null), 3);
        Helpers.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null,
                new ObserveCallerCoroutine(this, null), 3);
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ((AppCompatButton) ((MainBinding) binding.fifthChild).firstChild)
                .setOnClickListener(new ClickListener(this, binding, 0));
        // The bottom-bar button and the call action icon share ClickListener with the whole
        // binding, told apart by the integer argument; the close view uses a separate
        // ActivityClickListener.
        CallInfoBinding callInfo = (CallInfoBinding) binding.fourthChild;
        callInfo.actionIcon
                .setOnClickListener(new ClickListener(this, binding, 1));
        ActivityClickListener closeListener = new ActivityClickListener(this, 13);
        callInfo.callAfterCallClose.setOnClickListener(closeListener);
        // Handled last, so the views, view model and observers are ready before the call card is
        // filled.
        this.handleCallLogIntent(this.getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // Repeated here so a new intent can still work when the SDK reports that it is not
        // initialised.
        this.initKoin();
        AppLogger logger = this.getLogger();
        String message = "start ACMainActivity from onNewIntent: " + intent;
        String tag = Helpers.describe(this);
        logger.debug(message, tag);
        this.handleCallLogIntent(intent);
        // Ads are reloaded for each new intent; loadAds clears the banner container before adding
        // a new banner, and onStop has already emptied the native cache.
        this.loadAds();
    }

    @Override
    public final void onStop() {
        NativeAdManager adManager = (NativeAdManager) (NativeAdManagerHolder) this.nativeAdManager$delegate.getValue();
        AppLogger adLogger = adManager.logger;
        LinkedHashMap loadedNativeAds = adManager.loadedNativeAds;

        try {
            // Each NativeAd is destroyed before the map is cleared, so no cached ad survives a
            // stop.
            for (NativeAd nativeAd : (Collection<NativeAd>) loadedNativeAds.values()) {
                nativeAd.destroy();
            }

            loadedNativeAds.clear();
            String tag = Helpers.describe(adManager);
            // Success is logged at warning level; an exception during destroy or clear is logged
            // as a failure, and super.onStop still runs.
            adLogger.warning("Native Ads on clear all loaded Native Ads success", tag);
        } catch (Exception e) {
            String message = MessageBuilder.of("Native Ads on clear all loaded Native Ads error: ", e).append(Unit.INSTANCE).toString();
            String tag = Helpers.describe(adManager);
            adLogger.failure(message, tag);
        }

        super.onStop();
    }

    /**
     * Puts the formatted duration string into the call card's duration text and logs it.
     */
    public final void setCallDuration(String duration) {
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        ((CallInfoBinding) binding.fourthChild).durationText.setText(duration);
        AppLogger logger = this.getLogger();
        String message = "setUpCallDuration duration: ".concat(duration);
        String tag = Helpers.describe(this);
        logger.debug(message, tag);
    }

    /**
     * Styles the call-type block from the CallType: the label's text colour and the icon's tint
     * use the same colour resource, and the icon image comes from the type's icon resource.
     */
    public final void setCallTypeStyle(CallType callType) {
        MainBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        CallInfoBinding callInfo = (CallInfoBinding) binding.fourthChild;
        // Colours are resolved through the call card root's context, so the activity's theme and
        // resources apply.
        callInfo.callTypeText.setTextColor(callInfo.getRoot().getContext().getColor(callType.getColorResource()));
        View callTypeIcon = callInfo.callTypeIcon;
        ((AppCompatImageView) callTypeIcon).setImageResource(callType.getIconResource());
        ((AppCompatImageView) callTypeIcon).setColorFilter(callInfo.getRoot().getContext().getColor(callType.getColorResource()));
    }

}

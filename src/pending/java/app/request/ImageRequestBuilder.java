/*
 * Collects the settings of an image request and turns them into an ImageRequest. A builder starts
 * either empty, with AppVisibilityState.DEFAULTS as fallback values, or copied from an existing
 * request; build() then fills each unset field from the defaults, the context or a fixed fallback.
 * The AppState stored in each built request keeps the builder's raw, possibly null, values, which
 * is what lets the copying constructor tell explicit settings from filled-in ones.
 */
package app.request;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import concurrency.Transformation;

import app.util.DelegatingListener;
import app.adapter2.MultiRoleAdapter;
import app.size.SizeProvider;
import app.size.ViewSizeProvider;
import app.size.ScreenSizeProvider;
import graphics.ImageUtils;
import graphics.AppVisibilityState;
import headers.HeadersBuilder;
import options.RequestOption;

import coil.request.CachePolicy;
import coil.size.Precision;
import coil.size.Scale;

import java.util.LinkedHashMap;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import http.Headers;

import v3.PermissionHelper;

public final class ImageRequestBuilder {
    public final Context context;
    public RequestDefaults defaults;
    public Object target;
    public DelegatingListener sizeResolver;
    public Precision precision;
    public final EmptyList tags;
    public final HeadersBuilder memoryCacheKey;
    public final LinkedHashMap parameters;
    public final boolean allowHardware;
    public Boolean allowConversion;
    public final boolean allowRgb565;
    public final MultiRoleAdapter eventListener;
    public SizeProvider memoryCache;
    public Scale scale;
    public Lifecycle lifecycle;
    public SizeProvider diskCache;
    public Scale fallbackScale;

    /**
     * Fresh builder: every optional field is null, tags are empty and hardware and RGB565 are
     * allowed, so build() takes nearly everything from the defaults.
     */
    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = AppVisibilityState.DEFAULTS;
        this.target = null;
        this.sizeResolver = null;
        this.precision = null;
        this.tags = EmptyList.INSTANCE;
        this.memoryCacheKey = null;
        this.parameters = null;
        this.allowHardware = true;
        this.allowConversion = null;
        this.allowRgb565 = true;
        this.eventListener = null;
        this.memoryCache = null;
        this.scale = null;
        this.lifecycle = null;
        this.diskCache = null;
        this.fallbackScale = null;
    }

    public ImageRequestBuilder(ImageRequest request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.target = request.data;
        this.sizeResolver = request.sizeResolver;
        // Precision, conversion, size provider and scale come from the request's AppState, the raw
        // values of the earlier builder rather than the resolved ones, so fallbacks are applied
        // again at build time.
        AppState appState = request.state;
        this.precision = appState.precision;
        this.tags = request.tags;
        this.memoryCacheKey = request.headers.newBuilder();
        // Parameters are copied into a new mutable map, so later changes on this builder leave the
        // source request's map alone.
        this.parameters = MapsKt.toMutableMap(request.parameters.values);
        this.allowHardware = request.allowHardware;
        this.allowConversion = appState.allowConversion;
        this.allowRgb565 = request.allowRgb565;
        this.eventListener = new MultiRoleAdapter(request.extras);
        this.memoryCache = appState.memoryCache;
        this.scale = appState.scale;
        // The lifecycle, size provider and scale of the old request are reused only when the
        // context is the same object; otherwise they are cleared so build() derives them again
        // from the new context.
        if (request.context == context) {
            this.lifecycle = request.lifecycle;
            this.diskCache = request.sizeProvider;
            this.fallbackScale = request.scale;
        } else {
            this.lifecycle = null;
            this.diskCache = null;
            this.fallbackScale = null;
        }
    }

    public final ImageRequest build() {
        Context context = this.context;
        Object obj = this.target;
        // A null target becomes the NullRequestData marker, so the data passed to ImageRequest is
        // never null.
        if (obj == null) {
            obj = NullRequestData.INSTANCE;
        }
        DelegatingListener delegatingListener = this.sizeResolver;
        RequestDefaults requestDefaults = this.defaults;
        Bitmap.Config bitmapConfig = requestDefaults.bitmapConfig;

        Precision precision = this.precision;
        Precision defaultPrecision = requestDefaults.precision;
        // Precision falls back to the defaults when none was set.
        if (precision == null) precision = defaultPrecision;

        RequestOption option = requestDefaults.option;

        HeadersBuilder memoryCacheKey = this.memoryCacheKey;
        // Headers are built from the builder when one exists, else the shared empty headers are
        // used.
        Headers httpHeaders = memoryCacheKey != null ? memoryCacheKey.build() : null;
        if (httpHeaders == null) {
            httpHeaders = ImageUtils.emptyHeaders;
        } else {
            Bitmap.Config defaultBitmapConfig = ImageUtils.defaultBitmapConfig;
        }
        LinkedHashMap linkedHashMap = this.parameters;
        // A null parameter map gives HeaderMap.EMPTY instead of an empty copy.
        HeaderMap httpParameters = linkedHashMap != null ? new HeaderMap(PermissionHelper.copyOf(linkedHashMap)) : null;
        if (httpParameters == null) httpParameters = HeaderMap.EMPTY;

        Boolean bool = this.allowConversion;
        // An explicit allowConversion wins over the default; a null Boolean means unset.
        boolean allowConversion = bool != null ? bool : requestDefaults.allowConversion;
        boolean allowHardware = requestDefaults.allowHardware;
        CachePolicy memoryCachePolicy = requestDefaults.memoryCachePolicy;
        CachePolicy diskCachePolicy = requestDefaults.diskCachePolicy;
        CachePolicy networkCachePolicy = requestDefaults.networkCachePolicy;
        Transformation transformation = requestDefaults.firstTransformation;
        Transformation transformation2 = requestDefaults.secondTransformation;
        Transformation transformation3 = requestDefaults.thirdTransformation;
        Transformation transformation4 = requestDefaults.fourthTransformation;

        Lifecycle lifecycle = this.lifecycle;
        // Only when no lifecycle was carried over is one derived from the context.
        if (lifecycle == null) {
            // Walk the context wrappers until a lifecycle owner is found
            Context c = context;
            // Example: a ContextWrapper around an activity that is a LifecycleOwner unwraps once
            // and uses that activity's lifecycle; a chain ending in a context that is neither
            // owner nor wrapper, or an owner returning a null lifecycle, yields GlobalLifecycle.
            while (true) {
                if (c instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) c).getLifecycle();
                } else {
                    if (c instanceof ContextWrapper) {
                        c = ((ContextWrapper) c).getBaseContext();
                        continue;
                    }
                    lifecycle = null;
                }
                if (lifecycle != null) {
                    break;
                }
                lifecycle = GlobalLifecycle.INSTANCE;
                break;
            }
        }
        SizeProvider memoryCache = this.memoryCache;
        // Size provider order: the one set explicitly, then the one carried from the source
        // request, then a ScreenSizeProvider for this context.
        if (memoryCache == null) {
            SizeProvider diskCache = this.diskCache;
            if (diskCache == null) diskCache = new ScreenSizeProvider(context);
            memoryCache = diskCache;
        }

        Scale scale = this.scale;
        // Scale order: set explicitly, then carried over, then Scale.FIT.
        if (scale == null) {
            Scale fallbackScale = this.fallbackScale;
            if (fallbackScale == null) {
                if ((this.memoryCache instanceof ViewSizeProvider ? (ViewSizeProvider) this.memoryCache : null) != null) {
                    fallbackScale = Scale.FIT;
                }
                fallbackScale = Scale.FIT;
            }
            scale = fallbackScale;
        }

        ParameterMap axrCallback = null;
        if (this.eventListener != null) {
            // Extras from the event listener's target map are copied into a ParameterMap; without
            // a listener the request gets ParameterMap.EMPTY.
            axrCallback = new ParameterMap(PermissionHelper.copyOf((LinkedHashMap) this.eventListener.target));
        }
        if (axrCallback == null) axrCallback = ParameterMap.EMPTY;

        SizeProvider memoryCache2 = this.memoryCache;
        Scale scale2 = this.scale;
        Precision precision2 = this.precision;
        Boolean bool2 = this.allowConversion;
        // AppState takes the builder fields directly, before any fallback, so unset values stay
        // null here.
        AppState state = new AppState(memoryCache2, scale2, precision2, bool2);
        RequestDefaults defaults = this.defaults;
        EmptyList emptyList = this.tags;

        return new ImageRequest(
                context,
                obj,
                delegatingListener,
                bitmapConfig,
                precision,
                emptyList,
                option,
                httpHeaders,
                httpParameters,
                this.allowHardware,
                allowConversion,
                allowHardware,
                this.allowRgb565,
                memoryCachePolicy,
                diskCachePolicy,
                networkCachePolicy,
                transformation,
                transformation2,
                transformation3,
                transformation4,
                lifecycle,
                memoryCache,
                scale,
                axrCallback,
                state,
                defaults
        );
    }
}

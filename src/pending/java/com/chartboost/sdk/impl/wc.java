package com.chartboost.sdk.impl;

import android.webkit.WebResourceRequest;

/**
 * Contract for a web-view helper: start, pause, accept a callback and a configuration, and return
 * a boolean for each WebResourceRequest given two page-state flags.
 */
public interface wc {
    void a();

    void a(eh callback);

    void a(xc_2 config);

    boolean a(WebResourceRequest request,
              boolean initialWebViewPageLoad,
              boolean dataUseConsentOpen);

    void pause();

    void start();
}

// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

import java.util.Collections;
import java.util.Map;

public class BidderTokenRequestConfiguration {
    private final AdType adType;
    private final Map<String, String> parameters;

    BidderTokenRequestConfiguration(AdType adType, Map<String, String> parameters) {
        this.adType = adType;
        this.parameters = parameters;
    }

    public AdType getAdType() { return adType; }

    public Map<String, String> getParameters() { return parameters; }

    public static class Builder {
        private final AdType adType;
        private Map<String, String> parameters = Collections.emptyMap();

        public Builder(AdType adType) { this.adType = adType; }

        public Builder setParameters(Map<String, String> parameters) { this.parameters = parameters; return this; }

        public BidderTokenRequestConfiguration build() { return new BidderTokenRequestConfiguration(adType, parameters); }
    }
}

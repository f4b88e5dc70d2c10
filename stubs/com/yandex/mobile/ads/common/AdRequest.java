// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

import java.util.Collections;
import java.util.Map;

/** A banner request: extra parameters and the bidding data of a won bid. */
public class AdRequest {
    private final Map<String, String> parameters;
    private final String biddingData;

    AdRequest(Map<String, String> parameters, String biddingData) {
        this.parameters = parameters;
        this.biddingData = biddingData;
    }

    public Map<String, String> getParameters() { return parameters; }

    public String getBiddingData() { return biddingData; }

    public static class Builder {
        private Map<String, String> parameters = Collections.emptyMap();
        private String biddingData;

        public Builder setParameters(Map<String, String> parameters) { this.parameters = parameters; return this; }

        public Builder setBiddingData(String biddingData) { this.biddingData = biddingData; return this; }

        public AdRequest build() { return new AdRequest(parameters, biddingData); }
    }
}

// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none).
package org.prebid.mobile.api.data;

public enum AdFormat { BANNER, INTERSTITIAL, VAST, NATIVE }

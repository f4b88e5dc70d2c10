/*
 * A mutable holder of one ad slot's settings. Name, unit id, adLoadAgain, appOpenAdAppLevel and
 * the loading layout are fixed once built. Format, show flag, the three full-screen counters and
 * the native layout can be changed through setters. The counters are not constructor arguments and
 * start at 0.
 */
package com.hm.admanagerx;

/**
 * One ad slot's settings: its unit id (a string resource), its format (set by AdsManagerX when a
 * load starts), whether it may show, and the counts that pace full-screen ads.
 */
public final class AdConfig {
    private final String adName;
    /**
     * A string resource id, such as R.string.native_am, not the unit id text itself.
     */
    private final int adId;
    /**
     * Not final: setAdType replaces the value given at construction.
     */
    private String adType;
    private boolean adShow;
    private boolean adLoadAgain;
    private boolean appOpenAdAppLevel;
    /**
     * The three counters are plain long fields with no constructor argument, so each starts at 0
     * until a setter changes it.
     */
    private long fullScreenAdCount;
    private long fullScreenAdLoadOnCount;
    private long fullScreenAdSessionCount;
    /**
     * AdConfigManager passes 0 here for every slot that is not native.
     */
    private int nativeAdLayout;
    private int fullScreenAdLoadingLayout;

    public AdConfig(String adName, int adId, String adType, boolean adShow, boolean adLoadAgain,
                    boolean appOpenAdAppLevel, int nativeAdLayout) {
        this.adName = adName;
        this.adId = adId;
        this.adType = adType;
        this.adShow = adShow;
        this.adLoadAgain = adLoadAgain;
        this.appOpenAdAppLevel = appOpenAdAppLevel;
        this.nativeAdLayout = nativeAdLayout;
        // Fixed for every config: no constructor argument or setter changes it.
        this.fullScreenAdLoadingLayout = R.layout.ad_loading_view;
    }

    public String getAdName() { return adName; }
    public int getAdId() { return adId; }
    public String getAdType() { return adType; }
    public void setAdType(String adType) { this.adType = adType; }
    public boolean isAdShow() { return adShow; }
    public void setAdShow(boolean adShow) { this.adShow = adShow; }
    public boolean isAdLoadAgain() { return adLoadAgain; }
    public boolean isAppOpenAdAppLevel() { return appOpenAdAppLevel; }
    public long getFullScreenAdCount() { return fullScreenAdCount; }
    public void setFullScreenAdCount(long count) { this.fullScreenAdCount = count; }
    public long getFullScreenAdLoadOnCount() { return fullScreenAdLoadOnCount; }
    public void setFullScreenAdLoadOnCount(long count) { this.fullScreenAdLoadOnCount = count; }
    public long getFullScreenAdSessionCount() { return fullScreenAdSessionCount; }
    public void setFullScreenAdSessionCount(long count) { this.fullScreenAdSessionCount = count; }
    public int getNativeAdLayout() { return nativeAdLayout; }
    public void setNativeAdLayout(int nativeAdLayout) { this.nativeAdLayout = nativeAdLayout; }
    public int getFullScreenAdLoadingLayout() { return fullScreenAdLoadingLayout; }
}

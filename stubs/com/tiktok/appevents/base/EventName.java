// Stand-in for the TikTok Business SDK's standard event names (the SDK is not served by Maven
// Central): the events the app tracks.
package com.tiktok.appevents.base;

public enum EventName {
    IN_APP_AD_CLICK,
    IN_APP_AD_IMPR,
    LAUNCH_APP,
    START_TRIAL,
    SUBSCRIBE
}

// Stand-in for the AppLovin SDK's settings (com.applovin.sdk), an ad service that is not rebuilt here:
// it keeps the values the adapters set; the stand-in's ads do not read them.
package com.applovin.sdk;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean creativeDebuggerEnabled;
    private boolean verboseLogging;
    private boolean muted;
    private boolean failAdDisplayIfDontKeepActivities = true;
    private String userIdentifier;

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }
    public Map<String, String> getExtraParameters() { return extraParameters; }
    public boolean isCreativeDebuggerEnabled() { return creativeDebuggerEnabled; }
    public void setCreativeDebuggerEnabled(boolean enabled) { creativeDebuggerEnabled = enabled; }
    public boolean isVerboseLogging() { return verboseLogging; }
    public void setVerboseLogging(boolean enabled) { verboseLogging = enabled; }
    public boolean isMuted() { return muted; }
    public void setMuted(boolean muted) { this.muted = muted; }
    public void setShouldFailAdDisplayIfDontKeepActivitiesIsEnabled(boolean enabled) { failAdDisplayIfDontKeepActivities = enabled; }
    public String getUserIdentifier() { return userIdentifier; }
    public void setUserIdentifier(String id) { userIdentifier = id; }
}

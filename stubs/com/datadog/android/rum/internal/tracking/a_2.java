// Stand-in for an internal class of the Datadog SDK under its shrinker-made name (the served
// dd-sdk-android has no class of this name). Only the members that this project's code uses.
package com.datadog.android.rum.internal.tracking;

import com.datadog.android.api.feature.FeatureSdkCore;

import java.util.function.Consumer;

public class a_2 {
    public Consumer<Object> c;
    public Object e;
    public FeatureSdkCore f;
}

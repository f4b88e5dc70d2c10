package com.drabenex.android.xmediator.device_properties.device.network.service;

/**
 * Stand-in for a shrinker-named class of the XMediator ad SDK, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class b_2 {
    public Object b;
    public Object c;
    public Object a_2(Object p0) { return null; }
}

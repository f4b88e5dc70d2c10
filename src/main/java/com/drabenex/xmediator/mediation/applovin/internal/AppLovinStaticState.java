/*
 * Keeps one shared ad type, UNKNOWN until set; volatile makes each write visible to every thread.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public abstract class AppLovinStaticState {

    public static volatile AppLovinAdType state = AppLovinAdType.UNKNOWN;
}

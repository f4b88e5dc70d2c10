package io.bidmachine.analytics.internal.h;

/**
 * Stand-in for a shrinker-named class of the DivKit and BidMachine SDKs, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class a_2 {
}

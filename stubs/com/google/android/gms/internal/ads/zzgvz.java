// Stand-in for Google Mobile Ads' internal immutable list (com.google.android.gms.internal.ads), which the SDK's
// ApiLevelCompat hands to the platform's RouteDiscoveryPreference.Builder as the preferred route features.
package com.google.android.gms.internal.ads;

import java.util.AbstractList;

public abstract class zzgvz extends AbstractList<String> {
}

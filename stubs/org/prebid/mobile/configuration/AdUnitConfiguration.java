// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): an ad unit's settings
// (a debug, n the formats).
package org.prebid.mobile.configuration;

import java.util.EnumSet;
import org.prebid.mobile.api.data.AdFormat;

public class AdUnitConfiguration {
    public boolean a;
    public final EnumSet<AdFormat> n = EnumSet.noneOf(AdFormat.class);
}

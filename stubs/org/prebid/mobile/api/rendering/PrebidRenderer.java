// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): the SDK's own renderer plug-in.
package org.prebid.mobile.api.rendering;

public class PrebidRenderer {
}

// Stand-in for a class of the Pangle SDK (no registry serves it).
// Only the members that this project's code calls; the ad SDK itself is not rebuilt, so they do nothing.
package com.bytedance.sdk.openadsdk.core.ok;

public class ok {
}

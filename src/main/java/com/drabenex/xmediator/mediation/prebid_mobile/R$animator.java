/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.drabenex.xmediator.mediation.prebid_mobile;

public final class R$animator {
}

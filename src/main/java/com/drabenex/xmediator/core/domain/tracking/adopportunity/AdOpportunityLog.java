/*
 * Holds the logging category tag for ad opportunity code, created once when the class loads.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class AdOpportunityLog {
   @NotNull
   public static final String tag = Category.constructor_impl("AD-OPPORTUNITY");
}

/*
 * Holds one shared log tag, built once when the class loads from the text CONSENT-UTILS.
 */
package com.drabenex.xmediator.consent;

import com.drabenex.xmediator.core.utils.logging.Category;

public abstract class ConsentLogging {
    public static final String logTag = Category.constructor_impl("CONSENT-UTILS");
}

/*
 * Holds the capping-parser log tag, built once by Category.constructor_impl when the class
 * initializes.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;

import com.drabenex.xmediator.core.utils.logging.Category;

import org.jetbrains.annotations.NotNull;

public final class CappingParserLog {

    @NotNull
    public static final String TAG = Category.constructor_impl("CAPPING-PARSER");
}

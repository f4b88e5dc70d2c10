/*
 * Log categories of the consent code's automation service and provider lookup, each built on every
 * read.
 */
package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.cmpAutomationService: Category get() = Category("CMP_AUTOMATION_SERVICE")
internal val Category.Companion.cmpProviderService: Category get() = Category("CMP_PROVIDER_SERVICE")

/*
 * Exposes the API_REQUEST log category both as a property and as a function.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category

/** Log category of the backend requests. */
internal val Category.Companion.apiRequest: Category @JvmName("apiRequestCategory") get() = Category("API_REQUEST")

internal fun Category.Companion.getApiRequest(): Category = apiRequest

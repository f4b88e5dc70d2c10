package com.drabenex.xmediator.consent

import com.drabenex.xmediator.core.utils.logging.Category

// Log categories of this package.
internal val Category.Companion.consent: Category get() = Category("CONSENT")

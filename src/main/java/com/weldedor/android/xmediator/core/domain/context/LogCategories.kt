package com.weldedor.android.xmediator.core.domain.context

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.ContextProvider: Category get() = Category("CONTEXT_PROVIDER")

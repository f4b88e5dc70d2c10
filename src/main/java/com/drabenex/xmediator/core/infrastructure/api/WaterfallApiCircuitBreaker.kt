package com.drabenex.xmediator.core.infrastructure.api

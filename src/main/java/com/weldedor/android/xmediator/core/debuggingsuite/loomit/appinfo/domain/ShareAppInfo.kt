package com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.domain

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI

/** The app info the share button sends, as JSON: the values the screen shows. */
internal data class ShareAppInfo(val appInfo: AppInfoUI) {
    companion object {
        fun from(appInfo: AppInfoUI) = ShareAppInfo(appInfo)
    }
}

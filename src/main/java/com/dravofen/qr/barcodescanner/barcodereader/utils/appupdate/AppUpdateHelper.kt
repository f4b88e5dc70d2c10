package com.dravofen.qr.barcodescanner.barcodereader.utils.appupdate

/** The in-app update helper under the name MainActivity and ResultActionRunner import. */
typealias AppUpdateHelper = InAppUpdateUtil

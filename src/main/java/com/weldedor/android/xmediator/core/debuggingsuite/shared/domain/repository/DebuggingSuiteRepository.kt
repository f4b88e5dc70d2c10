/*
 * Gives the suite what it reads of the SDK: initialization status, app details and user id as
 * flows, and whether the suite was opened before. It also gives a Unity plug-in version read
 * through a Context.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository

import android.content.Context
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import kotlinx.coroutines.flow.Flow

interface DebuggingSuiteRepository {
    fun getInitializationStatus(): Flow<InitializationStatus>
    fun isLoomitScope(): Boolean
    fun setDebuggingSuiteOpened()
    suspend fun wasDebuggingSuiteOpened(): Boolean
    fun getAppDetails(): Flow<AppDetails?>
    fun getUserId(): Flow<String?>
    fun getUnityPackageManager(context: Context): String?
}

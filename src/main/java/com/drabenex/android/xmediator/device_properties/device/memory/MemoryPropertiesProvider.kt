/*
 * Reports system memory from ActivityManager and, at higher info levels, Java heap and
 * per-category process memory. initialize obtains the ActivityManager and takes a first snapshot
 * into a reused MemoryInfo. getProperties refreshes that snapshot at most once every
 * refreshIntervalMs. The two app-level groups are read fresh on every call. All three groups are
 * merged, later groups overriding earlier ones on equal keys.
 */
package com.drabenex.android.xmediator.device_properties.device.memory

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Debug
import com.drabenex.android.xmediator.device_properties.domain.DeviceKey
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertiesProvider
import com.drabenex.android.xmediator.device_properties.domain.InfoLevel
import com.drabenex.android.xmediator.device_properties.domain.deviceKeyToLowerCase

/**
 * Provides memory-related properties for the application.
 *
 * This class implements the [DevicePropertiesProvider] interface to gather and format memory
 * usage information based on the specified [InfoLevel] setting.
 */
public class MemoryPropertiesProvider : DevicePropertiesProvider {

    override val infoLevel: InfoLevel = InfoLevel.LOW

    /**
     * The minimum gap, in milliseconds, between ActivityManager snapshots.
     */
    private val refreshIntervalMs: Long = 3000
    /**
     * A single instance that getMemoryInfo overwrites in place, so every call reads the latest
     * snapshot.
     */
    private val memoryInfo = ActivityManager.MemoryInfo()
    private var activityManager: ActivityManager? = null
    /**
     * Starting at 0 makes the first getProperties call always refresh.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Translates Debug.MemoryInfo stat names into property keys. Any other name yields an empty
     * string, which getProperties filters out.
     */
    private fun toPropertyKey(entry: Map.Entry<String, *>): String {
        return when (entry.key) {
            "summary.java-heap" -> deviceKeyToLowerCase(DeviceKey.MEMORY_HEAP_JAVA_USAGE)
            "summary.total-pss" -> deviceKeyToLowerCase(DeviceKey.MEMORY_APP_USAGE)
            "summary.private-other" -> deviceKeyToLowerCase(DeviceKey.MEMORY_HEAP_OTHER_USAGE)
            "summary.native-heap" -> deviceKeyToLowerCase(DeviceKey.MEMORY_HEAP_NATIVE_USAGE)
            "summary.stack" -> deviceKeyToLowerCase(DeviceKey.MEMORY_HEAP_STACK_USAGE)
            "summary.system" -> deviceKeyToLowerCase(DeviceKey.MEMORY_HEAP_SYSTEM_USAGE)
            "summary.code" -> deviceKeyToLowerCase(DeviceKey.MEMORY_HEAP_CODE_USAGE)
            "summary.graphics" -> deviceKeyToLowerCase(DeviceKey.MEMORY_HEAP_GRAPHIC_USAGE)
            else -> ""
        }
    }

    override fun initialize(application: Application) {
        // Fills memoryInfo right away, so properties are populated even before the first refresh.
        activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager?.getMemoryInfo(memoryInfo)
    }

    override fun getProperties(): Map<String, Any> {
        // The snapshot refreshes only when strictly more than 3000 ms have passed. With the last
        // refresh at 10000, a call at 12500 reuses the snapshot and a call at 13001 refreshes it.
        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs) {
            lastRefreshTime = System.currentTimeMillis()
            activityManager?.getMemoryInfo(memoryInfo)
        }
        if (memoryInfo == null) return emptyMap()

        // Byte counts divided by 1048576 give whole MiB, truncated. The percentage is truncated
        // too: 1.5 GiB free of 4 GiB gives 37. With totalMem still 0 the division yields NaN,
        // which toInt turns into 0.
        val deviceInfo = mapOf(
            deviceKeyToLowerCase(DeviceKey.MEMORY_TOTAL) to memoryInfo.totalMem / 1048576L,
            deviceKeyToLowerCase(DeviceKey.MEMORY_FREE) to memoryInfo.availMem / 1048576L,
            deviceKeyToLowerCase(DeviceKey.MEMORY_FREE_PERCENTAGE) to (memoryInfo.availMem.toDouble() / memoryInfo.totalMem * 100).toInt(),
            deviceKeyToLowerCase(DeviceKey.MEMORY_THRESHOLD) to memoryInfo.threshold / 1048576L
        )
        // Enum >= compares declaration order, so with infoLevel LOW this group is filled only if
        // HIGH is not declared after LOW.
        val appMemoryInfo = if (infoLevel >= InfoLevel.HIGH) {
            val runtime = Runtime.getRuntime()
            // Bytes in use on the Java heap, namely allocated heap minus its free part.
            val usage = runtime.totalMemory() - runtime.freeMemory()
            // Measured against the heap ceiling, not the current allocation. Usage of 64 MiB with
            // a max of 256 MiB gives 75.
            val freePercentage = ((runtime.maxMemory().toDouble() - usage) / runtime.maxMemory() * 100).toInt()
            mapOf(
                deviceKeyToLowerCase(DeviceKey.MEMORY_APP_USAGE) to usage / 1048576L,
                deviceKeyToLowerCase(DeviceKey.MEMORY_APP_FREE_PERCENTAGE) to freePercentage,
                deviceKeyToLowerCase(DeviceKey.MEMORY_APP_MAX) to runtime.maxMemory() / 1048576L
            )
        } else emptyMap()
        val appDetailedInfo = if (infoLevel >= InfoLevel.ALL) {
            // Shadows the field with a fresh, unthrottled snapshot of this process's memory.
            val memoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memoryInfo)
            // Stat values are kB strings, and dividing by 1024 gives truncated MB. The keys are
            // translated after filtering, so only known stat names survive.
            memoryInfo.memoryStats
                .filter { memoryStat -> toPropertyKey(memoryStat).isNotEmpty() }
                .mapValues { memoryStat -> memoryStat.value.toLong() / 1024L }
                .mapKeys { memoryStat -> toPropertyKey(memoryStat) }
        } else emptyMap()
        // At the detailed level the summary.total-pss entry uses the same key as the Java heap
        // usage and, being added last, replaces it.
        return deviceInfo +
                appMemoryInfo +
                appDetailedInfo
    }
}

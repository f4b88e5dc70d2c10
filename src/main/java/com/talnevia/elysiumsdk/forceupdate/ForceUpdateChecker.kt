/*
 * Decides whether a forced update is due: the current version must be lower than the minimum, and
 * the parsed force date must already be reached. The Context overload reads the installed
 * versionName and hands it to the string overload. That overload checks for blank inputs, compares
 * versions numerically through sanitizeVersion, and then parses the date through parseDate. Any
 * missing, unreadable or unparsable value yields false rather than an exception.
 */
package com.talnevia.elysiumsdk.forceupdate

import android.content.Context
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 강제 업데이트 여부만 계산하는 유틸리티.
 *
 * `minimumAppVersion` / `forceUpdateDate` 문자열만 받는다.
 */
object ForceUpdateChecker {

    private const val TAG = "ForceUpdateChecker"

    /**
     * `forceUpdateDate` 파싱에 시도하는 날짜/시간 포맷. 위에서부터 순서대로 시도한다.
     */
    private val SUPPORTED_DATE_FORMATS = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss'Z'",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    /**
     * Returns the first pattern's result that parses the trimmed text, or null if none does.
     * DateFormat.parse(String) may ignore trailing text, so a short pattern like yyyy-MM-dd would
     * also accept a full timestamp. Keeping the more precise patterns first is what stops that.
     */
    private fun parseDate(raw: String): Date? {
        val value = raw.trim()
        for (pattern in SUPPORTED_DATE_FORMATS) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US).apply {
                    // Strict mode rejects out-of-range fields such as month 13 instead of rolling
                    // them over.
                    isLenient = false
                    // 오프셋 표기(XXX)도 'Z' 리터럴도 없는 패턴만
                    // 기기 기본 타임존으로 해석한다.
                    if (!pattern.contains("XXX") && !pattern.contains("'Z'")) {
                        timeZone = TimeZone.getDefault()
                    }
                }
                val parsed = format.parse(value)
                if (parsed != null) return parsed
            } catch (e: Exception) {
                // 다음 포맷으로 재시도
            }
        }
        return null
    }

    /**
     * 버전 문자열을 비교용 정수 리스트로 변환한다.
     *
     * - 선행 `v`/`V` 제거, `.`/`-`/`_` 를 구분자로 보고, 각 토큰의 선행 숫자만
     *   뽑아 Int 리스트로 만든다 (`1-beta1` → `[1, 0]`, `2.0.0` → `[2, 0, 0]`).
     */
    private fun sanitizeVersion(value: String): List<Int> {
        // Trace: "v1.2.3-rc4" loses the v, splits into 1, 2, 3, rc4, and gives [1, 2, 3, 0]. An
        // empty string splits into one empty token and gives [0].
        return value
            .trim()
            .removePrefix("v")
            .removePrefix("V")
            .split('.', '-', '_')
            .map { token ->
                // "10" -> 10, "10rc1" -> 10, "beta" -> 0
                token.takeWhile { it.isDigit() }.toIntOrNull() ?: 0
            }
    }

    internal fun getCurrentVersionName(context: Context): String? {
        return try {
            // Both a failed lookup and a null versionName reach the caller as null, and the caller
            // then skips forcing.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: Exception) {
            Log.w(TAG, "getCurrentVersionName failed: ${e.message}")
            null
        }
    }

    internal fun isCurrentVersionLowerThan(current: String, minimum: String): Boolean {
        val c = sanitizeVersion(current)
        val m = sanitizeVersion(minimum)

        // Missing trailing parts count as 0, so 1.2 equals 1.2.0. The first differing part
        // decides: 1.9 against 1.10 compares 9 < 10 and returns true.
        val maxLength = maxOf(c.size, m.size)
        for (i in 0 until maxLength) {
            val currentPart = c.getOrElse(i) { 0 }
            val minimumPart = m.getOrElse(i) { 0 }
            if (currentPart != minimumPart) return currentPart < minimumPart
        }
        // Every part equal means not lower.
        return false
    }

    fun isForcedUpdateRequired(
        context: Context,
        minimumAppVersion: String?,
        forceUpdateDate: String?,
        now: Date = Date()
    ): Boolean {
        val currentVersionName = getCurrentVersionName(context) ?: run {
            Log.d(TAG, "No force update: cannot read current versionName")
            return false
        }
        return isForcedUpdateRequired(
            minimumAppVersion = minimumAppVersion,
            forceUpdateDate = forceUpdateDate,
            currentVersionName = currentVersionName,
            now = now
        )
    }

    fun isForcedUpdateRequired(
        minimumAppVersion: String?,
        forceUpdateDate: String?,
        currentVersionName: String,
        now: Date = Date()
    ): Boolean {
        // Both values are required, so a version floor with no date never forces an update.
        if (minimumAppVersion.isNullOrBlank() || forceUpdateDate.isNullOrBlank()) {
            Log.d(TAG, "No force update: missing minimumAppVersion or forceUpdateDate")
            return false
        }

        // The version test runs before date parsing, so an up-to-date app never needs a valid
        // date.
        if (!isCurrentVersionLowerThan(currentVersionName, minimumAppVersion)) {
            Log.d(TAG, "No force update: current=$currentVersionName >= minimum=$minimumAppVersion")
            return false
        }

        val targetDate = parseDate(forceUpdateDate) ?: run {
            Log.d(TAG, "No force update: cannot parse forceUpdateDate=$forceUpdateDate")
            return false
        }

        // Using !before makes the exact target instant count as reached: when now equals target,
        // the result is true.
        val dateReached = !now.before(targetDate)
        Log.d(
            TAG,
            "checkForcedUpdate: current=$currentVersionName, minimum=$minimumAppVersion, " +
                "now=$now, target=$targetDate, dateReached=$dateReached"
        )
        return dateReached
    }
}

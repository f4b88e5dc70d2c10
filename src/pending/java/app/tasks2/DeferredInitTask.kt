/*
 * Packs many background steps into one Runnable type whose index, fixed at construction, picks the
 * branch that runs. Indices 0 to 7 forward to static calls. Index 8 restores the saved session
 * into SessionManager. Indices 9 to 11 and the else branch load cached models or switch on
 * features. Those last branches first check FensaTix.isReported for a class and pass any caught
 * Throwable to FensaTix.report for that class.
 */
package app.tasks2

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.facebook.internal.FeatureManager
import com.inmobi.media.z5_2
import com.inmobi.sdk.InMobiSdk

import app.appevents.AppEventsProcessor
import app.fensatix.FensaTix
import app.events.EventsFeatureManager
import app.integrity.IntegrityManager
import app.ml.ModelManager
import app.session.SessionManager
import app.sessiondata.SessionInfo
import app.sourceapp.SourceApplicationInfo

import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONObject

class DeferredInitTask(
    val index: Int,
) : Runnable {
    override fun run() {
        when (index) {
            0 -> z5_2.F()
            1 -> z5_2.N()
            2 -> z5_2.L()
            3 -> z5_2.J()
            4 -> z5_2.P()
            5 -> z5_2.H()
            6 -> InMobiSdk.b()
            7 -> AppEventsProcessor.processPending()
            8 -> {
                // Restores the last stored session from the default preferences
                if (SessionManager.currentSession == null) {
                    val defaultSharedPreferences: SharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(com.facebook.k.b())
                    val sessionStartTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                    val sessionEndTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                    var sessionInfo: SessionInfo? = null
                    val sessionId = defaultSharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                    // A session is rebuilt only when both timestamps are nonzero and an id is
                    // stored. Otherwise currentSession is assigned null, which it already was
                    // here.
                    if (sessionStartTime != 0L && sessionEndTime != 0L && sessionId != null) {
                        val restoredSession = SessionInfo(sessionStartTime, sessionEndTime)
                        restoredSession.interruptionCount =
                            defaultSharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                        val sourcePreferences: SharedPreferences =
                            PreferenceManager.getDefaultSharedPreferences(com.facebook.k.b())
                        var sourceApplicationInfo: SourceApplicationInfo? = null
                        // Without the calling package key, the restored session gets a null source
                        // application info.
                        if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                            val callingApplicationPackage = sourcePreferences.getString(
                                "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage",
                                null
                            )
                            val openedByApplink = sourcePreferences.getBoolean(
                                "com.facebook.appevents.SourceApplicationInfo.openedByApplink",
                                false
                            )
                            sourceApplicationInfo = SourceApplicationInfo(callingApplicationPackage, openedByApplink)
                        }
                        restoredSession.sourceApplicationInfo = sourceApplicationInfo
                        // The load time is the moment of restoring, not a stored value.
                        restoredSession.loadTime = System.currentTimeMillis()
                        // UUID.fromString throws IllegalArgumentException on a malformed stored
                        // id, and this branch has no catch, so the exception leaves run.
                        restoredSession.sessionId = UUID.fromString(sessionId)
                        sessionInfo = restoredSession
                    }
                    SessionManager.currentSession = sessionInfo
                }
            }
            9 -> if (!FensaTix.isReported(ModelManager::class.java)) {
                try {
                    val sharedPreferences: SharedPreferences =
                        com.facebook.k.b().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                    val modelsJson = sharedPreferences.getString("models", null)
                    // A missing or empty stored string yields an empty JSON object. Its length of
                    // 0 later makes cacheValid stay false and forces a fetch.
                    var models = if (modelsJson != null && modelsJson.length != 0) {
                        JSONObject(modelsJson)
                    } else {
                        JSONObject()
                    }
                    val requestTimestamp = sharedPreferences.getLong("model_request_timestamp", 0L)
                    val modelRequestEnabled = com.facebook.internal.t_2.b(FeatureManager.Feature.ModelRequest)
                    val appBridgeManager = ModelManager.instance
                    var cacheValid = false
                    // The stored models are reused only if the model request feature is on, models
                    // are stored, the manager instance has not been reported and a request
                    // timestamp exists.
                    if (modelRequestEnabled && models.length() != 0 && !FensaTix.isReported(appBridgeManager) && requestTimestamp != 0L) {
                        try {
                            // Stored models are reused for three days
                            cacheValid = System.currentTimeMillis() - requestTimestamp < 259200000L
                        } catch (throwable2: Throwable) {
                            FensaTix.report(appBridgeManager, throwable2)
                        }
                    }
                    if (!cacheValid) {
                        // A null fetch result returns from run before anything is stored or added,
                        // so the old cache stays as it was.
                        models = appBridgeManager.fetchModels() ?: return
                        // The fetched models and the current time are written together, so the
                        // next run measures age from this fetch.
                        sharedPreferences.edit().putString("models", models.toString())
                            .putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                    }
                    appBridgeManager.addModels(models)
                    appBridgeManager.enableFeatures()
                } catch (exception: Exception) {
                    // Failures while loading the models are ignored
                } catch (th: Throwable) {
                    // Exceptions are swallowed by the catch above, so only throwables that are not
                    // Exceptions, such as Errors, are reported here.
                    FensaTix.report(ModelManager::class.java, th)
                }
            }
            10 -> if (!FensaTix.isReported(ModelManager::class.java)) {
                try {
                    EventsFeatureManager.enable()
                } catch (th3: Throwable) {
                    FensaTix.report(ModelManager::class.java, th3)
                }
            }
            11 -> if (!FensaTix.isReported(ModelManager::class.java)) {
                try {
                    if (!FensaTix.isReported(IntegrityManager::class.java)) {
                        try {
                            // enabled is set before sampleEnabled, so if the following call
                            // throws, integrity stays enabled and the sample flag keeps its old
                            // value.
                            IntegrityManager.enabled = true
                            IntegrityManager.sampleEnabled = com.facebook.internal.v_2.b(
                                "FBSDKFeatureIntegritySample",
                                com.facebook.k.c(),
                                false
                            )
                        } catch (th32: Throwable) {
                            FensaTix.report(IntegrityManager::class.java, th32)
                        }
                    }
                } catch (th2: Throwable) {
                    FensaTix.report(ModelManager::class.java, th2)
                }
            }
            else -> if (!FensaTix.isReported(EventsFeatureManager::class.java)) {
                try {
                    val initialized: AtomicBoolean = EventsFeatureManager.initialized
                    if (!initialized.get()) {
                        // The shared flag is set before initialize runs, so a later run skips
                        // initialization even if initialize threw.
                        initialized.set(true)
                        EventsFeatureManager.instance.initialize()
                    }
                } catch (th4: Throwable) {
                    FensaTix.report(EventsFeatureManager::class.java, th4)
                }
            }
        }
    }
}

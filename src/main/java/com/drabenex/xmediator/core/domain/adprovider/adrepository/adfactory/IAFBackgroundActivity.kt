/*
 * Hosts a black fullscreen activity that absorbs touches and is coordinated with a suspending
 * caller through companion state. The caller calls prepareForLaunch before starting it, then
 * awaitReady, which resumes once onPostCreate completes the ready signal. Later,
 * onSequenceFinished makes the activity finish itself, and awaitActivityFinished resumes after
 * finish() is called. The flags live in the companion object, so every instance and launch shares
 * them.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IAFBackgroundActivity : ComponentActivity() {
    /**
     * The collector is started in onPostCreate and cancelled in onDestroy, so a destroyed activity
     * stops waiting on finishedState.
     */
    private var collectJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        IafLogger.info(TAG) { "onCreate" }

        // Back presses are swallowed and only logged.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    IafLogger.warning(TAG) { "#onBackPressed()" }
                }
            }
        )

        // Fullscreen black background.
        val root = FrameLayout(this).apply {
            setBackgroundColor(android.graphics.Color.BLACK)

            // Consume touches while visually black.
            isClickable = true
            isFocusable = true
            setOnClickListener { IafLogger.warning(TAG) { "#onClick()" } }
        }
        setContentView(root)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // only on the first creation
        if (savedInstanceState == null) {
            IafLogger.info(TAG) { "first time created, signal ready" }
            // After recreation the state is non-null, so the signal is not completed again. If
            // prepareForLaunch never ran, readySignal is null and nothing happens.
            readySignal?.complete(Unit)
        }

        // Finishes the activity once the sequence is reported finished.
        collectJob = CoroutineScope(Dispatchers.Default).launch {
            IafLogger.debug(TAG) { "#onPostCreate() collectJob started" }
            // first suspends until finishedState is true. If onSequenceFinished already ran before
            // this point, the activity finishes at once.
            finishedState.first { finished -> finished }
            IafLogger.info(TAG) { "received sequence finished, finishing activity..." }
            // finish() runs on the main thread, and the finished flag is set only afterwards. So
            // awaitActivityFinished resumes only after finish() has been requested.
            withContext(Dispatchers.Main) {
                finish()
                activityFinishedState.value = true
            }
        }
    }

    override fun onDestroy() {
        collectJob?.cancel()
        collectJob = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "IAFBackgroundActivity"

        /**
         * The shrinker-named click body that ClickHandler kind 11 calls; nothing creates that kind,
         * so it does nothing.
         */
        @JvmStatic
        fun a(view: android.view.View) {
        }

        /**
         * Each prepareForLaunch replaces this deferred. Before the first call it is null, and
         * awaitReady returns immediately.
         */
        private var readySignal: CompletableDeferred<Unit>? = null
        /**
         * A StateFlow keeps the latest value, so a true set before the collector starts is still
         * seen.
         */
        private val finishedState = MutableStateFlow(false)
        private val activityFinishedState = MutableStateFlow(false)

        suspend fun awaitActivityFinished() {
            IafLogger.debug(TAG) { "#awaitActivityFinished()" }
            activityFinishedState.first { finished -> finished }
        }

        fun onSequenceFinished() {
            IafLogger.debug(TAG) { "#onSequenceFinished()" }
            finishedState.value = true
        }

        /**
         * Resets both flags and creates a fresh deferred. Without this, a flag left true by the
         * previous launch would finish the next activity immediately and let the awaits return
         * without waiting.
         */
        fun prepareForLaunch() {
            IafLogger.debug(TAG) { "#prepareForLaunch()" }
            finishedState.value = false
            activityFinishedState.value = false
            readySignal = CompletableDeferred()
        }

        suspend fun awaitReady() {
            IafLogger.debug(TAG) { "#awaitReady()" }
            readySignal?.await()
        }
    }
}

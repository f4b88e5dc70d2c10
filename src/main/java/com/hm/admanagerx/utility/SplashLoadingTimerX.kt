package com.hm.admanagerx.utility

import android.os.Handler
import android.os.Looper

class SplashLoadingTimerX(
    private val onTickUpdate: (Int) -> Unit, private val onFinish: () -> Unit
) {
    private var tickCount = 0
    private var paused = false
    private var loadingPaused = false
    private val handler = Handler(Looper.getMainLooper())
    private var tickTask: Runnable? = null

    fun startTimer(maxLoadingInSec: Int) {
        // tickTask is read from the field on each run, so clearing it stops further reposting.
        tickTask = Runnable {
            // Counts one tick per second unless paused and finishes once the limit is reached
            if (!paused) {
                // While paused, polling continues every second but the count doesn't advance, so
                // paused time doesn't count toward the limit.
                tickCount++
                onTickUpdate(tickCount)
            }
            // With maxLoadingInSec of 3, onTickUpdate gets 1, 2, 3 and onFinish fires about 3
            // seconds after start.
            if (tickCount < maxLoadingInSec) {
                if (tickTask != null) handler.postDelayed(tickTask!!, 1000)
            } else {
                onFinish()
            }
        }
        handler.postDelayed(tickTask!!, 1000)
    }

    /**
     * onFinish always runs here, whether or not the timer had already reached its limit.
     */
    fun stopTimer() {
        if (tickTask != null) handler.removeCallbacks(tickTask!!)
        onFinish()
    }

    /**
     * Ignored during a loading pause, so an outside pause/resume can't override it.
     */
    fun pauseTimer() {
        if (loadingPaused) return
        paused = true
    }

    fun resumeTimer() {
        if (loadingPaused) return
        paused = false
    }

    fun pauseOnLoading() {
        // Must run before loadingPaused is set, or pauseTimer would return early and never set
        // paused.
        pauseTimer()
        loadingPaused = true
    }

    fun resumeOnLoading() {
        // Must run after loadingPaused is cleared, or resumeTimer would return early and never
        // clear paused.
        loadingPaused = false
        resumeTimer()
    }
}

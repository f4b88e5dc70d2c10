package com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui2.PrefsStore
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.MainActivity
import com.hm.admanagerx.utility.logEvent

/**
 * The first-run onboarding pages that SplashActivity opens after the permission step. "Next"
 * walks through the pages; after the last one the step is marked done and MainActivity opens.
 */
class OnboardingActivity : BaseActivity() {

    var currentPage = 0

    private lateinit var pageText: TextView

    private val pages by lazy {
        listOf(R.string.shell_onboarding_page_1, R.string.shell_onboarding_page_2, R.string.shell_onboarding_page_3)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 96, 48, 48) }
        pageText = TextView(this)
        root.addView(pageText)
        root.addView(Button(this).apply {
            setText(R.string.shell_onboarding_next)
            setOnClickListener { nextPage() }
        })
        setContentView(root)
        showPage()
        logEvent("onboarding_page_1")
    }

    private fun showPage() {
        pageText.setText(pages[currentPage])
    }

    fun nextPage() {
        if (currentPage < pages.size - 1) {
            currentPage++
            showPage()
            logEvent("onboarding_page_${currentPage + 1}")
        } else {
            PrefsStore.getInstance(this).putBoolean("onboarding_completed", true)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }
}

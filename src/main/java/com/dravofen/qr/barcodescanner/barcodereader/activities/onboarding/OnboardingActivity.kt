package com.dravofen.qr.barcodescanner.barcodereader.activities.onboarding

import android.os.Bundle
import app.actions.FunctionObserver
import app.binding.ActivityOnboardingBinding
import app.onboarding.OnboardingAdsObserver
import app.onboarding.OnboardingNavigationClickListener
import app.onboarding.OnboardingPageListener
import app.onboarding.OnboardingPagerAdapter
import com.dravofen.qr.barcodescanner.barcodereader.activities.BaseActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.main.PurchaseStore

/**
 * The first-run onboarding pages that SplashActivity opens after the permission step: a page view
 * whose back and next buttons page through OnboardingNavigationClickListener; the pager's
 * selection is kept in [currentPage]. Turning premium hides the native-ad slot (OnboardingAdsObserver).
 */
class OnboardingActivity : BaseActivity() {

    @JvmField
    var currentPage = 0

    lateinit var binding: ActivityOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.panelTwo.adapter = OnboardingPagerAdapter(this)
        binding.panelTwo.registerOnPageChangeCallback(OnboardingPageListener(this))
        binding.btnBack.setOnClickListener(OnboardingNavigationClickListener(this, 0))
        binding.btnNext.setOnClickListener(OnboardingNavigationClickListener(this, 1))
        PurchaseStore.purchaseLiveData.observe(this, FunctionObserver(OnboardingAdsObserver(this, 0)))
    }
}

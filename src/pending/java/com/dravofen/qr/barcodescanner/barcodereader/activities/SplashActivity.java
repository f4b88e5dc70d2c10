/*
 * Splash screen that inflates its layout and applies the window style through ScreenUtils. Its
 * other lifecycle overrides only call super.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities;

import android.os.Bundle;
import android.view.Window;

import com.dravofen.qr.barcodescanner.barcodereader.R;

import compat.AppActivity;

import util.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public final class SplashActivity extends AppActivity {

    private LinkedHashMap viewCacheSplash = new LinkedHashMap();
    private List TextSwitcherList = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Window window = getWindow();
        // The window style is applied after setContentView and only once, in onCreate, not on each
        // resume.
        ScreenUtils.applyWindowStyle(window);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
    }
}

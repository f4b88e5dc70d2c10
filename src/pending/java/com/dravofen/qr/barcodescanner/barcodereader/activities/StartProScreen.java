/*
 * Upgrade prompt that shows a three-day trial label and wires continue, close, terms and privacy
 * policy controls in onCreate, with each view fetched through findCachedView. The back key is
 * swallowed, and the window style is reapplied on every resume.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;
import base.ClickActions;
import base.ConfirmActions;
import base.NavigationActions;
import base.SharedClickListeners;

import com.dravofen.qr.barcodescanner.barcodereader.R;

import util.ScreenUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class StartProScreen extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    public LinkedHashMap viewCache = new LinkedHashMap();
    private ArrayList<String> productList = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_pro_screen);

        TextView exploreText = (TextView) findCachedView(R.id.tree_days_txt);
        // The text is the literal prefix 3- followed by the _3_days_free_trial resource string.
        exploreText.setText("3-" + getString(R.string._3_days_free_trial));
        ((TextView) findCachedView(R.id.contionue_pro_btn)).setOnClickListener(SharedClickListeners.CONTINUE_PRO_CLICK);
        ((ImageView) findCachedView(R.id.cross_pro_img)).setOnClickListener(new ClickActions(this, 4));
        ((TextView) findCachedView(R.id.terms_pro_txt)).setOnClickListener(new NavigationActions(this, 4));
        ((TextView) findCachedView(R.id.privacy_policy_txt)).setOnClickListener(new ConfirmActions(this, 3));
    }

    /**
     * Leaving out super.onBackPressed makes the back key do nothing, so leaving this screen
     * depends on the listeners attached to its buttons.
     */
    @Override
    public final void onBackPressed() {
    }
    /*Should Not Go Back*/

    @Override
    public final void onResume() {
        super.onResume();
        Window window = getWindow();
        ScreenUtils.applyWindowStyle(window);
    }

    /* Looks up a view by id, caching it after the first lookup */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        // A null lookup is not cached, so a missing id is searched again on the next call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}

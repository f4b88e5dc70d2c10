/*
 * Entry screen that shows a consent sentence containing two tappable phrases, the privacy policy
 * and the terms, plus an agree button. onCreate joins string resources into one text and wraps
 * each phrase in a LinkClickSpan that carries the phrase and its click handler. It then enables
 * link movement so that taps reach the spans. When the stored preference isShowSplashActivity is
 * true, the activity forwards to SplashActivity and finishes. onResume reapplies the window style
 * every time the screen returns.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import base.BaseActivity;
import base.ClickActions;
import base.ConfirmActions;
import base.NavigationActions;

import com.dravofen.qr.barcodescanner.barcodereader.R;

import text.TextSearch;

import tuples.ValuePair;

import util.AppPreferences;
import util.LinkClickSpan;
import util.ScreenUtils;

import java.util.LinkedHashMap;

public final class StartActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        /*Add Spans from resources to txt*/
        ((AppCompatTextView) findCachedView(R.id.privacy_policy_txt)).setText(
                getString(R.string.read_our)
                        + " " + getString(R.string.privacy_policy1)
                        + " & " + getString(R.string.tap)
                        + " " + getString(R.string.agree_amp_continue)
                        + " " + getString(R.string.to_accept_the)
                        + " " + getString(R.string.terms_and_conditions));
        AppCompatTextView saveButton = (AppCompatTextView) findCachedView(R.id.privacy_policy_txt);
        // The order here must match the order in which the phrases appear in the sentence, because
        // each search starts just after the previous match.
        ValuePair[] spans = new ValuePair[]{
                new ValuePair<>(getString(R.string.privacy_policy1), new ClickActions(this, 3)),
                new ValuePair<>(getString(R.string.terms_and_conditions), new NavigationActions(this, 3))};
        SpannableString spannable = new SpannableString(saveButton.getText());
        // Starting at -1 makes the first search begin at index 0.
        int start = -1;
        for (int index = 0; index < spans.length; index++) {
            ValuePair link = spans[index];
            LinkClickSpan span = new LinkClickSpan(link);
            /* Find the next occurrence of the link text after the previous one */
            start = TextSearch.indexOf(saveButton.getText().toString(), (String) link.first, start + 1, false, 4);
            // The span covers exactly the phrase, from start to start plus its length. It is
            // exclusive at both ends, so text inserted at its edges is not absorbed into the link.
            spannable.setSpan(span, start, ((String) link.first).length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the text view would not dispatch touches to clickable spans.
        saveButton.setMovementMethod(LinkMovementMethod.getInstance());
        saveButton.setText(spannable, TextView.BufferType.SPANNABLE);
        ((AppCompatTextView) findCachedView(R.id.app_name_txt))
                .setText(getString(R.string.app_name));
        // The redirect happens after the text and spans are set up, and onCreate still goes on to
        // attach the agree listener after finish is requested.
        if (AppPreferences.getInstance(this).getBoolean("isShowSplashActivity")) {
            startActivity(new Intent(StartActivity.this, SplashActivity.class));
            finish();
        }
        ((AppCompatTextView) findCachedView(R.id.agree_txt))
                .setOnClickListener(new ConfirmActions(this, 2));
    }


    @Override
    public final void onResume() {
        super.onResume();
        Window window = getWindow();
        // Reapplied on every resume, not only at creation.
        ScreenUtils.applyWindowStyle(window);
    }

    /* Looks up a view by id, caching it after the first lookup */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        // Only non-null results are cached, so an id missing from the layout is looked up again on
        // each call.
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

/*
 * Shows an image handed to the activity as the intent's data URI, ready for scanning. onCreate
 * inflates the layout, shows the loading spinner, passes the URI to Glide with a timed transition
 * and an ImageLoadListener bound to this activity, then attaches touch and click listeners to the
 * image, the overlay and the buttons. Every view is fetched through findCachedView, which works
 * only after setContentView has run. The job held in scope lives as long as the activity and is
 * cancelled in onDestroy.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity;
import base.ClickActions;
import base.ConfirmActions;
import base.ImageLoadListener;
import base.NavigationActions;
import base.SharedClickListeners;

import com.dravofen.qr.barcodescanner.barcodereader.R;
import com.dravofen.qr.barcodescanner.barcodereader.utils.ScannerOverlayBlock;
import com.bumptech.glide.Glide;
import com.bumptech.glide.TransitionOptions;

import animation.TimedTransitionFactory;

import coroutine.JobFactory;

import jobs.CancellableJob;

import touch.ImageTouchListener;

import transition.ImageTransitionOptions;

import util.ScreenUtils;

import java.util.LinkedHashMap;

public final class GalleryImageScanActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    public final CancellableJob scope = (CancellableJob) JobFactory.newJob();
    public Uri imageUri;
    /**
     * Maps a view id, boxed as an Integer, to its View; findCachedView fills it on first lookup.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.applyActivityStyle(this);
        setContentView(R.layout.activity_gallery_image_scan);
        Intent intent = getIntent();
        // A missing intent leaves imageUri null instead of throwing here.
        imageUri = intent == null ? null : intent.getData();
        ((ProgressBar) findCachedView(R.id.loading_pb_scan)).setVisibility(View.VISIBLE);
        /**
         * Load the picked image into the image view
         */
        TransitionOptions transitionOptions = new ImageTransitionOptions();
        // 300 is the value handed to the transition factory used when the loaded image appears.
        transitionOptions.o = new TimedTransitionFactory(300);
        Glide.c(this)
                .c(this)
                .load(imageUri)
                .transition(transitionOptions)
                .I(new ImageLoadListener(this))
                .into((ImageView) findCachedView(R.id.picker_img));

        ((ImageView) findCachedView(R.id.picker_img)).setOnTouchListener(new ImageTouchListener());
        ((ScannerOverlayBlock) findCachedView(R.id.scan_layer)).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ((ProgressBar) findCachedView(R.id.loading_pb_scan)).setOnClickListener(SharedClickListeners.LOADING_CLICK);
        ((ImageView) findCachedView(R.id.close_btn)).setOnClickListener(new ClickActions(this, 2));
        ((ImageView) findCachedView(R.id.back_btn)).setOnClickListener(new NavigationActions(this, 2));
        ((TextView) findCachedView(R.id.scan_btn)).setOnClickListener(new ConfirmActions(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelled after the base teardown, so the job created with this instance ends together
        // with the screen.
        scope.cancel(null);
    }

    /* Looks up a view by id, caching it after the first lookup */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        // Only non-null lookups are stored, so an id that is absent from the layout is searched
        // again on every call instead of a null being cached.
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

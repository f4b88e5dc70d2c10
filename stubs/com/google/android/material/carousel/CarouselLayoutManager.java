// Stand-in for Material Components' CarouselLayoutManager, which only newer Material releases hold
// (they need a newer androidx.core than this build keeps): a horizontal LinearLayoutManager.
package com.google.android.material.carousel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CarouselLayoutManager extends LinearLayoutManager {
    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}

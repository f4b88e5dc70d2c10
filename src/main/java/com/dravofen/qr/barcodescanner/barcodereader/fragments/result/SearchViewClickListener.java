/*
 * Handles a click on the history screen by launching a job tied to the fragment, then calling
 * b(true) on its search view.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result;

import app.binding.SearchLayoutBinding;

import app.scan.history.HistoryFragment;

import android.view.View;

import bd.C_2;
import bd.K_2;

import com.ferfalk.simplesearchview.SimpleSearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final HistoryFragment fragment;

    public SearchViewClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The job is launched before the binding check, so it starts even when the binding is
        // null.
        id.d_2 dispatcher = K_2.a;
        C_2.t(C_2.c(id.c_2.c), null, null, new BatchResultFragment$onViewCreated$3$1(this.fragment, null), 3);
        SearchLayoutBinding searchLayoutBinding = this.fragment.binding;
        // The binding can be null, for example once the fragment's view is gone; then only the
        // search view call is skipped.
        if (searchLayoutBinding != null) {
            SimpleSearchView searchView = (SimpleSearchView) searchLayoutBinding.searchView;
            int searchViewConstant = SimpleSearchView.r;
            searchView.b(true);
        }
    }
}

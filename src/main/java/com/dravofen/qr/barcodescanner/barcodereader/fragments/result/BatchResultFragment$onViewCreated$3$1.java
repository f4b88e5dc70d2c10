package com.dravofen.qr.barcodescanner.barcodereader.fragments.result;

import app.adapter.BatchItemsAdapter;
import app.scan.history.HistoryFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The block the batch list's search button launches as the search bar opens: the list is shown
 * unfiltered again, as an empty query shows it.
 */
public final class BatchResultFragment$onViewCreated$3$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final HistoryFragment fragment;

    public BatchResultFragment$onViewCreated$3$1(HistoryFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        BatchItemsAdapter adapter = fragment.getAdapter();
        if (adapter == null) {
            return Unit.INSTANCE;
        }
        return FilterResultsKt.filterResults(adapter, "", fragment, continuation);
    }
}

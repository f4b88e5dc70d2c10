package com.dravofen.qr.barcodescanner.barcodereader.fragments.result;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The block the result screen launches for each scan handed to it: the scan is read and the screen
 * filled.
 */
public final class ScannerResultFragment$onViewCreated$2$1$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final ScannerResultFragment fragment;
    private final ScanResult result;

    public ScannerResultFragment$onViewCreated$2$1$1(ScannerResultFragment fragment, ScanResult result, Continuation<?> completion) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return LoadScanResultKt.loadScanResult(fragment, result, continuation);
    }
}

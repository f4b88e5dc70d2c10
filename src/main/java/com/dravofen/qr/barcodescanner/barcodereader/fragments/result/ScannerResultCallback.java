/*
 * Runs when a scan result is delivered and starts a job with the fragment and the stored result,
 * returning Unit as Kotlin expects of a Function1.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.result;

import bd.C_2;
import bd.K_2;

import com.dravofen.qr.barcodescanner.barcodereader.fragments.scan.ScanResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScannerResultCallback implements Function1 {
    public final ScannerResultFragment fragment;

    public ScannerResultCallback(ScannerResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ScanResult result = (ScanResult) obj;
        // A null argument does not clear the stored result, so the job below uses the last
        // non-null result delivered, if any.
        if (result != null) {
            ScannerResultFragment.currentResult = result;
        }
        ScanResult scanResult = ScannerResultFragment.currentResult;
        // Skips the launch only when no result has ever been stored.
        if (scanResult != null) {
            id.d_2 dispatcher = K_2.a;
            C_2.t(C_2.c(id.c_2.c), null, null, new ScannerResultFragment$onViewCreated$2$1$1(this.fragment, scanResult, null), 3);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Defers opening a search for a query from a ScanResultInfoActivity, as a Kotlin Function0 whose
 * branches all return Unit.
 */
package app.actions;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivity;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SearchType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchAction2 implements Function0 {
    public final ScanResultInfoActivity activity;
    public final int kind;
    public final String query;

    public SearchAction2(ScanResultInfoActivity scanResultInfoActivity, String str, int kind) {
        this.kind = kind;
        this.activity = scanResultInfoActivity;
        this.query = str;
    }

    @Override
    public final Object invoke() {
        String str = this.query;
        ScanResultInfoActivity scanResultInfoActivity = this.activity;
        // Kind 0 searches with SearchType.BOOK and 4, kind 1 with no search type and 6, and any
        // other kind with SearchType.SEARCH_UPC and 4. The query and activity are passed through
        // unchanged, so a null query reaches openSearch as null.
        switch (kind) {
            case 0:
                int i = ScanResultInfoActivity.RESULT_NONE;
                AppUtils.openSearch(scanResultInfoActivity, str, SearchType.BOOK, 4);
                return Unit.INSTANCE;
            case 1:
                int i2 = ScanResultInfoActivity.RESULT_NONE;
                AppUtils.openSearch(scanResultInfoActivity, str, null, 6);
                return Unit.INSTANCE;
            default:
                int i3 = ScanResultInfoActivity.RESULT_NONE;
                AppUtils.openSearch(scanResultInfoActivity, str, SearchType.SEARCH_UPC, 4);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Deferred search actions for the scan result screen: invoke passes the stored text to
 * AppUtils.openSearch with a search kind and an int chosen by type, then returns Unit.INSTANCE.
 */
package app.actions;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScanResultInfoActivityNew;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SearchType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanResultSearchAction implements Function0 {
    public final int type;
    public final ScanResultInfoActivityNew activity;
    public final String text;

    /**
     * Activity, text and type are fixed per instance; the same text is searched whatever the type.
     */
    public ScanResultSearchAction(ScanResultInfoActivityNew scanResultInfoActivityNew, String str, int i) {
        this.type = i;
        this.activity = scanResultInfoActivityNew;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String text = this.text;
        ScanResultInfoActivityNew activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    // Type 0 sends no search kind (null) and the int 6; how both are used is left
                    // to openSearch.
                    AppUtils.openSearch(activity, text, null, 6);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    // Type 1 selects SEARCH_UPC and any other type selects BOOK, both with the int
                    // 4.
                    AppUtils.openSearch(activity, text, SearchType.SEARCH_UPC, 4);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int i = ScanResultInfoActivityNew.DEFAULT_INT;
                    AppUtils.openSearch(activity, text, SearchType.BOOK, 4);
                    return Unit.INSTANCE;
                }
        }
    }
}

/*
 * Search dispatch bound to ScannerResultActivity: invoke hands the stored text to
 * AppUtils.openSearch with a search kind and an int chosen by type, then returns Unit.INSTANCE,
 * the same mapping used for the result-info screen.
 */
package app.actions;

import com.dravofen.qr.barcodescanner.barcodereader.activities.result.ScannerResultActivity;
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SearchType;

import app.binding.ContentBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScannerSearchAction implements Function0 {
    public final int type;
    public final ScannerResultActivity activity;
    public final String text;

    /**
     * The activity and text are stored as passed; invoke does not check either for null before
     * calling openSearch.
     */
    public ScannerSearchAction(ScannerResultActivity scannerResultActivity, String str, int i) {
        this.type = i;
        this.activity = scannerResultActivity;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String text = this.text;
        ScannerResultActivity activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    ContentBinding binding = ScannerResultActivity.sharedBinding;
                    // Type 0 passes a null kind with 6; type 1 uses SEARCH_UPC with 4; any other
                    // type uses BOOK with 4.
                    AppUtils.openSearch(activity, text, null, 6);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ContentBinding binding = ScannerResultActivity.sharedBinding;
                    AppUtils.openSearch(activity, text, SearchType.SEARCH_UPC, 4);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ContentBinding binding = ScannerResultActivity.sharedBinding;
                    AppUtils.openSearch(activity, text, SearchType.BOOK, 4);
                    return Unit.INSTANCE;
                }
        }
    }
}

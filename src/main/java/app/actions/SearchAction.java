/*
 * Wraps one AppUtils.openSearch call as a Kotlin Function0 so it can be stored and run later.
 * Context and query are fixed at construction, and invoke only picks the SearchType and int
 * argument from mode. The query is passed on unchanged in every mode, with no null or empty check
 * here. Only modes 11 and 12 skip the call when the context is null; the others pass the context
 * as it is.
 */
package app.actions;

import android.content.Context;


import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils;
import com.dravofen.qr.barcodescanner.barcodereader.utils.SearchType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one web search for query, with mode choosing the target. Modes 0–5 pass a SearchType with
 * 4, modes 6–12 and any other mode pass no SearchType with 6.
 */
public final class SearchAction implements Function0 {
    /**
     * SearchType by mode: 0 is OPEN_FOOD, 1 and 4 are AMAZON, 2 and 5 are EBAY, and 3 is BOOK.
     * From 6 on, the type is null.
     */
    public final int mode;
    public final Context context;
    public final String query;

    public SearchAction(Context context, String query, int mode) {
        this.mode = mode;

        this.context = context;
        this.query = query;
    }

    @Override
    public final Object invoke() {

        switch (this.mode) {
            case 0:

                // Mode 0 is the only mode that uses OPEN_FOOD.
                AppUtils.openSearch(
                        this.context,
                        this.query,
                        SearchType.OPEN_FOOD,
                        4
                );
                return Unit.INSTANCE;
            case 1:

                AppUtils.openSearch(
                        this.context,
                        this.query,
                        SearchType.AMAZON,
                        4
                );
                return Unit.INSTANCE;
            case 2:

                AppUtils.openSearch(
                        this.context,
                        this.query,
                        SearchType.EBAY,
                        4
                );
                return Unit.INSTANCE;
            case 3:

                AppUtils.openSearch(
                        this.context,
                        this.query,
                        SearchType.BOOK,
                        4
                );
                return Unit.INSTANCE;
            case 4:

                // This is the same call as mode 1, so modes 1 and 4 behave identically. Editing
                // one case does not change the other.
                AppUtils.openSearch(
                        this.context,
                        this.query,
                        SearchType.AMAZON,
                        4
                );
                return Unit.INSTANCE;
            case 5:

                // This is the same call as mode 2, so modes 2 and 5 behave identically.
                AppUtils.openSearch(
                        this.context,
                        this.query,
                        SearchType.EBAY,
                        4
                );
                return Unit.INSTANCE;
            case 6:

                // Modes 6 to 10 all make exactly this call, with a null SearchType and 6, and
                // differ only in the mode number.
                AppUtils.openSearch(
                        this.context,
                        this.query,
                        null,
                        6
                );
                return Unit.INSTANCE;
            case 7:

                AppUtils.openSearch(
                        this.context,
                        this.query,
                        null,
                        6
                );
                return Unit.INSTANCE;
            case 8:

                AppUtils.openSearch(
                        this.context,
                        this.query,
                        null,
                        6
                );
                return Unit.INSTANCE;
            case 9:

                AppUtils.openSearch(
                        this.context,
                        this.query,
                        null,
                        6
                );
                return Unit.INSTANCE;
            case 10:

                AppUtils.openSearch(
                        this.context,
                        this.query,
                        null,
                        6
                );
                return Unit.INSTANCE;
            case 11:
                {
                    Context context1 = this.context;
                    // When the context is null, nothing is opened and Unit is still returned, so
                    // the caller cannot tell a skipped search from one that ran.
                    if (context1 != null) {
                        AppUtils.openSearch(
                                context1,
                                this.query,
                                null,
                                6
                        );
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    Context context1 = this.context;
                    if (context1 != null) {
                        AppUtils.openSearch(
                                context1,
                                this.query,
                                null,
                                6
                        );
                    }
                    return Unit.INSTANCE;
                }
            default:

                // Any other mode searches as modes 6 to 10 do.
                AppUtils.openSearch(
                        this.context,
                        this.query,
                        null,
                        6
                );
                return Unit.INSTANCE;
        }

    }
}
